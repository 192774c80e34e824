// Stand-in for the Google Play Billing Library's BillingClient (not available here). Every item answers "not purchased";
// only tests call setPurchased to mark one.
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final Map<String, Long> purchased = new LinkedHashMap<>();
    private boolean ready;

    public @interface BillingResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    // For tests only.
    public static synchronized void setPurchased(String sku, boolean value) {
        if (value) {
            purchased.put(sku, System.currentTimeMillis());
        } else {
            purchased.remove(sku);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        listener.onBillingSetupFinished(BillingResponse.OK);
    }

    public void endConnection() {
        ready = false;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        List<Purchase> list = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Map.Entry<String, Long> entry : purchased.entrySet()) {
                try {
                    list.add(new Purchase("{\"orderId\":\"GPA.stand-in\",\"productId\":\"" + entry.getKey()
                            + "\",\"purchaseTime\":" + entry.getValue() + "}", ""));
                } catch (Exception ignored) {}
            }
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, list);
    }

    public static final class Builder {
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }
}
