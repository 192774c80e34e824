package com.pelteto.appclone.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.Preference;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.android.billingclient.api.BillingClient;
import com.pelteto.appclone.R;
import com.pelteto.appclone.SettingsActivity;
import com.pelteto.appclone.keystore.KeyStoreInfo;
import com.pelteto.appclone.keystore.KeyStoreStorage;
import com.pelteto.appclone.purchase.PurchaseManager;
import com.pelteto.appclone.purchase.items.DonateHugeItem;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import util.ViewUtils;

@RunWith(RobolectricTestRunner.class)
public class CustomCertificateDialogTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        BillingClient.setPurchased("donate_huge", false);
        ReflectionHelpers.setStaticField(PurchaseManager.class, "instance", null);
    }

    private static int visibility(AlertDialog dialog, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.findViewById(id).getVisibility();
    }

    private File keystore(String name, String type) throws Exception {
        File file = new File(context.getCacheDir(), name);
        assertEquals(0, new ProcessBuilder("keytool", "-genkeypair", "-keystore", file.getPath(), "-storetype", type,
                "-storepass", "secret", "-keypass", "secret", "-alias", "mykey", "-dname", "CN=User", "-keyalg", "RSA")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor());
        return file;
    }

    // paid only through the billing stand-in
    private void donateHuge() {
        PackageInfo vending = new PackageInfo();
        vending.packageName = "com.android.vending";
        vending.applicationInfo = new ApplicationInfo();
        vending.applicationInfo.packageName = vending.packageName;
        shadowOf(context.getPackageManager()).installPackage(vending);
        BillingClient.setPurchased("donate_huge", true);
        ReflectionHelpers.setStaticField(PurchaseManager.class, "instance", null);
        PurchaseManager.getInstance(context).updatePurchases(null);
        assertTrue(PurchaseManager.getInstance(context).isPurchased(DonateHugeItem.class, true));
    }

    // Settings, Custom certificate: the store type is chosen and the keystore file picked
    private AlertDialog open(String type, File file) {
        ReflectionHelpers.setStaticField(PurchaseManager.class, "instance", null);
        shadowOf(context).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Preference preference = settings.findPreference("custom_keystore");
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        for (RadioButton radio : ViewUtils.findViewsByType(dialog.getWindow().getDecorView(), RadioButton.class))
            if (radio.getText().toString().equals(type))
                radio.performClick();
        dialog.findViewById(R.id.keystore_file).performClick();
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result_file_path", file.getPath()));
        return dialog;
    }

    @Test
    public void keystoreIsStoredOnlyForHugeDonorsAndWithTheRightPassword() throws Exception {
        AlertDialog dialog = open("PKCS12", keystore("user.p12", "PKCS12"));
        EditText password = dialog.findViewById(R.id.keystore_store_password);
        password.setText("secret");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(View.VISIBLE, visibility(dialog, R.id.keystore_donation_error));
        assertTrue(KeyStoreStorage.load(context).isEmpty());

        donateHuge();
        password.setText("guess");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(View.GONE, visibility(dialog, R.id.keystore_donation_error));
        assertEquals(View.VISIBLE, visibility(dialog, R.id.keystore_store_password_error));
        assertTrue(dialog.isShowing());
        assertTrue(KeyStoreStorage.load(context).isEmpty());

        password.setText("secret");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        KeyStoreInfo stored = KeyStoreStorage.load(context);
        assertEquals(KeyStoreInfo.StoreType.PKCS12, stored.getStoreType());
        assertEquals("secret", stored.getStorePassword());
        assertArrayEquals(FileUtils.readFileToByteArray(new File(context.getCacheDir(), "user.p12")), stored.getData());
    }

    @Test
    public void jksKeystoreIsEnteredThroughItsVisibleFields() throws Exception {
        AlertDialog dialog = open("JKS", keystore("user.jks", "JKS"));
        donateHuge();
        EditText password = dialog.findViewById(R.id.keystore_store_password);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(password.isShown());
        password.setText("guess");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.findViewById(R.id.keystore_store_password_error).isShown());
        password.setText("secret");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(KeyStoreInfo.StoreType.JKS, KeyStoreStorage.load(context).getStoreType());
    }
}
