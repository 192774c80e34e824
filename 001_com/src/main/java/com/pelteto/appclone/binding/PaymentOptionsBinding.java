/*
 * Binds a payment-method chooser to a DiscountOfferDialog.OfferSelection: two cards, each with a
 * radio button, plus an action button. The selection string decides which radio is checked.
 * Clicking a card writes that card's value into the selection and calls confirm on the offer.
 * Listener objects are reused, and each rebind after setDialog or a full invalidation gives them
 * the current offer. The action button opens the store page for
 * PremiumPurchaseManager.PACKAGE_NAME.
 */
package com.pelteto.appclone.binding;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.DiscountOfferDialog;
import com.pelteto.appclone.purchase.PremiumPurchaseManager;
import util.AppContext;

public final class PaymentOptionsBinding extends OptionButtonsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view found by its id rather than by a binding tag to a fixed slot (see the static
     * block).
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 0x1 marks a change of the selection field, 0x2 a new offer, and 0x4 a full rebind; the
     * constructor sets 0x4.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ScrollView rootScroll;
    @NonNull
    private final CardView googlePlayCard;
    /**
     * Created on first need in executeBindings and then reused; its dialog field is overwritten
     * with each new offer.
     */
    private GooglePlayClickListener googlePlayListener;
    @NonNull
    private final RadioButton googlePlayRadio;
    @NonNull
    private final CardView creditCardCard;
    private HelpClickListener helpListener;
    private CreditCardClickListener creditCardListener;
    
    static {
        // Puts button_credit_card_percent into slot 6, which the constructor passes up as
        // titleText.
        PaymentOptionsBinding.sViewsWithIds.put(R.id.button_credit_card_percent, 6);
    }
    
    public PaymentOptionsBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // Seven slots: root scroll 0, store card 1, store radio 2, action button 3, credit-card
        // card 4, credit-card radio 5, and the id-mapped view 6.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, PaymentOptionsBinding.sIncludes, PaymentOptionsBinding.sViewsWithIds));
    }

    private PaymentOptionsBinding(android.databinding.DataBindingComponent bindingComponent, View view, Object[] views) {
        // Slots 5, 6 and 3 become firstRadio, titleText and actionButton in the base.
        super(bindingComponent, view, 1, (RadioButton)views[5], (TextView)views[6], (Button)views[3]);
        this.firstRadio.setTag(null);
        this.actionButton.setTag(null);
        this.rootScroll = (ScrollView)views[0];
        this.rootScroll.setTag(null);
        this.googlePlayCard = (CardView)views[1];
        this.googlePlayCard.setTag(null);
        this.googlePlayRadio = (RadioButton)views[2];
        this.googlePlayRadio.setTag(null);
        this.creditCardCard = (CardView)views[4];
        this.creditCardCard.setTag(null);
        this.setRootTag(view);
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }
    
    /**
     * Slot 0 watches the selection field; only fieldId 0 sets bit 0x1.
     */
    private boolean onChangeDialog(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Bit 0x2 refreshes the radios and also rebinds the click listeners to the new offer.
     */
    @Override
    public final void setDialog(@Nullable DiscountOfferDialog.OfferSelection dialog) {
        this.dialog = dialog;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeDialog(fieldId);
            }
        }
    }

    @Override
   public final void executeBindings() {
    	long dirtyFlags;
        boolean googlePlayChecked = false;
        boolean creditCardChecked = false;
        GooglePlayClickListener googlePlayLocalListener = null;
        View.OnClickListener helpLocalListener = null;
        View.OnClickListener dialogListener = null;
        DiscountOfferDialog.OfferSelection dialog;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        dialog = this.dialog;
        // Any of 0x1, 0x2 or 0x4 rereads the selection. A selection change alone (0x1) leaves the
        // listeners as they are.
        final long selectionDirty = dirtyFlags & 0x7L;
        
        if (selectionDirty != 0L) {
            android.databinding.ObservableField paymentMethod = null;
            if (dialog != null) {
                paymentMethod = dialog.selection;
            }
            // Slot 0 now follows the current offer's selection field, or nothing when there is no
            // offer.
            this.updateRegistration(0, paymentMethod);
            String selected = null;
            if (paymentMethod != null) {
                selected = (String) paymentMethod.get();
            }
            // For example, the selection "credit_card" gives creditCardChecked true and
            // googlePlayChecked false. Null or any other string leaves both radios unchecked.
            creditCardChecked = "credit_card".equals(selected);
            googlePlayChecked = "google_play_store".equals(selected);
            // With no offer, the listener variables stay null, so the setOnClickListener calls
            // below clear any earlier click handlers.
            if ((dirtyFlags & 0x6L) != 0L && dialog != null) {
                // Click listeners are created once and rebound to the current selection
                if (this.googlePlayListener == null) {
                    this.googlePlayListener = new GooglePlayClickListener();
                }
                googlePlayLocalListener = this.googlePlayListener;
                googlePlayLocalListener.dialog = dialog;
                
                if (this.helpListener == null) {
                    this.helpListener = new HelpClickListener();
                }
                this.helpListener.dialog = dialog;
                helpLocalListener = this.helpListener;
                
                if (this.creditCardListener == null) {
                    this.creditCardListener = new CreditCardClickListener();
                }
                this.creditCardListener.dialog = dialog;
                dialogListener = this.creditCardListener;
            }
        }
        if (selectionDirty != 0L) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.firstRadio, creditCardChecked);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.googlePlayRadio, googlePlayChecked);
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            // The action button opens the store page, while the two cards select their own method
            // and confirm.
            this.actionButton.setOnClickListener(helpLocalListener);
            this.googlePlayCard.setOnClickListener(googlePlayLocalListener);
            this.creditCardCard.setOnClickListener(dialogListener);
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setDialog((DiscountOfferDialog.OfferSelection) variable);
            return true;
        }
        return false;
    }

    @Override
  public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Sets the selection to "credit_card" and confirms the offer held in dialog. executeBindings
     * installs this listener only when the offer is not null.
     */
    public static final class CreditCardClickListener implements View.OnClickListener
    {
        DiscountOfferDialog.OfferSelection dialog;
        
        @Override
        public final void onClick(View view) {
           final DiscountOfferDialog.OfferSelection dialog = this.dialog;
            dialog.selection.set("credit_card");
            dialog.confirm();
        }
    }
    
    /**
     * Sets the selection to "google_play_store" and confirms the offer held in dialog. It is
     * installed under the same non-null condition.
     */
    public static final class GooglePlayClickListener implements View.OnClickListener
    {
        DiscountOfferDialog.OfferSelection dialog;
        
        @Override
        public final void onClick(final View view) {
            final DiscountOfferDialog.OfferSelection dialog = this.dialog;
            dialog.selection.set("google_play_store");
            dialog.confirm();
        }
    }
    
    /**
     * Ignores dialog and opens the store page for the premium package, using the clicked view's
     * context.
     */
    public static final class HelpClickListener implements View.OnClickListener
    {
        DiscountOfferDialog.OfferSelection dialog;
        
        @Override
        public final void onClick(View view) {
            final Context context = view.getContext();
            AppContext.openStorePage(context, PremiumPurchaseManager.PACKAGE_NAME);
        }
    }
    }
