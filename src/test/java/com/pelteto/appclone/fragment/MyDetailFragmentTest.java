package com.pelteto.appclone.fragment;

import static com.pelteto.appclone.fragment.ManageClonesTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.gson.Gson;
import com.pelteto.appclone.CloneApp;
import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.CloneUtils;
import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;
import com.pelteto.appclone.classes.DefaultProvider;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.option.*;
import com.pelteto.appclone.notification.BlockNotificationsPreference;
import com.pelteto.appclone.notification.NotificationTimeoutPreference;
import com.pelteto.appclone.purchase.PurchaseManager;
import com.pelteto.appclone.settings.general.ExitOnScreenOffSetting;
import com.pelteto.appclone.settings.general.IgnoreCrashesSetting;
import com.pelteto.appclone.settings.general.LaunchFromBrowserPref;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import util.MasterDetailFragment;
import util.PreferenceUtils;
import util.StringCipher;
import util.ViewUtils;

@RunWith(RobolectricTestRunner.class)
public class MyDetailFragmentTest {
    /** The tab of the installed apps, holding the app the user picked; it shows no panes of its own. */
    public static class Tab extends MasterDetailFragment<Fragment, OriginalAppsDetailFragment, CloneApp> {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return null;
        }
    }

    private AppCompatActivity activity;
    private Tab tab;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = "com.example.app";
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = "com.example.app";
        packageInfo.applicationInfo.name = "Example";
        shadowOf(activity.getPackageManager()).installPackage(packageInfo);
        tab = new Tab();
        tab.master = new Fragment();
        tab.selected = new CloneApp(packageInfo.applicationInfo, 1, "Example");
        activity.getSupportFragmentManager().beginTransaction().add(tab, "tab").commitNow();
    }

    @After
    public void tearDown() {
        BillingClient.setPurchased("unlock_full_version", false);
        BillingClient.setPurchased("donate_huge", false);
        ReflectionHelpers.setStaticField(PurchaseManager.class, "instance", null);
    }

    private OriginalAppsDetailFragment open() {
        OriginalAppsDetailFragment detail = new OriginalAppsDetailFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, detail, "Fragment:OriginalAppsDetailFragment").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    private void close(Fragment detail) {
        activity.getSupportFragmentManager().beginTransaction().remove(detail).commitNow();
    }

    static Preference find(MyDetailFragment detail, int titleRes) {
        String title = detail.getString(titleRes);
        for (Preference preference : PreferenceUtils.getAllPreferences(detail.getPreferenceScreen())) {
            if (title.equals(String.valueOf(preference.getTitle()))) {
                return preference;
            }
        }
        throw new AssertionError(title);
    }

    static void click(Preference preference) {
        if (preference instanceof CheckBoxPreference) {
            preference.getOnPreferenceChangeListener().onPreferenceChange(preference, true);
        } else {
            preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installedAppShowsEveryOption() {
        OriginalAppsDetailFragment detail = open();
        assertEquals("com.example.app", detail.getSettingsKey());
        assertNotNull(detail.findPreference("clone_number"));
        assertTrue(detail.getListView().getAdapter().getCount() > 130);
    }

    @Test
    public void changedOptionsAreSavedAndLoadedBack() {
        OriginalAppsDetailFragment detail = open();
        click(find(detail, R.string.larger_aspect_ratios));
        assertTrue(((CheckBoxPreference) find(detail, R.string.larger_aspect_ratios)).isChecked());

        click(find(detail, R.string.cloning_mode));
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        list.getListView().performItemClick(null, 1, 1);

        click(find(detail, R.string.option_clone_versioncode));
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewUtils.findViewOfType(input.getWindow().getDecorView(), EditText.class).setText("42");
        input.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        close(detail);

        CloneSettings loaded = open().getCloneSettings();
        assertTrue(loaded.largerAspectRatios);
        assertEquals(CloneSettings.CloningMode.values()[1], loaded.cloningMode);
        assertEquals(42, loaded.versionCode);
    }

    @Test
    public void restrictedOptionStaysLockedWhileUnpaid() {
        OriginalAppsDetailFragment detail = open();
        assertFalse(detail.isUnlocked());
        click(find(detail, R.string.keep_screen_on));
        assertFalse(detail.getCloneSettings().keepScreenOn);
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void packageNameDialogRefusesAnEmptyOrUnpaidName() {
        OriginalAppsDetailFragment detail = open();
        assertTrue(detail.showNameDialog());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = ViewUtils.findViewsByType(dialog.getWindow().getDecorView(), EditText.class).get(1);
        input.setText("com.example.apq");
        assertFalse(dialog.getButton(Dialog.BUTTON_POSITIVE).isEnabled());
        input.setText("");
        assertFalse(dialog.getButton(Dialog.BUTTON_POSITIVE).isEnabled());
        input.setText("com.example.app");
        assertTrue(dialog.getButton(Dialog.BUTTON_POSITIVE).isEnabled());
    }

    @Test
    public void dialogOptionsStoreTheirSettingsInTheCloneWhoseRuntimeRunsThem() throws Exception {
        install(ORIGINAL, apk(ORIGINAL, "Notes", false), null);
        MyDetailFragment detail = IconEditorTest.openPaid();
        assertEquals("Notes", title(detail));
        AbstractOption[] options = { new ExitOnScreenOffSetting(), new IgnoreCrashesSetting(),
                new LaunchFromBrowserPref(), new FakeCalculator(), new HideWifi(), new HostsBlocker(), new IncognitoMode(),
                new RedirectExternalStorage(), new SocksProxy(), new BlockNotificationsPreference() };
        // each option opens its dialog; everything in it turned on and filled in; the hosts blocker stays refused
        // while DonateSmallItem is unpaid
        for (AbstractOption option : options) {
            click(find(detail, option.getTitleRes()));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(detail.getString(option.getTitleRes()), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
            if (option instanceof LaunchFromBrowserPref) // the scheme it proposes is the app's name
                assertEquals("notes", ViewUtils.findViewOfType(dialog.getWindow().getDecorView(), EditText.class).getText().toString());
            for (CompoundButton check : ViewUtils.findViewsByType(dialog.getWindow().getDecorView(), CompoundButton.class))
                check.setChecked(true);
            for (EditText text : ViewUtils.findViewsByType(dialog.getWindow().getDecorView(), EditText.class))
                text.setText("12");
            dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(!(option instanceof HostsBlocker), ((CheckBoxPreference) find(detail, option.getTitleRes())).isChecked());
        }
        File clone = IconEditorTest.cloneWithDoneButton(detail);
        ZipFile apk = new ZipFile(clone);
        CloneSettings cloned = new Gson().fromJson(new StringCipher("PLACEHOLDER_KEY_").decrypt(
                IOUtils.toString(apk.getInputStream(apk.getEntry("appcloner++.json")), "UTF-8")), CloneSettings.class);
        for (AbstractOption option : options) {
            option.cloneSettings = cloned;
            assertEquals(!(option instanceof HostsBlocker), option.getCheckedState());
        }
        assertEquals(12, cloned.exitAppOnScreenOffDelaySeconds);
        assertEquals("12", cloned.externalStorageEncapsulationName);

        // the clone's runtime, hosted here: it exits on screen off and redirects external storage into a folder of its own
        Application application = RuntimeEnvironment.getApplication();
        application.getApplicationInfo().sourceDir = clone.getPath();
        boolean sdcard = new File("/sdcard").exists();
        Robolectric.buildContentProvider(DefaultProvider.class).create();
        if (!sdcard)
            FileUtils.deleteQuietly(new File("/sdcard"));
        boolean screenOff = false;
        for (ShadowApplication.Wrapper receiver : shadowOf(application).getRegisteredReceivers())
            screenOff |= receiver.getIntentFilter().hasAction(Intent.ACTION_SCREEN_OFF);
        assertTrue(screenOff);
        assertTrue(new File(Environment.getExternalStorageDirectory(), application.getPackageName()).isDirectory());
    }

    @Test
    public void dialogsStartFromTheStoredSettings() throws Exception {
        install(ORIGINAL, apk(ORIGINAL, "Notes", false), null);
        MyDetailFragment detail = IconEditorTest.openPaid();
        // options that are off stay off when their dialog is confirmed as it opens; an emptied interval is none
        for (AbstractOption option : new AbstractOption[] { new IgnoreCrashesSetting(), new IncognitoMode(), new NotificationTimeoutPreference() }) {
            click(find(detail, option.getTitleRes()));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            for (EditText text : ViewUtils.findViewsByType(dialog.getWindow().getDecorView(), EditText.class))
                text.setText("");
            dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
            idle();
            assertFalse(((CheckBoxPreference) find(detail, option.getTitleRes())).isChecked());
        }
        // "Start other app" whose app picker is cancelled leaves no action
        click(find(detail, R.string.volume_up_key_action));
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        actions.getListView().performItemClick(null, CloneSettings.Action.START_OTHER_APP.ordinal(), 0);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(CloneSettings.Action.NONE, detail.getCloneSettings().volumeUpKeyAction);
    }

    // the title of the clone-settings screen: the header's first text
    static String title(MyDetailFragment detail) {
        return ViewUtils.findViewOfType(detail.getView().findViewById(R.id.header), TextView.class).getText().toString();
    }

    // picks the app in the tab's list, which opens the screen of its clone settings
    static MyDetailFragment show(MasterDetailFragment<?, ?, CloneApp> tab, String packageName, String tag) throws Exception {
        for (Object item : items((MyMasterFragment) tab.master))
            if (packageName.equals(((CloneApp) item).packageName))
                tab.select((CloneApp) item);
        idle();
        return (MyDetailFragment) tab.getFragmentManager().findFragmentByTag(tag);
    }

    // the header's menu, "Set default", then the profile of that title and OK
    private static void setDefault(MyDetailFragment detail, int profile) throws Exception {
        ViewGroup header = detail.getView().findViewById(R.id.header);
        header.getChildAt(header.getChildCount() - 1).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (TextView item : ViewUtils.findViewsByType(menu, TextView.class))
            if (item.getText().toString().equals(detail.getString(R.string.action_set_default)))
                item.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (TextView title : ViewUtils.findViewsByType(dialog.getWindow().getDecorView(), TextView.class))
            if (title.getText().toString().equals(detail.getString(profile)))
                ((View) title.getParent()).performClick();
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void defaultKeepsNoCustomPackageNameAndCloneDefaultServesItsOriginal() throws Exception {
        String second = "org.sample.todo";
        install(ORIGINAL, apk(ORIGINAL, "Notes", false), null);
        install(second, apk(second, "Todo", false), null);
        // the clone of Notes, with the settings it was made with
        File cloneApk = apk(CLONE, "Notes 2", true);
        CloneSettings cloneSettings = new CloneSettings();
        cloneSettings.keepScreenOn = true;
        ByteArrayOutputStream json = new ByteArrayOutputStream();
        CloneUtils.writeSettings(cloneSettings, json);
        try (FileSystem zip = FileSystems.newFileSystem(cloneApk.toPath(), (ClassLoader) null)) {
            Files.write(zip.getPath("appcloner++.json"), json.toByteArray());
        }
        Bundle metaData = new Bundle();
        metaData.putString("com.pelteto.appclone.originalPackageName", CloneUtils.encodeBase64(ORIGINAL));
        install(CLONE, cloneApk, metaData);
        // a package name of one's own is for the full version and the largest donation
        IconEditorTest.buy("unlock_full_version", "donate_huge");
        MainActivity main = start();
        PurchaseManager.getInstance(main).updatePurchases(null);

        // the clone's details: its settings become the profile of its original app, which Notes is set up with
        setDefault(show(main.clonedAppsTab, CLONE, "ClonedAppsMasterFragment:ClonedAppsDetailFragment"), R.string.profile_per_app);
        MyDetailFragment notes = show(main.originalAppsTab, ORIGINAL, "OriginalAppsMasterFragment:OriginalAppsDetailFragment");
        assertTrue(notes.getCloneSettings().keepScreenOn);

        // Notes with a package name of its own made the default: Todo gets the default, not that name
        ((ViewGroup) notes.getView().findViewById(R.id.header)).getChildAt(1).performClick();
        idle();
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewUtils.findViewsByType(name.getWindow().getDecorView(), EditText.class).get(1).setText("org.sample.notez");
        name.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("org.sample.notez", notes.getCloneName());
        setDefault(notes, R.string._default);
        MyDetailFragment todo = show(main.originalAppsTab, second, "OriginalAppsMasterFragment:OriginalAppsDetailFragment");
        assertNull(todo.getCloneSettings().customPackageName);
        assertEquals(CloneUtils.generateClonePackageName(second, todo.getCloneSettings().cloneNumber), todo.getCloneName());
        assertTrue(todo.getCloneSettings().keepScreenOn);
    }

    // the shown controls of a dialog without their text (buttons, check boxes, radio buttons) or hint (fields)
    private static void unlabelled(View view, String dialog, List<String> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText ? TextUtils.isEmpty(((EditText) view).getHint())
                : view instanceof Button && TextUtils.isEmpty(((TextView) view).getText())) {
            found.add(dialog + ": " + view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            unlabelled(((ViewGroup) view).getChildAt(i), dialog, found);
        }
    }

    @Test
    public void optionDialogsLabelEveryControl() {
        OriginalAppsDetailFragment detail = open();
        List<String> found = new ArrayList<>();
        for (int option : new int[] {R.string.clone_number, R.string.wifi, R.string.headphone_plug_and_unplug_events,
                R.string.pen_events, R.string.device_lock}) {
            click(find(detail, option));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            unlabelled(dialog.getWindow().getDecorView(), detail.getString(option), found);
            dialog.dismiss();
        }
        assertEquals(new ArrayList<String>(), found);
    }
}
