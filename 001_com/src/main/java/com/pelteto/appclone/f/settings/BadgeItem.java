/*
 * Lets the user set a short text badge for the clone's icon through a text input dialog that shows
 * a live preview. Each edit copies the current settings, puts the typed text into the copy and
 * runs the icon through the effect, transform and badge steps to redraw the preview, so the shared
 * settings stay untouched until OK is pressed. OK stores the text in the shared settings and
 * broadcasts an update; cancel changes nothing.
 */
package com.pelteto.appclone.f.settings;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.PackageNameReplacer;
import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.AbstractOption;

import java.util.Locale;

import util.ViewUtils;
import util.appcompat.TextInputDialog;

public class BadgeItem extends AbstractOption
{
    private static final String LOG_TAG = BadgeItem.class.getSimpleName();

    public BadgeItem()
    {
        super(R.drawable.ic_clown_nose, R.string.badge);
    }


    @Override
    public final Boolean getCheckedState() {
        // Any non-empty badge counts as on; saving an empty string from the dialog turns the
        // option off and makes the summary null.
        return !TextUtils.isEmpty(cloneSettings.badge);
    }

    @Override
    public final CharSequence getSummary() {
        return getCheckedState() ? cloneSettings.badge : null;
    }


    @Override
    public final void onClick() {
        // Created outside the dialog so that the text listener and setupContent both refer to the
        // same preview view.
        final ImageView imageView = new ImageView(context);

        final TextInputDialog dialog = new TextInputDialog(context) {
            @Override
            public final EditText createEditText() {
                EditText editText = super.createEditText();
                editText.setLayoutParams(new LinearLayout.LayoutParams(ViewUtils.dpToPx(context, 80.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
                editText.setGravity(Gravity.CENTER);
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                editText.setSelectAllOnFocus(true);
                editText.setSingleLine();
                // At most three characters, so a badge such as "NEW" fits in the 80dp centered
                // field.
                ViewUtils.setMaxLength(editText, 3);
                editText.addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        // Only the preview is uppercased here; the value saved on OK is the raw
                        // input text.
                        String badge = s.toString().toUpperCase(Locale.ENGLISH);
                        Bitmap defaultIcon = host.getDefaultIcon();
                        // Without a default icon there is nothing to draw on, so the preview is
                        // skipped while typing still works.
                        if (defaultIcon != null) {
                            try {
                                // preview badge
                                CloneSettings previewSettings = (CloneSettings) cloneSettings.clone();
                                previewSettings.badge = badge;

                                // Effects first, then the transform, then the badge, so the badge
                                // step receives the already adjusted bitmap.
                                Bitmap icon = PackageNameReplacer.applyIconEffects(previewSettings, defaultIcon);
                                icon = PackageNameReplacer.applyIconTransform(previewSettings, icon);
                                icon = PackageNameReplacer.applyBadge(previewSettings, icon);
                                imageView.setImageBitmap(icon);
                            } catch (Exception e) {
                                Log.w(LOG_TAG, e);
                            }
                        }
                    }


                    public void beforeTextChanged(CharSequence s, int x, int y, int z) {
                    }

                    public void onTextChanged(CharSequence s, int x, int y, int z) {
                    }
                });

                // Set after the listener is attached so the existing badge fires afterTextChanged
                // at once and the preview is drawn when the dialog opens.
                editText.setText(cloneSettings.badge);

                return editText;
            }

            @Override
            public final void setupContent(LinearLayout content) {
                content.setGravity(Gravity.CENTER_HORIZONTAL);
                // Index 0 makes the preview the first child of the content, ahead of the input
                // field.
                content.addView(imageView, 0);
            }

            @Override
            @NonNull
            public final LinearLayout createContentLayout() {
                LinearLayout contents = super.createContentLayout();
                contents.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                return contents;
            }
        };
        dialog
                .setTitle(R.string.badge)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int whichButton) {
                        // Empty input is saved as an empty string, which getCheckedState treats as
                        // no badge.
                        cloneSettings.badge = dialog.getInputText().toString();

                        // Broadcast after the field is written so anything reacting to the update
                        // reads the new badge.
                        broadcastUpdate();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

}
