package util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A LinearLayout that lets its children draw outside its bounds and padding. */
public class NoClippingLinearLayout extends LinearLayout {

    public NoClippingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        setClipToPadding(false);
    }
}
