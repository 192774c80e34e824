/*
 * Boolean clone setting saved under the key allowSharingImages, with its own icon, title and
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
public final class AllowSharingImagesFeature extends BooleanSetting {

	public AllowSharingImagesFeature() {
		super(R.drawable.images, R.string.allow_sharing_images, R.string.allow_sharing_images_summary, "allowSharingImages");
	}

	@Override
	public final void onClick() {
		// The base handler runs first so that the check below sees the flag's new state. The
		// dialog appears only when the setting ends up on, and its key remembers a
		// do-not-show-again choice.
		super.onClick();
		if (cloneSettings.allowSharingImages) {
			new RememberChoiceDialogBuilder(context, "allow_sharing_images_info", R.string.do_not_show_this_message_again)
					.setTitle(R.string.allow_sharing_images)
					.setMessage(R.string.image_links_bug_due_to_android_introduction_of_content_providers)
					.setPositiveButton(android.R.string.ok, null)
					.show();
		}
	}

}
