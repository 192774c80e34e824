/*
 * Lets the user choose which of the host APK's requested permissions a clone should drop. The
 * first click shows a warning dialog, and pressing its positive button sets a flag so that later
 * clicks open the list directly. The list is read from the APK with GET_PERMISSIONS, sorted, and
 * grouped with Android permissions first and all others after. Each group gets a header and one
 * checkbox per permission. Ticked means the permission is kept and unticked means it is removed.
 * Edits go into a working copy that replaces cloneSettings.removePermissions only when OK is
 * pressed, and then broadcastUpdate is called.
 */
package com.pelteto.appclone.feature.option;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.Restricted;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import util.AccentTextView;
import util.ErrorReporter;
import util.PackageUtils;
import util.ViewUtils;
import util.appcompat.RememberChoiceDialogBuilder;

@Restricted
public class AppPermissions extends AbstractOption {
	private static final String TAG = AppPermissions.class.getSimpleName();

	/**
	 * Set only by the warning dialog's positive button and never reset here, so it lasts for the
	 * life of this option object.
	 */
	private boolean permissionsWarningAccepted;

	public AppPermissions() {
		super(R.drawable.ic_security, R.string.remove_permissions);
	}

	@Override
	public Boolean getCheckedState() {
		// A null set and an empty set both count as unchecked, so the option shows as active only
		// when at least one permission is marked for removal.
		return cloneSettings.removePermissions != null
				&& !cloneSettings.removePermissions.isEmpty();
	}

	@Override
	public void onClick() {
		if (permissionsWarningAccepted) {
			showPermissions();
		} else {
			new RememberChoiceDialogBuilder(context, "permissions_warning",
					R.string.label_dont_show_again)
					.setTitle(R.string.remove_permissions)
					.setMessage(R.string.permissions_warning)
					.setPositiveButton(R.string.label_i_understand,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									permissionsWarningAccepted = true;
									showPermissions();
								}
							})
					.show();
		}
	}

	private void showPermissions() {
		try {
			// GET_PERMISSIONS is what fills requestedPermissions. Any exception from this read or
			// from building the dialog goes to the catch at the end, which logs and reports it and
			// shows no dialog.
			PackageInfo packageInfo = PackageUtils.readArchivePackageInfo(
					context, new File(host.getApkPath()),
					PackageManager.GET_PERMISSIONS);

			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			ViewUtils.setPaddingDp(layout, 16.0F);

			final Set<String> removePermissions = cloneSettings.removePermissions;
			// The checkbox listeners edit this copy, not the stored set. Cancel therefore leaves
			// cloneSettings unchanged, and the copy becomes the stored set only in the OK handler.
			final HashSet<String> permissions = new HashSet<>(removePermissions);

			// An APK that requests no permissions has a null array, so a message dialog is shown
			// instead of an empty list.
			if (packageInfo.requestedPermissions == null) {
				new AlertDialog.Builder(context)
						.setTitle(R.string.remove_permissions)
						.setMessage(R.string.no_permissions_requested)
						.setPositiveButton(android.R.string.ok, null).show();
				return;
			}
			List<String> asList = Arrays
					.asList(packageInfo.requestedPermissions);
			List<String> sortedList = new ArrayList<>(asList);
			// Sorting before the split keeps each group alphabetical. For example, [com.x.C2D,
			// android.permission.INTERNET, android.permission.CAMERA] becomes CAMERA, INTERNET,
			// then com.x.C2D.
			Collections.sort(sortedList);
			List<String> permissionListS = new ArrayList<>();
			List<String> permissionList = new ArrayList<>();
			for (String s : sortedList) {
				if (s.startsWith("android.permission.")) {
					permissionListS.add(s);
				} else {
					permissionList.add(s);
				}
			}

			// Built-in Android permissions first, then the others
			List<String> permissions1 = new ArrayList<>();
			permissions1.addAll(permissionListS);
			permissions1.addAll(permissionList);

			TextView accentTextView;
			// Because permissions1 is already grouped, each flag adds its header exactly once,
			// just before the first checkbox of its group.
			boolean header_android = false, header_unknown = false;
			for (final String permission : permissions1) {
				AppCompatCheckBox checkBox = new AppCompatCheckBox(context);

				String label = permission;

				if (label.startsWith("android.permission.")) {
					if (!header_android) {
						accentTextView = new AccentTextView(context,
								R.color.colorAccent);
						accentTextView.setText(R.string.label_android_permissions);
						ViewUtils.setPaddingDp(accentTextView, 8.0F);
						layout.addView(accentTextView);
						header_android = true;
					}

					// Strip the "android.permission." prefix
					label = label.substring(19).replace('_', ' ');

					if (label.length() > 1) {
						label = label.substring(0, 1)
								+ label.substring(1).toLowerCase(Locale.ENGLISH);
					}

					// These replacements run after lowercasing, which keeps only the first
					// character as it was. "Nfc" can therefore match only at the start, so NFC
					// becomes "Nfc" and then "NFC" again, while SEND_SMS becomes "Send SMS".
					label = label.replace("wifi", "Wi-Fi").replace("sms", "SMS")
							.replace("mms", "MMS").replace("Nfc", "NFC");

				} else if (!header_unknown) {
					accentTextView = new AccentTextView(context,
							R.color.colorAccent);
					accentTextView.setText(R.string.permissions_other);
					ViewUtils.setPaddingDp(accentTextView, 8.0F);
					layout.addView(accentTextView);
					header_unknown = true;
				}

				ViewUtils.setPaddingDp(checkBox, 8.0F);
				checkBox.setText(label);
				checkBox.setTextAppearance(context,
						android.R.style.TextAppearance);
				// The checkbox is ticked when the permission is not in the removal set, so the
				// initial state matches the stored settings.
				checkBox.setChecked(!cloneSettings.removePermissions
						.contains(permission));
				checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton,
							boolean isChecked) {
						// Ticking a checkbox takes the permission out of the working removal set
						// and unticking adds it. Repeated toggles are harmless because the target
						// is a set.
						if (isChecked) {
							permissions.remove(permission);
						} else {
							permissions.add(permission);
						}
					}
				});

				layout.addView(checkBox);
			}

			ScrollView scrollView = new ScrollView(context);
			scrollView.addView(layout);

			new AlertDialog.Builder(context)
					.setTitle(R.string.remove_permissions)
					.setView(scrollView)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The stored reference is replaced by the working copy, and
									// broadcastUpdate then lets other options refresh their state.
									cloneSettings.removePermissions = permissions;
									broadcastUpdate();
								}
							})
					.setNegativeButton(android.R.string.cancel, null).show();
		} catch (Exception e) {
			Log.w(TAG, e);
			ErrorReporter.reportError("Failed to get app permissions.", e);
		}
	}
}
