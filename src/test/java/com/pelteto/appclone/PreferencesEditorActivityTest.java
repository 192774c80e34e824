package com.pelteto.appclone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.billingclient.api.BillingClient;
import com.pelteto.appclone.purchase.PurchaseManager;
import com.pelteto.appclone.purchase.items.DonateMediumItem;
import com.pelteto.appclone.service.RemoteService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PreferencesEditorActivityTest {
    static final String CLONE = "org.sample.notes";
    final Application context = RuntimeEnvironment.getApplication();
    PreferenceGroup category;

    public static void install(Context context, String packageName, Bundle metaData) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.metaData = metaData;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Before
    public void setUp() throws Exception {
        // the clone carries classes that serve the RemoteService; binding to it reaches the real service
        Bundle metaData = new Bundle();
        metaData.putInt("com.pelteto.appclone.appClonerClassesVersionCode", 20190306);
        install(context, CLONE, metaData);
        shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(CLONE, RemoteService.class.getName()),
                Robolectric.setupService(RemoteService.class).onBind(null));
        context.getSharedPreferences(CLONE + "_preferences", Context.MODE_PRIVATE).edit().putInt("count", 3).putString("name", "x").commit();
        // editing is for donors: paid only through the billing stand-in
        install(context, "com.android.vending", null);
        BillingClient.setPurchased("donate_medium", true);
        ReflectionHelpers.setStaticField(PurchaseManager.class, "instance", null);
        PurchaseManager.getInstance(context).updatePurchases(null);
        PurchaseManager.getInstance(context).isPurchased(DonateMediumItem.class, true);

        category = (PreferenceGroup) open(new Intent(context, PreferencesEditorActivity.class).putExtra("package_name", CLONE)).getPreference(1);
    }

    // the editor's screen, once it lists the files of the clone and the keys of the selected one
    public static PreferenceGroup open(Intent intent) throws Exception {
        PreferenceGroup screen = Robolectric.buildActivity(PreferencesEditorActivity.class, intent).setup().get().getPreferenceScreen();
        for (int i = 0; i < 100 && (screen.getPreferenceCount() < 2 || ((PreferenceGroup) screen.getPreference(1)).getPreferenceCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return screen;
    }

    @After
    public void tearDown() {
        BillingClient.setPurchased("donate_medium", false);
        ReflectionHelpers.setStaticField(PurchaseManager.class, "instance", null);
    }

    AlertDialog edit(String key, String text) {
        for (int i = 0; i < category.getPreferenceCount(); i++) {
            Preference preference = category.getPreference(i);
            if (key.equals(preference.getTitle().toString()))
                preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        }
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText(text);
        return dialog;
    }

    static EditText editText(View view) {
        if (view instanceof EditText)
            return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    @Test
    public void listsKeysAndWritesChangedValueBack() {
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < category.getPreferenceCount(); i++)
            keys.add(category.getPreference(i).getTitle().toString());
        assertEquals(Arrays.asList("count", "name"), keys);

        edit("count", "42").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(42, context.getSharedPreferences(CLONE + "_preferences", Context.MODE_PRIVATE).getInt("count", 0));
    }

    @Test
    public void invalidNumberIsRefused() {
        assertFalse(edit("count", "4x2").getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
    }
}
