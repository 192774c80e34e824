package com.pelteto.appclone.fragment;

import static com.pelteto.appclone.fragment.ManageClonesTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelteto.appclone.CloneApp;
import com.pelteto.appclone.CloneUtils;
import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.PreferencesEditorActivity;
import com.pelteto.appclone.R;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClonedAppsTest {

    // taps the package's first row (on a phone this shows the item's popup) and picks the popup's action
    private static void act(MyMasterFragment master, String packageName, int action) throws Exception {
        ListView list = master.getListView();
        int i = 0;
        while (!packageName.equals(((CloneApp) list.getAdapter().getItem(i)).packageName))
            i++;
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        ViewGroup menu = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        for (i = 0; i < menu.getChildCount(); i++)
            if (((TextView) menu.getChildAt(i)).getText().toString().equals(master.getString(action)))
                menu.getChildAt(i).performClick();
        idle();
        idle();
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
        MyMasterFragment master = (MyMasterFragment) start().clonedApksTab.master;
        items(master);
        act(master, CLONE, R.string.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(apk.exists());
        for (Object item : items(master))
            assertNotEquals(CLONE, ((CloneApp) item).packageName);
    }
}
