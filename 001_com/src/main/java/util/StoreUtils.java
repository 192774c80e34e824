package util;

import android.content.Context;

public final class StoreUtils {

    public static boolean isAmazonDevice(Context context) {
        return BillingHelper.isAmazonDevice(context);
    }
}
