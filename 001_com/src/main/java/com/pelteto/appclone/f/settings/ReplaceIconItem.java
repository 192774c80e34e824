/*
 * Toggles a custom launcher icon for the clone. When the setting is off, a click opens an icon
 * menu; when it is on, the click runs the inherited toggle and deletes the icon. Picking an icon
 * through the editor switches the setting on and broadcasts an update.
 */
package com.pelteto.appclone.f.settings;

import com.pelteto.appclone.R;
import com.pelteto.appclone.asset.AssetProvider;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;
import com.pelteto.appclone.fragment.MyDetailFragment;
import com.pelteto.appclone.util.IconEditor;

@VersionTag(version = "1.4.14")
@Restricted
public class ReplaceIconItem extends BooleanSetting {

    public ReplaceIconItem() {
        super(R.drawable.ic_image, R.string.icon, 0, "replaceLauncherIcon");
    }

    /**
     * Lower 16 bits of the class hash code, giving a value from 0 to 65535 that is passed to
     * IconEditor as its id.
     */
    public static final int ID = (ReplaceIconItem.class.hashCode() & 0xffff);

    public final IconEditor action = new IconEditor(R.string.icon, ID, AssetProvider.AssetType.ICON) {
        @Override
        public final String getIconName() {
            // The icon name is taken from the host's settings key, so each settings key gets its
            // own icon name.
            return host.getSettingsKey();
        }

        @Override
        public final MyDetailFragment getFragment() {
            return (MyDetailFragment) ReplaceIconItem.this.fragment;
        }

        @Override
        public final void onIconChanged() {
            cloneSettings.replaceLauncherIcon = true;
            broadcastUpdate();
        }
    };

    @Override
    public final void onClick() {
        // The flag is set only by onIconChanged, so opening the menu alone does not turn the
        // option on.
        if (!cloneSettings.replaceLauncherIcon) {
            action.showMenu(host.getHeaderView());
        } else {
            super.onClick();
            action.deleteIcon();
        }
    }
}
