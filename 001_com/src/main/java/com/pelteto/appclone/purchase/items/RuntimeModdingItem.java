package com.pelteto.appclone.purchase.items;

import com.pelteto.appclone.purchase.base.NonConsumableItem;

import java.util.Arrays;
import java.util.List;

public class RuntimeModdingItem extends NonConsumableItem {

    public RuntimeModdingItem() {
        super("runtime_modding_options", 2130837851, 2131362697, 2131362696, true);
    }

    @Override
    public final List<Integer> getOfferIds() {
        return Arrays.asList(2131362696, 2131362694, 2131362695);
    }

}
