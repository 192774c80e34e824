package util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;

public class ColorPreference extends Preference implements ColorIndicator {
	
	private Integer color;
	private View colorIndicator;
	
	public ColorPreference(Context context) {
		super(context);
		
		setWidgetLayoutResource(R.layout.preference_color_indicator_widget);
	}
	
	public final void setColor(int color) {
		this.color = color;
		if (this.colorIndicator != null) {
			((GradientDrawable) colorIndicator.getBackground()).setColor(this.color);
			notifyChanged();
		}
	}
	
	@Override
	public void setColor2(int color) {
		setColor(color);
	}
	
	@Override
	protected View onCreateView(ViewGroup parent) {
		View view = super.onCreateView(parent);
		
		colorIndicator = view.findViewById(R.id.color_indicator);
		if (this.color != null) {
			((GradientDrawable) colorIndicator.getBackground()).setColor(this.color);
		}
		
		return view;
	}
}
