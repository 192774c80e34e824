/*
 * Edits the clone's version name override as free text. The override in cloneSettings.versionName
 * counts as set when non-empty, and it supplies both the summary and the checked state. A click
 * opens a full-width text dialog prefilled with it and hinted with the source APK's version name.
 * OK stores the text and calls broadcastUpdate.
 */
package com.pelteto.appclone.dialogs.settings;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.Restricted;

import java.io.File;

import util.PackageUtils;
import util.appcompat.TextInputDialog;

@Restricted
public class VersionNameItem extends AbstractOption {
  /**
   * Tag for warnings when the source APK's version name cannot be read.
   */
  private static final String logTag = "t";

  public VersionNameItem() {
    super(R.drawable.ic_build_svg, R.string.option_clone_versionname);
  }

  @Override
  public final CharSequence getSummary() {
    // TextUtils.isEmpty treats both null and "" as unset, so either yields a null summary and an
    // unchecked entry.
    if (!TextUtils.isEmpty(cloneSettings.versionName))
      return cloneSettings.versionName;
    return null;
  }

  @Override
  public final Boolean getCheckedState() {
    return (getSummary() != null);
  }

  @Override
  public final void onClick() {
    final TextInputDialog dialog = new TextInputDialog(context) {
      @NonNull
      @Override
      public final LinearLayout createContainer() {
        return new LinearLayout(context);
      }

      @Override
      public final EditText createEditText() {
        EditText editText = super.createEditText();
        // Uses the parent's full width instead of the fixed 160dp width of the numeric items.
        editText.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setText(!TextUtils.isEmpty(cloneSettings.versionName) ? cloneSettings.versionName : "");
        editText.setSelectAllOnFocus(true);

        // Show the original APK's version name as hint
        try {
          String origPath = host.getApkPath();
          String versionName = PackageUtils.getArchiveVersionName(context, new File(origPath));
          // A null or empty name from the archive leaves the field without a hint.
          if (!TextUtils.isEmpty(versionName)) editText.setHint(versionName);
        } catch (Exception e) {
          Log.w(logTag, e);
        }

        return editText;
      }
    };

    // Create dialog
    dialog.setTitle(R.string.option_clone_versionname)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int which) {
            // Stored exactly as typed, with no trimming or validation: an empty field clears the
            // override, while a lone space is non-empty and counts as set.
            cloneSettings.versionName = dialog.getText().toString();
            broadcastUpdate();
          }
        })
        .setNegativeButton(android.R.string.cancel, null)
        .show();
  }
}
