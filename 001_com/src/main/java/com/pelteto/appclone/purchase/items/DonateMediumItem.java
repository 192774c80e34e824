/*
 * Consumable item with SKU donate_medium and the shared donate icon; its description is a single
 * localized string read through the given context.
 */
package com.pelteto.appclone.purchase.items;

import android.content.Context;

import com.pelteto.appclone.R;
import com.pelteto.appclone.purchase.base.ConsumableItem;

public class DonateMediumItem extends ConsumableItem {

    public DonateMediumItem() {
        super("donate_medium", R.drawable.ic_donate, R.string.donate_medium_title, R.string.donate_medium_detail);
    }

    @Override
    public final CharSequence getDescription(final Context context) {
        return context.getString(R.string.donate_medium_description);
    }

}
