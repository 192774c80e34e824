package util;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

/** A Preference that tells its listener each time its view is bound. */
public class OnViewBoundListenerPreference extends Preference {

    public interface OnViewBoundListener {
        void onViewBound(View view);
    }

    public OnViewBoundListener viewBoundListener;

    public OnViewBoundListenerPreference(Context context) {
        super(context);
    }

    public OnViewBoundListenerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        if (viewBoundListener != null) {
            viewBoundListener.onViewBound(view);
        }
    }
}
