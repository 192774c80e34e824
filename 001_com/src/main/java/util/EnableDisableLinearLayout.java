package util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A LinearLayout whose enabled state applies to all views inside it. */
public class EnableDisableLinearLayout extends LinearLayout {

    public EnableDisableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        ViewUtils.setChildrenEnabled(this, enabled);
    }
}
