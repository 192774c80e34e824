/*
 * Builds a dialog where the user picks one payment option. The choice is bound through data
 * binding to an OfferSelection holder, seeded with the caller's choice. The constructor inflates
 * the layout, adjusts the remove-ads row and the credit-card discount label, and adds a cancel
 * button. The create override keeps the built AlertDialog. OfferSelection.confirm later uses it to
 * dismiss the dialog and pass the chosen value to the subclass's onSelected, half a second after
 * the choice.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelteto.appclone.Config;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.OptionButtonsBinding;
import com.pelteto.appclone.purchase.PremiumPurchaseManager;
import util.ColoredText;
import util.PackageUtils;
import util.ViewUtils;

public abstract class DiscountOfferDialog extends AlertDialog.Builder {
    private static final String tag = "au";
    /**
     * Bound to the looper of the thread that constructs the builder; confirm posts its delayed
     * runnable here.
     */
    private final Handler handler = new Handler();
    private AlertDialog dialog;

    public DiscountOfferDialog(final Context context, String selected) {
        super(context);

        final OfferSelection offerSelection = new OfferSelection();
        offerSelection.selection.set(selected);

        final OptionButtonsBinding binding = (OptionButtonsBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.payment_method_dialog, null, false);
        binding.setDialog(offerSelection);

        setTitle(R.string.payment_method_title);
        final View layout = binding.getRoot();

        // An exception while adjusting these views is only logged, so the dialog is still built
        // without the adjustment.
        try {
            final View noAdsContainer = layout.findViewById(R.id.remove_ads_layout);
            // When the package named by PremiumPurchaseManager.PACKAGE_NAME is installed, the
            // remove-ads row is hidden and its parent gets 12 of bottom padding instead.
            if (PackageUtils.isPackageInstalled(context, PremiumPurchaseManager.PACKAGE_NAME)) {
                noAdsContainer.setVisibility(View.GONE);
                ViewUtils.setBottomPadding((View) noAdsContainer.getParent(), 12f);
            }
            final RadioButton noAds = (RadioButton) layout.findViewById(R.id.button_remove_ads);
            noAds.setText(TextUtils.concat(
                    noAds.getText(), " ",
                    ColoredText.colorize(context.getString(R.string.discount_best_value),
                            context.getResources().getColor(R.color.highlight_positive), 0)));
        } catch (Exception e) {
            Log.w(tag, e);
        }

        try {
            // The percentage label keeps its inflated state unless the configured discount is
            // positive; for a value of 10 the credit_card_discount string is formatted with 10.
            if (Config.CURRENT.discountCreditCard > 0) {
                final TextView creditCardPercent = (TextView) layout.findViewById(R.id.button_credit_card_percent);
                creditCardPercent.setVisibility(View.VISIBLE);
                creditCardPercent.setText(context.getString(R.string.credit_card_discount, Config.CURRENT.discountCreditCard));
            }
        } catch (Exception e) {
            Log.w(tag, e);
        }

        setView(layout);

        setNegativeButton(android.R.string.cancel, null);
    }

    protected abstract void onSelected(String selected);

    @Override
    public AlertDialog create() {
        // Kept so confirm can dismiss it; AlertDialog.Builder.show goes through create, so the
        // field is set on that path too.
        this.dialog = super.create();
        return dialog;
    }

    public final class OfferSelection {
        public android.databinding.ObservableField<String> selection = new android.databinding.ObservableField<>();

        /**
         * Requires create to have run first, since the delayed runnable dereferences dialog.
         */
        public void confirm() {
            // short delay so the selection is visible before the dialog closes
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    dialog.dismiss();
                    // The selection is read when the runnable runs, so a change made within the
                    // 500 ms delay is what the subclass receives.
                    onSelected(selection.get());
                }
            }, 500L);
        }
    }
}
