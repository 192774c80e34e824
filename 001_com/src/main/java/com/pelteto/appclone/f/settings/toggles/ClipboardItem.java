/*
 * Settings entry for text placed on the clipboard when the clone starts, kept in
 * setClipboardDataOnStart. The entry counts as enabled only for non-empty text. Its summary shows
 * the text itself, or a placeholder when the text is null or empty. Clicking opens a text input
 * dialog prefilled with the current text. OK saves the text and broadcasts the update, while
 * Cancel discards it.
 */
package com.pelteto.appclone.f.settings.toggles;

import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

import util.appcompat.TextInputDialog;

@Restricted
@VersionTag(version = "1.4.7")
public final class ClipboardItem
        extends AbstractOption
{

    public ClipboardItem()
    {
        super(R.drawable.ic_content_paste_white_48dp, R.string.clipboard_content);
    }

    @Override
    public Boolean getCheckedState()
    {
        return !TextUtils.isEmpty(cloneSettings.setClipboardDataOnStart);
    }

    @Override
    public CharSequence getSummary()
    {
        return TextUtils.isEmpty(cloneSettings.setClipboardDataOnStart) ?
                context.getString(R.string.clipboard_is_empty) :
                cloneSettings.setClipboardDataOnStart;
    }

    @Override
    public void onClick()
    {
        // The variable is final because the OK listener reads the typed text back from this
        // dialog.
        final TextInputDialog dialog = new TextInputDialog(context)
        {

            @Override
            public EditText getEditText()
            {
                // Overriding getEditText configures the field for plain text input, prefilled with
                // the current value. The text is selected on focus so typing replaces it.
                EditText et = super.getEditText();
                et.setInputType(InputType.TYPE_CLASS_TEXT);
                et.setText(cloneSettings.setClipboardDataOnStart);
                et.setSelectAllOnFocus(true);
                return et;
            }
        };
        dialog.setTitle(R.string.clipboard_content).setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which)
                    {
                        // Saving an empty string clears the setting, since getCheckedState treats
                        // empty the same as unset.
                        cloneSettings.setClipboardDataOnStart = dialog.getText().toString();
                        broadcastUpdate();
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }
}
