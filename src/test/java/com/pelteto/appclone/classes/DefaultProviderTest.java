package com.pelteto.appclone.classes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.classes.secondary.floating.TouchViewLeft;
import com.pelteto.appclone.classes.secondary.floating.TouchViewRight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import andhook.lib.HookHelper;
import util.StringCipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DefaultProviderTest {

    @Test
    public void startsTheFeaturesTheCloneSettingsTurnOn() throws Exception {
        CloneSettings settings = new CloneSettings();
        settings.disableAllNetworking = true;
        settings.rotationLock = CloneSettings.RotationLock.LANDSCAPE;
        settings.deviceLockDeviceIdentifiers.add("another-device");
        settings.muteOnStart = true;
        Application application = startClone(settings);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertNotNull(application.getSystemService(ConnectivityManager.class).getBoundNetworkForProcess());
        assertTrue(application.getSystemService(AudioManager.class).isStreamMute(AudioManager.STREAM_MUSIC));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Device lock", shadowOf(dialog).getTitle().toString());
        // the app asks for any orientation; the hooked call locks it
        HookHelper.dispatch(Activity.class.getMethod("setRequestedOrientation", int.class), activity,
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void floatingAppShowsTheWindowAtTheDefaultRectWhenNoPositionIsSaved() throws Exception {
        CloneSettings settings = new CloneSettings();
        settings.floatingApp = true;
        startClone(settings);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // the frame windows around the window: the left one ends where it begins, the right one starts where it ends
        WindowManager.LayoutParams left = null, right = null;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (view instanceof TouchViewLeft) left = (WindowManager.LayoutParams) view.getLayoutParams();
            if (view instanceof TouchViewRight) right = (WindowManager.LayoutParams) view.getLayoutParams();
        }
        // the default rect: the middle 60% of Robolectric's 320x470 screen
        assertEquals(new Rect(64, 94, 256, 376),
                new Rect(left.x + left.width, left.y, right.x, left.y + left.height));
        // the app's own window moves into that rect on this first start, below the 24-pixel status bar
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) activity.getWindow().getDecorView().getLayoutParams();
        assertEquals(new Rect(64, 118, 256, 400), new Rect(window.x, window.y, window.x + window.width, window.y + window.height));
    }

    /** Writes the clone's APK, with appcloner++.json as CloneUtils.writeSettings writes it, and starts its provider. */
    private static Application startClone(CloneSettings settings) throws Exception {
        File apk = File.createTempFile("clone", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("appcloner++.json"));
            zip.write(new StringCipher("PLACEHOLDER_KEY_").encrypt(new Gson().toJson(settings)).getBytes("UTF-8"));
        }
        Application application = RuntimeEnvironment.getApplication();
        application.getApplicationInfo().sourceDir = apk.getPath();
        Robolectric.buildContentProvider(DefaultProvider.class).create();
        return application;
    }
}
