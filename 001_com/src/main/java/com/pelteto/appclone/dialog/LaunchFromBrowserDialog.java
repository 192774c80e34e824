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

import util.ViewUtils2;
import util.appcompat.DialogFocusHelper;

public class LaunchFromBrowserDialog extends AlertDialog.Builder {

    private static final String TAG = "am";

    private View view;

    private final LaunchFromBrowserModel model = new LaunchFromBrowserModel();
    private final CloneSettings settings;

    public static final class LaunchFromBrowserModel {
        public android.databinding.j<String> scheme = new android.databinding.j<>();

        public android.databinding.j<String> previewLink = new android.databinding.j<>();
    }

    private static String normalizeScheme(String text) {
        return (text != null ? text.replaceAll("[^0-9a-zA-Z{}]+", "")
                .toLowerCase(Locale.ENGLISH) : "");
    }

    public LaunchFromBrowserDialog(Context context, OptionHost host, CloneSettings settings) {
        super(context);

        this.settings = settings;

        model.scheme.a(new android.databinding.h.a_2() {
            @Override
            public void a(android.databinding.h observable, int id) {
                String text = model.scheme.a;

                text = normalizeScheme(text);

                if (!StringUtils.isBlank(text)) {
                    if (!text.equals(model.scheme.a)) {
                        model.scheme.a(text);
                    }

                    int cloneNumber = settings.cloneNumber;
                    if (settings.enableBatchCloning) cloneNumber = settings.fromCloneNumber;
                    text = text.replace("{num}", String.format(Locale.ENGLISH, "%03d", cloneNumber));
                    text = text.replaceAll("\\{[^}]*\\}?", "");

                    model.previewLink.a("<a href=\"" + text + "://" + text + "/\">...</a>");
                } else {
                    model.previewLink.a("");
                }
            }
        });

        if (StringUtils.isBlank(settings.launchFromBrowserScheme)) {
            model.scheme.a(normalizeScheme(host.getLabel()));
        } else {
            model.scheme.a(settings.launchFromBrowserScheme);
        }

        TextInputDialogBindingBase dialogBinding = (TextInputDialogBindingBase) android.databinding.f.a(LayoutInflater.from(context), 2130968679, null, false);
        dialogBinding.setDialog(model);
        setTitle(R.string.app_launch_from_browser);
        view = dialogBinding.b;
        setView(view);

        setNegativeButton(android.R.string.cancel, null);

        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                settings.launchFromBrowserScheme = model.scheme.a;
            }
        });
    }

    @Override
    public AlertDialog show() {
        AlertDialog dialog = super.show();

        try {
            EditText editText = ViewUtils2.findViewByType(view, EditText.class);
            DialogFocusHelper.showKeyboard(editText, dialog);
        } catch (Exception e) {
            Log.w(TAG, e);
        }

        return dialog;
    }
}
