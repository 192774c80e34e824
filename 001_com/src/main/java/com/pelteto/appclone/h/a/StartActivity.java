/*
 * Shows two startup toasts, then hands the launch over to MainActivity after a delay. The extras
 * of the intent that started this activity are copied to the new intent, so MainActivity gets
 * whatever its caller passed in. Once MainActivity is started, this activity finishes.
 */
package com.pelteto.appclone.h.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import apkeditor.Utils;

import com.pelteto.appclone.MainActivity;

import np.u58f;
import np.u781;

public class StartActivity extends Activity {

    private static final String TAG = StartActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        u58f.ށ(this);
        u781.show();
        Utils.showToast(this, "𝐯𝟏𝟕.𝟎.𝟎-𝐚𝐥𝐩𝐡𝐚");
        super.onCreate(savedInstanceState);
        Utils.showToast(this, "𝐅𝐫𝐨𝐦 𝐍𝐨𝐯𝐚 𝐒𝐭𝐮𝐝𝐢𝐨");
        super.onCreate(savedInstanceState);
        // START MAIN ACTIVITY
        final Intent intent = new Intent(this, MainActivity.class);
        // Any exception while copying the incoming extras is only logged, and MainActivity still
        // starts, just without those extras.
        try {
            intent.putExtras(getIntent());
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        // The Handler is bound to the looper of the thread running onCreate, so the Runnable runs
        // on that thread after 500 ms. Calling finish() after startActivity takes this activity
        // off the back stack, so Back in MainActivity does not return here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
                finish();
            }
        }, 500);
    }
}
