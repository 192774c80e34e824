/*
 * Abstract PurchasableItem subtype whose constructor always marks the item as featured and
 * forwards the other four values unchanged.
 */
package com.pelteto.appclone.purchase.base;

public abstract class ConsumableItem extends PurchasableItem {

    public ConsumableItem(final String sku, final int iconRes, final int titleRes, final int detailRes) {
        super(sku, iconRes, titleRes, detailRes, true);
    }

}
