package com.pelteto.appclone.generated.callback;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    private final ClickHandler mListener;
    private final int mSourceId;

    public ClickListener(ClickHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        mListener.onClick(mSourceId);
    }

    public interface ClickHandler {
        void onClick(int sourceId);
    }
}
