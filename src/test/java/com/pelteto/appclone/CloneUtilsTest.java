package com.pelteto.appclone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloneUtilsTest {
    @Test
    public void generatesClonePackageNamesOfTheSameLength() {
        assertEquals("com.whatsapp", CloneUtils.generateClonePackageName("com.whatsapp", -1));
        assertEquals("com.whatsapq", CloneUtils.generateClonePackageName("com.whatsapp", 1));
        assertEquals("com.whatsaqp", CloneUtils.generateClonePackageName("com.whatsapp", 26));
        assertEquals("com.xyx", CloneUtils.generateClonePackageName("com.xyz", 2));
        assertEquals("app.v1A", CloneUtils.generateClonePackageName("app.v19", 1));
    }

    @Test(expected = UserMessageException.class)
    public void customPackageNameMustKeepTheLengthInDefaultMode() {
        CloneSettings settings = new CloneSettings();
        settings.customPackageName = "com.whatsapp.two";
        CloneUtils.getClonePackageName(RuntimeEnvironment.getApplication(), "com.whatsapp", settings);
    }

    @Test
    public void settingsWrittenIntoTheApkAreReadBackEncryptedWithAllFields() throws Exception {
        CloneSettings settings = new CloneSettings();
        for (Field field : CloneSettings.class.getFields()) {
            Class<?> type = field.getType();
            if (type == boolean.class || type == Boolean.class) {
                field.set(settings, true);
            } else if (type == int.class || type == Integer.class) {
                field.set(settings, 42);
            } else if (type == float.class || type == Float.class) {
                field.set(settings, 0.75f);
            } else if (type == Double.class) {
                field.set(settings, 12.5);
            } else if (type == String.class) {
                field.set(settings, field.getName());
            } else if (type.isEnum()) {
                Object[] constants = type.getEnumConstants();
                field.set(settings, constants[constants.length - 1]);
            }
        }
        settings.removePermissions.add("android.permission.CAMERA");
        settings.overrideSharedPreferences.put("prefs/key", "value");
        settings.deviceLockDeviceIdentifiers.add("serial");
        settings.notificationTextReplacements.add(new CloneSettings.Replacement("a", "b", true, true, false, true, false));

        ByteArrayOutputStream entry = new ByteArrayOutputStream();
        CloneUtils.writeSettings(settings, entry);
        assertFalse(entry.toString("UTF-8").contains("cloneNumber"));
        Context context = RuntimeEnvironment.getApplication();
        File apk = new File(context.getCacheDir(), "clone.apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("appcloner++.json"));
        zip.write(entry.toByteArray());
        zip.close();

        Gson gson = new Gson();
        assertEquals(gson.toJson(settings), gson.toJson(CloneUtils.readSettings(context, apk)));
    }
}
