package util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.WorkerThread;
import android.util.Log;
import android.util.Pair;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

// Google Play billing and the device identifiers the purchase code sends.
public final class BillingHelper {
    private static final String TAG = "BillingHelper";

    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    @SuppressLint("HardwareIds")
    @SuppressWarnings("deprecation")
    public static String getDeviceSerial() {
        return Build.SERIAL;
    }

    public static String getDeviceId() {
        return new UUID(Build.FINGERPRINT.hashCode(), getDeviceSerial().hashCode()).toString();
    }

    public static boolean isAmazonDevice(Context context) {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER)
                || "com.amazon.venezia".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }

    // Google Play billing needs the Play Store app.
    public static boolean isSupported(Context context) {
        return PackageUtils.isPackageInstalled(context, "com.android.vending");
    }

    // Order id and purchase time by SKU of the in-app items bought through Google Play.
    @WorkerThread
    public static Map<String, Pair<String, Long>> loadPurchases(Context context) throws IOException, InterruptedException {
        final CountDownLatch setup = new CountDownLatch(1);
        BillingClient client = BillingClient.newBuilder(context).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {}
        }).build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                setup.countDown();
            }

            @Override
            public void onBillingServiceDisconnected() {
                setup.countDown();
            }
        });
        try {
            setup.await(10, TimeUnit.SECONDS);
            Purchase.PurchasesResult result = client.queryPurchases(BillingClient.SkuType.INAPP);
            if (result.getResponseCode() != BillingClient.BillingResponse.OK) {
                throw new IOException("Billing response code " + result.getResponseCode());
            }
            Map<String, Pair<String, Long>> purchases = new HashMap<>();
            for (Purchase purchase : result.getPurchasesList()) {
                purchases.put(purchase.getSku(), new Pair<>(purchase.getOrderId(), purchase.getPurchaseTime()));
            }
            return purchases;
        } finally {
            client.endConnection();
        }
    }
}
