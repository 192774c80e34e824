/*
 * Builds a settings dialog for choosing how many clones of packageName to make and hands the
 * result to the subclass's startClone. The count is either one number, stepped 1–10 through
 * stepCounter or typed freely above 10, or unlimited (-1), or a from–to range for batch cloning.
 * All state lives in a data-bound CloneOptions view model. Observable callbacks, text watchers and
 * the +/- buttons keep stepCounter, cloneNumberText and the EditText in step, and one Handler runs
 * the delayed focus and selection work. In confirmMode, OK and the Done key copy the options into
 * settings and start cloning; otherwise the positive button takes two taps and then opens
 * MainActivity's purchase flow.
 */
package com.pelteto.appclone.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.CloneUtils;
import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.TabsBindingBase;

import java.io.File;

import util.DispatchTouchEventListenerLinearLayout;
import util.ViewUtils;

@SuppressWarnings("WeakerAccess")
public abstract class CloneCountDialog extends AlertDialog.Builder {
    static final String TAG = CloneCountDialog.class.getSimpleName();
    /**
     * Package-visible so FocusSelectRunnable can focus and select it; if the layout has no
     * EditText it stays null and none of the count controls are wired.
     */
    EditText numberInput;
    /**
     * Set only in create(); the Done handler and the purchase tap dismiss through it, so the
     * dialog must be built with create().
     */
    private AlertDialog dialog;
    private final CloneSettings settings;
    private final String packageName;
    private final boolean confirmMode;
    /**
     * Upper limit that the count and range inputs are clamped to; when it is below 1000, reaching
     * it also sets showWarning.
     */
    private final int maxCloneNumber;
    private final Context context;
    private CloneOptions options = new CloneOptions();
    /**
     * Shared by all delayed focus and selection work; most posts first call
     * removeCallbacksAndMessages(null), so only the newest of these pending updates runs.
     */
    private Handler handler = new Handler();

    public CloneCountDialog(Context context, CloneSettings settings, boolean singleClone, boolean confirmMode, int maxCloneNumber, String packageName) {
        super(context);

        this.context = context;
        this.settings = settings;
        this.confirmMode = confirmMode;
        this.maxCloneNumber = maxCloneNumber;
        this.packageName = packageName;

        options.enableBatchCloning.set(settings.enableBatchCloning);
        // A single-clone request overrides the saved batch setting and locks the dialog to one
        // clone.
        if (singleClone) {
            options.enableBatchCloning.set(false);
            options.singleCloneMode.set(true);
        }
        // Leaving single-clone mode clears any pendingSwitch that the tab listener raised.
        options.singleCloneMode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public final void onPropertyChanged(Observable dataBindingObservable, int i) {
                if (!options.singleCloneMode.get()) {
                    options.pendingSwitch.set(false);
                }
            }
        });
        // A saved cloneNumber of -1 means unlimited, matching the -1 that computeCloneNumber
        // returns.
        options.unlimitedCount = new ObservableBoolean(settings.cloneNumber == -1);
        // Saved counts of 0 or -1 show "1" in the input.
        options.cloneNumberText = settings.cloneNumber > 0 ? Integer.toString(settings.cloneNumber) : "1";
        // Steps 0–9 stand for counts 1–10, and step 10 means the count is taken from the typed
        // text; e.g. a saved 5 gives step 4, a saved 10 gives step 9, a saved 25 gives step 10
        // with text "25", and -1 gives step 0.
        final int maxStep = 10;
        if (settings.cloneNumber > maxStep) {
            options.stepCounter = new ObservableInt(maxStep);
        } else {
            options.stepCounter = new ObservableInt(Math.max(settings.cloneNumber - 1, 0));
        }
        options.fromCloneNumberText = Integer.toString(settings.fromCloneNumber);
        options.toCloneNumberText = Integer.toString(settings.toCloneNumber);
        options.appendCloneNumber = new ObservableBoolean(settings.batchAppendCloneNumber);
        options.changeIconHue = new ObservableBoolean(settings.batchChangeIconHue);
        options.setBadge = new ObservableBoolean(settings.batchSetBadge);
        options.title = context.getString(R.string.number_of_clones) + " " + context.getString(R.string.batch_cloning);
        options.inlineMode = confirmMode;

        TabsBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.dialog_clone_settings_binding, null, false);
        binding.setViewModel(options);
        setTitle(R.string.clone_settings);

        final View root = binding.getRoot();
        final TabLayout tabLayout = (TabLayout) root.findViewById(R.id.tabs);

        tabLayout.addTab(tabLayout.newTab().setText(R.string.one_clone));
        // The second tab starts selected when batch cloning was on in the saved settings.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.multiple_clones), settings.enableBatchCloning);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 turns batch off. Tab 1 turns it on, unless the dialog is locked to single
                // clone: then pendingSwitch is raised and tab 0 is selected again after 50 ms.
                int pos = tab.getPosition();
                if (pos == 0) {
                    options.enableBatchCloning.set(false);
                } else if (pos == 1) {
                    if (options.singleCloneMode.get()) {
                        options.pendingSwitch.set(true);
                        tabLayout.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                TabLayout.Tab t = tabLayout.getTabAt(0);
                                if (t != null) {
                                    t.select();
                                }
                            }
                        }, 50);
                    } else {
                        options.enableBatchCloning.set(true);
                    }
                }
                ViewUtils.hideKeyboard(numberInput);
            }

            @Override
            public final void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public final void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The count input is looked up by type; every handler up to the end of this if block needs
        // it.
        numberInput = ViewUtils.findChildOfType(root, EditText.class);
        if (numberInput != null) {
            ((DispatchTouchEventListenerLinearLayout) root.findViewById(R.id.dispatch_touch_container))
                    .setDispatchTouchEventListener(new View.OnTouchListener() {
                        @Override
                        public final boolean onTouch(View v, MotionEvent event) {
                            // A tap that ends on the container while the input is disabled moves
                            // stepCounter to 10 after 10 ms, which switches to typed-count mode;
                            // returning false lets the touch still reach the children.
                            if ((event.getAction() == MotionEvent.ACTION_UP
                                    || event.getAction() == MotionEvent.ACTION_POINTER_UP) && !numberInput.isEnabled()) {
                                if (options.stepCounter.get() != maxStep) {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public final void run() {
                                            options.stepCounter.set(maxStep);
                                        }
                                    }, 10L);
                                }
                            }
                            return false;
                        }
                    });
            options.unlimitedCount.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public final void onPropertyChanged(Observable dataBindingObservable, int i) {
                    // Turning unlimited off while at step 10 focuses and fully selects the input
                    // with the keyboard shown; any other change only re-sets the text.
                    if (!options.unlimitedCount.get() && options.stepCounter.get() >= 10) {
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new FocusSelectRunnable(CloneCountDialog.this, true), 50L);
                    } else {
                        selectInputText();
                    }
                }
            });
            numberInput.addTextChangedListener(new IntegerTextWatcher() {
                @Override
                protected final void onValueChanged(int value) {
                    // A typed 0 becomes 1, and values above the limit are clamped, e.g. a limit of
                    // 5 and a typed 9 gives 5 plus a warning; setTextAndSelect fires this watcher
                    // again with the in-range value.
                    if (value == 0) {
                        setTextAndSelect(numberInput, 1);
                    } else if (value > maxCloneNumber) {
                        setTextAndSelect(numberInput, maxCloneNumber);
                        if (maxCloneNumber < 1000) {
                            options.showWarning.set(true);
                        }
                    }
                    checkApkExists();
                }
            });

            numberInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Outside confirmMode, Done is handled only when the computed count is 1;
                    // returning false leaves the key to the default editor handling.
                    if (!confirmMode && computeCloneNumber() != 1) {
                        return false;
                    }
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        ViewUtils.hideKeyboard(numberInput);
                        final boolean singleClone = options.singleCloneMode.get();

                        // Batch fields are copied only outside single-clone mode. From/to text
                        // that fails to parse is logged and keeps the previously saved number.
                        if (!singleClone) {
                            settings.enableBatchCloning = options.enableBatchCloning.get();
                            try {
                                settings.fromCloneNumber = Integer.parseInt(options.fromCloneNumberText.toString());
                            } catch (Exception e) {
                                Log.w(TAG, e);
                            }
                            try {
                                settings.toCloneNumber = Integer.parseInt(options.toCloneNumberText.toString());
                            } catch (Exception e) {
                                Log.w(TAG, e);
                            }
                            settings.batchAppendCloneNumber = options.appendCloneNumber.get();
                            settings.batchChangeIconHue = options.changeIconHue.get();
                            settings.batchSetBadge = options.setBadge.get();
                        } else {
                            settings.enableBatchCloning = false;
                        }
                        // computeCloneNumber gives -1 for unlimited, the typed number at step 10,
                        // and step + 1 otherwise.
                        startClone(computeCloneNumber(), singleClone);
                        dialog.dismiss();
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            // A saved count above 10 opens with the keyboard on the input; otherwise the text is
            // re-set after 50 ms.
            if (settings.cloneNumber > 10) {
                ViewUtils.showKeyboard(numberInput);
            } else {
                selectInputText();
            }

            options.stepCounter.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public final void onPropertyChanged(Observable dataBindingObservable, int i) {
                    // Each step change rewrites the input text: step s below 10 shows s + 1 (step
                    // 3 shows "4"), and step 10 shows "10" as the starting point for typing.
                    int value = options.stepCounter.get();

                    if (value < 10) {
                        options.cloneNumberText = Integer.toString(value + 1);
                    } else if (value == 10) {
                        options.cloneNumberText = "10";
                    }
                    numberInput.setText(options.cloneNumberText);
                    // At step 10 the input is focused and selected with the keyboard shown after
                    // 50 ms, so a larger count can be typed.
                    if (value == 10) {
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new FocusSelectRunnable(CloneCountDialog.this, true), 50L);
                    } else {
                        selectInputText();
                    }
                    checkApkExists();
                }
            });

            root.findViewById(R.id.btn_remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    final int n;
                    try {
                        // Text that is not a number makes the button do nothing, and the count
                        // never drops below 1.
                        n = Integer.parseInt(options.cloneNumberText.toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (n > 1) {
                        final int mn = n - 1;
                        options.cloneNumberText = Integer.toString(mn);
                        numberInput.setText(options.cloneNumberText);
                        // The new step is count − 1 capped at 10: going from 12 to 11 stays at
                        // step 10 (typed mode), and 11 to 10 gives step 9. ObservableInt notifies
                        // only when the value changes, so the text is written explicitly above.
                        int stepCounterValue = mn == 11 ? 11 : mn - 1;
                        options.stepCounter.set(stepCounterValue > 10 ? 10 : stepCounterValue);
                        if (mn > 10) {
                            handler.removeCallbacksAndMessages(null);
                            // false here means the input is focused and selected without showing
                            // the keyboard.
                            handler.postDelayed(new FocusSelectRunnable(CloneCountDialog.this, false), 50L);
                        } else {
                            selectInputText();
                        }
                        checkApkExists();
                    }
                }
            });
            root.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    final int n;
                    try {
                        n = Integer.parseInt(options.cloneNumberText.toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // At the limit the count stays put, and a warning shows only when the limit is
                    // below 1000.
                    if (n < maxCloneNumber) {
                        final int mn = n + 1;
                        options.cloneNumberText = Integer.toString(mn);
                        int stepCounterValue = mn - 1;
                        options.stepCounter.set(stepCounterValue > 10 ? 10 : stepCounterValue);
                        // The text is written in a posted runnable, after the step callback has
                        // run. From 10 to 11, step 9 becomes 10 and the callback writes "10", then
                        // this runnable writes "11".
                        handler.post(new Runnable() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public final void run() {
                                numberInput.setText(Integer.toString(mn));
                                if (mn > 10) {
                                    handler.removeCallbacksAndMessages(null);
                                    handler.postDelayed(new FocusSelectRunnable(CloneCountDialog.this, false), 50L);
                                } else {
                                    selectInputText();
                                }
                            }
                        });
                        checkApkExists();
                    } else if (maxCloneNumber < 1000) {
                        options.showWarning.set(true);
                    }
                }
            });
        } // if (numberInput != null)

        ((ImageView) root.findViewById(R.id.btn_buy)).setImageResource(
                ViewUtils.isDarkTheme(context) ? R.drawable.ic_shopping_cart_white :
                        R.drawable.ic_shopping_cart_black);

        // The range inputs are found by view name; if either is missing, no range checks are
        // wired.
        final EditText fromInput = (EditText) ViewUtils.findViewByName(root, "from_clone_number");
        final EditText toInput = (EditText) ViewUtils.findViewByName(root, "to_clone_number");
        if (fromInput != null && toInput != null) {
            fromInput.addTextChangedListener(new IntegerTextWatcher() {
                @SuppressLint("SetTextI18n")
                @Override
                protected void onValueChanged(int value) {
                    // Clamped like the count input. A from-value above to pushes to up to match,
                    // e.g. from 7 with to 5 sets to 7.
                    if (value == 0) {
                        setTextAndSelect(fromInput, 1);
                    } else if (value > maxCloneNumber) {
                        setTextAndSelect(fromInput, maxCloneNumber);
                        if (maxCloneNumber < 1000) {
                            options.showWarning.set(true);
                        }
                    }
                    try {
                        final int toCloneNumber = Integer.parseInt(options.toCloneNumberText.toString());
                        if (value > toCloneNumber) {
                            toInput.setText(Integer.toString(value));
                        }
                    } catch (Exception e) {
                        Log.w(TAG, e);
                    }
                }
            });
            toInput.addTextChangedListener(new IntegerTextWatcher() {
                @SuppressLint("SetTextI18n")
                @Override
                protected void onValueChanged(int value) {
                    // Clamped like the count input. A to-value below from pulls from down to
                    // match, e.g. to 2 with from 4 sets from 2.
                    if (value == 0) {
                        setTextAndSelect(toInput, 1);
                    } else if (value > maxCloneNumber) {
                        setTextAndSelect(toInput, maxCloneNumber);
                        if (maxCloneNumber < 1000) {
                            options.showWarning.set(true);
                        }
                    }
                    try {
                        final int fromCloneNumber = Integer.parseInt(options.fromCloneNumberText.toString());
                        if (value < fromCloneNumber) {
                            fromInput.setText(Integer.toString(value));
                        }
                    } catch (Exception e) {
                        Log.w(TAG, e);
                    }
                }
            });
        }

        setView(root);

        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Outside confirmMode this returns at once, and create() replaces the button's
                // click handling when the dialog shows.
                if (!confirmMode) return;
                final boolean singleClone = options.singleCloneMode.get();

                if (!singleClone) {
                    settings.enableBatchCloning = options.enableBatchCloning.get();
                    try {
                        settings.fromCloneNumber = Integer.parseInt(options.fromCloneNumberText.toString());
                    } catch (Exception e) {
                        Log.w(TAG, e);
                    }
                    try {
                        settings.toCloneNumber = Integer.parseInt(options.toCloneNumberText.toString());
                    } catch (Exception e) {
                        Log.w(TAG, e);
                    }
                    settings.batchAppendCloneNumber = options.appendCloneNumber.get();
                    settings.batchChangeIconHue = options.changeIconHue.get();
                    settings.batchSetBadge = options.setBadge.get();
                } else {
                    settings.enableBatchCloning = false;
                }
                startClone(computeCloneNumber(), singleClone);
            }
        });
        setNegativeButton(android.R.string.cancel, null);

        // Sets the initial APK flag for the starting count.
        checkApkExists();
    }

    /**
     * Returns -1 for unlimited. At step 10 it parses cloneNumberText and falls back to 1 if that
     * fails; otherwise it returns step + 1, e.g. step 4 gives 5.
     */
    private int computeCloneNumber() {
        if (options.unlimitedCount.get()) {
            return -1;
        } else {
            final int stepCounterValue = options.stepCounter.get();
            if (stepCounterValue == 10) {
                try {
                    return Integer.parseInt(options.cloneNumberText + "");
                } catch (Exception e) {
                    Log.w(TAG, e);
                    return 1;
                }
            }
            return stepCounterValue + 1;
        }
    }

    /**
     * Cancels all pending handler work, then after 50 ms hides the keyboard and sets the input
     * text to its own value, which runs the text watchers again.
     */
    private void selectInputText() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                try {
                    ViewUtils.hideKeyboard(numberInput);
                    numberInput.setText(numberInput.getText().toString());
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
            }
        }, 50);
    }

    /**
     * For a positive count, looks for "<clone package name>.apk" in the app's files directory.
     * Unlimited (-1) and any exception leave apkExists false.
     */
    private void checkApkExists() {
        try {
            final int thisCloneNumber = computeCloneNumber();
            if (thisCloneNumber > 0) {
                final String newName = CloneUtils.generateClonePackageName(packageName, thisCloneNumber);
                final File hidden = new File(getContext().getFilesDir(), newName + ".apk");
                options.apkExists.set(hidden.exists());
                return;
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        options.apkExists.set(false);
    }

    /**
     * cloneNumber is -1 for unlimited; singleClone tells whether the dialog was locked to one
     * clone.
     */
    protected abstract void startClone(int cloneNumber, boolean singleClone);

    @Override
    public AlertDialog create() {
        dialog = super.create();
        // Buttons exist only once the dialog is shown, so the positive button is rewired in the
        // show listener. A View click listener there replaces the dialog's own handling, so a tap
        // no longer closes the dialog.
        if (!confirmMode) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public final void onShow(DialogInterface dialog) {
                    final Button button = CloneCountDialog.this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    button.setOnClickListener(new View.OnClickListener() {
                        private boolean confirmArmed;

                        @Override
                        public final void onClick(View v) {
                            // The first tap only relabels the button. The second starts the
                            // purchase and dismisses the dialog, and only when context is a
                            // MainActivity; otherwise it does nothing.
                            if (!confirmArmed) {
                                button.setText(R.string.tap_to_confirm);
                                confirmArmed = true;
                            } else {
                                if (context instanceof MainActivity) {
                                    ((MainActivity) context).launchPurchase();
                                    CloneCountDialog.this.dialog.dismiss();
                                }
                            }
                        }
                    });
                }
            });
        }
        return dialog;
    }

    /**
     * View model read by the data-bound layout. stepCounter, unlimitedCount, appendCloneNumber,
     * changeIconHue and setBadge start null and are assigned by the CloneCountDialog constructor
     * before binding.
     */
    public static final class CloneOptions {
        public String title;
        public ObservableBoolean enableBatchCloning = new ObservableBoolean(), singleCloneMode = new ObservableBoolean(),
                pendingSwitch = new ObservableBoolean(),
                unlimitedCount, apkExists = new ObservableBoolean(), showWarning = new ObservableBoolean(),
                appendCloneNumber, changeIconHue, setBadge;
        public ObservableInt stepCounter;
        public boolean inlineMode;
        public CharSequence cloneNumberText, fromCloneNumberText, toCloneNumberText;
    }
}
