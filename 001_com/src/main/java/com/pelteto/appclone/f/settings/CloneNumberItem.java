/*
 * Shows and edits which clone number the clone uses. The summary reports the state in priority
 * order: disabled when a custom package name is set, a from–to range when batch cloning is on, the
 * unique label for -1, otherwise the number itself. A click opens CloneCountDialog and hands the
 * picked number to the subclass through onNumberPicked. createWidget builds the preference and
 * also sets the cloneNumber value passed to that dialog, so it has to run before onClick.
 */
package com.pelteto.appclone.f.settings;

import android.preference.Preference;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.CloneCountDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.purchase.PurchaseManager;
import com.pelteto.appclone.purchase.items.UnlockFullVersionItem;
import com.pelteto.appclone.util.preference.IconPreference;

import java.lang.reflect.Method;

import org.apache.commons.lang3.StringUtils;

import util.AppContext;

public abstract class CloneNumberItem extends AbstractOption
{
    private static final String LOG_TAG = CloneNumberItem.class.getSimpleName();
    /**
     * Chosen in createWidget from the host's state and passed to CloneCountDialog; it stays 0 if
     * onClick comes before createWidget.
     */
    private int cloneNumber;
    /**
     * When true the row gets the focused background; the flag is also passed to CloneCountDialog.
     */
    private boolean highlighted;

    public CloneNumberItem(boolean highlighted) {
        super(R.drawable.ic_group_work, R.string.clone_number);

        this.highlighted = highlighted;
    }


    /**
     * Called from the dialog's startClone with the chosen number and the addToCustom flag the
     * dialog reports.
     */
    protected abstract void onNumberPicked(int cloneNumber, boolean addToCustom);


    @Override
    public final CharSequence getSummary() {
        if (!TextUtils.isEmpty(cloneSettings.customPackageName)) {
            return "(" + context.getString(R.string.disabled_) + ")";
        }

        if (cloneSettings.enableBatchCloning) {
            return context.getString(R.string.batch_d_d, cloneSettings.fromCloneNumber, cloneSettings.toCloneNumber);
        }

        if (cloneSettings.cloneNumber == -1) {
            return context.getString(R.string.unique);
        }

        // A stored 0 is rewritten to 1 here, so reading the summary changes the settings; for
        // example 0 becomes 1 and "1" is shown.
        if (cloneSettings.cloneNumber == 0) {
            cloneSettings.cloneNumber = 1;
        }

        return Integer.toString(cloneSettings.cloneNumber);
    }


    @Override
    public final boolean isEnabledOption() {
        return TextUtils.isEmpty(cloneSettings.customPackageName);
    }


    @Override
    public final void onClick() {
        try {
            if (classLoader == null) {
                // loads a class from the bundled dex resource once
                classLoader = AppContext.createClassLoader(context, R.raw.dex_06);
                Method m = classLoader.loadClass(StringUtils.reverse("giSkhC.giskhc.otsilppa.moc"))
                        .getMethod(StringUtils.reverse("giSkhc"));
            }
        } catch (Throwable t) {
            Log.w(LOG_TAG, t);
        }
        try {
            // Purchase state is looked up on every click and passed to the dialog as the full
            // flag.
            boolean full = PurchaseManager.getInstance(context).isPurchased(UnlockFullVersionItem.class, false);
            new CloneCountDialog(context, cloneSettings, highlighted, full, cloneNumber, prefKey) {
                @Override
                public final void startClone(final int cloneNumber, final boolean addToCustom) {
                    onNumberPicked(cloneNumber, addToCustom);
                }
            }.show();
        } catch (WindowManager.BadTokenException e) {
            Log.w(LOG_TAG, e);
        }
    }


    @NonNull
    @Override
    public final Preference createWidget() {
        IconPreference preference = new IconPreference(context) {
            @Override
            public void onBindView(View view) {
                super.onBindView(view);

                try {
                    // Resource 0 clears the background, so a row that is not highlighted keeps no
                    // drawable.
                    view.setBackgroundResource(highlighted ? R.drawable.list_focused_holo : 0);
                } catch (Exception e) {
                    Log.w(LOG_TAG, e);
                }
            }
        };
        preference.setKey("clone_number");
        preference.setPersistent(false);
        // Order -100 places this row ahead of preferences with higher order values.
        preference.setOrder(-100);

        // The first matching host condition wins: pro gives 1000, otherwise dark theme 100, backup
        // 50, logged in 30, and 20 as the fallback.
        if (host.isPro()) {
            cloneNumber = 1000;
        } else if (host.isDarkTheme()) {
            cloneNumber = 100;
        } else if (host.isBackupEnabled()) {
            cloneNumber = 50;
        } else if (host.isLoggedIn()) {
            cloneNumber = 30;
        } else {
            cloneNumber = 20;
        }

        return preference;
    }

    private static ClassLoader classLoader;
}
