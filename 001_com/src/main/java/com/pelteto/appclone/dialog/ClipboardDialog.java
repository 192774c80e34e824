/*
 * Shows a dialog with four clipboard switches for a clone's settings, bound to the layout through
 * observable flags. The constructor copies each settings value into its own ObservableBoolean, the
 * inflated layout binds to those flags, and the OK listener copies them back. The settings stay
 * untouched until OK is pressed, so Cancel or dismissing simply drops the edits.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.ClipboardDialogBaseBinding;

public final class ClipboardDialog extends AlertDialog.Builder {
    private ClipboardModel model = new ClipboardModel();

    public ClipboardDialog(Context context, CloneSettings settings) {
        super(context);
        // Each flag is a fresh ObservableBoolean seeded from the settings, so toggles in the
        // layout change only the model, never the settings directly.
        model.readAccessBlocked = new ObservableBoolean(settings.disableClipboardReadAccess);
        model.writeAccessBlocked = new ObservableBoolean(settings.disableClipboardWriteAccess);
        model.privateFlag = new ObservableBoolean(settings.privateClipboard);
        model.persistentFlag = new ObservableBoolean(settings.persistentClipboard);
        ClipboardDialogBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.disable_clipboard_access_dialog, null, false);
        binding.setData(model);
        setTitle(R.string.clipboard_access);
        setView(binding.getRoot());
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // All four flags are written back together here, which is the only place this
                // dialog changes the settings.
                settings.disableClipboardReadAccess = model.readAccessBlocked.get();
                settings.disableClipboardWriteAccess = model.writeAccessBlocked.get();
                settings.privateClipboard = model.privateFlag.get();
                settings.persistentClipboard = model.persistentFlag.get();
            }
        });
    }

    /**
     * The layout binds to this model; its fields start null and must be filled by the constructor
     * before binding.setData is called.
     */
    public static final class ClipboardModel {
        public ObservableBoolean readAccessBlocked;
        public ObservableBoolean writeAccessBlocked;
        public ObservableBoolean privateFlag;
        public ObservableBoolean persistentFlag;
    }
}
