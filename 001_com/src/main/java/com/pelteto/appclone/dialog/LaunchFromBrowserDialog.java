/*
 * Lets the user edit the URL scheme used to launch a clone from a browser and shows a preview link
 * for it. A callback on the scheme field normalizes each edit, writes the cleaned text back, and
 * builds the preview after filling in the clone number and dropping other placeholders. The
 * starting value comes from the settings or from the host's label; OK stores the scheme, and
 * show() opens the keyboard on the text field.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.TextInputDialogBindingBase;
import com.pelteto.appclone.feature.base.OptionHost;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import util.ViewUtils;
import util.appcompat.DialogFocusHelper;

public class LaunchFromBrowserDialog extends AlertDialog.Builder {

    private static final String TAG = LaunchFromBrowserDialog.class.getSimpleName();

    private View view;

    private final LaunchFromBrowserModel model = new LaunchFromBrowserModel();
    private final CloneSettings settings;

    public static final class LaunchFromBrowserModel {
        public android.databinding.ObservableField<String> scheme = new android.databinding.ObservableField<>();

        public android.databinding.ObservableField<String> previewLink = new android.databinding.ObservableField<>();
    }

    /**
     * Removes every run of characters other than ASCII letters, digits and braces, then
     * lowercases; null gives "". Example: "My App {num}!" becomes "myapp{num}".
     */
    private static String normalizeScheme(String text) {
        return (text != null ? text.replaceAll("[^0-9a-zA-Z{}]+", "")
                .toLowerCase(Locale.ENGLISH) : "");
    }

    public LaunchFromBrowserDialog(Context context, OptionHost host, CloneSettings settings) {
        super(context);

        this.settings = settings;

        // Registered before the starting value is set, so that first set also fills the preview.
        model.scheme.addOnPropertyChangedCallback(new android.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(android.databinding.Observable observable, int id) {
                String text = model.scheme.get();

                text = normalizeScheme(text);

                if (!StringUtils.isBlank(text)) {
                    if (!text.equals(model.scheme.get())) {
                        // Writing back fires this callback again; the text is then already
                        // normalized, so no further write happens and the recursion stops.
                        model.scheme.set(text);
                    }

                    int cloneNumber = settings.cloneNumber;
                    if (settings.enableBatchCloning) cloneNumber = settings.fromCloneNumber;
                    // With batch cloning the batch's first clone number is used, padded to three
                    // digits, so "game{num}" with 7 becomes "game007".
                    text = text.replace("{num}", String.format(Locale.ENGLISH, "%03d", cloneNumber));
                    // Drops any other brace group, including an unclosed one running to the end:
                    // "app{x}" and "app{x" both become "app".
                    text = text.replaceAll("\\{[^}]*\\}?", "");

                    model.previewLink.set("<a href=\"" + text + "://" + text + "/\">...</a>");
                } else {
                    model.previewLink.set("");
                }
            }
        });

        if (StringUtils.isBlank(settings.launchFromBrowserScheme)) {
            model.scheme.set(normalizeScheme(host.getLabel()));
        } else {
            model.scheme.set(settings.launchFromBrowserScheme);
        }

        TextInputDialogBindingBase dialogBinding = (TextInputDialogBindingBase) android.databinding.DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.launch_from_browser_dialog, null, false);
        dialogBinding.setDialog(model);
        setTitle(R.string.app_launch_from_browser);
        view = dialogBinding.getRoot();
        setView(view);

        setNegativeButton(android.R.string.cancel, null);

        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Stores the field as edited, with {num} still in it, not the resolved preview
                // text.
                settings.launchFromBrowserScheme = model.scheme.get();
            }
        });
    }

    @Override
    public AlertDialog show() {
        AlertDialog dialog = super.show();

        try {
            // Any failure to find the field or show the keyboard is only logged; the shown dialog
            // is returned either way.
            EditText editText = ViewUtils.findViewByType(view, EditText.class);
            DialogFocusHelper.showKeyboard(editText, dialog);
        } catch (Exception e) {
            Log.w(TAG, e);
        }

        return dialog;
    }
}
