/*
 * Consumable item with SKU donate_small and the shared donate icon; its description is a single
 * localized string read through the given context.
 */
package com.pelteto.appclone.purchase.items;

import android.content.Context;

import com.pelteto.appclone.R;
import com.pelteto.appclone.purchase.base.ConsumableItem;

public class DonateSmallItem extends ConsumableItem {

    public DonateSmallItem() {
        super("donate_small", R.drawable.ic_donate, R.string.donate_small_title, R.string.donate_small_detail);
    }

    @Override
    public final CharSequence getDescription(final Context context) {
        return context.getString(R.string.donate_small_description);
    }

}
