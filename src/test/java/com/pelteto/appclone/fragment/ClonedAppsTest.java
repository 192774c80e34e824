package com.pelteto.appclone.fragment;

import static com.pelteto.appclone.fragment.ManageClonesTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.preference.ListPreference;
import android.preference.PreferenceGroup;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.pelteto.appclone.CloneApp;
import com.pelteto.appclone.CloneUtils;
import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.PreferencesEditorActivity;
import com.pelteto.appclone.PreferencesEditorActivityTest;
import com.pelteto.appclone.R;
import com.pelteto.appclone.classes.DefaultProvider;
import com.pelteto.appclone.purchase.PurchaseManager;
import com.pelteto.appclone.purchase.items.UnlockFullVersionItem;
import com.pelteto.appclone.service.RemoteService;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import util.AppContext;

@RunWith(RobolectricTestRunner.class)
public class ClonedAppsTest {

    // taps the package's first row (on a phone this shows the item's popup) and picks the popup's action
    private static void act(MyMasterFragment master, String packageName, int action) throws Exception {
        ListView list = master.getListView();
        int i = 0;
        while (!packageName.equals(((CloneApp) list.getAdapter().getItem(i)).packageName))
            i++;
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        pick(master, action);
    }

    // picks the action in the popup that shows
    private static void pick(MyMasterFragment master, int action) throws Exception {
        ViewGroup menu = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        for (int i = 0; i < menu.getChildCount(); i++)
            if (((TextView) menu.getChildAt(i)).getText().toString().equals(master.getString(action)))
                menu.getChildAt(i).performClick();
        idle();
        idle();
    }

    // picks the popup's export or import and confirms its info dialog
    private static void confirm(MyMasterFragment master, String packageName, int action) throws Exception {
        act(master, packageName, action);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    // ... and picks the file in the file picker
    private static void transfer(MyMasterFragment master, String packageName, int action, File file) throws Exception {
        confirm(master, packageName, action);
        MainActivity main = (MainActivity) master.getActivity();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result_file_path", file.getPath()));
    }

    // the text of the snackbar the activity shows, or null
    private static String snackbar(MyMasterFragment master) {
        TextView text = master.getActivity().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static MyMasterFragment installClone(boolean recent) throws Exception {
        Bundle metaData = new Bundle();
        metaData.putString("com.pelteto.appclone.originalPackageName", CloneUtils.encodeBase64(ORIGINAL));
        install(CLONE, apk(CLONE, "Notes 2", true), metaData);
        if (recent)
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(CLONE).lastUpdateTime = System.currentTimeMillis();
        MyMasterFragment master = (MyMasterFragment) start().clonedAppsTab.master;
        items(master);
        return master;
    }

    @After
    public void tearDown() {
        BillingClient.setPurchased("unlock_full_version", false);
        ReflectionHelpers.setStaticField(PurchaseManager.class, "instance", null);
    }

    @Test
    public void cloneMadeByTheAppListsItsPreferencesAndItsDataIsExportedAndImported() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // AppContext holds the application of the first test run; the app's messages go to this test's activities
        ReflectionHelpers.setStaticField(AppContext.class, "application", null);
        install(ORIGINAL, apk(ORIGINAL, "Notes", false), null);
        PreferencesEditorActivityTest.install(context, "com.android.vending", null);
        File apk = IconEditorTest.cloneWithDoneButton(IconEditorTest.select(start()));
        String clone = apk.getName().replace(".apk", "");
        // the system installs it with the meta-data of its manifest; the runtime it carries is hosted here
        install(clone, apk, context.getPackageManager().getPackageArchiveInfo(apk.getPath(), PackageManager.GET_META_DATA).applicationInfo.metaData);
        Robolectric.buildContentProvider(DefaultProvider.class).create(clone + ".com.pelteto.appclone.classes.DefaultProvider");
        shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(clone, RemoteService.class.getName()),
                Robolectric.setupService(RemoteService.class).onBind(null));
        SharedPreferences preferences = context.getSharedPreferences(clone + "_preferences", Context.MODE_PRIVATE);
        preferences.edit().putInt("count", 3).commit();
        MyMasterFragment master = (MyMasterFragment) start().clonedAppsTab.master;
        items(master);

        for (int action : new int[] {R.string.export_app_data, R.string.import_app_data}) {
            confirm(master, clone, action);
            assertEquals(master.getString(R.string.purchase_message), message());
            ShadowDialog.getLatestDialog().dismiss();
        }
        IconEditorTest.buy("unlock_full_version");
        PurchaseManager.getInstance(context).updatePurchases(null);
        PurchaseManager.getInstance(context).isPurchased(UnlockFullVersionItem.class, true);

        File data = new File(context.getCacheDir(), clone + ".data");
        transfer(master, clone, R.string.export_app_data, data);
        for (int i = 0; i < 100 && snackbar(master) == null; i++)
            idle();
        assertEquals(master.getString(R.string.save_success), snackbar(master));
        assertTrue(data.length() > 0);
        preferences.edit().putInt("count", 4).commit();
        transfer(master, clone, R.string.import_app_data, data);
        File file = new File(context.getApplicationInfo().dataDir, "shared_prefs/" + clone + "_preferences.xml");
        String restored = "<int name=\"count\" value=\"3\" />";
        for (int i = 0; i < 100 && !FileUtils.readFileToString(file, "UTF-8").contains(restored); i++)
            idle();
        assertTrue(FileUtils.readFileToString(file, "UTF-8").contains(restored));
        // the clone's processes end, as the preferences editor's reset ends them, so that it reads what was imported
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        act(master, clone, R.string.preferences_editor);
        PreferenceGroup editor = PreferencesEditorActivityTest.open(shadowOf(master.getActivity()).getNextStartedActivity());
        assertEquals(clone + "_preferences.xml", ((ListPreference) editor.getPreference(0)).getEntryValues()[0]);
        assertEquals("count", ((PreferenceGroup) editor.getPreference(1)).getPreference(0).getTitle());
    }

    @Test
    public void clonedAppPopupUninstallsAndOpensPreferencesEditor() throws Exception {
        MyMasterFragment master = installClone(false);
        act(master, CLONE, R.string.action_uninstall_update_instead);
        Intent uninstall = shadowOf(master.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:" + CLONE, uninstall.getDataString());
        act(master, CLONE, R.string.preferences_editor);
        Intent editor = shadowOf(master.getActivity()).getNextStartedActivity();
        assertEquals(PreferencesEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(CLONE, editor.getStringExtra("package_name"));
    }

    @Test
    public void starredAndRecentlyInstalledClonesListedUnderTheirHeaders() throws Exception {
        MyMasterFragment master = installClone(true);
        MainActivity main = (MainActivity) master.getActivity();
        act(master, CLONE, R.string.show_details);
        MyDetailFragment detail = (MyDetailFragment) main.getSupportFragmentManager().findFragmentByTag("ClonedAppsMasterFragment:ClonedAppsDetailFragment");
        ((ViewGroup) detail.getView().findViewById(R.id.header)).getChildAt(2).performClick();
        main = start();
        List<Object> items = items((MyMasterFragment) main.clonedAppsTab.master);
        assertEquals(new CloneApp.HeaderItem(main.getString(R.string.starred_apps)), items.get(0));
        assertEquals(CLONE, ((CloneApp) items.get(1)).packageName);
        assertEquals(new CloneApp.HeaderItem(main.getString(R.string.recently_cloned_apps)), items.get(2));
        assertEquals(CLONE, ((CloneApp) items.get(3)).packageName);
    }

    @Test
    public void clonedApkDeletedAfterConfirmation() throws Exception {
        String other = CloneUtils.generateClonePackageName(ORIGINAL, 3);
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), CLONE + ".apk");
        FileUtils.copyFile(apk(CLONE, "Notes 2", true), apk);
        FileUtils.copyFile(apk(other, "Notes 3", true), new File(apk.getParentFile(), other + ".apk"));
        MainActivity main = start();
        items((MyMasterFragment) main.clonedApksTab.master);
        // turning the device gives the tab a new list, whose rows' menu buttons act through it
        Configuration turned = new Configuration(main.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        main.onConfigurationChanged(turned);
        MyMasterFragment master = (MyMasterFragment) main.clonedApksTab.master;
        List<Object> items = items(master);
        int row = items.size() - 1;
        while (!CLONE.equals(((CloneApp) items.get(row)).packageName))
            row--;
        master.getListAdapter().getView(row, null, master.getListView()).findViewById(R.id.menu_button).performClick();
        pick(master, R.string.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(apk.exists());
        for (Object item : items(master))
            assertNotEquals(CLONE, ((CloneApp) item).packageName);
    }
}
