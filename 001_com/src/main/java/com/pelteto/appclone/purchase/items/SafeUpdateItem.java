/*
 * Non-featured non-consumable item. UpdateHelper checks whether it has been bought before it lets
 * the safe-update checkbox stay checked. Its offer list has three string ids.
 */
package com.pelteto.appclone.purchase.items;

import com.pelteto.appclone.R;
import com.pelteto.appclone.purchase.base.NonConsumableItem;

import java.util.Arrays;
import java.util.List;

public class SafeUpdateItem extends NonConsumableItem {

    public SafeUpdateItem() {
        super("safe_update", R.drawable.ic_safe_update, R.string.safe_update_title, R.string.safe_update_detail, false);
    }

    @Override
    public final List<Integer> getOfferIds() {
        return Arrays.asList(R.string.safe_update_detail, R.string.safe_update_feature2, R.string.safe_update_feature3);
    }

}
