package com.pelteto.appclone.asset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetProviderTest {
    @Test
    public void iconStoredInFileStoreIsReadBackFromTheApk() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] icon = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        AssetProvider store = new OriginalAppsStore(context, "com.example.app", 2);
        OutputStream out = store.getOutputStream(AssetProvider.AssetType.ICON);
        out.write(icon);
        out.close();

        File apk = new File(context.getCacheDir(), "clone.apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry(AssetProvider.AssetType.ICON.getFileName()));
        InputStream in = store.getInputStream(AssetProvider.AssetType.ICON);
        IOUtils.copy(in, zip);
        in.close();
        zip.close();

        ZipAssetStore zipStore = new ZipAssetStore(apk);
        assertArrayEquals(icon, IOUtils.toByteArray(zipStore.getInputStream(AssetProvider.AssetType.ICON)));
        assertNull(zipStore.getInputStream(AssetProvider.AssetType.BANNER));
    }
}
