package com.pelteto.appclone.purchase.items;

import com.pelteto.appclone.purchase.base.NonConsumableItem;

import java.util.Arrays;
import java.util.List;

public class SafeUpdateItem extends NonConsumableItem {

    public SafeUpdateItem() {
        super("safe_update", 2130837724, 2131362703, 2131362702, false);
    }

    @Override
    public final List<Integer> getOfferIds() {
        return Arrays.asList(2131362702, 2131362699, 2131362700);
    }

}
