package com.pelteto.appclone.classes;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelteto.appclone.classes.secondary.DeviceLock;
import com.pelteto.appclone.classes.secondary.DisableActivityTransitions;
import com.pelteto.appclone.classes.secondary.DisableAllNetworking;
import com.pelteto.appclone.classes.secondary.DisableAutoFill;
import com.pelteto.appclone.classes.secondary.DisableCalendarAccess;
import com.pelteto.appclone.classes.secondary.DisableCallLogAccess;
import com.pelteto.appclone.classes.secondary.DisableContactsAccess;
import com.pelteto.appclone.classes.secondary.DisableInAppSearch;
import com.pelteto.appclone.classes.secondary.DisableLogcatLogging;
import com.pelteto.appclone.classes.secondary.DisableSmsAccess;
import com.pelteto.appclone.classes.secondary.DisableWakeLocks;
import com.pelteto.appclone.classes.secondary.EnableTvVersion;
import com.pelteto.appclone.classes.secondary.ExecuteTaskerTasks;
import com.pelteto.appclone.classes.secondary.ExitAppOnScreenOff;
import com.pelteto.appclone.classes.secondary.FabricWorkaround;
import com.pelteto.appclone.classes.secondary.FingerprintTapAction;
import com.pelteto.appclone.classes.secondary.FlickrSupport;
import com.pelteto.appclone.classes.secondary.MultiWindowNoPause;
import com.pelteto.appclone.classes.secondary.MuteMic;
import com.pelteto.appclone.classes.secondary.MuteOnStart;
import com.pelteto.appclone.classes.secondary.NoBackgroundServices;
import com.pelteto.appclone.classes.secondary.RemoveLauncherIconShortcuts;
import com.pelteto.appclone.classes.secondary.RequestAllPermissions;
import com.pelteto.appclone.classes.secondary.RequestIgnoreBatteryOptimizations;
import com.pelteto.appclone.classes.secondary.RotationLock;
import com.pelteto.appclone.classes.secondary.SandboxExternalStorage;
import com.pelteto.appclone.classes.secondary.floating.FloatingApp;
import com.pelteto.appclone.classes.secondary.util.Log;
import com.pelteto.appclone.classes.secondary.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import util.StringCipher;

/**
 * Put into each clone: created with the app's process, before Application.onCreate, it reads the clone settings
 * (appcloner++.json in the APK, as CloneUtils.writeSettings writes it) and starts the features they turn on.
 * It also serves the clone's app data as the file app_data, which the app exports and imports (AppDataHelper).
 */
public class DefaultProvider extends ContentProvider {
    private static final String TAG = DefaultProvider.class.getSimpleName();
    /** The folders of the clone's data directory that app_data holds. */
    private static final String[] APP_DATA_DIRS = {"shared_prefs", "databases", "files"};

    /** The CloneSettings fields read here, by their names in the JSON. */
    static final class Settings {
        boolean disableAllNetworking, disableActivityTransitions, disableAutoFill, disableCalendarAccess,
                disableCallLogSmsAccess, disableContactsAccess, disableInAppSearch, disableLogcatLogging,
                disableWakeLocks, enableTvVersion, exitAppOnScreenOff, floatingApp, multiWindowNoPause, muteMic,
                muteOnStart, noBackgroundServices, redirectExternalStorage, removeLauncherIconShortcuts,
                requestAllPermissions, requestIgnoreBatteryOptimizations;
        int exitAppOnScreenOffDelaySeconds;
        float densityDpiScale = 1f;
        Integer toolbarColor;
        String rotationLock, taskerStartTaskName, taskerStopTaskName;
        String fingerprintTapAction = "NONE", fingerprintTapActionParam;
        String fingerprintLongTapAction = "NONE", fingerprintLongTapActionParam;
        List<String> deviceLockDeviceIdentifiers;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        Settings settings = readSettings(context);
        Log.i(TAG, "onCreate; settings: " + (settings != null));
        if (settings != null) {
            start(context, settings);
        }
        return true;
    }

    static Settings readSettings(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String encrypted = new Scanner(apk.getInputStream(apk.getEntry("appcloner++.json")), "UTF-8").useDelimiter("\\A").next();
            return new Gson().fromJson(new StringCipher("PLACEHOLDER_KEY_").decrypt(encrypted), Settings.class);
        } catch (Exception e) {
            Log.w(TAG, e);
            return null;
        }
    }

    static void start(Context context, Settings s) {
        FabricWorkaround.install(context);
        FlickrSupport.install();
        if (s.disableLogcatLogging) DisableLogcatLogging.install();
        if (s.disableAllNetworking) new DisableAllNetworking().init(context, 0);
        if (s.disableActivityTransitions) new DisableActivityTransitions().init(context);
        if (s.disableAutoFill) new DisableAutoFill().install();
        if (s.disableCalendarAccess) new DisableCalendarAccess().init(context);
        if (s.disableCallLogSmsAccess) {
            new DisableCallLogAccess().init(context);
            new DisableSmsAccess().init(context);
        }
        if (s.disableContactsAccess) new DisableContactsAccess().init(context);
        if (s.disableInAppSearch) new DisableInAppSearch().init(context);
        if (s.disableWakeLocks) new DisableWakeLocks().init(context);
        if (s.enableTvVersion) EnableTvVersion.install();
        if (!TextUtils.isEmpty(s.taskerStartTaskName) || !TextUtils.isEmpty(s.taskerStopTaskName)) {
            new ExecuteTaskerTasks().init(context, s.taskerStartTaskName, s.taskerStopTaskName);
        }
        if (s.exitAppOnScreenOff) new ExitAppOnScreenOff().install(s.exitAppOnScreenOffDelaySeconds);
        if (!"NONE".equals(s.fingerprintTapAction) || !"NONE".equals(s.fingerprintLongTapAction)) {
            new FingerprintTapAction().install(context, s.fingerprintTapAction, s.fingerprintTapActionParam,
                    s.fingerprintLongTapAction, s.fingerprintLongTapActionParam);
        }
        if (s.floatingApp) new FloatingApp().init(context, s.toolbarColor, s.densityDpiScale);
        if (s.multiWindowNoPause) new MultiWindowNoPause().init(context);
        if (s.muteMic) new MuteMic().install();
        if (s.muteOnStart) new MuteOnStart().install();
        if (s.noBackgroundServices) new NoBackgroundServices().init(context);
        if (s.redirectExternalStorage) new SandboxExternalStorage().init(context);
        if (s.removeLauncherIconShortcuts) RemoveLauncherIconShortcuts.install(context);
        if (s.requestAllPermissions) new RequestAllPermissions().install();
        if (s.requestIgnoreBatteryOptimizations) new RequestIgnoreBatteryOptimizations().install();
        if ("LANDSCAPE".equals(s.rotationLock) || "PORTRAIT".equals(s.rotationLock)) {
            RotationLock.install(context, s.rotationLock);
        }
        if (s.deviceLockDeviceIdentifiers != null && !s.deviceLockDeviceIdentifiers.isEmpty()) {
            new DeviceLock().install(s.deviceLockDeviceIdentifiers);
        }
    }

    /**
     * app_data, opened for reading: the clone's data as one zip; opened for writing: a zip like it, unpacked into
     * the data directory once the writer has closed it.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (!"app_data".equals(uri.getLastPathSegment())) {
            return super.openFile(uri, mode);
        }
        final File dataDir = new File(getContext().getApplicationInfo().dataDir);
        final File file = new File(getContext().getCacheDir(), "app_data");
        try {
            if (mode.contains("w")) {
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode), new Handler(Looper.getMainLooper()),
                        new ParcelFileDescriptor.OnCloseListener() {
                            @Override
                            public void onClose(IOException e) {
                                try {
                                    if (e == null) unzip(file, dataDir);
                                } catch (IOException e2) {
                                    Log.w(TAG, e2);
                                    e = e2;
                                }
                                file.delete();
                                // ends the clone's processes, so that it reads the imported data (as RemoteService.reset does)
                                if (e == null) Utils.killAppProcesses(getContext());
                            }
                        });
            }
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
                for (String dir : APP_DATA_DIRS) {
                    zip(zip, dataDir, dir);
                }
            }
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            file.delete();
            return fd;
        } catch (IOException e) {
            Log.w(TAG, e);
            throw new FileNotFoundException(e.toString());
        }
    }

    private static void zip(ZipOutputStream zip, File dataDir, String path) throws IOException {
        File file = new File(dataDir, path);
        if (file.isDirectory()) {
            for (String name : file.list()) {
                zip(zip, dataDir, path + "/" + name);
            }
        } else if (file.isFile()) {
            zip.putNextEntry(new ZipEntry(path));
            try (InputStream in = new FileInputStream(file)) {
                copy(in, zip);
            }
        }
    }

    private static void unzip(File file, File dataDir) throws IOException {
        String dataPath = dataDir.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File target = new File(dataDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(dataPath)) {
                    throw new IOException("Entry outside the data directory: " + entry.getName());
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(zip, out);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
