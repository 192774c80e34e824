package com.pelteto.appclone.purchase.items;

import com.pelteto.appclone.purchase.base.NonConsumableItem;

import java.util.Arrays;
import java.util.List;

public class GoogleMapsSupportItem extends NonConsumableItem {

    public GoogleMapsSupportItem() {
        super("google_maps_support", 2130837789, 2131362692, 2131362691, false);
    }

    @Override
    public final List<Integer> getOfferIds() {
        return Arrays.asList(2131362691, 2131362690);
    }

}
