/*
 * Immutable pair of clone settings and an asset provider, passed together to code that needs both.
 */
package com.pelteto.appclone.asset;

import com.pelteto.appclone.CloneSettings;

public final class AssetContext {
    public final CloneSettings settings;
    public final AssetProvider assetStore;

    public AssetContext(CloneSettings settings, AssetProvider assetStore) {
        this.settings = settings;
        this.assetStore = assetStore;
    }
}
