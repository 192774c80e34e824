/*
 * Holds the fixed catalogue data of one purchasable item: a SKU string, three Android resource ids
 * and a featured flag, all set once in the constructor. Subclasses supply these values and may
 * override the two hooks that return a description or a list of string resource ids. Both hooks
 * return null by default, so callers must handle a missing value.
 */
package com.pelteto.appclone.purchase.base;

import android.content.Context;

import java.util.List;

public abstract class PurchasableItem {

    protected final String sku;
    protected final int iconRes;
    protected final int titleRes;
    protected final int detailRes;
    protected final boolean featured;

    public PurchasableItem(final String sku, final int iconRes, final int titleRes, final int detailRes, final boolean featured) {
        this.sku = sku;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.detailRes = detailRes;
        this.featured = featured;
    }

    /**
     * Returns null unless a subclass overrides it, so a caller can get no text for an item.
     */
    public CharSequence getDescription(Context context) {
        return null;
    }

    /**
     * Null by default; the item subclasses return lists of string resource ids to show for the
     * item.
     */
    public List<Integer> getOfferIds() {
        return null;
    }

    public final String getSku() {
        return sku;
    }

    public final int getIconRes() {
        return iconRes;
    }

    public final int getTitleRes() {
        return titleRes;
    }

    public final int getDetailRes() {
        return detailRes;
    }

    public final boolean isFeatured() {
        return featured;
    }

    @Override
    public String toString() {
        // Only the SKU is printed, which is enough to tell items apart in log output.
        return "PurchasableItem{" + "mSku='" + sku + '\'' + '}';
    }

}
