package com.pelteto.appclone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.android.apksig.ApkVerifier;
import com.pelteto.appclone.asset.AssetProvider;
import com.pelteto.appclone.asset.NullAssetStore;
import com.pelteto.appclone.keystore.KeyStoreInfo;
import com.pelteto.appclone.keystore.KeyStoreStorage;
import com.pelteto.appclone.util.CloneNotifier;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.KeyStore;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.zip.Adler32;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import util.BillingHelper;

@RunWith(RobolectricTestRunner.class)
public class AppClonerTest {
    private static final String PACKAGE = "org.sample.notes";

    private AppCompatActivity activity;
    private ApplicationInfo source;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        File dir = new File(activity.getCacheDir(), "sample");
        FileUtils.writeStringToFile(new File(dir, "AndroidManifest.xml"), "<manifest xmlns:android="
                + "\"http://schemas.android.com/apk/res/android\" package=\"" + PACKAGE + "\" android:versionCode=\"7\">"
                + "<application android:label=\"Notes\" android:icon=\"@drawable/icon\"><activity android:name=\".Main\"/></application></manifest>", "UTF-8");
        // not a whole dex file: a header and the strings the cloner replaces
        byte[] dex = new byte[112 + 40];
        System.arraycopy("dex\n035\0".getBytes("UTF-8"), 0, dex, 0, 8);
        System.arraycopy(("L" + PACKAGE.replace('.', '/') + "/Main;" + PACKAGE).getBytes("UTF-8"), 0, dex, 112, 39);
        FileUtils.writeByteArrayToFile(new File(dir, "classes.dex"), dex);
        // the launcher icon: its left half transparent, its right half blue
        BufferedImage icon = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
        for (int x = 24; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                icon.setRGB(x, y, 0xff0000ff);
            }
        }
        new File(dir, "res/drawable-mdpi").mkdirs();
        ImageIO.write(icon, "png", new File(dir, "res/drawable-mdpi/icon.png"));
        run(dir, "aapt", "package", "-f", "-M", "AndroidManifest.xml", "-S", "res", "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", "sample.apk");
        run(dir, "aapt", "add", "sample.apk", "classes.dex");
        source = new ApplicationInfo();
        source.packageName = PACKAGE;
        source.name = "Notes";
        source.publicSourceDir = new File(dir, "sample.apk").getPath();
    }

    private static void run(File dir, String... command) throws Exception {
        assertEquals(0, new ProcessBuilder(command).directory(dir).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor());
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    private void startClone(CloneSettings settings, AssetProvider assetProvider) {
        new AppCloner(activity, new CloneNotifier(activity), source, settings, assetProvider).requestClone();
    }

    private File clone(CloneSettings settings) throws Exception {
        startClone(settings, new NullAssetStore());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent intent = shadowOf(activity).peekNextStartedActivity();
                return intent != null && Intent.ACTION_INSTALL_PACKAGE.equals(intent.getAction());
            }
        });
        return new File(activity.getFilesDir(), CloneUtils.generateClonePackageName(PACKAGE, settings.cloneNumber) + ".apk");
    }

    // the message of the error dialog that a failing clone shows
    private String cloneError() throws Exception {
        startClone(new CloneSettings(), new NullAssetStore());
        final Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != progress;
            }
        });
        Dialog error = ShadowDialog.getLatestDialog();
        String message = ((TextView) error.findViewById(android.R.id.message)).getText().toString();
        // closing the error dialog ends the cloning, as the user does
        error.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    private static Bitmap readIcon(File apk) throws Exception {
        ZipFile zipFile = new ZipFile(apk);
        try {
            return BitmapFactory.decodeStream(zipFile.getInputStream(zipFile.getEntry("res/drawable-mdpi-v4/icon.png")));
        } finally {
            zipFile.close();
        }
    }

    // a key made with the JDK's keytool, as a user would import it
    private KeyStoreInfo createKeyStore(KeyStoreInfo.StoreType type, String storePassword) throws Exception {
        File file = new File(activity.getCacheDir(), "sample/user.keystore");
        run(file.getParentFile(), "keytool", "-genkeypair", "-keystore", file.getName(), "-storetype", type.name(),
                "-storepass", "secret", "-keypass", "secret", "-alias", "mykey", "-dname", "CN=User", "-keyalg", "RSA");
        KeyStoreInfo info = new KeyStoreInfo();
        info.setStoreType(type);
        info.setData(FileUtils.readFileToByteArray(file));
        info.setStorePassword(storePassword);
        return info;
    }

    @Test
    public void clonesIntoSignedApkWithNewPackageMetaDataAndSettings() throws Exception {
        CloneSettings settings = new CloneSettings();
        settings.cloneNumber = 2;
        File apk = clone(settings);
        String clonePackage = CloneUtils.generateClonePackageName(PACKAGE, 2);
        assertTrue(new ApkVerifier.Builder(apk).build().verify().isVerified());

        PackageInfo info = activity.getPackageManager().getPackageArchiveInfo(apk.getPath(), PackageManager.GET_META_DATA);
        assertEquals(clonePackage, info.packageName);
        Bundle metaData = info.applicationInfo.metaData;
        assertEquals(PACKAGE, CloneUtils.decodeOriginalPackageName(metaData, clonePackage));
        assertEquals("Notes", metaData.getString("com.pelteto.appclone.originalName"));
        assertEquals(2, metaData.getInt("com.pelteto.appclone.cloneNumber"));
        assertEquals(7, metaData.getInt("com.pelteto.appclone.versionCode"));
        assertTrue(Long.parseLong(metaData.getString("com.pelteto.appclone.cloneTimestamp")) > 0);

        CloneSettings read = CloneUtils.readSettings(activity, apk);
        assertEquals(2, read.cloneNumber);
        // made without the full version: locked to this device
        assertTrue(read.deviceLockDeviceIdentifiers.contains(BillingHelper.getDeviceSerial()));

        ZipFile zipFile = new ZipFile(apk);
        byte[] dexBytes = IOUtils.toByteArray(zipFile.getInputStream(zipFile.getEntry("classes.dex")));
        String runtime = new String(IOUtils.toByteArray(zipFile.getInputStream(zipFile.getEntry("classes2.dex"))), "ISO-8859-1");
        zipFile.close();
        Adler32 checksum = new Adler32();
        checksum.update(dexBytes, 12, dexBytes.length - 12);
        assertEquals((int) checksum.getValue(), ByteBuffer.wrap(dexBytes).order(ByteOrder.LITTLE_ENDIAN).getInt(8));
        String dex = new String(dexBytes, "ISO-8859-1");
        assertTrue(dex.contains("L" + clonePackage.replace('.', '/') + "/Main;" + clonePackage));
        assertFalse(dex.contains(PACKAGE));

        // the runtime that applies the settings in the clone: its dex beside the app's, its provider and service
        assertTrue(runtime.contains("Lcom/pelteto/appclone/classes/DefaultProvider;"));
        info = activity.getPackageManager().getPackageArchiveInfo(apk.getPath(), PackageManager.GET_PROVIDERS | PackageManager.GET_SERVICES);
        assertEquals("com.pelteto.appclone.classes.DefaultProvider", info.providers[0].name);
        assertEquals(CloneUtils.getDefaultProviderUri(clonePackage, "").getAuthority(), info.providers[0].authority);
        assertTrue(info.providers[0].exported);
        assertEquals("com.pelteto.appclone.service.RemoteService", info.services[0].name);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void badgeAndFlipChangeTheLauncherIcon() throws Exception {
        CloneSettings settings = new CloneSettings();
        settings.badge = "2";
        settings.flipIcon = true;
        Bitmap icon = readIcon(clone(settings));
        Bitmap original = readIcon(new File(source.publicSourceDir));
        assertFalse(icon.sameAs(original));
        // flipped: the transparent left half is now on the right
        assertEquals(0xff0000ff, original.getPixel(34, 10));
        assertEquals(0, icon.getPixel(34, 10));
    }

    @Test
    public void cloneIsSignedWithTheCustomCertificate() throws Exception {
        KeyStoreInfo info = createKeyStore(KeyStoreInfo.StoreType.PKCS12, "secret");
        CloneSettings settings = new CloneSettings();
        KeyStoreStorage.saveToSettings(activity, settings, info);
        ApkVerifier.Result result = new ApkVerifier.Builder(clone(settings)).build().verify();
        assertTrue(result.isVerified());
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new ByteArrayInputStream(info.getData()), "secret".toCharArray());
        assertEquals(keyStore.getCertificate("mykey"), result.getSignerCertificates().get(0));
    }

    @Test
    public void keyStoreWithWrongPasswordIsRefused() throws Exception {
        KeyStoreInfo info = createKeyStore(KeyStoreInfo.StoreType.JKS, "wrong");
        KeyStoreStorage.save(activity, info);
        String expected = null;
        try {
            KeyStore.getInstance("JKS").load(new ByteArrayInputStream(info.getData()), "wrong".toCharArray());
        } catch (IOException e) {
            expected = e.getMessage();
        }
        assertEquals(expected, cloneError());
        assertFalse(new File(activity.getFilesDir(), CloneUtils.generateClonePackageName(PACKAGE, 1) + ".apk").exists());
    }

    @Test
    public void cancellingStopsTheClone() throws Exception {
        final CountDownLatch cancelled = new CountDownLatch(1);
        startClone(new CloneSettings(), new AssetProvider() {
            @Override
            public void deleteAsset(AssetType assetType) {
            }

            @Override
            public InputStream getInputStream(AssetType assetType) {
                try {
                    cancelled.await();
                } catch (InterruptedException ignored) {
                }
                return new ByteArrayInputStream(new byte[1]);
            }

            @Override
            public OutputStream getOutputStream(AssetType assetType) {
                return null;
            }
        });
        final Dialog progress = ShadowDialog.getLatestDialog();
        progress.findViewById(2131820822).performClick();
        cancelled.countDown();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !progress.isShowing();
            }
        });
        assertFalse(new File(activity.getFilesDir(), CloneUtils.generateClonePackageName(PACKAGE, 1) + ".apk").exists());
        assertEquals(progress, ShadowDialog.getLatestDialog());
    }

    @Test
    public void failingCloneShowsTheErrorDialog() throws Exception {
        FileUtils.writeStringToFile(new File(source.publicSourceDir), "not an APK", "UTF-8");
        assertTrue(cloneError().startsWith(activity.getString(R.string.message_found_corrupted_apk_file)));
    }
}
