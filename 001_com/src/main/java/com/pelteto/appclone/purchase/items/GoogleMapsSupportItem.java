/*
 * Non-featured, non-consumable item whose offer list has two string resource ids. The first of
 * them is the same detail string that the constructor passes.
 */
package com.pelteto.appclone.purchase.items;

import com.pelteto.appclone.R;
import com.pelteto.appclone.purchase.base.NonConsumableItem;

import java.util.Arrays;
import java.util.List;

public class GoogleMapsSupportItem extends NonConsumableItem {

    public GoogleMapsSupportItem() {
        super("google_maps_support", R.drawable.ic_google_maps, R.string.google_maps_support_title, R.string.google_maps_support_detail, false);
    }

    @Override
    public final List<Integer> getOfferIds() {
        return Arrays.asList(R.string.google_maps_support_detail, R.string.google_maps_support_feature2);
    }

}
