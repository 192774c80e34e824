package com.pelteto.appclone.fragment;

import static com.pelteto.appclone.fragment.ManageClonesTest.ORIGINAL;
import static com.pelteto.appclone.fragment.ManageClonesTest.apk;
import static com.pelteto.appclone.fragment.ManageClonesTest.idle;
import static com.pelteto.appclone.fragment.ManageClonesTest.items;
import static com.pelteto.appclone.fragment.ManageClonesTest.serve;
import static com.pelteto.appclone.fragment.ManageClonesTest.start;
import static com.pelteto.appclone.fragment.ManageClonesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelteto.appclone.ApkWebBrowserActivity;
import com.pelteto.appclone.CloneApp;
import com.pelteto.appclone.CloneUtils;
import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;
import com.nbsp.materialfilepicker.ui.FilePickerActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OriginalApksTest {
    private static final String WEATHER = "org.sample.weather";
    private final Context context = RuntimeEnvironment.getApplication();
    private final File dir = CloneUtils.getOriginalApksDir(context);

    @Before
    public void showTab() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("show_original_apks_tab", true).commit();
    }

    private static List<String> packageNames(MainActivity main) throws Exception {
        List<String> names = new ArrayList<>();
        for (Object item : items((MyMasterFragment) main.originalApksTab.master))
            names.add(((CloneApp) item).packageName);
        return names;
    }

    @Test
    public void apksOfPickedFolderAreImportedAndListed() throws Exception {
        File folder = new File(context.getCacheDir(), "downloads");
        FileUtils.copyFile(apk(ORIGINAL, "Notes", false), new File(folder, "notes.apk"));
        FileUtils.copyFile(apk(WEATHER, "Weather", false), new File(folder, "weather.apk"));
        MainActivity main = start();
        main.originalApksTab.master.getView().findViewById(R.id.fab_add_from_directory).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FilePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("result_file_path", folder.getPath()));
        waitFor(new File(dir, ORIGINAL + ".apk"));
        waitFor(new File(dir, WEATHER + ".apk"));
        String list = items((MyMasterFragment) main.originalApksTab.master).toString();
        assertTrue(list, list.contains("Notes") && list.contains("Weather"));
        // the clone settings of an APK are titled with the app's name
        assertEquals("Notes", MyDetailFragmentTest.title(MyDetailFragmentTest.show(main.originalApksTab, ORIGINAL,
                "OriginalApksMasterFragment:OriginalApksDetailFragment")));
    }

    @Test
    public void apkDownloadedInWebBrowserIsImported() throws Exception {
        final byte[] bytes = FileUtils.readFileToByteArray(apk(WEATHER, "Weather", false));
        HttpServer server = serve(bytes);
        MainActivity main = start();
        main.originalApksTab.master.getView().findViewById(R.id.fab_add_from_web).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ApkWebBrowserActivity.class.getName(), context.getPackageManager().resolveActivity(request.intent, 0).activityInfo.name);
        ApkWebBrowserActivity browser = Robolectric.buildActivity(ApkWebBrowserActivity.class, request.intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(webView).getDownloadListener().onDownloadStart("http://127.0.0.1:" + server.getAddress().getPort()
                + "/weather.apk", "", "", "application/vnd.android.package-archive", bytes.length);
        assertTrue(browser.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
        waitFor(new File(dir, WEATHER + ".apk"));
        server.stop(0);
        assertTrue(packageNames(main).contains(WEATHER));
    }

    @Test
    public void fileThatIsNoApkLeavesTheOthersListed() throws Exception {
        FileUtils.copyFile(apk(ORIGINAL, "Notes", false), new File(dir, ORIGINAL + ".apk"));
        FileUtils.writeStringToFile(new File(dir, "broken.apk"), "no APK", "UTF-8");
        assertTrue(packageNames(start()).contains(ORIGINAL));
    }

    @Test
    public void deletedApkIsRemovedAndUnlisted() throws Exception {
        FileUtils.copyFile(apk(ORIGINAL, "Notes", false), new File(dir, ORIGINAL + ".apk"));
        FileUtils.copyFile(apk(WEATHER, "Weather", false), new File(dir, WEATHER + ".apk"));
        MainActivity main = start();
        MyMasterFragment master = (MyMasterFragment) main.originalApksTab.master;
        CloneApp selected = null;
        for (Object item : items(master))
            if (ORIGINAL.equals(((CloneApp) item).packageName) && !(item instanceof CloneApp.HeaderItem))
                selected = (CloneApp) item;
        master.mActionModeHelper.start(main, master.mAdapter, selected);
        master.mActionModeHelper.onMenuItemClicked(new RoboMenuItem(R.id.menuDelete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(dir, ORIGINAL + ".apk").exists());
        List<String> names = packageNames(main);
        assertTrue(names.contains(WEATHER));
        assertFalse(names.contains(ORIGINAL));
    }
}
