package com.pelteto.appclone.classes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.pelteto.appclone.CloneSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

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
        // the clone's APK, with appcloner++.json as CloneUtils.writeSettings writes it
        File apk = File.createTempFile("clone", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("appcloner++.json"));
            zip.write(new StringCipher("PLACEHOLDER_KEY_").encrypt(new Gson().toJson(settings)).getBytes("UTF-8"));
        }
        Application application = RuntimeEnvironment.getApplication();
        application.getApplicationInfo().sourceDir = apk.getPath();

        Robolectric.buildContentProvider(DefaultProvider.class).create();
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
}
