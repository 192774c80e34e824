package com.pelteto.appclone.fragment;

import static com.pelteto.appclone.fragment.ManageClonesTest.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.pelteto.appclone.CloneApp;
import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.CloneUtils;
import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;
import com.pelteto.appclone.asset.AssetProvider;
import com.pelteto.appclone.purchase.PurchaseManager;
import util.ViewUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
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

    // paid only through the billing stand-in: the store app is installed and the items bought
    static void buy(String... items) {
        PackageInfo vending = new PackageInfo();
        vending.packageName = "com.android.vending";
        vending.applicationInfo = new ApplicationInfo();
        vending.applicationInfo.packageName = vending.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(vending);
        for (String item : items)
            BillingClient.setPurchased(item, true);
        ReflectionHelpers.setStaticField(PurchaseManager.class, "instance", null);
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

    // the intent that hands the clone to the installer, once cloning has ended
    private static Intent installIntent() throws Exception {
        Intent install = null;
        for (int i = 0; i < 300 && (install == null || !Intent.ACTION_INSTALL_PACKAGE.equals(install.getAction())); i++) {
            idle();
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return install;
    }

    // the clone-settings screen of the installed app ORIGINAL, opened from the launcher with the full version paid
    // (only through the billing stand-in)
    static MyDetailFragment openPaid() throws Exception {
        buy("unlock_full_version");
        MainActivity main = start();
        PurchaseManager.getInstance(main).updatePurchases(null);
        return select(main);
    }

    // the Original apps tab's detail of the installed ORIGINAL
    static MyDetailFragment select(MainActivity main) throws Exception {
        for (Object item : items((MyMasterFragment) main.originalAppsTab.master))
            if (ORIGINAL.equals(((CloneApp) item).packageName))
                main.originalAppsTab.select((CloneApp) item);
        idle();
        return (MyDetailFragment) main.originalAppsTab.getFragmentManager().findFragmentByTag("OriginalAppsMasterFragment:OriginalAppsDetailFragment");
    }

    // the done button clones the app with its options: the installer gets the clone's APK
    static File cloneWithDoneButton(MyDetailFragment detail) throws Exception {
        ViewUtils.findViewOfType(detail.getView(), FloatingActionButton.class).performClick();
        Intent install = installIntent();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        File clone = new File(detail.getActivity().getFilesDir(), CloneUtils.generateClonePackageName(ORIGINAL, detail.getCloneSettings().cloneNumber) + ".apk");
        assertTrue(install.getData().getPath().endsWith(clone.getPath()));
        return clone;
    }

    // the clone settings screen of the app "Notes" (its icon green, its label a string resource), opened from the
    // launcher with the full version
    private MainActivity openNotes() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "apk-images");
        png(new File(dir, "res/drawable/icon.png"), 48, 0x00ff00);
        png(new File(dir, "res/drawable/photo.png"), 64, 0);
        FileUtils.writeStringToFile(new File(dir, "res/values/strings.xml"),
                "<resources><string name=\"app_name\">Notes</string></resources>", "UTF-8");
        FileUtils.writeStringToFile(new File(dir, "AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                + ORIGINAL + "\"><application android:label=\"@string/app_name\" android:icon=\"@drawable/icon\"/></manifest>", "UTF-8");
        assertEquals(0, new ProcessBuilder("aapt", "package", "-f", "-M", "AndroidManifest.xml", "-S", "res", "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", "app.apk").directory(dir).start().waitFor());
        // Robolectric loads no resources for an installed package: it gets those of its APK, as on a device
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ApplicationInfo archive = pm.getPackageArchiveInfo(new File(dir, "app.apk").getPath(), 0).applicationInfo;
        archive.sourceDir = archive.publicSourceDir = new File(dir, "app.apk").getPath();
        Resources resources = pm.getResourcesForApplication(archive);
        install(ORIGINAL, new File(dir, "app.apk"), null);
        ShadowPackageManager.resources.put(ORIGINAL, resources);
        detail = openPaid();
        return (MainActivity) detail.getActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void iconFromImageInAppFromAppIconAndFromImageFileThenClonedWithIt() throws Exception {
        MainActivity main = openNotes();
        File dir = new File(main.getCacheDir(), "apk-images");

        // an image inside an app: its PNGs are listed, the chosen one is stored as it is
        choose(R.string.action_clone_image);
        pickApp();
        RecyclerView images = null;
        for (int i = 0; i < 100 && (images == null || images.getChildCount() == 0); i++) {
            idle();
            images = ViewUtils.findViewOfType(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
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

        // the done button clones the app with its options: the clone carries the picked icon
        apk = new ZipFile(cloneWithDoneButton(detail));
        assertEquals(0xff0000, ImageIO.read(apk.getInputStream(apk.getEntry("res/drawable/icon.png"))).getRGB(24, 24) & 0xffffff);
    }

    // clones 2 to 3 from the clone number dialog with its three batch options on or off; the launcher icons of the two
    // APKs, whose labels aapt reads as the installer would
    private BufferedImage[] cloneBatch(MainActivity main, boolean options) throws Exception {
        MyDetailFragmentTest.click(MyDetailFragmentTest.find(detail, R.string.clone_number));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        ((TabLayout) root.findViewById(R.id.tabs)).getTabAt(1).select();
        EditText from = (EditText) ViewUtils.findViewByName(root, "from_clone_number");
        from.setText("2");
        ((EditText) ViewUtils.findViewByName(root, "to_clone_number")).setText("3");
        for (int i = 2; i < 5; i++)
            ((CheckBox) ((ViewGroup) from.getParent()).getChildAt(i)).setChecked(options);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ViewUtils.findViewOfType(detail.getView(), FloatingActionButton.class).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        installIntent();
        BufferedImage[] icons = new BufferedImage[2];
        for (int n = 2; n <= 3; n++) {
            File apk = new File(main.getFilesDir(), CloneUtils.generateClonePackageName(ORIGINAL, n) + ".apk");
            Process aapt = new ProcessBuilder("aapt", "dump", "badging", apk.getPath()).start();
            assertTrue(IOUtils.toString(aapt.getInputStream(), "UTF-8").contains("application-label:'Notes" + (options ? " " + n : "") + "'\n"));
            ZipFile zip = new ZipFile(apk);
            icons[n - 2] = ImageIO.read(zip.getInputStream(zip.getEntry("res/drawable/icon.png")));
        }
        return icons;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void batchClonesCarryTheirNumberInLabelAndBadgeAndTheirOwnIconHue() throws Exception {
        MainActivity main = openNotes();
        BufferedImage[] icons = cloneBatch(main, true);
        // the green icon in a hue of its own, a red badge in the corner, the digits on it differ
        for (BufferedImage icon : icons) {
            assertNotEquals(0xff00ff00, icon.getRGB(5, 5));
            assertEquals(0xffff0000, icon.getRGB(30, 40));
        }
        assertNotEquals(icons[0].getRGB(5, 5), icons[1].getRGB(5, 5));
        assertFalse(Arrays.equals(icons[0].getRGB(33, 33, 12, 12, null, 0, 12), icons[1].getRGB(33, 33, 12, 12, null, 0, 12)));
        for (BufferedImage icon : cloneBatch(main, false)) {
            assertEquals(0xff00ff00, icon.getRGB(5, 5));
            assertEquals(0xff00ff00, icon.getRGB(40, 40));
        }
    }

    private static String xmlTree(File apk) throws Exception {
        Process aapt = new ProcessBuilder("aapt", "dump", "xmltree", apk.getPath(), "AndroidManifest.xml").start();
        return IOUtils.toString(aapt.getInputStream(), "UTF-8");
    }

    @Test
    public void manifestOptionsAndThePermissionsOfTheOptionsThatAreOnGoIntoTheClonesManifest() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "apk-manifest");
        FileUtils.writeStringToFile(new File(dir, "AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                + ORIGINAL + "\" android:versionName=\"1.0\"><uses-sdk android:minSdkVersion=\"21\" android:targetSdkVersion=\"28\"/>"
                + "<uses-permission android:name=\"android.permission.CAMERA\"/><application android:label=\"Notes\">"
                + "<activity android:name=\".Main\" android:configChanges=\"keyboardHidden\"><intent-filter>"
                + "<action android:name=\"android.intent.action.MAIN\"/><category android:name=\"android.intent.category.LAUNCHER\"/></intent-filter>"
                + "<meta-data android:name=\"android.app.shortcuts\" android:value=\"\"/></activity>"
                + "<receiver android:name=\".Admin\"><intent-filter><action android:name=\"android.app.action.DEVICE_ADMIN_ENABLED\"/></intent-filter></receiver>"
                + "<receiver android:name=\".Events\"><intent-filter><action android:name=\"android.net.conn.CONNECTIVITY_CHANGE\"/>"
                + "<action android:name=\"android.intent.action.BOOT_COMPLETED\"/></intent-filter></receiver></application></manifest>", "UTF-8");
        assertEquals(0, new ProcessBuilder("aapt", "package", "-f", "-M", "AndroidManifest.xml", "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", "app.apk").directory(dir).start().waitFor());
        install(ORIGINAL, new File(dir, "app.apk"), null);
        detail = openPaid();
        String original = xmlTree(new File(dir, "app.apk")).replace(ORIGINAL, CloneUtils.generateClonePackageName(ORIGINAL, 1));
        // options off: the app's own manifest, then the cloner's meta-data, provider and service
        assertTrue(xmlTree(cloneWithDoneButton(detail)).startsWith(original));

        CloneSettings settings = detail.getCloneSettings();
        MyDetailFragmentTest.click(MyDetailFragmentTest.find(detail, R.string.mute_mic_title));
        settings.versionName = "2.0";
        settings.minSdkVersion = 23;
        settings.targetSdkVersion = 30;
        settings.removePermissions.add("android.permission.CAMERA");
        settings.removeLauncherIconShortcuts = settings.disableHardwareAcceleration = settings.multiWindow = true;
        settings.pictureInPictureSupport = settings.wideColorGamut = settings.noRelayoutOnRotation = true;
        settings.documentLaunchMode = settings.markAsGame = settings.largerAspectRatios = settings.makeHomeApp = true;
        settings.makeWatchApp = settings.disableDeviceAdmin = settings.disableConnectivityChangeEvents = true;
        settings.webViewSafeBrowsing = false;
        File clone = new File(dir, "on.apk");
        FileUtils.copyFile(cloneWithDoneButton(detail), clone);
        // read by the framework's parser (from a new path: it keeps what it read from the first clone's)
        PackageInfo info = detail.getActivity().getPackageManager().getPackageArchiveInfo(clone.getPath(), PackageManager.GET_ACTIVITIES
                | PackageManager.GET_RECEIVERS | PackageManager.GET_PERMISSIONS | PackageManager.GET_META_DATA | PackageManager.GET_CONFIGURATIONS);
        assertEquals("2.0", info.versionName);
        assertEquals(23, info.applicationInfo.minSdkVersion);
        assertEquals(30, info.applicationInfo.targetSdkVersion);
        // the muted mic's permission added, the floating app's (off) not, the camera removed
        List<String> permissions = Arrays.asList(info.requestedPermissions);
        assertTrue(permissions.contains("android.permission.MODIFY_AUDIO_SETTINGS"));
        assertFalse(permissions.contains("android.permission.SYSTEM_ALERT_WINDOW") || permissions.contains("android.permission.CAMERA"));
        assertEquals(3f, info.applicationInfo.metaData.getFloat("android.max_aspect"), 0);
        assertFalse(info.applicationInfo.metaData.getBoolean("android.webkit.WebView.EnableSafeBrowsing", true));
        ActivityInfo activity = info.activities[0];
        // the app's own change kept
        int configChanges = ActivityInfo.CONFIG_KEYBOARD_HIDDEN | ActivityInfo.CONFIG_ORIENTATION | ActivityInfo.CONFIG_SCREEN_SIZE
                | ActivityInfo.CONFIG_SMALLEST_SCREEN_SIZE | ActivityInfo.CONFIG_SCREEN_LAYOUT;
        assertEquals(configChanges, activity.configChanges & configChanges);
        assertEquals(0, activity.flags & ActivityInfo.FLAG_HARDWARE_ACCELERATED);
        assertEquals(ActivityInfo.RESIZE_MODE_RESIZEABLE, activity.resizeMode);
        assertTrue(activity.supportsPictureInPicture());
        assertEquals(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT, activity.colorMode);
        assertEquals(ActivityInfo.DOCUMENT_LAUNCH_INTO_EXISTING, activity.documentLaunchMode);
        assertNull(activity.metaData);
        assertEquals(1, info.receivers.length);
        assertEquals("android.hardware.type.watch", info.reqFeatures[0].name);
        // what the archive parser leaves out
        String on = xmlTree(clone);
        assertTrue(on.contains("A: android:isGame(0x010103f4)=(type 0x12)0xffffffff"));
        assertTrue(on.contains("android.intent.category.HOME"));
        assertFalse(on.contains("android.net.conn.CONNECTIVITY_CHANGE"));
    }
}
