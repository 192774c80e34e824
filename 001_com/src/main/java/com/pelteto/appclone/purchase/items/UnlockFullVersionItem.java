/*
 * Extends PurchasableItem directly and is not featured. It passes 0 as its detail resource id, so
 * getDetailRes returns 0, and its offer list holds one string id.
 */
package com.pelteto.appclone.purchase.items;

import com.pelteto.appclone.R;
import com.pelteto.appclone.purchase.base.PurchasableItem;

import java.util.Collections;
import java.util.List;

public class UnlockFullVersionItem extends PurchasableItem {

    public UnlockFullVersionItem() {
        super("unlock_full_version", R.drawable.ic_full_version, R.string.label_full_version, 0, false);
    }

    @Override
    public final List<Integer> getOfferIds() {
        return Collections.singletonList(R.string.full_version_feature);
    }

}
