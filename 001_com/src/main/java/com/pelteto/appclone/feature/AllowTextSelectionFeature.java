/*
 * Boolean clone setting saved under the key allowTextSelection, with its own icon, title and
 * summary. Turning it on can show an info dialog that the user may choose not to see again.
 */
package com.pelteto.appclone.feature;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

import util.appcompat.RememberChoiceDialogBuilder;

@FeatureMarker
@Restricted
@Advanced
public final class AllowTextSelectionFeature extends BooleanSetting {

	public AllowTextSelectionFeature() {
		super(R.drawable.text, R.string.allow_text_selection, R.string.allow_text_selection_summary, "allowTextSelection");
	}

	@Override
	public final void onClick() {
		// The base handler runs first so that the check below reads the updated flag. The dialog
		// shows only when text selection ends up enabled, and its key holds the do-not-show-again
		// choice.
		super.onClick();
		if (cloneSettings.allowTextSelection) {
			new RememberChoiceDialogBuilder(context, "allow_text_selection_info", R.string.do_not_show_this_message_again)
					.setTitle(R.string.allow_text_selection)
					.setMessage(R.string.image_links_bug_due_to_android_introduction_of_content_providers)
					.setPositiveButton(android.R.string.ok, null)
					.show();
		}
	}
}
