/*
 * Keeps one catalogue of purchasable items and a cache of owned SKUs, each mapped to an order id
 * and a purchase timestamp. updatePurchases fills that cache on a background thread from
 * BillingHelper. When the stored payment method is credit card, it also merges in the server's
 * purchases from PurchaseApi, then broadcasts a change and posts the callback to the main handler.
 * isPurchased and getPurchaseTime can poll until the cache exists, so callers that wait should be
 * off the main thread. The payment method and email sit in default shared preferences and decide
 * whether purchase opens a browser checkout or a dialog about the separate premium app.
 */
package com.pelteto.appclone.purchase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;
import com.pelteto.appclone.purchase.base.PurchasableItem;
import com.pelteto.appclone.purchase.items.DonateHugeItem;
import com.pelteto.appclone.purchase.items.DonateLargeItem;
import com.pelteto.appclone.purchase.items.DonateMediumItem;
import com.pelteto.appclone.purchase.items.DonateSmallItem;
import com.pelteto.appclone.purchase.items.GoogleMapsSupportItem;
import com.pelteto.appclone.purchase.items.RuntimeModdingItem;
import com.pelteto.appclone.purchase.items.SafeUpdateItem;
import com.pelteto.appclone.purchase.items.UnlockFullVersionItem;
import com.pelteto.appclone.purchase.api.PurchaseApi;
import com.pelteto.appclone.util.Analytics;
import com.pelteto.appclone.util.DialogQueue;
import com.pelteto.appclone.util.ShowDialogTask;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import util.AppContext;
import util.BillingHelper;
import util.DialogUtils;
import util.ErrorReporter;
import util.LinkUtils;
import util.PackageUtils;

@SuppressLint("StaticFieldLeak")
public class PurchaseManager {
    private static final String TAG = "c";
    
    /**
     * Created lazily under the class lock in getInstance and never reset here, so the context
     * passed on the first call is the one every later caller shares.
     */
    private static PurchaseManager instance;
    
    /**
     * Handler() binds to the looper of the constructing thread, so the first getInstance call must
     * come from a thread with a looper; callbacks and the delayed app launch run on that thread.
     */
    private final Handler mainHandler = new Handler();
    /**
     * Error dialogs from credit-card purchase checks go through this queue, and its shownDialogs
     * set is consulted so an identical title and message is not posted twice.
     */
    private final DialogQueue errorNotifier = new DialogQueue();
    /**
     * Insertion order is kept, so getProducts lists items in the order the constructor registers
     * them.
     */
    private final Map<Class<? extends PurchasableItem>, PurchasableItem> products = new LinkedHashMap<>();
    
    protected final Context context;
    /**
     * SKU to (order id, purchase timestamp); it stays null until the first load in updatePurchases
     * finishes, which is the condition waitForPurchases polls for.
     */
    protected Map<String, Pair<String, Long>> purchases;
    
    /**
     * Each item is keyed by its own class, so getProduct only finds an item when asked with that
     * exact class.
     */
    protected PurchaseManager(Context context) {
        this.context = context;
        this.products.put(UnlockFullVersionItem.class, new UnlockFullVersionItem());
        this.products.put(GoogleMapsSupportItem.class, new GoogleMapsSupportItem());
        this.products.put(SafeUpdateItem.class, new SafeUpdateItem());
        this.products.put(RuntimeModdingItem.class, new RuntimeModdingItem());
        this.products.put(DonateSmallItem.class, new DonateSmallItem());
        this.products.put(DonateMediumItem.class, new DonateMediumItem());
        this.products.put(DonateLargeItem.class, new DonateLargeItem());
        this.products.put(DonateHugeItem.class, new DonateHugeItem());
    }
    
    public static PurchaseManager getInstance(@NonNull Context context) {
        synchronized (PurchaseManager.class) {
            if (PurchaseManager.instance == null) {
                // Devices with billing support get this class; all others get
                // PremiumPurchaseManager, which callers receive through the same PurchaseManager
                // type.
                if (BillingHelper.isSupported(context)) {
                    PurchaseManager.instance = new PurchaseManager(context);
                } else {
                    PurchaseManager.instance = new PremiumPurchaseManager(context);
                }
            }
            
            return PurchaseManager.instance;
        }
    }
    
    // Waits up to about five seconds for the purchases to be loaded.
    private void waitForPurchases(boolean wait) {
        // Sleeps 50 ms per round for at most 100 rounds (100 × 50 ms = 5 s), leaving early once
        // purchases is set; interrupts are swallowed and polling continues, and with wait false it
        // returns at once.
        if (wait) {
            for (int i = 0; this.purchases == null && i < 100; i++) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ignored) {}
            }
        }
    }
    
    /**
     * Returns 0 when the cache is still null after waiting, when the SKU is not owned, or when its
     * timestamp is null, as with a server entry whose timestamp could not be parsed.
     */
    public long getPurchaseTime(PurchasableItem item) {
        waitForPurchases(true);
        Pair<String, Long> purchase = this.purchases != null ? this.purchases.get(item.getSku()) : null;
        if (purchase != null && purchase.second != null) {
            return purchase.second;
        }
        return 0L;
    }
    
    public final <T extends PurchasableItem> T getProduct(Class<T> cls) {
        // An unregistered class yields null, and casting null succeeds, so callers get null rather
        // than an exception.
        return cls.cast(this.products.get(cls));
    }
    
    public final List<PurchasableItem> getProducts() {
        Collection<PurchasableItem> values = this.products.values();
        // Returns a copy, so callers can reorder or change the list without touching the registry.
        return new ArrayList<>(values);
    }
    
    /**
     * Holds the manager lock, which the loading block in updatePurchases also takes, so a purchase
     * waits for a load in progress; the runnable runs as soon as the checkout is launched or the
     * dialog is shown, not after the user acts.
     */
    @SuppressLint("InflateParams")
    public final synchronized void purchase(@NonNull final MainActivity activity, @NonNull PurchasableItem item, @Nullable final Runnable runnable) {
        Analytics.trackPurchase(item.getSku());
        // getPaymentMethod defaults to google_play_store, so only an explicitly stored credit_card
        // value opens the browser checkout.
        if ("credit_card".equals(getPaymentMethod())) {
            PurchaseApi.checkoutCreditCard(activity, getPaymentEmail(), item.getSku());
            if (runnable != null) {
                runnable.run();
                return;
            }
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.purchase_info_dialog, null);
            final TextView textView = (TextView) view.findViewById(R.id.text);
            LinkUtils.linkify(textView);
            // When the premium app is present, OK launches it; otherwise the button offers to
            // install it.
            if (PackageUtils.isPackageInstalled(activity, PremiumPurchaseManager.PACKAGE_NAME)) {
                textView.setText(R.string.premium_app_installed_message);
                DialogUtils.register(new AlertDialog.Builder(activity)
                        .setTitle(R.string.premium_app_title)
                        .setView(view)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // The launch is posted on mainHandler with a 750 ms delay instead
                                // of being started inside the click handler.
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public final void run() {
                                        try {
                                            Intent intent = new Intent(Intent.ACTION_MAIN);
                                            // Names the premium package's MainActivity explicitly
                                            // and starts it in a new task; any failure, such as
                                            // that activity being absent, is logged and reported
                                            // instead of thrown.
                                            intent.setClassName(PremiumPurchaseManager.PACKAGE_NAME, PremiumPurchaseManager.PACKAGE_NAME + ".MainActivity");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            activity.startActivity(intent);
                                        } catch (Exception e) {
                                            Log.w(PurchaseManager.TAG, e);
                                            ErrorReporter.report("Failed to start app.", e);
                                        }
                                    }
                                }, 750L);
                            }
                        })
                        .show());
            } else {
                textView.setText(R.string.premium_app_not_installed_message);
                DialogUtils.register(new AlertDialog.Builder(activity)
                        .setTitle(R.string.premium_app_title)
                        .setView(view)
                        .setPositiveButton(R.string.install_button, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                AppContext.installApp(activity, PremiumPurchaseManager.PACKAGE_NAME);
                            }
                        })
                        .show());
            }
            
            if (runnable != null) {
                runnable.run();
            }
        }
    }
    
    /**
     * Returns at once; the method-level lock only covers starting the thread, and the loading
     * itself runs under the lock taken inside the thread.
     */
    public synchronized void updatePurchases(final Runnable callback) {
        Log.i(TAG, "updatePurchases; ");
        
        new Thread() {
            @Override
            @SuppressLint("HardwareIds")
            public final void run() {
                try {
                    synchronized (PurchaseManager.this) {
                        PurchaseManager.this.purchases = BillingHelper.loadPurchases(PurchaseManager.this.context);
                        
                        String paymentMethod = getPaymentMethod();
                        // A stored wechat_pay choice is reset to google_play_store; the local
                        // paymentMethod still holds the old value, so the credit-card check below
                        // is unaffected.
                        if ("wechat_pay".equals(paymentMethod)) {
                            setPaymentMethod("google_play_store");
                        }
                        if ("credit_card".equals(paymentMethod)) {
                            try {
                                // putAll lets a server entry replace a billing entry with the same
                                // SKU.
                                Map<String, Pair<String, Long>> purchases = PurchaseApi.fetchPurchases(PurchaseManager.this.context, getPaymentEmail());
                                PurchaseManager.this.purchases.putAll(purchases);
                            } catch (Exception e) {
                                // Derives a short error: network causes map to the no-internet
                                // string, a blank message falls back to e.toString(), otherwise
                                // text after the last "Exception: " is kept, e.g.
                                // "java.io.IOException: Invalid code" becomes "Invalid code".
                                String errorText = e.getMessage();
                                if (e.getCause() instanceof UnknownHostException || e.getCause() instanceof SocketTimeoutException) {
                                    errorText = PurchaseManager.this.context.getString(R.string.no_internet_connection);
                                }
                                if (StringUtils.isBlank(errorText)) {
                                    errorText = e.toString();
                                } else {
                                    int index = errorText.lastIndexOf("Exception: ");
                                    if (index != -1) {
                                        errorText = errorText.substring(index + "Exception: ".length());
                                    }
                                }
                                DialogQueue notifier = PurchaseManager.this.errorNotifier;
                                MainActivity mainActivity = com.pelteto.appclone.MainActivity.getInstance();
                                String title = PurchaseManager.this.context.getString(R.string.purchase_check_failed_title);
                                String message = PurchaseManager.this.context.getString(R.string.purchase_check_failed_message) + "\n\n" + errorText;
                                // The dialog is only queued while a MainActivity instance exists,
                                // and the title plus message is the key that suppresses repeats.
                                if (mainActivity != null) {
                                    String key = title + message;
                                    if (!notifier.shownDialogs.contains(key)) {
                                        notifier.handler.post(new ShowDialogTask(notifier, mainActivity, title, message, key));
                                    }
                                }
                            }
                        }
                    }
    
                    // A credit-card fetch failure is handled above, so the broadcast and callback
                    // still happen; a failure from BillingHelper skips both and only reports the
                    // update error.
                    PurchaseManager.this.notifyPurchasableChanged();
                    if (callback != null) {
                        PurchaseManager.this.mainHandler.post(callback);
                    }
                } catch (Exception e) {
                    Log.w(PurchaseManager.TAG, e);
                    ErrorReporter.report(R.string.purchase_update_failed);
                }
            }
        }.start();
    }
    
    /**
     * A null or empty value removes the key, so getPaymentMethod falls back to google_play_store;
     * apply writes asynchronously.
     */
    public final void setPaymentMethod(String paymentMethod) {
        Log.i(TAG, "setPaymentMethod; paymentMethod: " + paymentMethod);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        if (!TextUtils.isEmpty(paymentMethod)) {
            defaultSharedPreferences.edit().putString("payment_method", paymentMethod).apply();
            return;
        }
        defaultSharedPreferences.edit().remove("payment_method").apply();
    }
    
    /**
     * Owned means the SKU is a key in the cache; with waitFirst false, or when loading outlasts
     * the wait, an unloaded cache answers false.
     */
    public boolean isPurchased(PurchasableItem item, boolean waitFirst) {
        waitForPurchases(waitFirst);
        
        return this.purchases != null && this.purchases.containsKey(item.getSku());
    }
    
    public final boolean isPurchased(Class<? extends PurchasableItem> cls, boolean waitFirst) {
        PurchasableItem purchasableItem = getProduct(cls);
        // An unregistered class answers false without waiting.
        return purchasableItem != null && isPurchased(purchasableItem, waitFirst);
    }
    
    /**
     * The same action is sent both through LocalBroadcastManager and as a normal broadcast, so
     * receivers registered either way are notified.
     */
    public final void notifyPurchasableChanged() {
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("com.pelteto.appclone.action.PURCHASABLE_ITEM_CHANGED"));
        this.context.sendBroadcast(new Intent("com.pelteto.appclone.action.PURCHASABLE_ITEM_CHANGED"));
    }
    
    /**
     * Same rule as setPaymentMethod: null or empty removes the stored email.
     */
    public final void setPaymentEmail(String paymentEmail) {
        Log.i(TAG, "setPaymentEmail; paymentEmail: " + paymentEmail);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        if (!TextUtils.isEmpty(paymentEmail)) {
            defaultSharedPreferences.edit().putString("payment_email", paymentEmail).apply();
            return;
        }
        defaultSharedPreferences.edit().remove("payment_email").apply();
    }
    
    public final String getPaymentMethod() {
        return
                //noinspection ConstantConditions
                PreferenceManager.getDefaultSharedPreferences(this.context).getString("payment_method", "google_play_store");
    }
    
    public final String getPaymentEmail() {
        // Null when no email is stored; callers pass it on to the server requests as is.
        return PreferenceManager.getDefaultSharedPreferences(this.context).getString("payment_email", null);
    }
}
