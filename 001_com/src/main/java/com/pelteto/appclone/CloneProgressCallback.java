/*
 * Connects a clone run's callback interface to an AppCloner. Progress is scaled to a percentage
 * for the progress sink, messages are colored and appended, and premium and purchase questions are
 * answered from AppCloner state. Terminal outcomes become negative status codes. Each UI call logs
 * and swallows its own exception so a display error does not end the run. reportProgress is the
 * one place that checks buttonDisabled and aborts the run with InternalException.
 */
package com.pelteto.appclone;

import android.graphics.Color;
import android.util.Log;

import com.pelteto.appclone.asset.AssetProvider;
import com.pelteto.appclone.purchase.PurchaseManager;
import com.pelteto.appclone.purchase.items.RuntimeModdingItem;

import java.io.File;

import org.apache.commons.io.FileUtils;

import util.ColoredText;
import util.FileNameSanitizer;

final class CloneProgressCallback implements CloneCallback {
    /**
     * The AppCloner whose state and static accessors every method here reads.
     */
    final AppCloner appCloner;

    @Override // com.pelteto.appclone.CloneCallback
    public final String getInstallSource() {
        try {
            // Returns "apk_file" when the APK path lies inside the original-APKs directory and
            // "installed_app" otherwise. It returns null if any step throws.
            File originalApksDir = CloneUtils.getOriginalApksDir(AppCloner.getActivity(appCloner));
            String apkFilePath = AppCloner.getApkPath(appCloner);
            File file = new File(apkFilePath);
            return FileUtils.directoryContains(originalApksDir, file) ? "apk_file" : "installed_app";
        } catch (Exception e) {
            Log.w(AppCloner.getTag(), e);
            return null;
        }
    }

    @Override // com.pelteto.appclone.CloneCallback
    public final void reportProgress(int percent, int maxProgress) {
        // When maxProgress is zero or negative, the raw value is passed on unscaled.
        if (maxProgress > 0) {
            // Example: 5 of 200 gives 2.5, which rounds to 3. 1 of 200 gives 1, raised to 3. 200
            // of 200 gives 100, held at 99 so this method never shows 100.
            percent = Math.round((100.0f * percent) / maxProgress);
            if (percent < 3) {
                percent = 3;
            } else if (percent == 100) {
                percent = 99;
            }
        }
        try {
            AppCloner.getProgressSink(this.appCloner).setStatus(percent);
        } catch (Exception e) {
            Log.w(AppCloner.getTag(), e);
        }
        // The check comes after the status update. InternalException is thrown unchecked, and
        // ErrorCallback closes the dialog quietly when it sees it.
        if (this.appCloner.buttonDisabled) {
            throw sneakyThrow(new AppCloner.InternalException());
        }
    }

    @Override // com.pelteto.appclone.CloneCallback
    public final void showMessage(CharSequence text) {
        try {
            this.appCloner.appendMessage(text);
        } catch (Exception e) {
            Log.w(AppCloner.getTag(), e);
        }
    }

    @Override // com.pelteto.appclone.CloneCallback
    public final AssetProvider getSession() {
        return AppCloner.getAssetProvider(this.appCloner);
    }

    @Override // com.pelteto.appclone.CloneCallback
    public final void showErrorMessage() {
        try {
            CharSequence errorString = ColoredText.colorize(AppCloner.getActivity(this.appCloner).getString(R.string.error), Color.RED, 0);
            this.appCloner.appendMessage(errorString);
        } catch (Exception e) {
            Log.w(AppCloner.getTag(), e);
        }
    }

    @Override // com.pelteto.appclone.CloneCallback
    public final void showWarningMessage() {
        try {
            CharSequence string = ColoredText.colorize(AppCloner.getActivity(this.appCloner).getString(R.string.warning_prefix, AppCloner.getActivity(this.appCloner).getString(R.string.warning_detail)), Color.RED, 0);
            this.appCloner.appendMessage(string);
        } catch (Exception e) {
            Log.w(AppCloner.getTag(), e);
        }
    }

    @Override // com.pelteto.appclone.CloneCallback
    public final void showNotice() {
        try {
            StringBuilder sb = new StringBuilder("<b>");
            sb.append(AppCloner.getActivity(this.appCloner).getString(R.string.notice));
            String message = sb.append("</b>").toString();
            CharSequence notice = ColoredText.colorize(FileNameSanitizer.getHtmlString(AppCloner.getActivity(this.appCloner), R.string.app_purchase_notice, message), -12345273, 0);
            this.appCloner.appendMessage(notice);
        } catch (Exception e) {
            Log.w(AppCloner.getTag(), e);
        }
    }

    @Override // com.pelteto.appclone.CloneCallback
    public final void showFormattedMessage() {
        try {
            CharSequence patchFailed = ColoredText.colorize(AppCloner.getActivity(this.appCloner).getString(R.string.patching_failed_not_app, AppCloner.getAppName(this.appCloner)), Color.RED, 0);
            this.appCloner.appendMessage(patchFailed);
        } catch (Exception e) {
            Log.w(AppCloner.getTag(), e);
        }
    }

    @Override // com.pelteto.appclone.CloneCallback
    public final boolean isReady() {
        // Reports only the premium flag.
        return this.appCloner.isPremium;
    }

    @Override // com.pelteto.appclone.CloneCallback
    public final boolean canProceed() {
        // Delegates to shouldForceDeviceLock with the activity and the premium flag.
        return AppCloner.shouldForceDeviceLock(AppCloner.getActivity(this.appCloner), this.appCloner.isPremium);
    }

    @Override // com.pelteto.appclone.CloneCallback
    public final boolean hasPurchase() {
        return PurchaseManager.getInstance(AppCloner.getActivity(this.appCloner)).isPurchased(RuntimeModdingItem.class, false);
    }

    @Override // com.pelteto.appclone.CloneCallback
    public final boolean requirePremium() {
        // A premium user gets true with no message. Otherwise a premium-required notice is
        // appended and false is returned.
        if (this.appCloner.isPremium) {
            return true;
        }
        try {
            CharSequence string = ColoredText.colorize(AppCloner.getActivity(this.appCloner).getString(R.string.premium_required), -12345273, 0);
            this.appCloner.appendMessage(string);
        } catch (Exception e) {
            Log.w(AppCloner.getTag(), e);
        }
        return false;
    }


    @Override // com.pelteto.appclone.CloneCallback
    public final boolean isActive() {
        // True only while the user is premium and the run has not been stopped.
        return this.appCloner.isPremium && !this.appCloner.buttonDisabled;
    }

    @Override // com.pelteto.appclone.CloneCallback
    public final void markFailed() {
        try {
            // Outcome codes are -1 failed, -2 cancelled, -3 denied and -4 timed out. Being
            // negative, they cannot be mistaken for the 0–99 percentages sent by reportProgress.
            AppCloner.getProgressSink(this.appCloner).setStatus(-1);
        } catch (Exception e) {
            Log.w(AppCloner.getTag(), e);
        }
    }

    @Override // com.pelteto.appclone.CloneCallback
    public final void markCancelled() {
        try {
            AppCloner.getProgressSink(this.appCloner).setStatus(-2);
        } catch (Exception e) {
            Log.w(AppCloner.getTag(), e);
        }
    }

    @Override // com.pelteto.appclone.CloneCallback
    public final void markDenied() {
        try {
            AppCloner.getProgressSink(this.appCloner).setStatus(-3);
        } catch (Exception e) {
            Log.w(AppCloner.getTag(), e);
        }
    }

    @Override // com.pelteto.appclone.CloneCallback
    public final void markTimedOut() {
        try {
            AppCloner.getProgressSink(this.appCloner).setStatus(-4);
        } catch (Exception e) {
            Log.w(AppCloner.getTag(), e);
        }
    }

    CloneProgressCallback(AppCloner appCloner) {
        this.appCloner = appCloner;
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the cast is erased, so no
        // ClassCastException occurs. The declared return type only lets callers write throw
        // sneakyThrow(...); the method never returns.
        throw (T) thrown;
    }
}
