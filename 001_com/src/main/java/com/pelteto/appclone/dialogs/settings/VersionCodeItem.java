/*
 * Edits the clone's version code override in a numeric text dialog, following the same flow as the
 * SDK items. A cloneSettings.versionCode above zero counts as set and becomes the summary, and the
 * dialog prefills it and shows the source APK's version code as a hint. Unlike those items, this
 * class carries no @Restricted annotation, and its message shows only the help string.
 */
package com.pelteto.appclone.dialogs.settings;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.AbstractOption;

import java.io.File;

import util.PackageUtils;
import util.ViewUtils;
import util.appcompat.TextInputDialog;

public class VersionCodeItem extends AbstractOption {
  /**
   * Tag for warnings when the source APK's version code cannot be read.
   */
  private static final String logTag = "s";

  public VersionCodeItem() {
    super(R.drawable.ic_build_svg, R.string.option_clone_versioncode);
  }

  @Override
  public final CharSequence getSummary() {
    if (cloneSettings.versionCode > 0)
      return Integer.toString(cloneSettings.versionCode);
    return null;
  }

  @Override
  public final Boolean getCheckedState() {
    return (getSummary() != null);
  }

  @Override
  public final void onClick() {
    final TextInputDialog dialog = new TextInputDialog(context) {
      @Override
      public final void addMessage(LinearLayout layout) {
        TextView message = new TextView(context);
        // Only the help string is shown here, with no separate enter-an-integer prompt.
        message.setText(R.string.option_clone_versioncode_help);
        ViewUtils.setTextSizeDp(message, 16f);
        ViewUtils.setBottomMarginDp(message, 4f);
        message.setTextAppearance(context, android.R.style.TextAppearance_Small);
        layout.addView(message);
      }

      @NonNull
      @Override
      public final LinearLayout createContainer() {
        return new LinearLayout(context);
      }

      @Override
      public final EditText createEditText() {
        EditText editText = super.createEditText();
        int width = ViewUtils.dpToPx(context, 160f);
        editText.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Empty text for an unset code lets the hint show; select-all-on-focus means typing
        // replaces the prefilled value.
        editText.setText((cloneSettings.versionCode > 0) ? Integer.toString(cloneSettings.versionCode) : "");
        editText.setSelectAllOnFocus(true);

        // Show the original APK's version code as hint
        try {
          String origPath = host.getApkPath();
          int versionCode = PackageUtils.getArchiveVersionCode(context, new File(origPath));
          // A result of -1 from getArchiveVersionCode is treated as no value and leaves the hint
          // unset.
          if (versionCode != -1)
            editText.setHint(Integer.toString(versionCode));
        } catch (Exception e) {
          Log.w(logTag, e);
        }

        return editText;
      }
    };

    // Create dialog
    dialog.setTitle(R.string.option_clone_versioncode)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int which) {
            try {
              // For example "120" stores 120; empty or non-numeric input throws and stores 0,
              // which getSummary reads as unset.
              cloneSettings.versionCode = Integer.parseInt(dialog.getText().toString());
            } catch (Exception ignored) {
              cloneSettings.versionCode = 0;
            }
            broadcastUpdate();
          }
        })
        .setNegativeButton(android.R.string.cancel, null)
        .show();
  }
}
