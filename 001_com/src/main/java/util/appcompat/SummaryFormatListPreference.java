package util.appcompat;

import android.content.Context;
import android.preference.ListPreference;

/** A ListPreference whose summary ("%s") shows the selected entry, and nothing while none is selected. */
public class SummaryFormatListPreference extends ListPreference {

    public SummaryFormatListPreference(Context context) {
        super(context);
    }

    @Override
    public CharSequence getSummary() {
        return getEntry() == null ? null : super.getSummary();
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        notifyChanged();
    }
}
