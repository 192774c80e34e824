/*
 * Edits the secret dialer code in CloneSettings through a data-bound message layout. The stored
 * code is copied into an observable field for editing. The message view is given a two-part
 * description, and the edited code is written back only on OK.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.MessageDialogBinding;
import util.FileNameSanitizer;

public final class SecretDialerDialog extends AlertDialog.Builder {
	private SecretDialerDialog.SecretDialerData data = new SecretDialerData();

	public SecretDialerDialog(Context context, final CloneSettings settings) {
		super(context);

		data.secretDialerCode.set(settings.secretDialerCode);

		MessageDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.message_dialog, null, false);
		binding.setDialogState(data);

		setTitle(R.string.secret_dialer_code);
		View rootView = binding.getRoot();
		setView(rootView);

		// The message text is set in code rather than through binding. It joins the base
		// description and a second sentence formatted with the name of the remove-launcher-icon
		// option, separated by a space. TextUtils.concat keeps any styling spans from the
		// formatted part.
		TextView descriptionView = (TextView) rootView.findViewById(R.id.message);
		CharSequence part1 = context.getString(R.string.dialog_secret_dialer_code_description);
		CharSequence part2 = FileNameSanitizer.formatText(context, R.string.dialog_secret_dialer_code_description2, context.getString(R.string.remove_launcher_icon_option));
		descriptionView.setText(TextUtils.concat(part1, " ", part2));

		setNegativeButton(android.R.string.cancel, null);
		setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The code is written back exactly as edited, including null or empty, with no
				// check here.
				settings.secretDialerCode = data.secretDialerCode.get();
			}
		});
	}

	public static final class SecretDialerData {
		public final android.databinding.ObservableField<String> secretDialerCode = new android.databinding.ObservableField<>();
	}
}
