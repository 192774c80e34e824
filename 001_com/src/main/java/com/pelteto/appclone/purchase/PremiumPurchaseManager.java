package com.pelteto.appclone.purchase;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.pelteto.appclone.R;
import com.pelteto.appclone.purchase.api.PurchaseApi;

import java.util.HashMap;
import java.util.Map;

import util.ErrorReporter;
import util.PackageUtils;

// Without Google Play billing, purchases come from the premium companion app, which must carry this app's signature.
public class PremiumPurchaseManager extends PurchaseManager {
    private static final String TAG = "PremiumPurchaseManager";

    public static final String PACKAGE_NAME = "com.pelteto.appclone.premium";

    // The companion app is not installed, so nothing bought there is known.
    public boolean localOnly;

    PremiumPurchaseManager(Context context) {
        super(context);
    }

    @Override
    public synchronized void updatePurchases(final Runnable callback) {
        new Thread() {
            @Override
            public void run() {
                try {
                    Map<String, Pair<String, Long>> purchases = loadPurchases();
                    if ("credit_card".equals(getPaymentMethod())) {
                        try {
                            purchases.putAll(PurchaseApi.fetchPurchases(context, getPaymentEmail()));
                        } catch (Exception e) {
                            Log.w(TAG, e);
                        }
                    }
                    PremiumPurchaseManager.this.purchases = purchases;
                    notifyPurchasableChanged();
                    if (callback != null) {
                        new Handler(Looper.getMainLooper()).post(callback);
                    }
                } catch (Exception e) {
                    Log.w(TAG, e);
                    ErrorReporter.report(R.string.purchase_update_failed);
                }
            }
        }.start();
    }

    // The companion app lists its purchases (sku, order_id, purchase_time) through its content provider.
    private Map<String, Pair<String, Long>> loadPurchases() {
        Map<String, Pair<String, Long>> purchases = new HashMap<>();
        this.localOnly = !PackageUtils.isPackageInstalled(this.context, PACKAGE_NAME);
        if (this.localOnly || this.context.getPackageManager().checkSignatures(this.context.getPackageName(), PACKAGE_NAME) != PackageManager.SIGNATURE_MATCH) {
            return purchases;
        }
        Cursor cursor = this.context.getContentResolver().query(Uri.parse("content://" + PACKAGE_NAME + ".purchases"), null, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    purchases.put(cursor.getString(cursor.getColumnIndexOrThrow("sku")), new Pair<>(
                            cursor.getString(cursor.getColumnIndexOrThrow("order_id")), cursor.getLong(cursor.getColumnIndexOrThrow("purchase_time"))));
                }
            } finally {
                cursor.close();
            }
        }
        return purchases;
    }
}
