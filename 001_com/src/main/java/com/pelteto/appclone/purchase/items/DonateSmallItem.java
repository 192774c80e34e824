package com.pelteto.appclone.purchase.items;

import android.content.Context;

import com.pelteto.appclone.purchase.base.ConsumableItem;

public class DonateSmallItem extends ConsumableItem {

    public DonateSmallItem() {
        super("donate_small", 2130837681, 2131361998, 2131361999);
    }

    @Override
    public final CharSequence getDescription(final Context context) {
        return context.getString(2131361986);
    }

}
