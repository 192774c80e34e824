package com.pelteto.appclone.generated.callback;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final CheckedChangeCallback mListener;
    private final int mSourceId;

    public CheckedChangeListener(CheckedChangeCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mListener.onCheckedChanged(mSourceId, isChecked);
    }

    public interface CheckedChangeCallback {
        void onCheckedChanged(int sourceId, boolean isChecked);
    }
}
