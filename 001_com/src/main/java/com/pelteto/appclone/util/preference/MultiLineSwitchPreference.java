package com.pelteto.appclone.util.preference;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.widget.TextView;

/** An on/off preference whose title may take several lines. */
public class MultiLineSwitchPreference extends CheckBoxPreference {

    public MultiLineSwitchPreference(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        TextView title = view.findViewById(android.R.id.title);
        if (title != null) {
            title.setSingleLine(false);
        }
    }
}
