package com.pelteto.appclone.purchase.items;

import com.pelteto.appclone.purchase.base.PurchasableItem;

import java.util.Collections;
import java.util.List;

public class UnlockFullVersionItem extends PurchasableItem {

    public UnlockFullVersionItem() {
        super("unlock_full_version", 2130837718, 2131362149, 0, false);
    }

    @Override
    public final List<Integer> getOfferIds() {
        return Collections.singletonList(2131362946);
    }

}
