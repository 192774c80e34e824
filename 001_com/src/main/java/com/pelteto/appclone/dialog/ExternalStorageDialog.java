/*
 * Edits two settings on a CloneSettings object: whether external storage is redirected and,
 * optionally, the name of the folder it is encapsulated in. The current values are copied into an
 * ExternalStorageState bound to the inflated layout. The first EditText found in the layout gets a
 * length limit and a character filter. Only the OK button writes the state back, so cancel leaves
 * the settings unchanged.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.ActionPrefsDialogBindingBase;
import util.ViewUtils;

public final class ExternalStorageDialog extends AlertDialog.Builder {
    private ExternalStorageState state = new ExternalStorageState();

    public ExternalStorageDialog(Context context, final CloneSettings settings) {
        super(context);

        // The encapsulation switch starts on only when redirection is on and a non-empty name is
        // stored.
        if (settings.redirectExternalStorage) {
            state.redirectEnabled.set(true);
            if (!TextUtils.isEmpty(settings.externalStorageEncapsulationName)) {
                state.encapsulationEnabled.set(true);
                state.encapsulationName = settings.externalStorageEncapsulationName;
            }
        }

        final ActionPrefsDialogBindingBase binding = (ActionPrefsDialogBindingBase) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.redirect_external_storage_dialog, null, false);
        binding.setViewModel(state);

        setTitle(R.string.redirect_external_storage);
        final View layout = binding.getRoot();

        // Takes the first EditText found in the inflated layout; if there is none, no filters are
        // installed.
        final EditText encapsulationNameField = (EditText) ViewUtils.findViewByType(layout, EditText.class);
        if (encapsulationNameField != null) {
            // reject characters that are not allowed in folder names
            encapsulationNameField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50), new InputFilter() {
                @Override
                public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
                    if (src != null) {
                        String denied = "\\/:*?\"<>|";
                        if (denied.contains("" + src)) {
                            return "";
                        }
                    }
                    return null;
                }
            }});
        }

        setView(layout);

        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // Both fields are reset first, so turning redirection off also clears the name,
                // and a name is stored only when both switches are on.
                settings.redirectExternalStorage = false;
                settings.externalStorageEncapsulationName = null;
                if (state.redirectEnabled.get()) {
                    settings.redirectExternalStorage = true;
                    if (state.encapsulationEnabled.get()) {
                        settings.externalStorageEncapsulationName = state.encapsulationName;
                    }
                }
            }
        });
    }

    public static final class ExternalStorageState {
        public android.databinding.ObservableBoolean redirectEnabled = new android.databinding.ObservableBoolean();
        public android.databinding.ObservableBoolean encapsulationEnabled = new android.databinding.ObservableBoolean();
        public String encapsulationName;
    }
}
