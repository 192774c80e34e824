package com.pelteto.appclone.fragment;

import static com.pelteto.appclone.fragment.ManageClonesTest.CLONE;
import static com.pelteto.appclone.fragment.ManageClonesTest.apk;
import static com.pelteto.appclone.fragment.ManageClonesTest.idle;
import static com.pelteto.appclone.fragment.ManageClonesTest.install;
import static com.pelteto.appclone.fragment.ManageClonesTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.pelteto.appclone.util.AppInstaller;
import com.pelteto.appclone.util.ShortcutInstaller;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InstallNotificationsTest {

    @Test
    public void installedCloneGetsLaunchNotificationAndPinnedShortcut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("install_create_shortcut", true).commit();
        ReflectionHelpers.setStaticField(ShortcutInstaller.class, "instance", null);
        File apk = apk(CLONE, "Notes 2", true);
        AppInstaller.onInstall(start(), new ArrayList<>(Collections.singletonList(apk)), true, null);
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, intent.getAction());
        install(CLONE, apk, null);
        shadowOf(context.getPackageManager()).setApplicationIcon(CLONE, new ColorDrawable(Color.RED));
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + CLONE)));
        idle();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertNotNull(manager.getNotificationChannel(posted.get(0).getChannelId()));
        assertEquals("Notes 2", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(CLONE, shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getPackageName());
        List<ShortcutInfo> pinned = context.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals("AC_SHORTCUT_" + CLONE, pinned.get(0).getId());
        assertEquals("Notes 2", pinned.get(0).getShortLabel().toString());
    }
}
