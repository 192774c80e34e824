package com.pelteto.appclone.fragment;

import static com.pelteto.appclone.fragment.ManageClonesTest.idle;
import static com.pelteto.appclone.fragment.ManageClonesTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.Preference;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import util.ViewUtils;

@RunWith(RobolectricTestRunner.class)
public class PurchaseSettingsFragmentTest {
    private static List<String> radios(AlertDialog dialog) {
        List<String> texts = new ArrayList<>();
        for (RadioButton radio : ViewUtils.findViewsByType(dialog.getWindow().getDecorView(), RadioButton.class))
            texts.add(radio.getText().toString());
        return texts;
    }

    @Test
    public void creditCardPaymentAsksForTheEmailAndThenForTheCodeSentToIt() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/verification/v1/verify-email", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("purchase.api.url", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            MainActivity main = start();
            PurchaseSettingsFragment misc = ReflectionHelpers.getField(main, "miscTab");
            Preference paymentMethod = misc.findPreference("payment_method");
            paymentMethod.getOnPreferenceClickListener().onPreferenceClick(paymentMethod);
            idle();
            AlertDialog methods = (AlertDialog) ShadowDialog.getLatestDialog();
            List<String> labels = radios(methods);
            assertTrue(labels.contains(main.getString(R.string.label_google_play_store)));
            RadioButton creditCard = ViewUtils.findViewsByType(methods.getWindow().getDecorView(), RadioButton.class)
                    .get(labels.indexOf(main.getString(R.string.label_credit_card)));
            ((View) creditCard.getParent().getParent()).performClick();
            for (int i = 0; i < 10; i++)
                idle();
            AlertDialog email = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("[" + main.getString(R.string.pick_email_account) + ", " + main.getString(R.string.enter_email_address) + "]",
                    radios(email).toString());
            EditText address = ViewUtils.findViewOfType(email.getWindow().getDecorView(), EditText.class);
            assertEquals(main.getString(R.string.email_address), address.getHint().toString());
            address.setText("user@example.org");
            email.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == email; i++)
                idle();
            AlertDialog pin = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(main.getString(R.string.verification_code_message),
                    ((TextView) pin.findViewById(android.R.id.message)).getText().toString());
        } finally {
            server.stop(0);
            System.clearProperty("purchase.api.url");
        }
    }
}
