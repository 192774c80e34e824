package com.pelteto.appclone;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;

import com.android.apksig.ApkSigner;
import com.pelteto.appclone.asset.AssetProvider;
import com.pelteto.appclone.keystore.KeyStoreInfo;
import com.pelteto.appclone.keystore.KeyStoreStorage;
import com.pelteto.appclone.purchase.PurchaseManager;
import com.pelteto.appclone.purchase.items.UnlockFullVersionItem;
import com.pelteto.appclone.util.AppInstaller;
import com.pelteto.appclone.util.CloneNotifier;
import com.pelteto.appclone.util.DismissableDialogBuilder;
import com.pelteto.appclone.util.MessageUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.zip.Adler32;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import util.BillingHelper;
import util.CloneTask;
import util.OrientationLock;
import util.PackageUtils;

/** Clones an app: asks, shows the progress, builds and signs the clone's APK in the background, then installs it. */
public class AppCloner {
    private static final String TAG = AppCloner.class.getSimpleName();

    private final Activity activity;
    private final CloneNotifier cloneNotifier;
    private final ApplicationInfo source;
    private final CloneSettings cloneSettings;
    private final AssetProvider assetProvider;
    private final String apkPath;
    private final String appName;
    private final String originalPackageName;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SpannableStringBuilder message = new SpannableStringBuilder();
    private String packageName;
    private DismissableDialogBuilder progressBuilder;
    private AlertDialog progressDialog;
    private ProgressSink progressSink;
    private List<File> resultFiles;

    /** The permissions (tags) of the options that are on: the clone gets each one the app lacks. */
    public final Set<String> permissions = new HashSet<>();
    boolean buttonDisabled;
    boolean isPremium;
    boolean lowMemoryMode;

    /** The user has cancelled the cloning. */
    static class InternalException extends Exception {
    }

    /** Shows the progress in the dialog's progress bar and the notification; below 0 it has ended. */
    final class ProgressSink {
        private final ProgressBar progressBar;
        private int status = Integer.MIN_VALUE;

        ProgressSink(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        void setStatus(final int status) {
            if (this.status == status) {
                return;
            }
            this.status = status;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (progressBar != null) {
                        progressBar.setVisibility(status >= 0 ? View.VISIBLE : View.INVISIBLE);
                        progressBar.setProgress(status);
                    }
                    cloneNotifier.setProgress(status >= 0 ? status : null);
                    cloneNotifier.setOngoing(status >= 0);
                }
            });
        }
    }

    public AppCloner(Activity activity, CloneNotifier cloneNotifier, ApplicationInfo source, CloneSettings cloneSettings,
                     AssetProvider assetProvider) {
        this.activity = activity;
        this.cloneNotifier = cloneNotifier;
        this.source = source;
        this.cloneSettings = cloneSettings;
        this.assetProvider = assetProvider;
        this.apkPath = source.publicSourceDir;
        this.appName = TextUtils.isEmpty(source.name) ? source.packageName : source.name;
        this.originalPackageName = source.packageName;
        this.packageName = source.packageName;
        this.isPremium = PurchaseManager.getInstance(activity).isPurchased(UnlockFullVersionItem.class, false);
        this.lowMemoryMode = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice();
    }

    // accessors of the former inner classes
    static Activity getActivity(AppCloner appCloner) {
        return appCloner.activity;
    }

    static String getOriginalPackageName(AppCloner appCloner) {
        return appCloner.originalPackageName;
    }

    static String getTag() {
        return TAG;
    }

    static DismissableDialogBuilder getProgressBuilder(AppCloner appCloner) {
        return appCloner.progressBuilder;
    }

    static String getAppName(AppCloner appCloner) {
        return appCloner.appName;
    }

    static String getPackageName(AppCloner appCloner) {
        return appCloner.packageName;
    }

    static String getApkPath(AppCloner appCloner) {
        return appCloner.apkPath;
    }

    static AssetProvider getAssetProvider(AppCloner appCloner) {
        return appCloner.assetProvider;
    }

    static ProgressSink getProgressSink(AppCloner appCloner) {
        return appCloner.progressSink;
    }

    public static boolean isBannedPackage(String packageName) {
        return packageName != null && packageName.startsWith("com.pelteto.appclone");
    }

    /** False, after telling the user, if the app may not be cloned; onDone then runs when the message is closed. */
    public static boolean checkBannedPackage(Activity activity, String packageName, String appName, final Runnable onDone) {
        if (!isBannedPackage(packageName)) {
            return true;
        }
        new AlertDialog.Builder(activity)
                .setTitle(appName)
                .setMessage(R.string.error_message_clone_appshell)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (onDone != null) {
                            onDone.run();
                        }
                    }
                })
                .show();
        return false;
    }

    /** Clones made without the full version only run on the device they were made on. */
    static boolean shouldForceDeviceLock(Context context, boolean isPremium) {
        return !isPremium;
    }

    public void requestClone() {
        if (checkBannedPackage(activity, originalPackageName, appName, null)) {
            checkAppIssues();
        }
    }

    /** Before Android 8 the installer needs "unknown sources" to be allowed; the user may open the settings and retry. */
    void checkAppIssues() {
        if (Build.VERSION.SDK_INT < 26 && !AppInstaller.isInstallUsingRoot(activity)
                && Settings.Secure.getInt(activity.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 0) {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.unknown_sources_message)
                    .setPositiveButton(R.string.label_settings, new SecuritySettingsClickListener(this))
                    .setNeutralButton(R.string.action_retry, new RetryClickListener(this))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return;
        }
        showCloneWarning();
    }

    /** Batch cloning makes many APKs at once: the user confirms it first. */
    public void showCloneWarning() {
        if (!cloneSettings.enableBatchCloning) {
            startCloning();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.batch_cloning)
                .setMessage(activity.getString(R.string.batch_d_d, cloneSettings.fromCloneNumber, cloneSettings.toCloneNumber))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startCloning();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void startCloning() {
        final OrientationLock orientationLock = new OrientationLock(activity);
        progressBuilder = new DismissableDialogBuilder(activity) {
            @Override
            protected void onCancel() {
                buttonDisabled = true;
                setMessage(R.string.action_cancelling);
                setCancelable(false);
            }
        };
        progressBuilder.setTitle(appName);
        progressBuilder.setMessage(R.string.notification_channel_cloning);
        progressBuilder.setCancelable(true);
        progressDialog = progressBuilder.show();
        progressSink = new ProgressSink(MessageUtils.addProgressBar(progressDialog));
        cloneNotifier.show();
        cloneNotifier.setTitle(appName);
        cloneNotifier.setContentText(activity.getString(R.string.notification_channel_cloning));
        cloneNotifier.setOngoing(true);
        cloneNotifier.setProgress(null);
        final CloneCallback callback = new CloneProgressCallback(this);
        new CloneTask(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                try {
                    resultFiles = cloneApks(callback);
                    return null;
                } catch (InternalException e) {
                    callback.markCancelled();
                    throw e;
                } catch (Exception e) {
                    callback.markFailed();
                    throw e;
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                orientationLock.restore();
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.pelteto.appclone.ACTION_CLONE_SUCCESS"));
                onCloseDialog();
                showCloneResult(resultFiles);
            }
        }, new ErrorCallback(this, orientationLock)).start();
    }

    void appendMessage(final CharSequence text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                message.append(message.length() > 0 ? "\n" : "").append(text);
                progressBuilder.setMessage(message);
            }
        });
    }

    public void onCloseDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        cloneNotifier.hide();
    }

    public void showCloneResult(List<File> files) {
        showCloneResult(files, 1);
    }

    public void showCloneResult(List<File> files, int count) {
        Log.i(TAG, "showCloneResult; files: " + files + ", count: " + count);
        AppInstaller.onInstall(activity, new ArrayList<>(files), true, null);
    }

    /** Extra meta-data for the clone's manifest. */
    public Map<String, Object> getExtraMetaData() {
        return null;
    }

    /** Keeps the previous clone APK under the given name (the APK's name plus ".bak"). */
    public void backupApkFile(String apkFileName) {
        File backup = new File(activity.getFilesDir(), apkFileName);
        File apk = new File(activity.getFilesDir(), apkFileName.substring(0, apkFileName.length() - 4));
        if (apk.exists()) {
            FileUtils.deleteQuietly(backup);
            if (!apk.renameTo(backup)) {
                Log.w(TAG, "backupApkFile; failed: " + apk);
            }
        }
    }

    // the cloning job, in the background

    private List<File> cloneApks(CloneCallback callback) throws Exception {
        int from = cloneSettings.cloneNumber;
        int to = cloneSettings.cloneNumber;
        if (cloneSettings.enableBatchCloning && callback.requirePremium()) {
            from = cloneSettings.fromCloneNumber;
            to = cloneSettings.toCloneNumber;
        }
        List<File> files = new ArrayList<>();
        for (int cloneNumber = from; cloneNumber <= to; cloneNumber++) {
            CloneSettings settings = CloneSettings.copy(cloneSettings);
            settings.enableBatchCloning = false;
            settings.cloneNumber = cloneNumber;
            settings.deviceLockDeviceIdentifiers = cloneSettings.deviceLockDeviceIdentifiers != null ? new ArrayList<>(cloneSettings.deviceLockDeviceIdentifiers) : new ArrayList<String>();
            if (callback.canProceed() && !settings.deviceLockDeviceIdentifiers.contains(BillingHelper.getDeviceSerial())) {
                settings.deviceLockDeviceIdentifiers.add(BillingHelper.getDeviceSerial());
            }
            String name = from != to && cloneSettings.batchAppendCloneNumber ? appName + " " + cloneNumber : appName;
            if (from != to && cloneSettings.batchChangeIconHue) {
                settings.iconHue = (cloneSettings.iconHue + 360 * (cloneNumber - from + 1) / (to - from + 2)) % 360;
            }
            if (from != to && cloneSettings.batchSetBadge) {
                settings.badge = Integer.toString(cloneNumber);
            }
            files.add(cloneApk(callback, settings, name));
        }
        return files;
    }

    private File cloneApk(CloneCallback callback, CloneSettings settings, String name) throws Exception {
        packageName = CloneUtils.getClonePackageName(activity, originalPackageName, settings);
        callback.showMessage(packageName);
        Charset utf8 = Charset.forName("UTF-8");
        ByteReplacer replacer = new ByteReplacer(originalPackageName, packageName, utf8, Charset.forName("UTF-16LE"));
        replacer.addReplacement(originalPackageName.replace('.', '/'), packageName.replace('.', '/'), utf8);
        List<String> added = new ArrayList<>();
        added.add("appcloner++.json");
        for (AssetProvider.AssetType assetType : AssetProvider.AssetType.values()) {
            added.add(assetType.getFileName());
        }
        Set<String> iconEntries = getIconEntries();
        File unsignedApk = File.createTempFile("clone", ".apk", activity.getCacheDir());
        try {
            ZipFile zipFile = new ZipFile(apkPath);
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(unsignedApk));
            List<? extends ZipEntry> entries = Collections.list(zipFile.entries());
            try {
                boolean manifestFound = false;
                for (int i = 0; i < entries.size(); i++) {
                    callback.reportProgress(i, entries.size() + 1);
                    ZipEntry entry = entries.get(i);
                    String entryName = entry.getName();
                    if (added.contains(entryName) || entryName.matches("META-INF/[^/]*\\.(MF|SF|RSA|DSA|EC)")) {
                        continue;
                    }
                    InputStream in = zipFile.getInputStream(entry);
                    try {
                        if (entryName.equals("AndroidManifest.xml")) {
                            manifestFound = true;
                            byte[] data = IOUtils.toByteArray(in);
                            replacer.replaceAll(data);
                            write(out, entry, patchManifest(data, settings, name));
                        } else if (entryName.equals("resources.arsc")) {
                            byte[] data = IOUtils.toByteArray(in);
                            replacer.replaceAll(data);
                            write(out, entry, data);
                        } else if (entryName.matches("classes\\d*\\.dex")) {
                            byte[] data = IOUtils.toByteArray(in);
                            if (replacer.replaceAll(data)) {
                                updateDexHeader(data);
                            }
                            write(out, entry, data);
                        } else if (iconEntries.contains(entryName)) {
                            write(out, entry, processIcon(IOUtils.toByteArray(in), settings, callback.getSession()));
                        } else if (entry.getMethod() == ZipEntry.STORED) {
                            write(out, entry, IOUtils.toByteArray(in));
                        } else {
                            out.putNextEntry(new ZipEntry(entryName));
                            IOUtils.copy(in, out);
                        }
                    } finally {
                        IOUtils.closeQuietly(in);
                    }
                }
                if (!manifestFound) {
                    throw new UserMessageException(activity.getString(R.string.error_message_no_manifest));
                }
                int dexCount = 0;
                for (ZipEntry entry : entries) {
                    if (entry.getName().matches("classes\\d*\\.dex")) {
                        dexCount++;
                    }
                }
                out.putNextEntry(new ZipEntry(dexCount == 0 ? "classes.dex" : "classes" + (dexCount + 1) + ".dex"));
                InputStream runtime = AppCloner.class.getResourceAsStream("runtime.dex");
                IOUtils.copy(runtime, out);
                IOUtils.closeQuietly(runtime);
                out.putNextEntry(new ZipEntry("appcloner++.json"));
                CloneUtils.writeSettings(settings, out);
                for (AssetProvider.AssetType assetType : AssetProvider.AssetType.values()) {
                    InputStream in = callback.getSession().getInputStream(assetType);
                    if (in != null) {
                        out.putNextEntry(new ZipEntry(assetType.getFileName()));
                        IOUtils.copy(in, out);
                        IOUtils.closeQuietly(in);
                    }
                }
            } finally {
                IOUtils.closeQuietly(out);
                zipFile.close();
            }
            callback.reportProgress(entries.size(), entries.size() + 1);
            File apkFile = new File(activity.getFilesDir(), packageName + ".apk");
            backupApkFile(apkFile.getName() + ".bak");
            sign(unsignedApk, apkFile, settings);
            CloneUtils.addRecentlyClonedPackage(PreferenceManager.getDefaultSharedPreferences(activity), originalPackageName);
            return apkFile;
        } finally {
            FileUtils.deleteQuietly(unsignedApk);
        }
    }

    // the launcher icon's PNG files, one per density, as the app's resources name them
    private Set<String> getIconEntries() {
        Set<String> entries = new HashSet<>();
        try {
            ApplicationInfo info = PackageUtils.getArchiveApplicationInfo(activity, new File(apkPath));
            Resources resources = activity.getPackageManager().getResourcesForApplication(info);
            for (int density : new int[] {120, 160, 240, 320, 480, 640}) {
                TypedValue value = new TypedValue();
                resources.getValueForDensity(info.icon, density, value, true);
                if (value.string != null && value.string.toString().endsWith(".png")) {
                    entries.add(value.string.toString());
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return entries;
    }

    // the icon (or the user's replacement at its size) with the clone's effects, rotation, flip and badge
    private static byte[] processIcon(byte[] data, CloneSettings settings, AssetProvider assetProvider) {
        Bitmap original = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (original == null) {
            return data;
        }
        Bitmap icon = original;
        InputStream in = settings.replaceLauncherIcon ? assetProvider.getInputStream(AssetProvider.AssetType.ICON) : null;
        if (in != null) {
            try {
                icon = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in), original.getWidth(), original.getHeight(), true);
            } finally {
                IOUtils.closeQuietly(in);
            }
        }
        icon = PackageNameReplacer.applyBadge(settings, PackageNameReplacer.applyIconTransform(settings,
                PackageNameReplacer.applyIconEffects(settings, icon)));
        if (icon == original) {
            return data;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private byte[] patchManifest(byte[] data, CloneSettings settings, String name) throws IOException {
        BinaryManifest manifest = new BinaryManifest(data);
        if (manifest.containsString("com.pelteto.appclone.originalPackageName")) {
            throw new UserMessageException(activity.getString(R.string.error_message_applisto_app));
        }
        Map<String, Object> metaData = new LinkedHashMap<>();
        metaData.put("com.pelteto.appclone.originalPackageName", CloneUtils.encodeBase64(originalPackageName));
        metaData.put("com.pelteto.appclone.originalName", appName);
        metaData.put("com.pelteto.appclone.name", name);
        metaData.put("com.pelteto.appclone.cloneNumber", settings.cloneNumber);
        metaData.put("com.pelteto.appclone.cloneTimestamp", Long.toString(System.currentTimeMillis()));
        metaData.put("com.pelteto.appclone.versionCode", manifest.getVersionCode());
        metaData.put("com.pelteto.appclone.appClonerClassesVersionCode", CloneUtils.getClassesVersionCode(activity));
        Map<String, Object> extraMetaData = getExtraMetaData();
        if (extraMetaData != null) {
            metaData.putAll(extraMetaData);
        }
        manifest.addMetaData(metaData);
        if (!name.equals(appName)) {
            manifest.setAttribute("application", BinaryManifest.ATTR_LABEL, name);
        }
        // the runtime that applies the settings in the clone (runtime.dex, added by cloneApk)
        Map<Integer, Object> provider = new HashMap<>();
        provider.put(BinaryManifest.ATTR_NAME, "com.pelteto.appclone.classes.DefaultProvider");
        provider.put(BinaryManifest.ATTR_AUTHORITIES, packageName + ".com.pelteto.appclone.classes.DefaultProvider");
        provider.put(BinaryManifest.ATTR_EXPORTED, true);
        provider.put(BinaryManifest.ATTR_INIT_ORDER, Integer.MAX_VALUE);
        manifest.addApplicationElement("provider", provider);
        Map<Integer, Object> service = new HashMap<>();
        service.put(BinaryManifest.ATTR_NAME, "com.pelteto.appclone.service.RemoteService");
        service.put(BinaryManifest.ATTR_EXPORTED, true);
        manifest.addApplicationElement("service", service);
        if (settings.versionCode > 0) {
            manifest.setVersionCode(settings.versionCode);
        }
        applyManifestOptions(manifest, settings);
        return manifest.toByteArray();
    }

    // the options that take effect in the clone's manifest, and the permissions of the options that are on
    private void applyManifestOptions(BinaryManifest manifest, CloneSettings settings) throws IOException {
        // option on, element, attribute, value
        Object[][] attributes = {
                {!TextUtils.isEmpty(settings.versionName), "manifest", BinaryManifest.ATTR_VERSION_NAME, settings.versionName},
                {settings.minSdkVersion > 0, "uses-sdk", BinaryManifest.ATTR_MIN_SDK_VERSION, settings.minSdkVersion},
                {settings.targetSdkVersion > 0, "uses-sdk", BinaryManifest.ATTR_TARGET_SDK_VERSION, settings.targetSdkVersion},
                {settings.disableHardwareAcceleration, "application", BinaryManifest.ATTR_HARDWARE_ACCELERATED, false},
                {settings.disableHardwareAcceleration, "activity", BinaryManifest.ATTR_HARDWARE_ACCELERATED, false},
                {settings.multiWindow || settings.freeFormWindow, "application", BinaryManifest.ATTR_RESIZEABLE_ACTIVITY, true},
                {settings.multiWindow || settings.freeFormWindow, "activity", BinaryManifest.ATTR_RESIZEABLE_ACTIVITY, true},
                {settings.pictureInPictureSupport, "activity", BinaryManifest.ATTR_SUPPORTS_PICTURE_IN_PICTURE, true},
                {settings.wideColorGamut, "activity", BinaryManifest.ATTR_COLOR_MODE, ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT},
                {settings.documentLaunchMode, "activity", BinaryManifest.ATTR_DOCUMENT_LAUNCH_MODE,
                        ActivityInfo.DOCUMENT_LAUNCH_INTO_EXISTING},
                {settings.markAsGame, "application", BinaryManifest.ATTR_IS_GAME, true}};
        for (Object[] attribute : attributes) {
            if ((Boolean) attribute[0]) {
                manifest.setAttribute((String) attribute[1], (Integer) attribute[2], attribute[3]);
            }
        }
        if (settings.noRelayoutOnRotation) {
            manifest.addFlags("activity", BinaryManifest.ATTR_CONFIG_CHANGES, ActivityInfo.CONFIG_ORIENTATION
                    | ActivityInfo.CONFIG_SCREEN_SIZE | ActivityInfo.CONFIG_SMALLEST_SCREEN_SIZE | ActivityInfo.CONFIG_SCREEN_LAYOUT);
        }
        Map<String, Object> metaData = new LinkedHashMap<>();
        if (settings.largerAspectRatios) {
            metaData.put("android.max_aspect", 3f);
        }
        if (settings.webViewSafeBrowsing != null) {
            metaData.put("android.webkit.WebView.EnableSafeBrowsing", settings.webViewSafeBrowsing);
        }
        manifest.addMetaData(metaData);
        if (settings.makeWatchApp) {
            manifest.addElement("manifest", "uses-feature",
                    Collections.<Integer, Object>singletonMap(BinaryManifest.ATTR_NAME, "android.hardware.type.watch"));
        }
        // option on, action, categories of the intent filter added to the launcher activity
        Object[][] intentFilters = {
                {settings.makeHomeApp, Intent.ACTION_MAIN, Intent.CATEGORY_HOME, Intent.CATEGORY_DEFAULT},
                {settings.makeCameraApp, MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, Intent.CATEGORY_DEFAULT},
                {settings.makeAssistApp, Intent.ACTION_ASSIST, Intent.CATEGORY_DEFAULT},
                {settings.leanbackLauncherSupport, Intent.ACTION_MAIN, Intent.CATEGORY_LEANBACK_LAUNCHER}};
        for (Object[] filter : intentFilters) {
            if ((Boolean) filter[0]) {
                manifest.addLauncherIntentFilter((String) filter[1], Arrays.copyOfRange(filter, 2, filter.length, String[].class));
            }
        }
        // option on, element, its name, levels around it that go with it (the receiver or service of an action)
        Object[][] removals = {
                {settings.removeLauncherIcon, "category", Intent.CATEGORY_LAUNCHER, 0},
                {settings.removeLauncherIconShortcuts, "meta-data", "android.app.shortcuts", 0},
                {settings.disableWatchApp, "meta-data", "com.google.android.wearable.beta.app", 0},
                {settings.disableWidgets, "action", "android.appwidget.action.APPWIDGET_UPDATE", 2},
                {settings.disableAccessibilityServices, "action", "android.accessibilityservice.AccessibilityService", 2},
                {settings.disableDeviceAdmin, "action", "android.app.action.DEVICE_ADMIN_ENABLED", 2},
                {settings.disableConnectivityChangeEvents, "action", "android.net.conn.CONNECTIVITY_CHANGE", 0},
                {settings.disableNewPictureVideoEvents, "action", "android.hardware.action.NEW_PICTURE", 0},
                {settings.disableNewPictureVideoEvents, "action", "android.hardware.action.NEW_VIDEO", 0},
                {settings.disableUsbHostModeEvents, "action", "android.hardware.usb.action.USB_DEVICE_ATTACHED", 0},
                {settings.disableUsbAccessoryModeEvents, "action", "android.hardware.usb.action.USB_ACCESSORY_ATTACHED", 0}};
        for (Object[] removal : removals) {
            if ((Boolean) removal[0]) {
                manifest.removeElements((String) removal[1], (String) removal[2], (Integer) removal[3]);
            }
        }
        for (String permission : permissions) {
            if (!manifest.hasElement("uses-permission", permission)) {
                manifest.addElement("manifest", "uses-permission",
                        Collections.<Integer, Object>singletonMap(BinaryManifest.ATTR_NAME, permission));
            }
        }
        for (String permission : settings.removePermissions) {
            manifest.removeElements("uses-permission", permission, 0);
        }
    }

    private static void write(ZipOutputStream out, ZipEntry source, byte[] data) throws IOException {
        ZipEntry entry = new ZipEntry(source.getName());
        if (source.getMethod() == ZipEntry.STORED) {
            CRC32 crc = new CRC32();
            crc.update(data);
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(data.length);
            entry.setCompressedSize(data.length);
            entry.setCrc(crc.getValue());
        }
        out.putNextEntry(entry);
        out.write(data);
    }

    // the SHA-1 signature of all after it, then the Adler-32 checksum of all after the checksum
    private static void updateDexHeader(byte[] dex) throws Exception {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        sha1.update(dex, 32, dex.length - 32);
        System.arraycopy(sha1.digest(), 0, dex, 12, 20);
        Adler32 adler32 = new Adler32();
        adler32.update(dex, 12, dex.length - 12);
        ByteBuffer.wrap(dex).order(ByteOrder.LITTLE_ENDIAN).putInt(8, (int) adler32.getValue());
    }

    // with the clone's own certificate, the custom one of the app, or else the app's default key
    private void sign(File unsignedApk, File apkFile, CloneSettings settings) throws Exception {
        KeyStoreInfo keyStoreInfo = KeyStoreStorage.loadFromSettings(activity, settings);
        if (keyStoreInfo.isEmpty()) {
            keyStoreInfo = KeyStoreStorage.load(activity);
        }
        PrivateKey privateKey;
        List<X509Certificate> certificates = new ArrayList<>();
        if (keyStoreInfo.isEmpty()) {
            File certificateFile = new File(activity.getFilesDir(), "default_key.x509");
            File keyFile = new File(activity.getFilesDir(), "default_key.pk8");
            createDefaultKey(certificateFile, keyFile);
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(FileUtils.readFileToByteArray(keyFile)));
            certificates.add((X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                    new ByteArrayInputStream(FileUtils.readFileToByteArray(certificateFile))));
        } else {
            KeyStore keyStore = loadKeyStore(keyStoreInfo);
            String alias = getAlias(keyStore, keyStoreInfo);
            privateKey = getPrivateKey(keyStore, alias, keyStoreInfo);
            for (Certificate certificate : keyStore.getCertificateChain(alias)) {
                certificates.add((X509Certificate) certificate);
            }
        }
        ApkSigner.SignerConfig signerConfig = new ApkSigner.SignerConfig.Builder("CERT", privateKey, certificates).build();
        new ApkSigner.Builder(Collections.singletonList(signerConfig))
                .setInputApk(unsignedApk)
                .setOutputApk(apkFile)
                .build()
                .sign();
    }

    /** The keystore of a custom certificate, opened with its store password. */
    public static KeyStore loadKeyStore(KeyStoreInfo keyStoreInfo) throws Exception {
        KeyStore keyStore = KeyStore.getInstance(keyStoreInfo.getStoreType().name());
        keyStore.load(new ByteArrayInputStream(keyStoreInfo.getData()), toChars(keyStoreInfo.getStorePassword()));
        return keyStore;
    }

    /** The chosen alias, else the keystore's first. */
    public static String getAlias(KeyStore keyStore, KeyStoreInfo keyStoreInfo) throws KeyStoreException {
        return keyStoreInfo.getAlias() != null ? keyStoreInfo.getAlias() : keyStore.aliases().nextElement();
    }

    /** The signing key, opened with the key password, else the store password. */
    public static PrivateKey getPrivateKey(KeyStore keyStore, String alias, KeyStoreInfo keyStoreInfo) throws Exception {
        String keyPassword = keyStoreInfo.getKeyPassword() != null ? keyStoreInfo.getKeyPassword() : keyStoreInfo.getStorePassword();
        return (PrivateKey) keyStore.getKey(alias, toChars(keyPassword));
    }

    private static char[] toChars(String password) {
        return password != null ? password.toCharArray() : new char[0];
    }

    // An RSA key and its self-signed certificate, made once per install.
    private static synchronized void createDefaultKey(File certificateFile, File keyFile) throws Exception {
        if (certificateFile.exists() && keyFile.exists()) {
            return;
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keyPair = generator.generateKeyPair();
        byte[] algorithm = der(0x30, der(0x06, CloneUtils.hexToBytes("2A864886F70D01010B")), new byte[] {5, 0});
        byte[] name = der(0x30, der(0x31, der(0x30, der(0x06, new byte[] {0x55, 4, 3}),
                der(0x0c, "App Cloner".getBytes("UTF-8")))));
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        byte[] validity = der(0x30, der(0x17, format.format(new Date()).getBytes("US-ASCII")),
                der(0x17, "491231235959Z".getBytes("US-ASCII")));
        byte[] tbsCertificate = der(0x30, der(0xa0, der(0x02, new byte[] {2})),
                der(0x02, BigInteger.valueOf(System.currentTimeMillis()).toByteArray()),
                algorithm, name, validity, name, keyPair.getPublic().getEncoded());
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keyPair.getPrivate());
        signature.update(tbsCertificate);
        byte[] certificate = der(0x30, tbsCertificate, algorithm, der(0x03, new byte[] {0}, signature.sign()));
        FileUtils.writeByteArrayToFile(certificateFile, certificate);
        FileUtils.writeByteArrayToFile(keyFile, keyPair.getPrivate().getEncoded());
    }

    // a DER element: tag, length, contents
    private static byte[] der(int tag, byte[]... contents) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] part : contents) {
            content.write(part, 0, part.length);
        }
        int length = content.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (length < 0x80) {
            out.write(length);
        } else {
            int bytes = length < 0x100 ? 1 : length < 0x10000 ? 2 : 3;
            out.write(0x80 | bytes);
            for (int i = bytes - 1; i >= 0; i--) {
                out.write(length >> (8 * i));
            }
        }
        out.write(content.toByteArray(), 0, length);
        return out.toByteArray();
    }
}
