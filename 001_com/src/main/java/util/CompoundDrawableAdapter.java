package util;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

public abstract class CompoundDrawableAdapter extends WrapperAdapter {
	private int gravity;
	private int padding;
	
	public CompoundDrawableAdapter(ListAdapter adapter, int gravity, int padding) {
		super(adapter);
		this.gravity = gravity;
		this.padding = padding;
	}
	
	protected abstract Drawable getDrawable(int position);
	
	@SuppressLint("RtlHardcoded")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		
		if (v instanceof TextView) {
			TextView textView = (TextView) v;
			
			if (gravity == Gravity.LEFT) {
				textView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(position), null, null, null);
			}
			else if (gravity == Gravity.TOP) {
				textView.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(position), null, null);
			}
			else if (gravity == Gravity.RIGHT) {
				textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(position), null);
			}
			else if (gravity == Gravity.BOTTOM) {
				textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getDrawable(position));
			}
			
			textView.setCompoundDrawablePadding(padding);
		}
		
		return v;
	}
}
