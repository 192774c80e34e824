/*
 * Asset provider that holds nothing: deletes do nothing, reads report a missing asset with null,
 * and writes go to a stream that discards every byte, so writers get a usable stream without a
 * null check.
 */
package com.pelteto.appclone.asset;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.output.NullOutputStream;

public final class NullAssetStore extends AssetProvider {

    @Override
    public final void deleteAsset(AssetType assetType) {
        // do nothing
    }

    @Override
    @Nullable
    public final InputStream getInputStream(AssetType assetType) {
        return null;
    }

    @Override
    @NonNull
    public final OutputStream getOutputStream(AssetType assetType) {
        return new NullOutputStream();
    }
}
