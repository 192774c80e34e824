/*
 * Base class for the app's activities. It hands each activity result to registered listeners,
 * refreshes purchase state every time the activity resumes, and opens an update page chosen by
 * device type. Other components register listeners through the ActivityResultHost methods before
 * starting an activity for a result. onCreate fetches the AppIssues instance for its side effect.
 */
package com.pelteto.appclone;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import com.pelteto.appclone.purchase.PurchaseManager;
import com.pelteto.appclone.util.ActivityResultHost;
import com.pelteto.appclone.util.MessageUtils;

import util.BillingHelper;

public abstract class BaseActivity extends AppCompatActivity implements ActivityResultHost {
    private static final String LOG_TAG = BaseActivity.class.getSimpleName();

    /**
     * A HashSet, so adding the same listener twice keeps one entry, and the order in which
     * listeners are asked is unspecified.
     */
    private Set<PreferenceManager.OnActivityResultListener> activityResultListeners = new HashSet();

    protected void refreshPurchases() {
        // Null is passed as the completion callback, so nothing runs when the update finishes.
        PurchaseManager.getInstance(this).updatePurchases((Runnable) null);
    }

    @Override // com.pelteto.appclone.util.ActivityResultHost
    public final void addActivityResultListener(PreferenceManager.OnActivityResultListener listener) {
        this.activityResultListeners.add(listener);
    }

    @Override // com.pelteto.appclone.util.ActivityResultHost
    public final void removeActivityResultListener(PreferenceManager.OnActivityResultListener listener) {
        this.activityResultListeners.remove(listener);
    }


    protected final boolean isActivityClosing() {
        // Activity.isDestroyed exists only from API 17, so this method relies on that level.
        return isFinishing() || isDestroyed();
    }

    public final boolean isUpdateRequired() {
        // The value from getMinimumVersion is not used, and the method returns false in every
        // case.
        Config.CURRENT.getMinimumVersion(this);
        return false;
    }

    protected final void openUpdatePage() {
        Log.i(LOG_TAG, "onUpdateApp; ");
        try {
            // Devices flagged by BillingHelper.isAmazonDevice get a store link built from the
            // package name. All other devices open a fixed web page.
            boolean isAmazonApp = BillingHelper.isAmazonDevice(this);
            if (!isAmazonApp) {
                Uri uri = Uri.parse("https://updates.example/channel");
                startActivity(new Intent("android.intent.action.VIEW", uri));
            } else {
                // If no activity handles the store scheme, startActivity throws and this catch
                // opens the web store page instead.
                try {
                    Uri uri = Uri.parse(new StringBuilder("amzn://apps/android?p=").append(getPackageName()).toString());
                    startActivity(new Intent("android.intent.action.VIEW", uri));
                } catch (Exception e) {
                    Uri uri = Uri.parse("https://store.example/product/app");
                    startActivity(new Intent("android.intent.action.VIEW", uri));
                }
            }
        } catch (Exception e2) {
            // Any other failure, including one from the fallback, is logged and reported to the
            // user with a message.
            Log.w(LOG_TAG, e2);
            MessageUtils.showMessage(this, R.string.unable_to_update);
        }
    }

    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Iterator<PreferenceManager.OnActivityResultListener> it = this.activityResultListeners.iterator();
        // The loop body is empty because the condition does the work. It stops at the first
        // listener that returns true, so later listeners never see that result. super is called
        // either way.
        while (it.hasNext() && !it.next().onActivityResult(requestCode, resultCode, data)) {
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppIssues.getInstance(this);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // onPostResume runs after every resume, so purchases are refreshed each time the screen
        // returns, not only on first start.
        refreshPurchases();
    }
}
