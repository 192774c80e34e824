/*
 * Featured non-consumable item. Its offer list has three string resource ids, and the first is the
 * detail string id again.
 */
package com.pelteto.appclone.purchase.items;

import com.pelteto.appclone.R;
import com.pelteto.appclone.purchase.base.NonConsumableItem;

import java.util.Arrays;
import java.util.List;

public class RuntimeModdingItem extends NonConsumableItem {

    public RuntimeModdingItem() {
        super("runtime_modding_options", R.drawable.ic_runtime_modding, R.string.runtime_modding_title, R.string.runtime_modding_detail, true);
    }

    @Override
    public final List<Integer> getOfferIds() {
        return Arrays.asList(R.string.runtime_modding_detail, R.string.runtime_modding_feature2, R.string.runtime_modding_feature3);
    }

}
