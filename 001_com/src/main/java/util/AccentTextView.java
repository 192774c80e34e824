package util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;

/** A section header in the given (accent) colour. */
public class AccentTextView extends AppCompatTextView {

    public AccentTextView(Context context, int colorRes) {
        super(context);
        setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
