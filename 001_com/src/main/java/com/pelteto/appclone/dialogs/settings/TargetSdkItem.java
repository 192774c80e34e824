/*
 * Edits the clone's target SDK override in a numeric text dialog and reports it as the entry's
 * summary. The state lives in cloneSettings.targetSdkVersion, and any value above zero is treated
 * as set. The dialog is prefilled with the current override and shows the source APK's declared
 * target SDK, read via PackageUtils, as a hint. On OK it parses the text back into the field and
 * calls broadcastUpdate.
 */
package com.pelteto.appclone.dialogs.settings;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.Restricted;

import java.io.File;

import util.PackageUtils;
import util.ViewUtils;
import util.appcompat.TextInputDialog;

@Restricted
public class TargetSdkItem extends AbstractOption {
  /**
   * Tag used when reading the source APK's application info fails.
   */
  private static final String logTag = "r";

  public TargetSdkItem() {
    super(R.drawable.ic_build_svg, R.string.option_clone_targetsdk);
  }

  @Override
  public final CharSequence getSummary() {
    if (cloneSettings.targetSdkVersion > 0)
      return Integer.toString(cloneSettings.targetSdkVersion);
    return null;
  }

  @Override
  public final Boolean getCheckedState() {
    // Checked exactly when getSummary is non-null, so 0 or a negative value shows as off.
    return (getSummary() != null);
  }

  @Override
  public final void onClick() {
    final TextInputDialog dialog = new TextInputDialog(context) {
      @SuppressLint("SetTextI18n")
      @Override
      public final void addMessage(LinearLayout layout) {
        TextView message = new TextView(context);
        // Joins the help text and the enter-an-integer prompt with a blank line; this string
        // concatenation is why the lint warning is suppressed.
        message.setText(
            context.getString(R.string.option_clone_targetsdk_help) + "\n\n" +
                context.getString(R.string.dialog_enter_integer));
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
        // Uses a fixed 160dp field width converted to pixels, rather than the full dialog width.
        int width = ViewUtils.dpToPx(context, 160f);
        editText.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setText((cloneSettings.targetSdkVersion > 0) ? Integer.toString(cloneSettings.targetSdkVersion) : "");
        editText.setSelectAllOnFocus(true);

        // Show the original APK's target SDK version as hint
        try {
          String origPath = host.getApkPath();
          ApplicationInfo info = PackageUtils.getArchiveApplicationInfo(context, new File(origPath));
          // A null ApplicationInfo leaves the field without a hint; any exception is logged and
          // the field stays usable.
          if (info != null)
            editText.setHint(Integer.toString(info.targetSdkVersion));
        } catch (Exception e) {
          Log.w(logTag, e);
        }

        return editText;
      }
    };

    // Create dialog
    dialog.setTitle(R.string.option_clone_targetsdk)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int which) {
            try {
              // Text such as "abc", "" or "3000000000" makes parseInt throw, which resets the
              // override to 0 and so clears it; cancel leaves the field untouched and sends no
              // update.
              cloneSettings.targetSdkVersion = Integer.parseInt(dialog.getText().toString());
            } catch (Exception ignored) {
              cloneSettings.targetSdkVersion = 0;
            }
            broadcastUpdate();
          }
        })
        .setNegativeButton(android.R.string.cancel, null)
        .show();
  }
}
