/*
 * File asset store rooted in the app's private files directory under "originalApps", keyed by the
 * given base name and clone number.
 */
package com.pelteto.appclone.asset;

import android.content.Context;

import java.io.File;

public final class OriginalAppsStore extends FileAssetStore {

    public OriginalAppsStore(Context context, String fileNameWithoutExtension, Integer cloneNumber) {
        super(new File(context.getFilesDir(), "originalApps"), fileNameWithoutExtension, cloneNumber);
    }
}
