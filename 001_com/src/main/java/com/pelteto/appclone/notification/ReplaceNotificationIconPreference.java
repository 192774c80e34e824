/*
 * Boolean setting for replacing the notification icon with a custom image. It uses an IconEditor
 * that offers neither app icons nor icon packs and stores the result as the NOTIFICATION_ICON
 * asset. A tap while the setting is off opens the editor menu instead of toggling. The flag
 * becomes true only in onIconChanged, which also clears removeNotificationIcon. A tap while it is
 * on goes through the base click and then deletes the stored icon.
 */
package com.pelteto.appclone.notification;

import com.pelteto.appclone.R;
import com.pelteto.appclone.asset.AssetProvider;
import com.pelteto.appclone.fragment.MyDetailFragment;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;
import com.pelteto.appclone.util.IconEditor;

@VersionTag(version = "1.4.15")
@FeatureMarker
@Restricted
@Advanced
public class ReplaceNotificationIconPreference extends BooleanSetting {

    /**
     * The class hash is kept to its low 16 bits, giving a value in 0..65535 that is handed to the
     * IconEditor.
     */
    public final static int requestCode = ReplaceNotificationIconPreference.class.hashCode() & 0xFFFF;

    public final IconEditor iconHelper = new IconEditor(R.string.action_replace_notification_icon, requestCode,
            AssetProvider.AssetType.NOTIFICATION_ICON) {
        @Override
        public boolean supportsAppIcons() {
            return false;
        }

        @Override
        public boolean supportsIconPacks() {
            return false;
        }

        @Override
        public String getIconName() {
            // The stored icon is named after the host's settings key.
            return host.getSettingsKey();
        }

        @Override
        public MyDetailFragment getFragment() {
            // This cast expects the option's fragment to be a MyDetailFragment; any other fragment
            // type throws ClassCastException.
            return (MyDetailFragment) ReplaceNotificationIconPreference.this.fragment;
        }

        @Override
        public void onIconChanged() {
            // Both flags are set before broadcasting, so listeners already see replace on and
            // remove off.
            cloneSettings.replaceNotificationIcon = true;
            cloneSettings.removeNotificationIcon = false;
            broadcastUpdate();
        }
    };

    public ReplaceNotificationIconPreference() {
        super(R.drawable.ic_edit_24dp, R.string.action_replace_notification_icon, 0, "replaceNotificationIcon");
    }

    @Override
    public final void onClick() {
        if (!cloneSettings.replaceNotificationIcon) iconHelper.showMenu(host.getHeaderView());
        else {
            // When switching from on to off, the base click runs first and then the icon asset is
            // deleted.
            super.onClick();
            iconHelper.deleteIcon();
        }
    }
}
