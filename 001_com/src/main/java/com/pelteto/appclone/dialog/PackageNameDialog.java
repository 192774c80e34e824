/*
 * Prompts for a clone's custom package name and checks it on every edit. The second EditText in
 * the layout is the input, and the first shows a marker of positions where the input differs from
 * the original name. validatePackageName sets three observable flags shown by the layout and
 * enables OK only when all are false. show() grabs the OK button and validates the starting value,
 * and OK stores the name only when it is non-empty and different from the original.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.PromptDialogBinding;
import com.pelteto.appclone.feature.base.OptionHost;

import java.util.List;

import util.ViewUtils;

public final class PackageNameDialog extends AlertDialog.Builder {
    private final CloneSettings settings;
    private final String originalPackageName;
    private final boolean isRestricted;
    private final EditText packageNameInput;
    private PackageNameModel model = new PackageNameModel();
    private Button okButton;

    public PackageNameDialog(Context context, OptionHost optionHost, CloneSettings settings) {
        super(context);
        this.originalPackageName = optionHost.getSettingsKey();
        // True only when the host is both unlocked and pro; it suppresses the unchangedName flag.
        this.isRestricted = optionHost.isUnlocked() && optionHost.isPro();
        this.settings = settings;
        // An empty stored name shows the original package name instead.
        model.customPackageName = TextUtils.isEmpty(settings.customPackageName) ?
                originalPackageName : settings.customPackageName;
        PromptDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.custom_package_name_dialog, null, false);
        binding.setData(model);
        setTitle(R.string.custom_package_name_title);
        View view = binding.getRoot();
        // Outside the default cloning mode the marker row is hidden, and validatePackageName also
        // skips drawing it.
        if (this.settings.cloningMode != CloneSettings.CloningMode.DEFAULT) {
            view.findViewById(com.pelteto.appclone.R.id.text1_separator).setVisibility(View.GONE);
            view.findViewById(R.id.text2).setVisibility(View.GONE);
        }

        List<EditText> editTexts = ViewUtils.findViewsByType(view, EditText.class);
        // The layout must contain at least two EditTexts; the first is the marker display and the
        // second is the input being watched.
        packageNameInput = editTexts.get(0);
        editTexts.get(1).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validatePackageName(s);
            }
        });
        setView(view);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A stored custom name also turns off batch cloning; an empty or unchanged name
                // clears the custom name instead.
                if (!TextUtils.isEmpty(model.customPackageName) &&
                        !originalPackageName.equals(model.customPackageName)) {
                    settings.customPackageName = model.customPackageName;
                    settings.enableBatchCloning = false;
                } else {
                    settings.customPackageName = null;
                }
            }
        });
    }

    /**
     * Builds a marker the length of the original name, with a space where the characters match and
     * '*' where they differ, e.g. "com.a" against "com.b" gives "    *". Input longer than the
     * original stops the loop at the original's length, and shorter input leaves the remaining
     * original characters in place.
     */
    private void validatePackageName(CharSequence str) {
        String differentChars = originalPackageName;
        StringBuilder sb = new StringBuilder(differentChars);
        // Mark each position where the input differs from the original package name
        try {
            for (int i = 0; i < str.length(); i++) {
                sb.setCharAt(i, str.charAt(i) == sb.charAt(i) ? ' ' : '*');
            }
        } catch (Exception e) {
            // input is longer than the original package name
        }
        CharSequence s = sb.toString();
        if (settings.cloningMode == CloneSettings.CloningMode.DEFAULT) {
            // Each '*' is replaced by a red underscore span, repeating until a pass changes
            // nothing.
            for (; ; ) {
                CharSequence s2 = TextUtils.replace(s, new String[]{"*"},
                        new CharSequence[]{Html.fromHtml("<font color='#ff0000'>_</font>")});
                if (s2.toString().equals(s.toString())) break;
                s = s2;
            }
            packageNameInput.setText(s);
        }
        // Segments separated by dots must start with a letter followed by letters, digits or
        // underscores, e.g. "com.example" passes and "1com.x" fails.
        model.invalidFormat.set(
                str.length() > 0 && !str.toString().matches("^([A-Za-z]{1}[A-Za-z\\d_]*\\.)*[A-Za-z][A-Za-z\\d_]*$"));
        // A name with no dot, including empty input, is always flagged as invalid.
        if (!str.toString().contains("."))
            model.invalidFormat.set(true);
        if (settings.cloningMode == CloneSettings.CloningMode.DEFAULT)
            model.duplicatesOriginal.set((str.length() > 0 && str.length() != originalPackageName.length()));
        model.unchangedName.set((str.length() > 0 && !str.toString().equals(originalPackageName)) && !isRestricted);
        // okButton is null until show(), so validation before that only updates the flags.
        if (okButton != null)
            okButton.setEnabled(!model.invalidFormat.get() &&
                    !model.duplicatesOriginal.get() && !model.unchangedName.get());
    }

    @Override
    public AlertDialog show() {
        AlertDialog dialog = super.show();
        // Validating right after taking the button sets the initial OK state and marker before any
        // typing.
        okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        validatePackageName(model.customPackageName);
        return dialog;
    }

    public static final class PackageNameModel {
        public String customPackageName;
        public String customName;
        public ObservableBoolean invalidFormat = new ObservableBoolean();
        public ObservableBoolean duplicatesOriginal = new ObservableBoolean();
        public ObservableBoolean unchangedName = new ObservableBoolean();
    }
}
