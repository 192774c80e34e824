package com.pelteto.appclone.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.CloneUtils;
import com.pelteto.appclone.asset.AssetProvider;
import com.pelteto.appclone.util.RootInstallerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import util.PackageUtils;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private static final String ORIGINAL = "org.sample.notes";
    private static final String CLONE = CloneUtils.generateClonePackageName(ORIGINAL, 2);

    private final Context context = RuntimeEnvironment.getApplication();

    // the original (version 8, built by aapt) and its clone made from version 7, with settings and an icon
    @Before
    public void setUp() throws Exception {
        File dir = new File(context.getCacheDir(), "update");
        FileUtils.writeStringToFile(new File(dir, "AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                + ORIGINAL + "\" android:versionCode=\"8\"><application android:label=\"Notes\"/></manifest>", "UTF-8");
        assertEquals(0, new ProcessBuilder("aapt", "package", "-f", "-M", "AndroidManifest.xml", "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", "original.apk").directory(dir).start().waitFor());
        File cloneApk = new File(dir, "clone.apk");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(cloneApk));
        out.putNextEntry(new ZipEntry("appcloner++.json"));
        CloneSettings settings = new CloneSettings();
        settings.cloneNumber = 2;
        settings.versionName = "kept";
        CloneUtils.writeSettings(settings, out);
        out.putNextEntry(new ZipEntry(AssetProvider.AssetType.ICON.getFileName()));
        out.write("icon".getBytes("UTF-8"));
        out.close();

        install(ORIGINAL, new File(dir, "original.apk"), null);
        Bundle metaData = new Bundle();
        metaData.putString("com.pelteto.appclone.originalPackageName", CloneUtils.encodeBase64(ORIGINAL));
        metaData.putInt("com.pelteto.appclone.versionCode", 7);
        install(CLONE, cloneApk, metaData);
    }

    private void install(String packageName, File apk, Bundle metaData) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = 8;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.metaData = metaData;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private ActivityController<UpdateActivity> update;

    private AlertDialog showUpdateDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class)
                .putExtra("package_name", CLONE).putExtra("original_package_name", ORIGINAL);
        update = Robolectric.buildActivity(UpdateActivity.class, intent).setup();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void replacedOriginalPostsUpdateNotificationForItsClone() {
        Intent replaced = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + ORIGINAL));
        // Robolectric delivers no broadcast with data to manifest receivers: ask the manifest, then deliver
        assertEquals(UpdateReceiver.class.getName(), context.getPackageManager().queryBroadcastReceivers(replaced, 0).get(0).activityInfo.name);
        new UpdateReceiver().onReceive(context, replaced);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(CLONE.hashCode());
        assertEquals("app_updates", manager.getNotificationChannel(notification.getChannelId()).getId());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(UpdateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(CLONE, intent.getStringExtra("package_name"));
    }

    @Test
    public void updateRebuildsCloneWithItsSettingsAndAssets() throws Exception {
        // Robolectric cannot verify an APK's v2 signature (IllegalAccessError on java.nio.DirectByteBuffer in the
        // installer thread), so the clone goes to the root installer, which skips that check
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("install_using_root", true).commit();
        showUpdateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File apk = new File(context.getFilesDir(), CLONE + ".apk");
        for (int i = 0; i < 600 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RootInstallerActivity.class.getName(), install.getComponent().getClassName());
        assertEquals(Collections.singletonList(apk), install.getSerializableExtra("apk_files"));
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getPath(), PackageManager.GET_META_DATA);
        assertEquals(CLONE, info.packageName);
        assertEquals(8, info.applicationInfo.metaData.getInt("com.pelteto.appclone.versionCode"));
        assertEquals("kept", CloneUtils.readSettings(context, apk).versionName);
        ZipFile zipFile = new ZipFile(apk);
        assertEquals("icon", IOUtils.toString(zipFile.getInputStream(zipFile.getEntry(AssetProvider.AssetType.ICON.getFileName())), "UTF-8"));
        zipFile.close();
        // the screen that the update finished leaves nothing behind once it is destroyed
        assertTrue(update.get().isFinishing());
        update.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void batchUpdateGoesOnPastClonesWhoseOriginalIsGone() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("install_using_root", true).commit();
        Bundle metaData = new Bundle();
        metaData.putString("com.pelteto.appclone.originalPackageName", CloneUtils.encodeBase64("org.sample.gone"));
        List<ApplicationInfo> clones = new ArrayList<>();
        for (String packageName : new String[] {CloneUtils.generateClonePackageName("org.sample.gone", 2), CLONE,
                CloneUtils.generateClonePackageName("org.sample.gone", 3)}) {
            if (!packageName.equals(CLONE))
                install(packageName, new File(context.getCacheDir(), "update/clone.apk"), metaData);
            clones.add(PackageUtils.getApplicationInfo(context, packageName));
        }
        showUpdateDialog().dismiss();
        new UpdateHelper(update.get(), clones).showDialog();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 600 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Collections.singletonList(new File(context.getFilesDir(), CLONE + ".apk")), install.getSerializableExtra("apk_files"));
    }

    @Test
    public void safeUpdateStaysLockedWhileUnpaid() {
        Dialog dialog = showUpdateDialog();
        CheckBox safeUpdate = dialog.findViewById(2131820896);
        safeUpdate.performClick();
        assertFalse(safeUpdate.isChecked());
        assertEquals(View.VISIBLE, dialog.findViewById(2131820897).getVisibility());
    }
}
