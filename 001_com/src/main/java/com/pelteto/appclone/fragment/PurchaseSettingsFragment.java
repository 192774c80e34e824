/*
 * Builds the purchase settings screen from a preference XML and fills it with every product
 * PurchaseManager reports, sorting each into a premium, donations or add-ons category. The whole
 * screen is rebuilt on creation and whenever a local broadcast says a purchasable item changed.
 * Tapping a product either shows its offer texts in a dialog or starts a purchase, and re-enables
 * the row when the purchase callback runs. A payment-method row lets the user pick Google Play or
 * credit card. The credit-card path mails a six-digit code through PurchaseApi on a worker thread
 * and stores the method and email only after the code is confirmed. pendingAccountName carries the
 * payment method across the account-picker result, and accountDialog holds the orientation lock
 * taken while the payment dialogs are open.
 */
package com.pelteto.appclone.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelteto.appclone.Config;
import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.DiscountOfferDialog;
import com.pelteto.appclone.dialog.PinConfirmDialog;
import com.pelteto.appclone.dialog.TextInputDialog;
import com.pelteto.appclone.purchase.PremiumPurchaseManager;
import com.pelteto.appclone.purchase.PurchaseManager;
import com.pelteto.appclone.purchase.api.PurchaseApi;
import com.pelteto.appclone.purchase.base.ConsumableItem;
import com.pelteto.appclone.purchase.base.PurchasableItem;
import com.pelteto.appclone.purchase.items.UnlockFullVersionItem;
import com.pelteto.appclone.util.MessageUtils;
import com.pelteto.appclone.util.preference.IconPreference;
import com.google.android.gms.common.internal.Preconditions;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import util.AppContext;
import util.ColoredText;
import util.DialogUtils;
import util.ErrorReporter;
import util.OnViewBoundListenerPreference;
import util.OrientationLock;
import util.PackageUtils;
import util.PreferenceFragmentBase;
import util.PreferenceUtils;
import util.ViewUtils;

public class PurchaseSettingsFragment extends PreferenceFragmentBase {
    static final String TAG = "f";

    /**
     * Built without an explicit Looper, so it posts to the thread that constructs the fragment;
     * the worker thread uses it to get back to that thread, and the payment flow uses it for a
     * delayed dialog.
     */
    final Handler handler = new Handler();

    /**
     * Despite its name this holds the payment method passed to pickAccount, not an account name;
     * onActivityResult pairs it with the account the picker returns.
     */
    private String pendingAccountName;

    /**
     * Orientation lock taken each time the payment-method row is tapped; a new tap restores the
     * old lock first, and setHasOptionsMenu(false) restores and clears it.
     */
    private OrientationLock accountDialog;

    /**
     * Registered in onCreateView and unregistered in onDestroyView; every broadcast rebuilds the
     * whole screen, and any exception is only logged so the receiver never throws.
     */
    private BroadcastReceiver purchaseChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive; intent: " + intent);
            try {
                updatePreferences();
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the one used in pickAccount and "authAccount" carries the picked
        // account name; a cancelled pick does nothing and leaves pendingAccountName as it was.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            onAccountPicked(pendingAccountName, data.getStringExtra("authAccount"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns without effect when the fragment is detached or either argument is null, empty or
     * only whitespace, as StringUtils.isBlank treats all three as blank.
     */
    final void onAccountPicked(String paymentMethod, String accountName) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (StringUtils.isBlank(paymentMethod)) {
            return;
        }
        if (StringUtils.isBlank(accountName)) {
            return;
        }

        PurchaseManager purchaseManager = PurchaseManager.getInstance(activity);
        // Method and email are stored before updatePreferences so setupPaymentMethod reads them,
        // e.g. a credit-card choice shows its summary with this email; purchases are refreshed
        // afterwards for the new account.
        purchaseManager.setPaymentMethod(paymentMethod);
        purchaseManager.setPaymentEmail(accountName);
        updatePreferences();
        MessageUtils.showMessage(activity, R.string.message_account_selected);
        purchaseManager.updatePurchases(null);
    }

    /**
     * Opens the Google Play services account chooser limited to "com.google" accounts and always
     * prompting. It returns true only once the activity has started; any exception is logged,
     * reported as a Play error, and yields false, which the caller uses to keep its input dialog
     * open.
     */
    final boolean pickAccount(String paymentMethod) {
        if (getActivity() == null) {
            return false;
        }

        try {
            String[] accountTypes = new String[]{"com.google"};
            Intent intent = new Intent();
            Preconditions.checkArgument(true, "We only support hostedDomain filter for account chip styled account picker");
            intent.setAction("com.google.android.gms.common.account.CHOOSE_ACCOUNT");
            intent.setPackage("com.google.android.gms");
            intent.putExtra("allowableAccounts", (Serializable) null);
            intent.putExtra("allowableAccountTypes", accountTypes);
            intent.putExtra("addAccountOptions", (Bundle) null);
            intent.putExtra("selectedAccount", (Parcelable) null);
            intent.putExtra("alwaysPromptForAccount", true);
            intent.putExtra("descriptionTextOverride", (String) null);
            intent.putExtra("authTokenType", (String) null);
            intent.putExtra("addAccountRequiredFeatures", (String[]) null);
            intent.putExtra("setGmsCoreAccount", false);
            intent.putExtra("overrideTheme", 0);
            intent.putExtra("overrideCustomTheme", 0);
            intent.putExtra("hostedDomainFilter", (String) null);
            startActivityForResult(intent, 1);
            // The result arrives later through onActivityResult, so storing the method here still
            // happens before it is read.
            pendingAccountName = paymentMethod;
            return true;
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        ErrorReporter.report(R.string.message_google_play_error);
        return false;
    }

    /**
     * Clears and re-inflates pa_preferences on every call so repeated rebuilds never duplicate
     * rows; it stops early when the fragment is not added, because resources and preferences need
     * an attached fragment.
     */
    private void updatePreferences() {
        Log.i(TAG, "updatePreferences; ");
        if (!isAdded()) {
            return;
        }

        {
            PreferenceGroup preferenceScreen = getPreferenceScreen();
            if (preferenceScreen != null) {
                preferenceScreen.removeAll();
            }

            addPreferencesFromResource(R.xml.pa_preferences);
        }

        setupPaymentMethod();

        final PreferenceCategory categoryPremium = (PreferenceCategory) findPreference("category_premium");
        PreferenceCategory categoryAddOns = (PreferenceCategory) findPreference("category_add_ons");
        {
            PreferenceCategory categoryDonations = (PreferenceCategory) findPreference("category_donations");
            // Holds the app's display name, not a package name; it fills the placeholder in the
            // donations text.
            String packageName = getString(R.string.app_name);
            {
                String messageDonations = getString(R.string.p_donations_message, packageName);
                Preference preference = categoryDonations.findPreference("donations_message");
                // The donation summary joins its two label parts, the formatted message and the
                // no-personal-licenses note, with blank lines between the parts.
                String summary = getString(R.string.label_donations_message_part1) + "\n\n" + getString(R.string.label_donations_message_part2) + "\n\n" + messageDonations + " " + getString(R.string.message_donations_no_personal_licenses);
                preference.setSummary(summary);
            }

            Context context = getContext();
            final PurchaseManager purchaseManager = PurchaseManager.getInstance(context);
            // Premium status is read once per rebuild for the listing filter; the click handlers
            // query it again at tap time.
            boolean premium = purchaseManager.isPurchased(UnlockFullVersionItem.class, false);
            for (final PurchasableItem item : purchaseManager.getProducts()) {
                boolean purchased = purchaseManager.isPurchased(item, false);
                // Featured add-ons stay hidden until the full version is unlocked
                if (!premium && !purchased && item.isFeatured() && !(item instanceof ConsumableItem)) {
                    // Purchased items, consumables and non-featured items are always listed; for
                    // example an unpurchased featured add-on is skipped while premium is false and
                    // shows up after the next rebuild once it is true.
                    continue;
                }

                final IconPreference preference = new IconPreference(context);
                preference.setIcon(item.getIconRes());
                preference.setTitle(item.getTitleRes());
                {
                    // With a description the title reads "Title: description" with the description
                    // in bold; without one it stays the plain resource title.
                    CharSequence description = item.getDescription(context);
                    if (description != null) {
                        preference.setTitle(TextUtils.concat(preference.getTitle(), ": ", Html.fromHtml("<b>" + description + "</b>")));
                    }
                }
                CharSequence summary;
                int detailRes = item.getDetailRes();
                // A detail resource of 0 means no detail text, so the summary starts empty.
                summary = detailRes == 0 ? "" : getText(detailRes);

                final List<Integer> offers = item.getOfferIds();
                // Purchased rows get a checkbox widget and are disabled; the purchase time, when
                // known, is appended as a colored date on its own line.
                if (purchased) {
                    preference.setWidgetLayoutResource(R.layout.preference_widget_checkbox);
                    preference.setEnabled(false);
                    long purchaseTime = purchaseManager.getPurchaseTime(item);
                    if (purchaseTime != 0L) {
                        String date = DateUtils.formatDateTime(context, purchaseTime, DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
                        // The newline is added only when detail text exists, so a row with no
                        // detail shows just the date.
                        summary = TextUtils.concat(summary, summary.length() > 0 ? "\n" : "",
                                ColoredText.colorize(date, context, R.drawable.hint_sale, 2));
                    }
                } else if (offers != null) {
                    // Unpurchased rows that have offers get a bold tap-to-buy hint, separated by a
                    // space only when detail text precedes it.
                    summary = TextUtils.concat(summary, detailRes == 0 ? "" : " ",
                            Html.fromHtml("<b>" + getString(R.string.message_tap_to_buy) + "</b>"));
                }
                preference.setSummary(summary);

                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        // Passed to the purchase call to re-enable the row once the flow ends; any
                        // exception from the preference is ignored.
                        final Runnable onComplete = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    preference.setEnabled(true);
                                } catch (Exception ignore) {
                                }
                            }
                        };
                        // Offer texts are joined with blank lines; e.g. two offer ids give
                        // "first\n\nsecond" as the dialog message.
                        if (offers != null) {
                            CharSequence text = "";
                            for (Integer offer : offers) {
                                if (text.length() > 0) {
                                    text = TextUtils.concat(text, "\n\n");
                                }
                                text = TextUtils.concat(text, getText(offer));
                            }
                            Activity activity = getActivity();
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity)
                                    .setTitle(item.getTitleRes())
                                    .setMessage(text);
                            if (!purchased) {
                                // The buy button repeats the direct-purchase rules below: the row
                                // is disabled first so a second tap cannot start another purchase
                                // until onComplete runs.
                                dialogBuilder.setPositiveButton(R.string.label_button_buy, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        preference.setEnabled(false);
                                        // The host must be a MainActivity or this cast throws.
                                        MainActivity activity = (MainActivity) getActivity();
                                        if (activity != null) {
                                            // Featured items can be bought only once the full
                                            // version is unlocked, checked at tap time; a featured
                                            // consumable without it shows the donations message
                                            // instead.
                                            if (!item.isFeatured() || PurchaseManager.getInstance(activity).isPurchased(UnlockFullVersionItem.class, false)) {
                                                PurchaseManager.getInstance(activity).purchase(activity, item, onComplete);
                                            } else {
                                                if (item instanceof ConsumableItem) {
                                                    String messageText = getString(R.string.p_donations_message, getString(R.string.app_name)) + "\n\n" + getString(R.string.message_donations_no_personal_licenses);
                                                    new AlertDialog.Builder(activity)
                                                            .setTitle(item.getTitleRes())
                                                            .setMessage(messageText)
                                                            .setPositiveButton(android.R.string.ok, null)
                                                            .show();
                                                }
                                            }
                                        }
                                    }
                                });
                                dialogBuilder.setNegativeButton(android.R.string.cancel, null);
                            } else {
                                dialogBuilder.setPositiveButton(android.R.string.ok, null);
                            }
                            dialogBuilder.show();
                            return true;
                        }
                        // Without offers a tap goes straight to the purchase, under the same
                        // featured-item rule as the dialog's buy button.
                        if (!purchased) {
                            preference.setEnabled(false);
                            MainActivity activity = (MainActivity) getActivity();
                            if (activity != null) {
                                if (!item.isFeatured() || PurchaseManager.getInstance(activity).isPurchased(UnlockFullVersionItem.class, false)) {
                                    PurchaseManager.getInstance(activity).purchase(activity, item, onComplete);
                                } else {
                                    if (item instanceof ConsumableItem) {
                                        String messageText = getString(R.string.p_donations_message, getString(R.string.app_name)) + "\n\n" + getString(R.string.message_donations_no_personal_licenses);
                                        new AlertDialog.Builder(activity)
                                                .setTitle(item.getTitleRes())
                                                .setMessage(messageText)
                                                .setPositiveButton(android.R.string.ok, null)
                                                .show();
                                    }
                                }
                            }
                        }
                        // Returning true marks the click as handled in every branch.
                        return true;
                    }
                });

                // The category follows the item type: the full-version unlock goes to premium,
                // consumables to donations, and all other items to add-ons.
                if (item instanceof UnlockFullVersionItem) {
                    PreferenceUtils.addPreference(preference, categoryPremium);
                } else if (item instanceof ConsumableItem) {
                    PreferenceUtils.addPreference(preference, categoryDonations);
                } else {
                    PreferenceUtils.addPreference(preference, categoryAddOns);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The screen is filled after super.onCreateView has set up the view; a failed receiver
        // registration is only logged, so the screen still shows, just without live updates.
        updatePreferences();
        try {
            // LocalBroadcastManager delivers only broadcasts sent inside this process with exactly
            // this action.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(purchaseChangedReceiver, new IntentFilter("com.pelteto.appclone.action.PURCHASABLE_ITEM_CHANGED"));
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Pairs with the registration in onCreateView so the receiver does not outlive the
            // view.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(purchaseChangedReceiver);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pads the list so its content stays centered at a width of at most 720dp
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ListView list = getListView();
                    View statusBar = getActivity().findViewById(R.id.statusBar);
                    View navigationBar = getActivity().findViewById(R.id.navigationBar);
                    int[] loc = new int[2];
                    int x;
                    int y;
                    int width;
                    int height;
                    {
                        navigationBar.getLocationOnScreen(loc);
                        x = loc[0];
                        y = loc[1] - statusBar.getHeight();
                        width = navigationBar.getWidth();
                        height = navigationBar.getHeight() + statusBar.getHeight();
                    }
                    // Only rect.width(), which equals the navigation bar's width, feeds the
                    // padding; the height and vertical offset do not affect it.
                    Rect rect = new Rect(x, y, x + width, y + height);
                    int scrollUse = ViewUtils.dpToPx(list.getContext(), 720.0F);
                    // Example: a 1920px-wide bar and 720dp at density 2 (1440px) give (1920 -
                    // 1440) / 2 = 240px on each side; a bar narrower than 720dp gives a negative
                    // value, clamped to 0.
                    int scrollBottom = (rect.width() - scrollUse) / 2;
                    if (scrollBottom < 0) {
                        scrollBottom = 0;
                    }
                    list.setPadding(scrollBottom, 0, scrollBottom, 0);
                    // Outside-inset scrollbars sit at the list's outer edge, past the side
                    // padding.
                    list.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
            }
        });
    }

    /**
     * Extends setHasOptionsMenu: false restores and clears the orientation lock; true, when the
     * manager is a PremiumPurchaseManager in local-only mode, shows a not-installed message whose
     * action opens that package's details. Exceptions are logged, not thrown.
     */
    @Override
    public void setHasOptionsMenu(boolean value) {
        super.setHasOptionsMenu(value);

        try {
            if (!value) {
                if (accountDialog != null) {
                    accountDialog.restore();
                    accountDialog = null;
                }
                return;
            }

            final       Activity            activity        = getActivity();
            if (activity != null) {
                PurchaseManager purchaseManager = PurchaseManager.getInstance(activity);
                if (purchaseManager instanceof PremiumPurchaseManager) {
                    PremiumPurchaseManager removeAds = (PremiumPurchaseManager) purchaseManager;
                    if (removeAds.localOnly) {
                        MessageUtils.showMessageWithAction(activity, R.string.message_pro_not_installed, android.R.string.ok, new Runnable() {
                            @Override
                            public void run() {
                                AppContext.openPackageDetails(activity, PremiumPurchaseManager.PACKAGE_NAME);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Configures the payment_method row from the stored method, shows or removes the
     * special-offers row, and wires the row's click flow. It relies on updatePreferences having
     * just inflated the XML so findPreference finds both rows.
     */
    private void setupPaymentMethod() {
        final       Context         context         = getContext();
        final       PurchaseManager manager         = PurchaseManager.getInstance(context);
                    String          paymentMethod   = manager.getPaymentMethod();
        {
            final OnViewBoundListenerPreference preference = (OnViewBoundListenerPreference) findPreference("payment_method");

            if ("google_play_store".equals(paymentMethod)) {
                preference.setSummary(R.string.label_google_play_store);
                preference.setWidgetLayoutResource(R.layout.preference_widget_question);
                // The question icon only exists once the row's view is bound, so its click
                // listener is attached in the bind callback; the tap opens a three-part
                // explanation dialog.
                preference.viewBoundListener = new OnViewBoundListenerPreference.OnViewBoundListener() {
                    @Override
                    public void onViewBound(View view) {
                        View question = view.findViewById(android.support.design.R.id.image);
                        if (question != null) {
                            question.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View question) {
                                    FragmentActivity activity = getActivity();
                                    if (activity != null) {
                                        String part1 = getString(R.string.o_pro_google_play_billing_reason_1);
                                        String part2 = getString(R.string.o_pro_google_play_billing_reason_2, getString(R.string.app_name));
                                        String part3 = getString(R.string.o_pro_google_play_billing_reason_3, getString(R.string.app_name));
                                        CharSequence message = TextUtils.concat(part1, "\n\n", part2, "\n\n", part3);
                                        AlertDialog dialog = new AlertDialog.Builder(activity)
                                                .setTitle(R.string.title_why_use_google_play_billing)
                                                .setMessage(message)
                                                .setPositiveButton(android.R.string.ok, null)
                                                .show();
                                        DialogUtils.styleDialog(dialog);
                                    }
                                }
                            });
                        }
                    }
                };
            } else if ("credit_card".equals(paymentMethod)) {
                // The summary becomes the credit-card label with the stored email in parentheses.
                preference.setSummary(context.getString(R.string.label_credit_card) + " (" + manager.getPaymentEmail() + ")");
                preference.setWidgetLayoutResource(0);
            } else {
                // Any other method, including none, keeps the XML summary and shows no widget.
                preference.setWidgetLayoutResource(0);
            }

            try {
                if ("1.5.18".equals(PackageUtils.getCurrentVersionName(context))) {
                    if (preference.getTitleRes() != 0) {
                        preference.setTitle(MessageUtils.appendIcon(context, preference.getTitle()));
                    }
                }
                Preference message = findPreference("payment_method_message");
                // Only the credit-card discount is listed today, so the list holds just that
                // label; with no discount the message row is removed from the screen.
                if (Config.CURRENT.discountCreditCard > 0) {
                    List<String> discounts = new ArrayList<>();
                    if (Config.CURRENT.discountCreditCard > 0) {
                        discounts.add(context.getString(R.string.label_credit_card));
                    }
                    String discountList = StringUtils.join(discounts, ", ");
                    String text = context.getString(R.string.message_special_offers, discountList);
                    message.setSummary(TextUtils.concat(" ", ColoredText.colorize(text, context, R.drawable.hint_special_offer, 3)));
                } else {
                    PreferenceUtils.removePreference(getPreferenceScreen(), message);
                }
            } catch (Exception e) {
                Log.w(TAG, e);
            }

            // paymentMethod and manager are captured when the screen is built, so the dialog
            // preselects the method stored at the last rebuild.
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        // An earlier lock is restored before a new one is taken, so repeated taps
                        // never stack locks.
                        if (accountDialog != null) {
                            accountDialog.restore();
                        }
                        accountDialog = new OrientationLock(activity);

                        new DiscountOfferDialog(context, paymentMethod) {
                            @Override
                            public void onSelected(final String paymentMethod) {
                                if ("google_play_store".equals(paymentMethod)) {
                                    // Choosing Google Play clears the stored email and refreshes
                                    // purchases for the new method.
                                    manager.setPaymentMethod("google_play_store");
                                    manager.setPaymentEmail(null);
                                    manager.updatePurchases(null);
                                } else if ("credit_card".equals(paymentMethod)) {
                                    final       String      label       = activity.getString(R.string.label_credit_card);
                                    // The email dialog opens after a 250 ms delay, and the
                                    // activity is fetched again because the fragment may have
                                    // detached in the meantime.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Activity activity = getActivity();
                                            if (activity != null) {
                                                new TextInputDialog(activity, label) {
                                                    @Override
                                                    public void onInputReady(DialogInterface dialog) {
                                                        // The input dialog is dismissed only if the account
                                                        // chooser started; the chosen account then comes
                                                        // back through onActivityResult with method
                                                        // "credit_card".
                                                        if (pickAccount("credit_card")) {
                                                            dialog.dismiss();
                                                        }
                                                    }

                                                    @Override
                                                    public void onInputConfirmed(final DialogInterface dialog, final String email) {
                                                        Activity activity = getActivity();
                                                        if (activity != null) {
                                                            // The code is mailed to the address and must be entered back to confirm it
                                                            String code = String.format(Locale.ENGLISH, "%06d", new SecureRandom().nextInt(1000000));
                                                            // nextInt(1000000) gives 0 to 999999 and %06d pads
                                                            // it, so the code is always six digits; e.g. 42517
                                                            // becomes "042517", mailed as "042-517".
                                                            final String codeDisplay = code.substring(0, 3) + "-" + code.substring(3);
                                                            MessageUtils.showMessage(activity, R.string.message_checking_email);
                                                            // The email request runs on a worker thread and its
                                                            // outcome is posted back through the handler; the
                                                            // PIN dialog checks against the code without the
                                                            // dash.
                                                            new Thread() {
                                                                @Override
                                                                public void run() {
                                                                    try {
                                                                        PurchaseApi.verifyEmail(activity, email, codeDisplay);
                                                                        handler.post(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                Activity activity = getActivity();
                                                                                if (activity != null) {
                                                                                    new PinConfirmDialog(activity, code) {
                                                                                        @Override
                                                                                        public void onPinVerified() {
                                                                                            // Only a confirmed PIN stores credit card with this
                                                                                            // email as the payment account.
                                                                                            onAccountPicked("credit_card", email);
                                                                                        }
                                                                                    }.show();
                                                                                }
                                                                            }
                                                                        });
                                                                    } catch (Exception e) {
                                                                        Log.w(TAG, e);
                                                                        handler.post(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                // Failure uses the activity captured before the
                                                                                // thread started, not a fresh lookup.
                                                                                MessageUtils.showMessage(activity, R.string.message_verification_failed, true);
                                                                            }
                                                                        });
                                                                    }
                                                                }
                                                            }.start();
                                                        }
                                                        // The input dialog closes right away, before
                                                        // verification finishes and even when the activity
                                                        // is gone.
                                                        dialog.dismiss();
                                                    }
                                                }.show();
                                            }
                                        }
                                    }, 250);
                                }
                            }
                        }.show();
                    }
                    // Returning true consumes the tap so no default preference handling runs.
                    return true;
                }
            });
        }
    }
}
