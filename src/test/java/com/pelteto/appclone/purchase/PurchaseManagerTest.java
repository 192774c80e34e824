package com.pelteto.appclone.purchase;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.pelteto.appclone.purchase.base.PurchasableItem;
import com.pelteto.appclone.purchase.items.SafeUpdateItem;
import com.pelteto.appclone.purchase.items.UnlockFullVersionItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        BillingClient.setPurchased("unlock_full_version", false);
    }

    @Test
    public void nothingIsPurchasedByDefault() {
        PurchaseManager manager = new PurchaseManager(context);
        manager.updatePurchases(null);
        for (PurchasableItem item : manager.getProducts()) {
            assertFalse(item.getSku(), manager.isPurchased(item, true));
        }
    }

    @Test
    public void boughtItemIsPurchased() {
        BillingClient.setPurchased("unlock_full_version", true);
        PurchaseManager manager = new PurchaseManager(context);
        manager.updatePurchases(null);
        assertTrue(manager.isPurchased(UnlockFullVersionItem.class, true));
        assertFalse(manager.isPurchased(SafeUpdateItem.class, false));
    }

    @Test
    public void premiumWithoutCompanionAppGrantsNothing() {
        PremiumPurchaseManager manager = new PremiumPurchaseManager(context);
        manager.updatePurchases(null);
        assertFalse(manager.isPurchased(UnlockFullVersionItem.class, true));
        assertTrue(manager.localOnly);
    }
}
