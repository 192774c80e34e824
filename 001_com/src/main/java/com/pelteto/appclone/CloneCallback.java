package com.pelteto.appclone;

import com.pelteto.appclone.asset.AssetProvider;

/** What the cloning job reports to, and asks of, the screen that started it. */
interface CloneCallback {
    String getInstallSource();

    /** Throws AppCloner.InternalException once the user has cancelled. */
    void reportProgress(int current, int max);

    void showMessage(CharSequence text);

    AssetProvider getSession();

    void showErrorMessage();

    void showWarningMessage();

    void showNotice();

    void showFormattedMessage();

    boolean isReady();

    boolean canProceed();

    boolean hasPurchase();

    boolean requirePremium();

    boolean isActive();

    void markFailed();

    void markCancelled();

    void markDenied();

    void markTimedOut();
}
