package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.ImageLayoutBaseBinding;

import java.util.ArrayList;
import java.util.List;

public final class AutoPressButtonsDialog extends AlertDialog.Builder {
    private final LinearLayout container;

    public AutoPressButtonsDialog(Context context, final CloneSettings settings) {
        super(context);
        ImageLayoutBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.auto_press_buttons_dialog, null, false);
        container = binding.container;
        if (settings.autoPressButtons != null) {
            for (String text : settings.autoPressButtons) {
                addRow(text);
            }
        }
        binding.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addRow(null).requestFocus();
            }
        });
        setTitle(R.string.auto_press_buttons);
        setView(binding.getRoot());
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                List<String> texts = new ArrayList<>();
                for (int i = 0; i < container.getChildCount(); i++) {
                    String text = ((EditText) container.getChildAt(i)).getText().toString().trim();
                    if (!text.isEmpty()) {
                        texts.add(text);
                    }
                }
                settings.autoPressButtons = texts.isEmpty() ? null : texts;
            }
        });
    }

    private EditText addRow(String text) {
        EditText editText = new EditText(getContext());
        editText.setSingleLine();
        editText.setText(text);
        container.addView(editText);
        return editText;
    }
}
