package com.pelteto.appclone.purchase.items;

import android.content.Context;

import com.pelteto.appclone.purchase.base.ConsumableItem;

public class DonateLargeItem extends ConsumableItem {

    public DonateLargeItem() {
        super("donate_large", 2130837681, 2131361992, 2131361993);
    }

    @Override
    public final CharSequence getDescription(final Context context) {
        return context.getString(2131361985);
    }

}
