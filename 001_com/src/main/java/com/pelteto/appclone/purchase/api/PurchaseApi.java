/*
 * Client for the purchase server. Each call bundles its fields with locale and app version into a
 * ParamsBuilder string; fetchPurchases and verifyEmail also add the device id. That string is
 * URL-encoded into a path under getServerUrl. fetchPurchases and verifyEmail block on HTTP and
 * turn a non-success response into an IOException carrying the server's error.message or the HTTP
 * reason phrase. checkoutCreditCard opens the checkout page in a browser and falls back to a
 * dialog showing the link.
 */
package com.pelteto.appclone.purchase.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.Pair;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.pelteto.appclone.R;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONObject;

import util.BillingHelper;
import util.DialogUtils;
import util.EncryptionUtils;
import util.ErrorReporter;
import util.PackageUtils;

public class PurchaseApi {
    private static final String TAG = "a";
    private static final boolean DEBUG = BillingHelper.isDebug();
    
    // The app's purchase server; the setting points runs and tests at another one.
    private static String getServerUrl() {
        return System.getProperty("purchase.api.url", "https://store.example");
    }
    
    @NonNull
    private static String getLocale(Context context) {
        // Only the language code is sent, e.g. "de" for a German–Germany locale, and "en" is used
        // if the configuration cannot be read.
        String language = "en";
        try {
            language = context.getResources().getConfiguration().locale.getLanguage();
        } catch (Exception ignored) {}
        return language;
    }
    
    @WorkerThread
    @NonNull
    @SneakyThrows
    public static Map<String, Pair<String, Long>> fetchPurchases(Context context, String email) throws UnsupportedEncodingException {
        Map<String, Pair<String, Long>> productsByIds = new HashMap<>();
        String params = ParamsBuilder.encodeParams(
                "email", email,
                "deviceId", BillingHelper.getDeviceId(),
                "locale", getLocale(context),
                "version", getAppVersion(context)
        );
        String url = getServerUrl() + "/api/purchase/v1/purchases?params=" + URLEncoder.encode(params, "UTF-8");
        if (DEBUG) Log.i(TAG, "getPurchases; url: " + url);
        HttpRequest response = HttpRequest.get(url);
        int statusCode = response.code();
        String body = response.body();
        if (DEBUG) Log.i(TAG, "getPurchases; statusCode: " + statusCode + ", body: " + body);
        // A 200 body is read as an object whose "items" list holds maps with sku, orderId and
        // purchaseTimestamp; a missing list gives an empty map.
        if (statusCode == 200) {
            //noinspection unchecked
            Collection<Map> items = (Collection<Map>) ((Map) new Gson().fromJson(body, new TypeToken<Map<String, Object>>() {}.getType())).get("items");
            if (items != null) {
                for (Map purchase : items) {
                    try {
                        String sku = (String) purchase.get("sku");
                        String orderId = (String) purchase.get("orderId");
                        Long purchaseTimestamp = null;
                        try {
                            // The timestamp must arrive as a JSON string: Gson turns a JSON number
                            // into a Double, the String cast fails, and the entry is kept with a
                            // null time.
                            purchaseTimestamp = Long.parseLong((String) purchase.get("purchaseTimestamp"));
                        } catch (Exception ignored) {}
                        // An entry whose sku or orderId is not a string is logged and skipped
                        // instead of failing the whole fetch.
                        productsByIds.put(sku, new Pair<>(orderId, purchaseTimestamp));
                    } catch (Exception e) {
                        Log.w(TAG, e);
                    }
                }
            }
            return productsByIds;
        } else {
            String error;
            try {
                // Prefers the server's error.message; a body that is not that JSON shape falls
                // back to the HTTP reason phrase.
                error = new JSONObject(body).getJSONObject("error").getString("message");
            } catch (Exception e) {
                error = response.message();
            }
            throw new IOException(error);
        }
    }
    
    @WorkerThread
    @SneakyThrows
    public static void verifyEmail(Context context, String email, String code) throws UnsupportedEncodingException {
        String hwid = BillingHelper.getDeviceId();
        String locale = getLocale(context);
        String version = getAppVersion(context);
        String params = ParamsBuilder.encodeParams(
                "email", email,
                "code", EncryptionUtils.encrypt(code,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQD7tgOcRw5e/zu5kRolhNiEmtghphU/82FM/a2aV5KhYEEwrsElL3jz6LACkeQVa8vc8/VVwPNKCh0bsAPRJZa2dWon9QP723x28lsFi6hdKE9H+7aFMHuIdj71VHu2k26z+zT/Tb5/Z5ZFxL2mUnSWiQCVlQjMP66fQoCVG8QGGwIDAQAB"),
                "deviceId", hwid,
                "locale", locale,
                "version", version
        );
        String url = getServerUrl() + "/api/verification/v1/verify-email?params=" + URLEncoder.encode(params, "UTF-8");
        if (DEBUG) Log.i(TAG, "verifyEmail; url: " + url);
        HttpRequest response = HttpRequest.post(url);
        int statusCode = response.code();
        String body = response.body();
        if (DEBUG) Log.i(TAG, "verifyEmail; statusCode: " + statusCode + ", body: " + body);
        if (statusCode != 200 && statusCode != 204) {
            String error;
            try {
                error = new JSONObject(body).getJSONObject("error").getString("message");
            } catch (Exception e) {
                error = response.message();
            }
            throw new IOException(error);
        }
    }
    
    @NonNull
    private static String getAppVersion(Context context) {
        // Combines version name and code, e.g. "1.2 (12)".
        return PackageUtils.getCurrentVersionName(context) + " (" + PackageUtils.getCurrentVersionCode(context) + ")";
    }
    
    /**
     * Never throws: encoding or launch failures end in a logged warning plus a reported purchase
     * error.
     */
    public static void checkoutCreditCard(Context context, String email, String sku) {
        try {
            String params = ParamsBuilder.encodeParams(
                    "email", email,
                    "sku", sku,
                    "returnUrl", "intent://appcloner/#Intent;scheme=appcloner;package=" + context.getPackageName() + ";end",
                    "locale", getLocale(context),
                    "version", getAppVersion(context)
            );
            // The cc value is the current time in milliseconds, so every checkout URL differs.
            String url = getServerUrl() + "/purchase/cc/checkout?params=" + URLEncoder.encode(params, "UTF-8") + "&cc=" + System.currentTimeMillis();
            if (DEBUG) Log.i(TAG, "checkoutCreditCard; url: " + url);
            try {
                Uri uri = Uri.parse(url);
                // If no activity handles the view intent, the dialog below shows the URL as a
                // clickable link, which needs a context that can host a dialog.
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                Log.w(TAG, e);
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setTitle(R.string.purchase_title)
                        .setMessage(context.getString(R.string.purchase_in_browser_message) + "\n\n" + context.getString(R.string.purchase_in_browser_url, url))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                DialogUtils.linkifyMessage(dialog);
                DialogUtils.register(dialog);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
            ErrorReporter.report(R.string.purchase_failed_message, e);
        }
    }
}
