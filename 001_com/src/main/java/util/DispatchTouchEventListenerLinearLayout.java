package util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/** A LinearLayout that shows each touch event to a listener before its children get it; true consumes it. */
public class DispatchTouchEventListenerLinearLayout extends LinearLayout {
    private OnTouchListener dispatchTouchEventListener;

    public DispatchTouchEventListenerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDispatchTouchEventListener(OnTouchListener listener) {
        dispatchTouchEventListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (dispatchTouchEventListener != null && dispatchTouchEventListener.onTouch(this, event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
