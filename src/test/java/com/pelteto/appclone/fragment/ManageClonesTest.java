package com.pelteto.appclone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelteto.appclone.CloneApp;
import com.pelteto.appclone.CloneUtils;
import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;
import com.pelteto.appclone.util.ProgressButton;
import com.nbsp.materialfilepicker.ui.FilePickerActivity;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import util.InstalledAppsCache;

@RunWith(RobolectricTestRunner.class)
public class ManageClonesTest {
    static final String ORIGINAL = "org.sample.notes";
    static final String CLONE = CloneUtils.generateClonePackageName(ORIGINAL, 2);

    private final Context context = RuntimeEnvironment.getApplication();

    // an APK built by Debian's aapt; a clone carries the meta-data the cloner writes
    static File apk(String packageName, String label, boolean clone) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "apk-" + packageName);
        String meta = clone ? "<meta-data android:name=\"com.pelteto.appclone.originalPackageName\" android:value=\""
                + CloneUtils.encodeBase64(ORIGINAL) + "\"/><meta-data android:name=\"com.pelteto.appclone.cloneTimestamp\" android:value=\"1\"/>" : "";
        FileUtils.writeStringToFile(new File(dir, "AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                + packageName + "\" android:versionCode=\"1\"><application android:label=\"" + label + "\">" + meta + "</application></manifest>", "UTF-8");
        assertEquals(0, new ProcessBuilder("aapt", "package", "-f", "-M", "AndroidManifest.xml", "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", "app.apk").directory(dir).start().waitFor());
        return new File(dir, "app.apk");
    }

    static void install(String packageName, File apk, Bundle metaData) {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.metaData = metaData;
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    static void idle() throws Exception {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static List<Object> items(MyMasterFragment master) throws Exception {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < 200 && items.isEmpty(); i++) {
            idle();
            ListAdapter adapter = master.getListAdapter();
            for (int j = 0; adapter != null && j < adapter.getCount(); j++)
                items.add(adapter.getItem(j));
        }
        return items;
    }

    // the main screen, past its first-start onboarding; the app-wide installed apps cache starts afresh
    static MainActivity start() throws Exception {
        ReflectionHelpers.setStaticField(InstalledAppsCache.class, "instance", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        while (shadowOf(main).getNextStartedActivityForResult() != null);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        return main;
    }

    @Test
    public void clonedApkInstallOpensSystemInstallerWithProviderUri() throws Exception {
        File apk = new File(context.getFilesDir(), CLONE + ".apk");
        FileUtils.copyFile(apk(CLONE, "Notes 2", true), apk);
        MainActivity main = start();
        CloneApp.MarkedAppItem install = null;
        for (Object item : items((MyMasterFragment) main.clonedApksTab.master))
            if (item instanceof CloneApp.MarkedAppItem)
                install = (CloneApp.MarkedAppItem) item;
        install.onClick(new ProgressButton(main, null));
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, intent.getAction());
        assertEquals("content://com.pelteto.appclone.provider.ApkProvider/" + apk.getPath(), intent.getData().toString());
        assertEquals(FileUtils.readFileToString(apk, "ISO-8859-1"),
                IOUtils.toString(context.getContentResolver().openInputStream(intent.getData()), "ISO-8859-1"));
    }

    private static void pickFile(MainActivity main, File file) throws Exception {
        OriginalApksMasterFragment master = (OriginalApksMasterFragment) main.originalApksTab.master;
        master.getView().findViewById(R.id.fab_add_from_file).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FilePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        master.onActivityResult(picker.requestCode & 0xffff, Activity.RESULT_OK, new Intent().putExtra("result_file_path", file.getPath()));
        for (int i = 0; i < 50; i++)
            idle();
    }

    @Test
    public void originalApkImportedFromFilePickerAndNonApkRefused() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("show_original_apks_tab", true).commit();
        MainActivity main = start();
        File notApk = new File(context.getCacheDir(), "notes.apk");
        FileUtils.writeStringToFile(notApk, "not an apk", "UTF-8");
        pickFile(main, notApk);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.message_invalid_apk) + "\n\n" + main.getString(R.string.message_valid_apk),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        error.dismiss();
        pickFile(main, apk(ORIGINAL, "Notes", false));
        assertTrue(new File(context.getFilesDir(), "originalApks/" + ORIGINAL + ".apk").exists());
        assertTrue(items((MyMasterFragment) main.originalApksTab.master).toString().contains("Notes"));
    }

    static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void clonedApkRevertsToBackupAndShareStaysLockedWhileUnpaid() throws Exception {
        File apk = new File(context.getFilesDir(), CLONE + ".apk");
        FileUtils.copyFile(apk(CLONE, "Notes 2", true), apk);
        FileUtils.writeStringToFile(new File(apk.getPath() + ".bak"), "previous", "UTF-8");
        MainActivity main = start();
        ClonedApksMasterFragment master = (ClonedApksMasterFragment) main.clonedApksTab.master;
        CloneApp clone = null;
        for (Object item : items(master))
            if (CLONE.equals(((CloneApp) item).packageName))
                clone = (CloneApp) item;
        master.onShare(Collections.singleton(clone));
        assertEquals(main.getString(R.string.purchase_message), message());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        master.onRevert(Collections.singleton(clone));
        assertEquals("previous", FileUtils.readFileToString(apk, "UTF-8"));
        assertFalse(new File(apk.getPath() + ".bak").exists());
    }

    private static EditText editText(View view) {
        if (view instanceof EditText)
            return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            if (editText(((ViewGroup) view).getChildAt(i)) != null)
                return editText(((ViewGroup) view).getChildAt(i));
        return null;
    }

    static void waitFor(File file) throws Exception {
        for (int i = 0; i < 100 && !file.exists(); i++)
            idle();
        assertTrue(file.getName(), file.exists());
    }

    // serves the bytes as /weather.apk on this machine
    static HttpServer serve(final byte[] bytes) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/weather.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    @Test
    public void originalApkImportedFromUrlAndFromInstalledApp() throws Exception {
        final byte[] bytes = FileUtils.readFileToByteArray(apk("org.sample.weather", "Weather", false));
        HttpServer server = serve(bytes);
        install(ORIGINAL, apk(ORIGINAL, "Notes", false), null);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("show_original_apks_tab", true).commit();
        MainActivity main = start();
        items((MyMasterFragment) main.originalAppsTab.master);
        View fragment = main.originalApksTab.master.getView();
        fragment.findViewById(R.id.fab_add_from_url).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText("http://127.0.0.1:" + server.getAddress().getPort() + "/weather.apk");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new File(context.getFilesDir(), "originalApks/org.sample.weather.apk"));
        server.stop(0);
        ShadowDialog.getLatestDialog().dismiss();
        fragment.findViewById(R.id.fab_add_from_installed_app).performClick();
        ListView apps = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < apps.getCount(); i++)
            if (apps.getAdapter().getItem(i).toString().contains("Notes"))
                shadowOf(apps).performItemClick(i);
        waitFor(new File(context.getFilesDir(), "originalApks/" + ORIGINAL + ".apk"));
    }
}
