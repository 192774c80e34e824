/*
 * Supplies app icons to the app picker by asking OriginalAppsMasterFragment for the icon of a
 * package name and casting the result to a Drawable.
 */
package com.pelteto.appclone.util;

import android.graphics.drawable.Drawable;

import com.pelteto.appclone.fragment.OriginalAppsMasterFragment;

import util.PackageUtils;

final class IconDrawableSource implements PackageUtils.IconProvider {
    final IconEditor iconEditor;
    final OriginalAppsMasterFragment fragment;

    IconDrawableSource(IconEditor iconEditor, OriginalAppsMasterFragment fragment) {
        this.iconEditor = iconEditor;
        this.fragment = fragment;
    }

    @Override
    public final Drawable loadIcon(String packageName) {
        return (Drawable) this.fragment.getApplicationIcon(packageName);
    }
}
