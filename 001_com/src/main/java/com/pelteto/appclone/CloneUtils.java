/*
 * Static helpers used around app cloning: deriving and decoding clone package names, storing
 * starred and recently cloned entries in SharedPreferences, and reading or writing clone settings
 * as encrypted JSON inside an APK, with a fallback to manifest meta-data. Other helpers check APK
 * contents and version codes, build intents and content URIs aimed at a package's DefaultProvider
 * classes, and convert between hex and bytes. Icon packs are loaded through getIconPack, which
 * keeps one processor per icon pack package name in a static map under the class lock.
 * preCacheIconPack fills that map early on a background thread, so a later getIconBitmap call can
 * find the processor already built.
 */
package com.pelteto.appclone;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import util.BitmapUtils;
import util.ColorFilters;
import util.GsonSharedPreferences;
import util.IconPackProcessor;
import util.PackageUtils;
import util.StringCipher;

public class CloneUtils {

    private static final String logTag = "s";

    /**
     * Keyed by icon pack package name and only touched inside the CloneUtils.class lock in
     * getIconPack; the shown code never removes entries, so each processor lives for the whole
     * process.
     */
    private static final Map<String, IconPackProcessor> iconPackCache = new HashMap<>();

    /**
     * Null until the first getClassesVersionCode call, which fills it and then serves every later
     * call from this cached value.
     */
    private static Integer classesVersionCode;

    /**
     * Builds an explicit intent for the DefaultReceiver nested class inside the given package,
     * setting both the component and the package so the broadcast resolves only there.
     */
    public static Intent createReceiverIntent(String packageName, String action) {
        Intent intent = new Intent(action);
        intent.setComponent(new ComponentName(
                packageName, "com.pelteto.appclone.classes.DefaultProvider$DefaultReceiver"));
        intent.setPackage(packageName);
        return intent;
    }

    /**
     * Wraps the stored set in a new HashSet because Android does not allow changes to the instance
     * returned by getStringSet; callers may edit the copy freely and save it back with
     * setStarredOptions.
     */
    public static Set<String> getStarredOptions(SharedPreferences sharedPreferences) {
        return new HashSet<>(sharedPreferences.getStringSet("starred_options", new HashSet<String>()));
    }

    public static void setStarredOptions(SharedPreferences sharedPreferences, Set<String> starredOptions) {
        sharedPreferences.edit().putStringSet("starred_options", starredOptions).apply();
    }

    @NonNull
    public static File getObbDir() {
        return new File(Environment.getExternalStorageDirectory(), "/Android/obb/");
    }

    @NonNull
    public static File getObbFile(String fileName) {
        return new File(getObbDir(), fileName);
    }

    /**
     * Adds the passed package name since it has just been cloned.
     * @param sharedPreferences Shared preferences.
     * @param packageName Package name to add.
     */
    public static void addRecentlyClonedPackage(SharedPreferences sharedPreferences, String packageName) {
        try {
            List<String> recentlyClonedPackageNames = getRecentlyClonedPackages(sharedPreferences);
            // The newest package goes to the front and older entries are trimmed from the end,
            // keeping at most five; an entry already in the list is not removed first, so the same
            // name can appear twice.
            recentlyClonedPackageNames.add(0, packageName);
            while (recentlyClonedPackageNames.size() > 5) {
                recentlyClonedPackageNames.remove(recentlyClonedPackageNames.size() - 1);
            }
            // Stores the whole list as one Gson-serialized object under a single key, which
            // getRecentlyClonedPackages reads back.
            new GsonSharedPreferences(sharedPreferences).newEditor()
                    .putObject("recently_cloned_package_names", recentlyClonedPackageNames).apply();
        } catch (Exception e) {
            Log.w(logTag, e);
        }
    }

    /**
     * Returns list of recently cloned packages.
     * @param sharedPreferences Shared preferences.
     * @return List of recently cloned packages.
     */
    public static List<String> getRecentlyClonedPackages(SharedPreferences sharedPreferences) {
        try {
            return new GsonSharedPreferences(sharedPreferences)
                    .getObject("recently_cloned_package_names", new ArrayList<String>());
        } catch (Exception e) {
            Log.w(logTag, e);
            // On any read failure an empty list is returned instead of an error, so the UI just
            // shows no recent clones.
            return Collections.emptyList();
        }
    }

    /**
     * Clears the list of recently cloned packages.
     * @param sharedPreferences Shared preferences.
     */
    public static void clearRecentlyClonedPackages(SharedPreferences sharedPreferences) {
        try {
            sharedPreferences.edit().remove("recently_cloned_package_names").apply();
        } catch (Exception e) {
            Log.w(logTag, e);
        }
    }

    public static File getOriginalApksDir(Context context) {
        File cacheDir = context.getFilesDir();
        File outputDir = new File(cacheDir, "originalApks");
        //noinspection ResultOfMethodCallIgnored
        outputDir.mkdirs();
        return outputDir;
    }

    /**
     * Gets file with meta-information about the original APK file.
     * @param originalApk The original APK file.
     * @return Meta-info file.
     */
    public static File getMetaInfoFile(File originalApk) {
        // The suffix is appended to the full path, so the meta file sits beside the APK, e.g.
        // /data/x/a.apk becomes /data/x/a.apk_meta_info.json.
        return new File(originalApk.getPath() + "_meta_info.json");
    }

    /**
     * Gets clone package name: the custom package name from the settings if set, otherwise one generated from the
     * original package name and clone number.
     * @param context App's context.
     * @param originalPackageName Original package name.
     * @param cloneSettings Settings.
     * @return Clone's package name.
     */
    public static String getClonePackageName(Context context, String originalPackageName, CloneSettings cloneSettings) {
        if (!TextUtils.isEmpty(cloneSettings.customPackageName)) {
            // In DEFAULT cloning mode a custom name must have exactly the original's length, e.g.
            // com.example.app (15 chars) can become com.example.zzz but not com.ex.app; other
            // modes accept any length.
            if (cloneSettings.cloningMode == CloneSettings.CloningMode.DEFAULT
                    && cloneSettings.customPackageName.length() != originalPackageName.length()) {
                throw new UserMessageException(context.getString(R.string.custom_package_name_error_message_different_length));
            }
            return cloneSettings.customPackageName;
        }
        // With no custom name set, the name comes from the counter scheme in
        // generateClonePackageName.
        return generateClonePackageName(originalPackageName, cloneSettings.cloneNumber);
    }

    /**
     * Returns the original package name of the app (which is the same or different when dealing with clones).
     * @param applicationInfo application info of the package (must have {@link PackageManager#GET_META_DATA} flag).
     * @return the original package name.
     */
    public static String getOriginalPackageName(ApplicationInfo applicationInfo) {
        try {
            // Meta-data is present only when the ApplicationInfo was fetched with GET_META_DATA; a
            // null Bundle makes the decode fail, and the catch then falls back to the installed
            // package name.
            return decodeOriginalPackageName(applicationInfo.metaData, applicationInfo.packageName);
        } catch (Exception e) {
            return applicationInfo.packageName;
        }
    }

    public static String decodeOriginalPackageName(Bundle metaData, String packageName) {
        try {
            String metaDataPackageName = metaData.getString("com.pelteto.appclone.originalPackageName");
            // A clone may store the original name in plain form, which equals its own name only
            // when the package was not renamed; in that case the value is returned without
            // decoding.
            if (TextUtils.equals(metaDataPackageName, packageName)) {
                return packageName;
            }
            // Flag 0 is Base64.DEFAULT, which also accepts the NO_WRAP output of encodeBase64;
            // decoded text that is not printable ASCII is treated as not a package name and
            // ignored.
            byte[] encoded = Base64.decode(metaDataPackageName, 0);
            String first = new String(encoded);
            if (StringUtils.isAsciiPrintable(first)) {
                return first;
            } else {
                return packageName;
            }
        } catch (Exception e) {
            return packageName;
        }
    }

    public static String encodeBase64(String string) {
        // Uses the platform default charset, the same one decodeOriginalPackageName uses when it
        // rebuilds the string.
        byte[] encoded = string.getBytes();
        return Base64.encodeToString(encoded, Base64.NO_WRAP);
    }

    /**
     * Generates a clone name of the specified package.
     * @param originalPackageName Original, but not null, package name.
     * @param cloneNumber Clone number, 1 = first clone. -1 results in the same package name as the original one,
     *                    0 is treated as 1.
     * @return The generated package name.
     */
    public static String generateClonePackageName(String originalPackageName, int cloneNumber) {
        if (originalPackageName == null) {
            throw new IllegalArgumentException("Name not provided.");
        }
        if (cloneNumber == -1) {
            return originalPackageName;
        }
        // Clone number 0 is treated as 1, so both produce the same name.
        if (cloneNumber == 0) {
            cloneNumber = 1;
        }
        // Special check for WeChat
        if ("com.tencent.mm".equals(originalPackageName)) {
            // For this one package, clone 1 keeps the normal scheme on the original name, while
            // higher numbers work on a different base name: 2 maps to counter 16, 3 to 13 stay as
            // they are, and 14 or more shift up by 2 to 16 or more, so they are rejected with a
            // user-facing message.
            if (cloneNumber > 1) {
                originalPackageName = "com.tencent.m_";
                if (cloneNumber == 2) {
                    cloneNumber = 16;
                } else {
                    if (cloneNumber >= 14) {
                        cloneNumber += 2;
                    }
                    if (cloneNumber >= 16) {
                        throw new UserMessageException("Sorry, WeChat doesn't work with clone numbers greater than 13.");
                    }
                }
            }
        }
        // Special check for the arm64 variants of Parallel apps
        if ("com.lbe.parallel.intl.arm64".equals(originalPackageName)) {
            // The suffix is removed, the base name gets the normal scheme, and .arm64 is added
            // back, so the counters change the base name's last letters instead of the letters of
            // arm64.
            return generateClonePackageName(
                    "com.lbe.parallel.intl", cloneNumber) + ".arm64";
        }
        if ("com.parallel.space.lite.arm64".equals(originalPackageName)) {
            return generateClonePackageName(
                    "com.parallel.space.lite", cloneNumber) + ".arm64";
        }
        // Base-26 counters: index 0 maps to the last character, index 1 to the one before it, and
        // so on. Clone number 27 gives {1,1,0,0,0}, because the 26th increment wraps index 0 back
        // to 0 and carries into index 1.
        int[] counters = {0,0,0,0,0};
        for (int i = 0; i < cloneNumber; i++) {
            incrementCounter(counters, 0);
        }
        StringBuilder stringBuilder = new StringBuilder(originalPackageName);

        try {
            for (int i = 0; i < 5; i++) {
                int current = counters[i];
                // Names shorter than five characters run out of characters here; the exception is
                // caught below, so the characters already changed are kept.
                char charAt = stringBuilder.charAt(stringBuilder.length() - 1 - i);
                int codePoint;
                if (Character.isDigit(charAt)) {
                    // Digits that pass '9' skip the punctuation between '9' and 'A', e.g. '9' plus
                    // 1 gives 58, then 65, which is 'A'.
                    codePoint = charAt + current;
                    if (codePoint > 57) {
                        codePoint += 7;
                    }
                    stringBuilder.setCharAt(stringBuilder.length() - 1 - i, (char) codePoint);
                } else if (Character.isUpperCase(charAt)) {
                    codePoint = charAt + current;
                    // Above 'Z' the result is mirrored back down instead of wrapping: 'Z' plus 1
                    // gives 91, and 90 - 1 = 89 is 'Y'.
                    if (codePoint > 90) {
                        codePoint = charAt - (codePoint - 90);
                    }
                    stringBuilder.setCharAt(stringBuilder.length() - 1 - i, (char) codePoint);
                } else {
                    // Every other character, lowercase or not, gets the counter added and is
                    // mirrored back down past 'z' (122); e.g. com.example.app with clone 1 ends in
                    // 'q', giving com.example.apq.
                    codePoint = charAt + current;
                    if (codePoint > 122) {
                        codePoint = charAt - (codePoint - 122);
                    }
                }
                stringBuilder.setCharAt(stringBuilder.length() - 1 - i, (char) codePoint);
            }
        } catch (StringIndexOutOfBoundsException ignored) {}

        return stringBuilder.toString();
    }

    public static String generateClonePackageNameForNumber(String originalPackageName, int cloneNumber) {
        return generateClonePackageName(originalPackageName, cloneNumber);
    }

    /**
     * Adds one at the given position and carries into the next counter each time a value reaches
     * 26, like counting in base 26 with the least significant digit at index 0.
     */
    private static void incrementCounter(int[] counters, int index) {
        while (true) {
            counters[index]++;
            if (counters[index] != 26) {
                break;
            }
            counters[index] = 0;
            index++;
        }
    }

    /**
     * Checks the value against comma-separated conditions such as ">=21,<19,=23".
     * @return true if any of the conditions matches.
     */
    public static boolean matchesConditions(int value, String conditions) {
        for (String condition : conditions.split(",")) {
            boolean matches;
            // Two-character operators are tested before '>' and '<'; otherwise '>=21' would match
            // '>' and fail to parse '=21'. For value 18, '>=21,<19,=23' matches through '<19'. A
            // condition with no known operator never matches, and a number that cannot be parsed
            // throws NumberFormatException.
            if (condition.startsWith(">=")) {
                matches = value >= Integer.parseInt(condition.substring(2));
            } else if (condition.startsWith("<=")) {
                matches = value <= Integer.parseInt(condition.substring(2));
            } else if (condition.startsWith(">")) {
                matches = value > Integer.parseInt(condition.substring(1));
            } else if (condition.startsWith("<")) {
                matches = value < Integer.parseInt(condition.substring(1));
            } else {
                matches = condition.startsWith("=") && value == Integer.parseInt(condition.substring(1));
            }
            if (matches) {
                return true;
            }
        }
        return false;
    }

    /**
     * The one hard-coded package is always reported as single-dex, whatever its APK holds.
     */
    public static boolean isMultiDexApk(final String apkPath, final String packageName) {
        if ("com.UCMobile.intl".equals(packageName)) {
            return false;
        }
        ZipFile zip = null;
        try {
            if (TextUtils.isEmpty(apkPath)) {
                return false;
            }
            zip = new ZipFile(apkPath);
            boolean foundOneDex = false;
            Enumeration<?> enumeration = zip.entries();
            while (enumeration.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
                String name = zipEntry.getName();
                // Only top-level .dex entries count, so dex files in subfolders such as assets are
                // ignored; the method returns true as soon as it finds a second one.
                if (name.contains("/") || !name.endsWith(".dex")) {
                    continue;
                }
                Log.i(logTag, "isMultiDexApk; name: " + name);
                if (foundOneDex) {
                    return true;
                }
                foundOneDex = true;
            }
        } catch (Throwable t) {
            Log.w(logTag, t);
        } finally {
            try {
                if (zip != null) {
                    zip.close();
                }
            } catch (Exception e) {
                //ignore
            }
        }
        return false;
    }

    public static byte[] hexToBytes(String str) {
        if (str == null) {
            return null;
        } else {
            // Spaces are removed first, so this accepts the spaced output of bytesToHex: "0A FF"
            // becomes {0x0A, (byte) 0xFF}.
            str = str.replace(" ", "");
        }
        int len = str.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i+=2){
            data[i/2] = (byte) ((Character.digit(str.charAt(i), 16) << 4)
                    + Character.digit(str.charAt(i+1), 16));
        }
        return data;
    }

    public static String bytesToHex(byte[] in) {
        if (in == null) {
            return null;
        }
        final StringBuilder builder = new StringBuilder(in.length * 3);
        for(byte b : in) {
            // A byte formatted with %X prints as an unsigned value, so -1 gives "FF"; each pair is
            // followed by a space, and the last one is trimmed.
            builder.append(String.format("%02X ", b));
        }
        return builder.toString().trim();
    }

    public static Set<String> getStarredPackageNames(SharedPreferences sharedPreferences) {
        return new HashSet<>(sharedPreferences.getStringSet("starred_package_names", new HashSet<String>()));
    }

    public static void setStarredPackageNames(SharedPreferences sharedPreferences, Set<String> starredPackageNames) {
        sharedPreferences.edit().putStringSet("starred_package_names", starredPackageNames).apply();
    }

    public static void writeSettings(CloneSettings cloneSettings, OutputStream outputStream) throws IOException {
        Gson gson = new Gson();
        String settings = gson.toJson(cloneSettings);
        // Settings are stored as Gson JSON encrypted with a fixed key string; decryptSettings must
        // use the same key to read them back.
        StringCipher sc = new StringCipher("PLACEHOLDER_KEY_");
        String encryptedSettings = sc.encrypt(settings);
        IOUtils.write(encryptedSettings, outputStream);
    }

    public static CloneSettings readSettings(Context context, File originalApk) {
        String rawSettings;
        try {
            ZipFile zipFile = new ZipFile(originalApk);
            // Settings are first looked up as the encrypted JSON entry inside the APK; any failure
            // there falls through to plain JSON kept in the manifest meta-data, and null is
            // returned only when both fail.
            ZipEntry entry = zipFile.getEntry("appcloner++.json");
            InputStream inputStream = zipFile.getInputStream(entry);
            return decryptSettings(inputStream);
        } catch (Exception e) {
            try {
                Bundle metaData = context.getPackageManager().getPackageArchiveInfo(
                        originalApk.getPath(), PackageManager.GET_META_DATA).applicationInfo.metaData;
                rawSettings = metaData.getString("com.pelteto.appclone.cloneSettings");
                Gson gson = new Gson();
                return gson.fromJson(rawSettings, CloneSettings.class);
            } catch (Exception e2) {
                Log.w(logTag, e2);
                return null;
            }
        }
    }

    public static CloneSettings readSettingsFromStream(InputStream is) {
        try {
            ZipInputStream zipInputStream = new ZipInputStream(is);
            try {
                // Reads entries one by one until the settings entry is found, then decrypts
                // straight from the zip stream, which is positioned at that entry's data. The
                // finally block closes the stream, and with it the stream passed in. Null is
                // returned when no such entry exists.
                for (ZipEntry entry; (entry = zipInputStream.getNextEntry()) != null; ) {
                    if (StringUtils.equals("appcloner++.json", entry.getName())) {
                        return decryptSettings(zipInputStream);
                    }
                }
            } finally {
                IOUtils.closeQuietly(zipInputStream);
            }
        } catch (Exception e1) {
            Log.w(logTag, e1);
        }
        return null;
    }

    public static CloneSettings decryptSettings(InputStream inputStream) throws IOException {
        try {
            String encryptedSettings = IOUtils.toString(inputStream);
            StringCipher sc = new StringCipher("PLACEHOLDER_KEY_");
            String rawSettings = sc.decrypt(encryptedSettings);
            Gson gson = new Gson();
            return gson.fromJson(rawSettings, CloneSettings.class);
        } catch (IOException e) {
            throw e;
        } catch (Throwable t) {
            throw new IOException(t);
        }
    }

    public static int getClassesVersionCode(Context context) {
        if (classesVersionCode == null) {
            Bundle appClonerMetaData = PackageUtils.getMetaData(context, context.getPackageName());
            if (appClonerMetaData != null) {
                // Bundle.getInt returns 0 when this key is missing; -1 means no meta-data Bundle
                // could be read at all.
                classesVersionCode = appClonerMetaData.getInt("com.pelteto.appclone.appClonerClassesVersionCode");
            } else {
                classesVersionCode = -1;
            }
        }
        return classesVersionCode;
    }

    public static int getVersionCode(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = packageInfo.applicationInfo.metaData;
            if (metaData != null) {
                // A version code in meta-data takes priority over the package's own versionCode;
                // -1 is returned when the package is missing or anything fails.
                int appClonerVersionCode = metaData.getInt("com.pelteto.appclone.versionCode", -1);
                if (appClonerVersionCode != -1) {
                    return appClonerVersionCode;
                }
            }
            return packageInfo.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static Uri getDefaultProviderUri(String packageName, String path) {
        return Uri.parse("content://" + packageName + ".com.pelteto.appclone.classes.DefaultProvider/" + path);
    }

    public static Matrix createRotationMatrix(int rotationDegrees, float pivotX, float pivotY) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) rotationDegrees, pivotX, pivotY);
        return matrix;
    }

    public static ColorFilter getAdjustHueSaturationColorFilter(int hue, float saturation, float lightness) {
        Log.i(logTag, "getAdjustHueSaturationColorMatrix; hue: " + hue
                + ", saturation: " + saturation + ", lightness: " + lightness);
        // Saturation and lightness come in as fractions and are scaled to whole numbers, e.g. 0.5
        // becomes 50 and 0.255 rounds to 26; contrast is always passed as 0.
        int brightness = Math.round(lightness * 100.0F);
        int contrast = 0;
        int sat = Math.round(saturation * 100.0F);
        int hueValue = hue;
        return ColorFilters.createColorFilter(brightness, contrast, sat, hueValue);
    }

    public static Map<String, String> readJsonMap(File jsonFile) throws IOException {
        return new Gson().fromJson(FileUtils.readFileToString(jsonFile, "UTF-8"), new TypeToken<HashMap<String, String>>() {
        }.getType());
    }

    public static void preCacheIconPack(final Context context, final String iconPackPackageName) {
        Log.i(logTag, "preCacheIconPackProcessor; iconPackPackageName: " + iconPackPackageName);
        // Builds the processor on a plain background thread, so the caller does not wait for it;
        // failures are only logged, and a later getIconPack call tries again.
        new Thread() {
            @Override
            public final void run() {
                try {
                    getIconPack(context, iconPackPackageName);
                } catch (Exception e) {
                    Log.w(logTag, e);
                }
            }
        }.start();
    }

    @NonNull
    public static IconPackProcessor getIconPack(Context context, String iconPackPackageName)
            throws PackageManager.NameNotFoundException, IOException {
        // Holding the class lock while the processor is built means two callers asking for the
        // same pack at once share one instance. If the constructor throws, nothing is cached, so
        // the next call retries.
        synchronized (CloneUtils.class) {
            IconPackProcessor iconPackProcessor = iconPackCache.get(iconPackPackageName);
            if (iconPackProcessor == null) {
                iconPackProcessor = new IconPackProcessor(context, iconPackPackageName);
                iconPackCache.put(iconPackPackageName, iconPackProcessor);
            }
            return iconPackProcessor;
        }
    }

    public static Bitmap getIconBitmap(Context context, String iconPackPackageName, String componentString) {
        try {
            IconPackProcessor iconPackProcessor = getIconPack(context, iconPackPackageName);
            Drawable drawable = iconPackProcessor.getIconDrawable(componentString);
            // Null means the pack has no icon for this component; any failure to load the pack or
            // draw the icon also gives null, and a found icon is rendered at 512x512.
            if (drawable == null) {
                return null;
            }
            return BitmapUtils.toBitmap(drawable, 512, 512);
        } catch (Exception e) {
            Log.w(logTag, e);
        }
        return null;
    }
}
