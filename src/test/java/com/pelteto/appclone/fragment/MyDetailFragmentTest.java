package com.pelteto.appclone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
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
import android.widget.EditText;
import android.widget.TextView;

import com.pelteto.appclone.CloneApp;
import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import util.MasterDetailFragment;
import util.PreferenceUtils;
import util.ViewUtils2;

import java.util.ArrayList;
import java.util.List;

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
        ViewUtils2.findViewOfType(input.getWindow().getDecorView(), EditText.class).setText("42");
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
        EditText input = ViewUtils2.findViewsByType(dialog.getWindow().getDecorView(), EditText.class).get(1);
        input.setText("com.example.apq");
        assertFalse(dialog.getButton(Dialog.BUTTON_POSITIVE).isEnabled());
        input.setText("");
        assertFalse(dialog.getButton(Dialog.BUTTON_POSITIVE).isEnabled());
        input.setText("com.example.app");
        assertTrue(dialog.getButton(Dialog.BUTTON_POSITIVE).isEnabled());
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
