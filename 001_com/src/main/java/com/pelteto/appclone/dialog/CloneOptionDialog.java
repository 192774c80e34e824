/*
 * Lets the user pick a settings profile name and hands it to onNameChosen. The choices are the
 * per-app profile, the default, any stored custom profile, or a new custom name typed in. Each row
 * is built by createOptionRow, and its click listener updates the shared selectedOption,
 * selectedName and input visibility, then calls updateOkButton. show() captures the positive
 * button and disables it, so OK can only be enabled after show() has run. Stored profiles can be
 * deleted from their row through the repository.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelteto.appclone.CloneSettingsRepository;
import com.pelteto.appclone.R;
import util.FileNameSanitizer;
import util.ViewUtils;

import org.apache.commons.lang3.StringUtils;

public abstract class CloneOptionDialog extends AlertDialog.Builder {
	private final static String TAG = CloneOptionDialog.class.getSimpleName();

	private final CloneSettingsRepository repository;
	private AlertDialog dialog;
	private Button okButton;
	/**
	 * Null means either nothing is chosen yet or the new-name row is chosen, because that row is
	 * created with a null name.
	 */
	private String selectedName;
	/**
	 * Remembered so that the previously checked radio button can be unchecked by hand when another
	 * row is clicked.
	 */
	private CompoundButton selectedOption;
	private EditText customNameInput;

	/**
	 * Receives a stored key such as "DEFAULT" or "CUSTOM_Work", or "CUSTOM_" plus the typed name.
	 * The OK handler only calls it with a non-empty name.
	 */
	protected abstract void onNameChosen(String name);

	public CloneOptionDialog(Context context, CloneSettingsRepository tmpRepo, String currentPackageName) {
		super(context);
		repository = tmpRepo;

		setTitle(R.string.dialog_custom_settings_title);

		LinearLayout rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		ViewUtils.setHorizontalPaddingDp(rootLayout, 24f);

		// The per-app key is the package name prefixed with DEFAULT_, for example
		// "DEFAULT_com.example.app".
		rootLayout.addView(createOptionRow("DEFAULT_" + currentPackageName, context.getString(R.string.profile_per_app), false));
		rootLayout.addView(createOptionRow("DEFAULT", context.getString(R.string._default), false));

		AppCompatTextView headerText = new AppCompatTextView(context);
		headerText.setText(R.string.or);
		headerText.setTextAppearance(context, R.style.TextAppearance_AppCompat_Large);
		rootLayout.addView(headerText);
		ViewUtils.setBottomMarginDp(headerText, 8f);

		// Custom profiles are found by their CUSTOM_ prefix and shown without it. So "CUSTOM_Work"
		// is shown as "Work", while the full key is kept for selection and deletion.
		for (String item : tmpRepo.listCloneSettings("CUSTOM_")) {
			rootLayout.addView(createOptionRow(item, StringUtils.removeStart(item, "CUSTOM_"), true));
		}

		// The null name marks the row that reveals the text input for a new custom profile.
		rootLayout.addView(createOptionRow(null, context.getString(R.string.custom_profile), false));

		customNameInput = new AppCompatEditText(context);
		customNameInput.setHint(R.string._new);
		customNameInput.setVisibility(View.GONE);
		customNameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		customNameInput.setSelectAllOnFocus(true);
		// Re-checks OK after every edit, so OK follows whether the typed name is non-empty and
		// valid.
		customNameInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateOkButton();
			}
		});
		rootLayout.addView(customNameInput);

		ScrollView scrollView = new ScrollView(context);
		ViewUtils.setVerticalPaddingDp(scrollView, 16f);
		scrollView.addView(rootLayout);
		setView(scrollView);
	}

	/**
	 * Builds one selectable row. name is the profile key (null for the new-name row), title is the
	 * visible label, and isCustom decides whether a delete also hides the row and sets the delete
	 * image.
	 */
	private View createOptionRow(final String name, final String title, final boolean isCustom) {
		Context context = getContext();

		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setGravity(Gravity.CENTER_VERTICAL);

		final LinearLayout row = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.profile_choice_row, null);
		final RadioButton radioButton = (RadioButton) row.findViewById(R.id.radio);
		TextView titleTextView = (TextView) row.findViewById(R.id.title);
		ImageView deleteIcon = (ImageView) row.findViewById(R.id.delete);

		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedOption != null)
					selectedOption.setChecked(false);
				selectedOption = radioButton;
				selectedName = name;
				radioButton.setChecked(true);
				// The text input is visible only while the new-name row is selected, and the
				// keyboard is opened for it.
				customNameInput.setVisibility(name != null ? View.GONE : View.VISIBLE);
				if (name == null)
					ViewUtils.showKeyboard(customNameInput);
				updateOkButton();
			}
		});

		titleTextView.setText(title);
		buttonLayout.addView(row, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		// Delete is wired only for stored profiles. Other rows keep the icon INVISIBLE, which
		// still takes up its space in the row.
		if (name != null && repository.hasCloneSettings(name)) {
			if (isCustom)
				deleteIcon.setImageResource(R.drawable.ic_delete_white_24dp);
			deleteIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Stores null for this name. On success the icon is hidden, and a custom
						// row is hidden as well. If this throws, the exception is logged and the
						// row stays as it was.
						repository.saveCloneSettings(name, null);
						v.setVisibility(View.INVISIBLE);
						if (isCustom)
							ViewUtils.hide(row);
					} catch (Exception ex) {
						Log.w(TAG, ex);
					}
				}
			});
		} else {
			deleteIcon.setVisibility(View.INVISIBLE);
		}

		// OK prefers a selected stored name. With none selected it falls back to the typed text
		// with the CUSTOM_ prefix, and does nothing if that text is empty.
		setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (!TextUtils.isEmpty(selectedName)) {
					onNameChosen(selectedName);
				} else {
					String userStr = customNameInput.getText().toString();
					if (!TextUtils.isEmpty(userStr))
						onNameChosen("CUSTOM_" + userStr);
				}
			}
		});

		setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				CloneOptionDialog.this.dialog.dismiss();
			}
		});

		// Back presses and outside taps do not close the dialog; only the buttons do.
		setCancelable(false);

		return buttonLayout;
	}

	@Override
	public AlertDialog show() {
		// okButton exists only from this point on, which is why updateOkButton checks it for null.
		dialog = super.show();
		okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		okButton.setEnabled(false);
		return dialog;
	}

	protected final void updateOkButton() {
		// Enabled when a stored profile is selected, or when the typed name is non-empty and
		// passes FileNameSanitizer.isValid. For example, choosing the new-name row with an empty
		// input keeps OK disabled.
		if (okButton != null)
			okButton.setEnabled(!TextUtils.isEmpty(selectedName) || (customNameInput != null && !TextUtils.isEmpty(customNameInput.getText().toString()) && FileNameSanitizer.isValid(customNameInput.getText().toString())));
	}
}
