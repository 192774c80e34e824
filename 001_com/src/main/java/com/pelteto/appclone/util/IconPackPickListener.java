/*
 * Routes an app chosen in the app picker: when pickImage is false the app's icon is applied
 * directly, and when true the app's image resources are shown to pick from.
 */
package com.pelteto.appclone.util;

import util.PackageUtils;

final class IconPackPickListener implements PackageUtils.SelectionListener {
    final IconEditor iconEditor;
    final boolean pickImage;

    IconPackPickListener(IconEditor iconEditor,
                         boolean pickImage) {
        this.iconEditor = iconEditor;
        this.pickImage = pickImage;
    }

    @Override
    public final void onAppSelected(final String packageName) {
                    if (!this.pickImage) {
                        this.iconEditor.applyAppIcon(packageName);
                    } else {
                        this.iconEditor.showImageDialog(packageName);
                    }
                }
}
