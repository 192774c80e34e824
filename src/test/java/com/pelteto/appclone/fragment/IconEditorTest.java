package com.pelteto.appclone.fragment;

import static com.pelteto.appclone.fragment.ManageClonesTest.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.pelteto.appclone.CloneApp;
import com.pelteto.appclone.CloneUtils;
import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;
import com.pelteto.appclone.asset.AssetProvider;
import com.pelteto.appclone.purchase.PurchaseManager;
import util.ViewUtils2;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class IconEditorTest {
    private MyDetailFragment detail;

    @After
    public void tearDown() {
        BillingClient.setPurchased("unlock_full_version", false);
        ReflectionHelpers.setStaticField(PurchaseManager.class, "instance", null);
    }

    // the Original apps tab's detail of the installed ORIGINAL
    static MyDetailFragment select(MainActivity main) throws Exception {
        for (Object item : items((MyMasterFragment) main.originalAppsTab.master))
            if (ORIGINAL.equals(((CloneApp) item).packageName))
                main.originalAppsTab.select((CloneApp) item);
        idle();
        return (MyDetailFragment) main.originalAppsTab.getFragmentManager().findFragmentByTag("OriginalAppsMasterFragment:OriginalAppsDetailFragment");
    }

    // taps the done button; the clone it makes, once sent to the system installer
    static File cloneWithDoneButton(MyDetailFragment detail) throws Exception {
        ViewUtils2.findViewOfType(detail.getView(), FloatingActionButton.class).performClick();
        Intent install = null;
        for (int i = 0; i < 300 && (install == null || !Intent.ACTION_INSTALL_PACKAGE.equals(install.getAction())); i++) {
            idle();
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        File clone = new File(detail.getActivity().getFilesDir(), CloneUtils.generateClonePackageName(ORIGINAL, detail.getCloneSettings().cloneNumber) + ".apk");
        assertTrue(install.getData().getPath().endsWith(clone.getPath()));
        return clone;
    }

    private static File png(File file, int size, int rgb) throws Exception {
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(rgb));
        graphics.fillRect(0, 0, size, size);
        ImageIO.write(image, "png", file);
        return file;
    }

    // taps the icon option and picks an entry of its menu
    private void choose(int action) throws Exception {
        MyDetailFragmentTest.click(MyDetailFragmentTest.find(detail, R.string.icon));
        ViewGroup menu = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        for (int i = 0; i < menu.getChildCount(); i++)
            if (((TextView) menu.getChildAt(i)).getText().toString().equals(detail.getString(action)))
                menu.getChildAt(i).performClick();
        idle();
    }

    private void pickApp() throws Exception {
        ListView apps = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < apps.getCount(); i++)
            if (apps.getAdapter().getItem(i).toString().contains("Notes"))
                shadowOf(apps).performItemClick(i);
        idle();
    }

    private byte[] icon() throws Exception {
        InputStream in = detail.getAssetProvider().getInputStream(AssetProvider.AssetType.ICON);
        return in == null ? null : IOUtils.toByteArray(in);
    }

    private void assertPngIcon() throws Exception {
        assertEquals("\u0089PNG", new String(icon(), 0, 4, "ISO-8859-1"));
        assertTrue(detail.getCloneSettings().replaceLauncherIcon);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void iconFromImageInAppFromAppIconAndFromImageFileThenClonedWithIt() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "apk-images");
        png(new File(dir, "res/drawable/icon.png"), 48, 0);
        png(new File(dir, "res/drawable/photo.png"), 64, 0);
        FileUtils.writeStringToFile(new File(dir, "AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                + ORIGINAL + "\"><application android:label=\"Notes\" android:icon=\"@drawable/icon\"/></manifest>", "UTF-8");
        assertEquals(0, new ProcessBuilder("aapt", "package", "-f", "-M", "AndroidManifest.xml", "-S", "res", "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", "app.apk").directory(dir).start().waitFor());
        // Robolectric loads no resources for an installed package: it gets those of its APK, as on a device
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ApplicationInfo archive = pm.getPackageArchiveInfo(new File(dir, "app.apk").getPath(), 0).applicationInfo;
        archive.sourceDir = archive.publicSourceDir = new File(dir, "app.apk").getPath();
        Resources resources = pm.getResourcesForApplication(archive);
        install(ORIGINAL, new File(dir, "app.apk"), null);
        ShadowPackageManager.resources.put(ORIGINAL, resources);
        // the option is for the full version: paid only through the billing stand-in
        PackageInfo vending = new PackageInfo();
        vending.packageName = "com.android.vending";
        vending.applicationInfo = new ApplicationInfo();
        vending.applicationInfo.packageName = vending.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(vending);
        BillingClient.setPurchased("unlock_full_version", true);
        ReflectionHelpers.setStaticField(PurchaseManager.class, "instance", null);
        MainActivity main = start();
        PurchaseManager.getInstance(main).updatePurchases(null);
        detail = select(main);

        // an image inside an app: its PNGs are listed, the chosen one is stored as it is
        choose(R.string.action_clone_image);
        pickApp();
        RecyclerView images = null;
        for (int i = 0; i < 100 && (images == null || images.getChildCount() == 0); i++) {
            idle();
            images = ViewUtils2.findViewOfType(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        }
        assertEquals(2, images.getAdapter().getItemCount());
        images.getChildAt(1).performClick();
        ZipFile apk = new ZipFile(new File(dir, "app.apk"));
        assertArrayEquals(IOUtils.toByteArray(apk.getInputStream(apk.getEntry("res/drawable/photo.png"))), icon());
        assertTrue(detail.getCloneSettings().replaceLauncherIcon);

        // tapping the option again drops the icon
        MyDetailFragmentTest.click(MyDetailFragmentTest.find(detail, R.string.icon));
        assertNull(icon());
        assertFalse(detail.getCloneSettings().replaceLauncherIcon);

        choose(R.string.action_clone_icon);
        pickApp();
        assertPngIcon();

        MyDetailFragmentTest.click(MyDetailFragmentTest.find(detail, R.string.icon));
        choose(R.string.action_pick_file);
        File file = png(new File(dir, "picked.png"), 32, 0xff0000);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result_file_path", file.getPath()));
        assertPngIcon();

        // the done button clones the app with its options: the installer gets the clone, which carries the picked icon
        apk = new ZipFile(cloneWithDoneButton(detail));
        assertEquals(0xff0000, ImageIO.read(apk.getInputStream(apk.getEntry("res/drawable/icon.png"))).getRGB(24, 24) & 0xffffff);
    }
}
