package com.pelteto.appclone.util.preference;

import android.content.Context;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import util.ViewUtils;

/** A Preference whose icon is always shown at the same size. */
public class IconPreference extends Preference {

    public IconPreference(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        View icon = view.findViewById(android.R.id.icon);
        if (icon instanceof ImageView) {
            ViewGroup.LayoutParams lp = icon.getLayoutParams();
            lp.width = lp.height = ViewUtils.dpToPx(getContext(), 36);
            icon.setLayoutParams(lp);
            ((ImageView) icon).setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }
}
