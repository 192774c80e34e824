/*
 * Concrete PurchasableItem subtype that forwards every constructor value, including the
 * caller-chosen featured flag, unchanged to the base class.
 */
package com.pelteto.appclone.purchase.base;

public class NonConsumableItem extends PurchasableItem {

    public NonConsumableItem(final String sku, final int iconRes, final int titleRes, final int detailRes, final boolean featured) {
        super(sku, iconRes, titleRes, detailRes, featured);
    }

}
