package com.pelteto.appclone.purchase.items;

import android.content.Context;

import com.pelteto.appclone.purchase.base.ConsumableItem;

public class DonateMediumItem extends ConsumableItem {

    public DonateMediumItem() {
        super("donate_medium", 2130837681, 2131361995, 2131361996);
    }

    @Override
    public final CharSequence getDescription(final Context context) {
        return context.getString(2131361987);
    }

}
