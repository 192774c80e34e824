package com.pelteto.appclone;

import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelteto.appclone.dialog.MasterPasswordDialog;

import util.ViewUtils;

/** The lock screen MainActivity starts when a master password is set: the right password (or fingerprint) unlocks. */
public class MasterPasswordActivity extends AppCompatActivity {
    private static final String TAG = "MasterPasswordActivity";

    private CancellationSignal fingerprintSignal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ViewUtils.setPadding(layout, 32);
        TextView title = new TextView(this);
        title.setText(R.string.enter_master_password);
        layout.addView(title);
        final EditText password = new EditText(this);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(password);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String masterPassword = prefs.getString("master_password", null);
                if (!TextUtils.isEmpty(masterPassword) && MasterPasswordDialog.isMasterPassword(masterPassword, password.getText().toString())) {
                    unlock();
                } else {
                    password.setText(null);
                    Toast.makeText(MasterPasswordActivity.this, R.string.wrong_master_password, Toast.LENGTH_SHORT).show();
                }
            }
        });
        layout.addView(ok);
        setContentView(layout);
        if (prefs.getBoolean("unlock_using_fingerprint", false)) {
            try {
                fingerprintSignal = new CancellationSignal();
                ((FingerprintManager) getSystemService(FINGERPRINT_SERVICE)).authenticate(null, fingerprintSignal, 0, new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        unlock();
                    }
                }, null);
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
    }

    private void unlock() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (fingerprintSignal != null) {
            fingerprintSignal.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
