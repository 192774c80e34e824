/*
 * Hosts the update dialog for a single clone named by the package_name extra: it hands that
 * package's ApplicationInfo to UpdateHelper, then polls its own window focus and finishes itself
 * once focus has settled back on it. If a cloning run is already registered with CloneNotifier, it
 * only shows a message and finishes. The focus poll starts after the dialog is requested and is
 * one of the paths by which the activity closes; onDestroy cancels it so no check runs after the
 * activity is gone.
 */
package com.pelteto.appclone.update;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.pelteto.appclone.BaseActivity;
import com.pelteto.appclone.R;
import com.pelteto.appclone.util.CloneNotifier;

import java.util.Collections;
import java.util.List;

import util.ErrorReporter;
import util.PackageUtils;

public class UpdateActivity extends BaseActivity {
    private static final String TAG = UpdateActivity.class.getSimpleName();

    /**
     * Created with no Looper argument, so it binds to the thread building the activity, the main
     * thread, and focusChecker runs there alongside the dialog's callbacks.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // When a cloning run is already registered, no dialog is shown and the activity closes
            // at once.
            if (CloneNotifier.isRegistered()) {
                ErrorReporter.show(R.string.cloning_in_progress);
                finish();
                return;
            }

            Intent intent = getIntent();
            String packageName = intent.getStringExtra("package_name");
            // original_package_name is only logged; UpdateHelper works out the source package
            // itself from the target's ApplicationInfo.
            String originalPackageName = intent.getStringExtra("original_package_name");
            Log.i(TAG, "onCreate; packageName: " + packageName + ", originalPackageName: " + originalPackageName);

            try {
                List<ApplicationInfo> applicationInfos = Collections.singletonList(PackageUtils.getApplicationInfo(UpdateActivity.this, packageName));
                Runnable finishRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "run; finishing UpdateActivity");
                        finish();
                    }
                };
                UpdateHelper updateHelper = new UpdateHelper(UpdateActivity.this, applicationInfos, finishRunnable);
                updateHelper.showDialog();
            } catch (Exception e) {
                Log.w(TAG, e);
                ErrorReporter.show(R.string.update_failed);
            }

            // The first check runs 500 ms after creation; if the window is focused then and again
            // 250 ms later, the activity finishes at about 750 ms.
            handler.postDelayed(focusChecker, 500);
        } catch (Exception e) {
            Log.w(TAG, e);
            ErrorReporter.showError(R.string.update_failed, e);
            finish();
        }
    }

    // Finishes the activity once it has had window focus on two consecutive checks
    private Runnable focusChecker = new Runnable() {
        private boolean lastFocus = false;

        @Override
        public void run() {
            final boolean currentFocus = hasWindowFocus();
            if (currentFocus && lastFocus) {
                finish();
            } else {
                handler.postDelayed(this, 250);
            }
            lastFocus = currentFocus;
        }
    };

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(focusChecker);
        super.onDestroy();
    }

}
