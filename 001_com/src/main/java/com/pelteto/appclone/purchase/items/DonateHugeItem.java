package com.pelteto.appclone.purchase.items;

import android.content.Context;

import com.pelteto.appclone.purchase.base.ConsumableItem;

public class DonateHugeItem extends ConsumableItem {

    public DonateHugeItem() {
        super("donate_huge", 2130837676, 2131361989, 2131361990);
    }

    @Override
    public final CharSequence getDescription(final Context context) {
        return context.getString(2131361984) + " / " + context.getString(2131362771) + " + " + context.getString(2131362763);
    }

}
