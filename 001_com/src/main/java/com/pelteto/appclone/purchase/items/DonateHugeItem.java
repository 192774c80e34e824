/*
 * Consumable item with its own icon; its description is built at call time from three localized
 * strings.
 */
package com.pelteto.appclone.purchase.items;

import android.content.Context;

import com.pelteto.appclone.R;
import com.pelteto.appclone.purchase.base.ConsumableItem;

public class DonateHugeItem extends ConsumableItem {

    public DonateHugeItem() {
        super("donate_huge", R.drawable.ic_donate_huge, R.string.donate_huge_title, R.string.donate_huge_detail);
    }

    @Override
    public final CharSequence getDescription(final Context context) {
        // Joins the description, " / ", the custom-package-name title, " + " and the bonus string,
        // each looked up through the given context.
        return context.getString(R.string.donate_huge_description) + " / " + context.getString(R.string.custom_package_name_title) + " + " + context.getString(R.string.donate_huge_bonus);
    }

}
