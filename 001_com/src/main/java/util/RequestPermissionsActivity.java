package util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

/** Asks for the runtime permissions of extra "permissions" and reports the answer to the static callback. */
public class RequestPermissionsActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "RequestPermissions";
    private static PermissionCallback callback;

    public interface PermissionCallback {
        void onPermissionsGranted();

        void onPermissionsDenied();
    }

    public static final class PermissionRequest {
        public Context context;
        public String[] permissions;
        public PermissionCallback callback;

        public PermissionRequest(Activity activity) {
            this.context = activity;
        }
    }

    public static String getTag() {
        return TAG;
    }

    public static void setCallback(PermissionCallback permissionCallback) {
        callback = permissionCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra("permissions"), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        PermissionCallback c = callback;
        callback = null;
        if (c != null) {
            if (granted) {
                c.onPermissionsGranted();
            } else {
                c.onPermissionsDenied();
            }
        }
        finish();
    }
}
