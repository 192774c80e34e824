package com.pelteto.appclone.util;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelteto.appclone.R;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.util.List;

import util.ErrorReporter;

/** Installs the APK files of extra "apk_files" with "su pm install", then finishes. */
public class RootInstallerActivity extends Activity {
    private static final String TAG = "RootInstallerActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        @SuppressWarnings("unchecked")
        final List<File> apkFiles = (List<File>) getIntent().getSerializableExtra("apk_files");
        final boolean interactive = getIntent().getBooleanExtra("interactive", true);
        new Thread() {
            @Override
            public void run() {
                try {
                    for (File apkFile : apkFiles) {
                        install(apkFile);
                    }
                    if (interactive) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), R.string.installation_success, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.w(TAG, e);
                    ErrorReporter.report("App installation failed.", e);
                } finally {
                    finish();
                }
            }
        }.start();
    }

    private static void install(File apkFile) throws Exception {
        Process process = new ProcessBuilder("su", "-c", "pm install -r \"" + apkFile.getPath() + "\"")
                .redirectErrorStream(true).start();
        String output = IOUtils.toString(process.getInputStream(), "UTF-8");
        if (process.waitFor() != 0 || !output.contains("Success")) {
            throw new Exception("pm install failed: " + output.trim());
        }
    }
}
