/*
 * Lets the user supply a TrueType or OpenType file that becomes the clone's default font. Clicking
 * while the setting is off shows an info dialog whose Select button opens a file picker tagged
 * with REQUEST_CODE. installFont takes a result Intent, checks the file, writes it to the
 * default-font asset, sets the flag and broadcasts the change. Clicking while the setting is on
 * goes to the base boolean handling.
 */
package com.pelteto.appclone.feature;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;

import com.pelteto.appclone.R;
import com.pelteto.appclone.asset.AssetProvider;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.fragment.MyDetailFragment;
import com.pelteto.appclone.util.FilePicker;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import util.ErrorReporter;
import util.TempFiles;
import util.appcompat.RememberChoiceDialogBuilder;

@FeatureMarker
@Restricted
public class ChangeDefaultFontFeature extends BooleanSetting {
	
	private static final String TAG2 = "d";
	
	/**
	 * Masking with 0xffff keeps the code in 0..65535. For example, a class hash of 0x12345678
	 * gives 0x5678.
	 */
	public static final int REQUEST_CODE = ChangeDefaultFontFeature.class.hashCode() & 0xffff;
	
	public ChangeDefaultFontFeature() {
		super(R.drawable.default_font, R.string.change_default_font, 0, "changeDefaultFont");
	}
	
	/**
	 * The picked file is first staged in a temp file so Typeface.createFromFile can check it
	 * before the asset is overwritten. The finally block deletes the temp file even when an
	 * invalid font returns early. Any other failure is logged and reported as could-not-open,
	 * leaving the flag unchanged.
	 */
	public final void installFont(final Intent result) {
		try {
			final File temp = TempFiles.createTempFile("temp", "font");
			try {
				final InputStream input = FilePicker.openInputStream(context, result);
				try {
					FileUtils.copyInputStreamToFile(input, temp);
				}
				finally {
					IOUtils.closeQuietly(input);
				}
				
				try {
					// Check if valid
					Typeface.createFromFile(temp);
				}
				catch (Exception e1) {
					Log.w(TAG2, e1);
					ErrorReporter.showMessage(R.string.invalid_font_file);
					return;
				}
				
				final OutputStream output = host.getFragment().getAssetProvider().getOutputStream(AssetProvider.AssetType.DEFAULT_FONT);
				try {
					FileUtils.copyFile(temp, output);
				} finally {
					IOUtils.closeQuietly(output);
				}
				
				// Set only after the copy into the asset has finished, so a failed write leaves
				// the setting as it was.
				cloneSettings.changeDefaultFont = true;
				
				broadcastUpdate();
			}
			finally {
				FileUtils.deleteQuietly(temp);
			}
		}
		catch (Exception e) {
			Log.w(TAG2, e);
			ErrorReporter.showError(R.string.could_not_open_file, e);
		}
	}
	
	@Override
	public final void onClick() {
		// When the flag is off, the info dialog replaces the base handler. The flag is switched on
		// later by installFont, not by this click.
		if (!cloneSettings.changeDefaultFont) {
			new RememberChoiceDialogBuilder(context, "change_default_font_info",
					R.string.do_not_show_this_message_again)
					.setTitle(R.string.change_default_font)
					.setMessage(R.string.you_can_select_your_own_ttf_font_file_which_will_replace)
					.setPositiveButton(R.string.select, new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, final int which) {
							FilePicker.showFilePicker(((MyDetailFragment) fragment), REQUEST_CODE,
									R.string.change_default_font, new String[]{"ttf", "otf"});
						}
					})
					.show();
		} else {
			super.onClick();
		}
	}
}
