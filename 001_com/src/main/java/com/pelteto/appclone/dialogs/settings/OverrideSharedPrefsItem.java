/*
 * Lets the user edit a key-value map of shared preference overrides for the clone. The entry
 * counts as checked whenever cloneSettings.overrideSharedPreferences is non-empty. The dialog is
 * seeded from that map and writes a fresh map back on OK.
 */
package com.pelteto.appclone.dialogs.settings;

import android.content.DialogInterface;
import android.widget.Toast;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.KeyValueDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@Restricted
@FeatureMarker
@Advanced
@VersionTag(version = "1.5.21")
public final class OverrideSharedPrefsItem extends AbstractOption {
  public OverrideSharedPrefsItem() {
    super(R.drawable.ic_baseline_settings_applications_24, R.string.feature_override_sharedpreferences_title);
  }

  @Override
  public final CharSequence getSummary() {
    return context.getString(R.string.feature_override_sharedpreferences_summary);
  }

  @Override
  public final Boolean getCheckedState() {
    return !cloneSettings.overrideSharedPreferences.isEmpty();
  }

  @Override
  public final void onClick() {
    // An empty map can only be opened when host.isBackupEnabled() is true; once entries exist the
    // dialog still opens, so they can be edited or removed.
    if (!getCheckedState() && !host.isBackupEnabled()) {
      Toast toast = Toast.makeText(context, R.string.message_feature_disabled, Toast.LENGTH_SHORT);
      toast.setGravity(android.view.Gravity.CENTER, 0, 0);
      toast.show();
      return;
    }

    final KeyValueDialog dialog = new KeyValueDialog(context, cloneSettings.overrideSharedPreferences);

    // Create dialog
    dialog.setTitle(R.string.feature_override_sharedpreferences_title)
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            // Replaces the whole map with the dialog's contents rather than merging, so keys
            // removed in the dialog are dropped.
            cloneSettings.overrideSharedPreferences = dialog.toMap();
          }
        })
        .setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialogInterface) {
            // Runs on every dismissal, including cancel, so an update is broadcast whether or not
            // the map changed.
            broadcastUpdate();
          }
        })
        .show();
  }
}
