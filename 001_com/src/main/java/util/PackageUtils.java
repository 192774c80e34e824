/*
 * Wraps PackageManager queries about installed packages and about package archive files on disk,
 * with most lookups turning failures into null, false or -1 instead of exceptions.
 * Installed-package lookups mostly go through getApplicationInfo, which copies the loaded label
 * into ApplicationInfo.name so APP_NAME_COMPARATOR can sort by it. Archive lookups go through
 * readArchivePackageInfo, which points the parsed info at the file so labels and icons can be
 * loaded from it. Icon helpers rescale or redraw drawables into bitmaps. createAppPickerDialog
 * turns a list of apps into a DialogConfig whose show listener puts each app's icon beside its
 * name.
 */
package util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.IOUtils;

public class PackageUtils
{
    private static final String TAG = PackageUtils.class.getSimpleName();

    /**
     * Orders by ApplicationInfo.name, which getInstalledApps and getApplicationInfo overwrite with
     * the loaded label. A null name counts as empty and so sorts first. Lowercasing with a fixed
     * English locale keeps the order the same whatever the device locale, so "apple" comes before
     * "Zebra".
     */
    public static final Comparator<ApplicationInfo> APP_NAME_COMPARATOR = new Comparator<ApplicationInfo>()
    {
        @Override
        public int compare(ApplicationInfo lhs, ApplicationInfo rhs)
        {
            String lhsName = lhs.name;
            if (lhsName == null)
            {
                lhsName = "";
            }
            String rhsName = rhs.name;
            if (rhsName == null)
            {
                rhsName = "";
            }
            lhsName = lhsName.toLowerCase(Locale.ENGLISH);
            rhsName = rhsName.toLowerCase(Locale.ENGLISH);

            return lhsName.compareTo(rhsName);
        }
    };

    /**
     * Returns null instead of throwing when the lookup fails; the info is fetched with meta-data.
     */
    @Nullable
    public static PackageInfo getCurrentPackageInfo(Context context)
    {
        String packageName = context.getPackageName();
        return getPackageInfoOrNull(context, packageName);
    }

    /**
     * Collects each app's icon, name and package name into three parallel lists in input order, so
     * the index a click reports selects the matching package. Icons are loaded once here through
     * iconProvider, not when rows are shown. The returned config holds no dialog; the caller
     * builds one from items and both listeners.
     */
    @NonNull
    public static DialogConfig createAppPickerDialog(final Context context, List<ApplicationInfo> apps, final SelectionListener listener, final IconProvider iconProvider)
    {
        final List<Drawable> icons = new ArrayList<>();
        final List<CharSequence> appNames = new ArrayList<>();
        final List<String> packageNames = new ArrayList<>();
        context.getPackageManager();

        for (ApplicationInfo app : apps)
        {
            Drawable icon = iconProvider.loadIcon(app.packageName);
            icons.add(icon);

            appNames.add(app.name);
            packageNames.add(app.packageName);
        }

        DialogConfig dialogConfig = new DialogConfig();
        dialogConfig.items = appNames.toArray(new CharSequence[appNames.size()]);
        dialogConfig.onClickListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                try
                {
                    // Exceptions from the listener or from an out-of-range index are logged and go
                    // no further.
                    listener.onAppSelected(packageNames.get(which));
                }
                catch (Exception e)
                {
                    Log.w(TAG, e);
                }
            }
        };
        dialogConfig.onShowListener = new DialogInterface.OnShowListener()
        {
            @Override
            @SuppressLint("RtlHardcoded")
            public void onShow(DialogInterface dialog)
            {
                ListView listView = null;

                // getListView is found by reflection, so the dialog this listener is attached to
                // must expose a public no-argument getListView; any failure is rethrown unchecked.
                try
                {
                    Method getListViewMethod = dialog.getClass().getMethod("getListView");
                    listView = (ListView) getListViewMethod.invoke(dialog);
                }
                catch (Exception ex)
                {
                    throw new RuntimeException(ex);
                }

                // Icons go on the right for right-to-left locales and on the left otherwise,
                // judged from the default locale rather than from the view's layout direction.
                boolean rtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
                final int gravity = rtl ? Gravity.RIGHT : Gravity.LEFT;
                ListAdapter adapter = listView.getAdapter();
                final int padding = ViewUtils.dpToPx(context, 8);
                // The dialog's own adapter is wrapped rather than replaced, and is passed along
                // with the chosen gravity and an 8 dp padding.
                listView.setAdapter(new CompoundDrawableAdapter(adapter, gravity, padding)
                {
                    @Override
                    protected Drawable getDrawable(int pos)
                    {
                        // Renders the preloaded icon at pos into a new 48 dp square bitmap each
                        // time a row asks for it; a failure is logged and gives null for that row.
                        try
                        {
                            Drawable source = icons.get(pos);

                            int iconSize = ViewUtils.dpToPx(context, 48);
                            Resources resources = context.getResources();
                            Bitmap bitmap = BitmapUtils.toBitmap(source, iconSize, iconSize);
                            return new BitmapDrawable(resources, bitmap);
                        }
                        catch (Exception e)
                        {
                            Log.w(TAG, e);
                            return null;
                        }
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent)
                    {
                        View result = super.getView(position, convertView, parent);

                        // Every row gets 4 dp padding. On API 17 and later, right-to-left locales
                        // also force RTL text direction, since setTextDirection exists only from
                        // that level.
                        ViewUtils.setPaddingDp(result, 4);
                        if (rtl && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                        {
                            result.setTextDirection(View.TEXT_DIRECTION_RTL);
                        }

                        return result;
                    }
                });
            }
        };
        return dialogConfig;
    }

    /**
     * Empties the static sIconCache map of the framework's ApplicationPackageManager through
     * reflection. The field is static, so the argument passed to get is ignored. If the class or
     * field is missing, the exception is only logged.
     */
    public static void clearIconCache()
    {
        try
        {
            Class<?> packageManagerClass = Class.forName("android.app.ApplicationPackageManager");
            Field iconCacheField = packageManagerClass.getDeclaredField("sIconCache");
            iconCacheField.setAccessible(true);
            Map cache = (Map) iconCacheField.get(packageManagerClass);
            cache.clear();
        }
        catch (Exception e)
        {
            Log.w(TAG, e);
        }
    }

    /**
     * getPackageInfo throws when the package is not installed, so reaching the return means it is;
     * any exception gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName)
    {
        try
        {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null)
            {
                return false;
            }
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * splitPublicSourceDirs exists only from API 21, so older devices always report false; a null
     * or empty array also means no splits.
     */
    public static boolean isSplitApk(ApplicationInfo applicationInfo)
    {
        if (Build.VERSION.SDK_INT >= 21
                && applicationInfo.splitPublicSourceDirs != null
                && applicationInfo.splitPublicSourceDirs.length > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Resolves a bare ACTION_MAIN intent limited to the package, with no launcher category, so any
     * MAIN activity of the package counts. Returns null when nothing resolves; the intent returned
     * names no component.
     */
    private static Intent createMainIntent(PackageManager packageManager, String packageName)
    {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(packageName);
        ComponentName comp = intent.resolveActivity(packageManager);
        if (comp == null)
        {
            return null;
        }
        return intent;
    }

    /**
     * Fetches the info with meta-data and replaces its name field with the loaded label as a
     * String; if only the label fails, name keeps its earlier value. Returns null when there is no
     * PackageManager or the package is not found.
     */
    @Nullable
    public static ApplicationInfo getApplicationInfo(Context context, String packageName)
    {
        try
        {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null)
            {
                return null;
            }
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            try
            {
                applicationInfo.name = applicationInfo.loadLabel(packageManager) + "";
            }
            catch (Exception e)
            {
                // ignored
            }
            return applicationInfo;
        }
        catch (Exception e)
        {
            // ignored
        }
        return null;
    }

    @Nullable
    public static PackageInfo getArchivePackageInfo(Context context, File file)
    {
        return readArchivePackageInfo(context, file, 0);
    }

    /**
     * Returns every installed app when all is true; otherwise keeps only apps that can be opened.
     * Each kept app gets its label in name, and the list is sorted with APP_NAME_COMPARATOR.
     * Without a PackageManager the result is an empty list.
     */
    @TargetApi(21)
    public static List<ApplicationInfo> getInstalledApps(Context context, boolean all)
    {
        List<ApplicationInfo> applicationInfos = new ArrayList<>();

        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null)
        {
            applicationInfos.addAll(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));

            // getLeanbackLaunchIntentForPackage exists only from API 21; folding the version check
            // into this flag makes the short-circuit below skip it on older devices.
            boolean leanbackSupported = Build.VERSION.SDK_INT >= 21 && AppContext.isTelevision(context);
            Iterator<ApplicationInfo> appIter = applicationInfos.iterator();
            while (appIter.hasNext())
            {
                ApplicationInfo app = appIter.next();
                try
                {
                    boolean ok = true;
                    if (!all)
                    {
                        String packageName = app.packageName;
                        // An app is examined further only if it matches neither of the two fixed
                        // package-name prefixes and has no launcher intent, nor, on a television,
                        // a leanback one. Apps with either prefix are kept with enabled untouched.
                        // An examined app with no MAIN activity at all is dropped.
                        if ((packageName == null || !packageName.startsWith("com.lbe.parallel.") && !packageName.startsWith("com.parallel.space."))
                                && packageManager.getLaunchIntentForPackage(packageName) == null
                                && (!leanbackSupported || packageManager.getLeanbackLaunchIntentForPackage(packageName) == null))
                        {
                            // apps reachable only through a plain MAIN activity are kept but marked disabled
                            if (createMainIntent(packageManager, packageName) == null)
                            {
                                ok = false;
                            }
                            else if (!all)
                            {
                                // This overwrites the enabled flag the caller sees, so a false
                                // value in the result may reflect MAIN-only reachability rather
                                // than the device setting.
                                app.enabled = false;
                            }
                        }
                    }
                    if (ok)
                    {
                        app.name = app.loadLabel(packageManager) + "";
                    }
                    else
                    {
                        appIter.remove();
                    }
                }
                catch (Exception e)
                {
                    // Any failure, such as loading the label, drops just this app instead of
                    // failing the whole list.
                    appIter.remove();
                }
            }
        }

        Collections.sort(applicationInfos, APP_NAME_COMPARATOR);
        return applicationInfos;
    }

    @Nullable
    public static String getCurrentAppLabel(Context context)
    {
        String packageName = context.getPackageName();
        return getAppLabel(context, packageName);
    }

    @Nullable
    public static String getCurrentVersionName(Context context)
    {
        return getVersionName(context, context.getPackageName());
    }

    /**
     * Returns the parsed archive's applicationInfo with its source paths set to the file, or null
     * when the file cannot be parsed.
     */
    @Nullable
    public static ApplicationInfo getArchiveApplicationInfo(Context context, File file)
    {
        PackageInfo packageInfo = readArchivePackageInfo(context, file, 0);
        if (packageInfo != null)
        {
            return packageInfo.applicationInfo;
        }
        return null;
    }

    /**
     * Both source paths are set to the file so that loadLabel and loadIcon on the returned
     * applicationInfo read the archive's resources. Returns null when the file cannot be parsed.
     */
    @Nullable
    public static PackageInfo readArchivePackageInfo(Context context, File file, int flags)
    {
        String packageFilePath = file.getPath();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(packageFilePath, flags);
        if (packageInfo != null)
        {
            packageInfo.applicationInfo.publicSourceDir = packageFilePath;
            packageInfo.applicationInfo.sourceDir = packageFilePath;
        }
        return packageInfo;
    }

    /**
     * A size of 0 keeps the icon as loaded; any other value fits it into a size-by-size square
     * through scaleDrawable. Any Throwable, including an out-of-memory error, is logged and gives
     * null.
     */
    @Nullable
    public static Drawable loadArchiveIcon(Context context, File source, int size)
    {
        Drawable icon;
        try
        {
            PackageInfo packageInfo = readArchivePackageInfo(context, source, 0);
            if (packageInfo == null)
            {
                return null;
            }
            // The framework icon cache is cleared first so that a previously cached entry is not
            // returned in place of the archive's icon.
            clearIconCache();
            icon = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
            if (size != 0)
            {
                icon = scaleDrawable(context, icon, size);
            }
            return icon;
        }
        catch (Throwable e)
        {
            Log.w(TAG, e);
            return null;
        }
    }

    /**
     * Returns source itself when it is already maxSize square or when drawing fails. A square
     * BitmapDrawable is rescaled directly. Anything else is drawn centred, with its aspect ratio
     * kept, onto a new transparent maxSize square bitmap.
     */
    @NonNull
    public static Drawable scaleDrawable(@NonNull Context context, @NonNull Drawable source, int maxSize)
    {
        try
        {
            int originalWidth = source.getIntrinsicWidth();
            int originalHeight = source.getIntrinsicHeight();
            if (originalWidth != maxSize || originalHeight != maxSize)
            {
                if (source instanceof BitmapDrawable && originalWidth == originalHeight)
                {
                    Bitmap originalBitmap = ((BitmapDrawable) source).getBitmap();
                    Bitmap newBitmap = Bitmap.createScaledBitmap(originalBitmap, maxSize, maxSize, true);
                    return new BitmapDrawable(context.getResources(), newBitmap);
                }

                int width = source.getIntrinsicWidth();
                int height = source.getIntrinsicHeight();
                // The smaller ratio makes the longer side fit. For a 100 by 50 source and maxSize
                // 48, scale is min(0.48, 0.96) = 0.48, giving 48 by 24 drawn at offset (0, 12), so
                // bounds are (0, 12, 48, 36).
                float scale = Math.min(maxSize / (float) width, maxSize / (float) height);

                float scaledWidth = width * scale;
                float scaledHeight = height * scale;

                float x = (maxSize - scaledWidth) / 2f;
                float y = (maxSize - scaledHeight) / 2f;

                Rect bounds = new Rect(Math.round(x), Math.round(y), Math.round(x + scaledWidth), Math.round(y + scaledHeight));
                Bitmap bitmap = Bitmap.createBitmap(maxSize, maxSize, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // This changes the bounds of the caller's drawable, and they keep the new values
                // after return.
                source.setBounds(bounds);
                source.draw(canvas);
                return new BitmapDrawable(context.getResources(), bitmap);
            }
        }
        catch (Throwable e)
        {
            Log.w(TAG, e);
        }
        return source;
    }

    @Nullable
    public static String getArchivePackageName(Context context, File source)
    {
        ApplicationInfo applicationInfo = getArchiveApplicationInfo(context, source);
        if (applicationInfo != null)
        {
            return applicationInfo.packageName;
        }
        return null;
    }

    /**
     * A missing package makes getApplicationInfo return null; the resulting NullPointerException
     * is caught and null is returned.
     */
    @Nullable
    public static String getAppLabel(Context context, String packageName)
    {
        String result;
        try
        {
            result = getApplicationInfo(context, packageName).loadLabel(context.getPackageManager()).toString();
        }
        catch (Exception e)
        {
            return null;
        }
        return result;
    }

    public static int getCurrentVersionCode(Context context)
    {
        return getVersionCode(context, context.getPackageName());
    }

    /**
     * Returns -1 when the package is not installed or the lookup fails.
     */
    public static int getVersionCode(Context context, String packageName)
    {
        try
        {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        }
        catch (Exception e)
        {
            return -1;
        }
    }

    /**
     * An unparseable file yields null info; the resulting exception is caught and null is
     * returned.
     */
    @Nullable
    public static String getArchiveAppLabel(Context context, File file)
    {
        String result;
        try
        {
            result = getArchiveApplicationInfo(context, file).loadLabel(context.getPackageManager()).toString();
        }
        catch (Exception e)
        {
            return null;
        }
        return result;
    }

    /**
     * Asks for the icon at the highest density the API level allows: 320 (xhdpi) by default, 480
     * (xxhdpi) from API 16 and 640 (xxxhdpi) from API 18. The checks run in order, so on API 18
     * the last one wins with 640.
     */
    @TargetApi(15)
    public static Drawable getAppIcon(PackageManager packageManager, String packageName)
    {
        int iconDensity = 320;
        if (Build.VERSION.SDK_INT >= 16)
        {
            iconDensity = 480;
        }
        if (Build.VERSION.SDK_INT >= 18)
        {
            iconDensity = 640;
        }

        return loadIconForDensity(packageManager, packageName, iconDensity);
    }

    @TargetApi(15)
    private static Drawable loadIconForDensity(PackageManager packageManager, String packageName, int density)
    {
        try
        {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            Resources resources = packageManager.getResourcesForApplication(packageName);
            TypedValue typedValue = new TypedValue();
            // With resolveRefs true, typedValue ends up holding the resolved file name in string
            // and, in assetCookie, which of the app's asset paths contains it; openNonAssetFd
            // needs both.
            resources.getValueForDensity(applicationInfo.icon, density, typedValue, true);
            AssetFileDescriptor afd = resources.getAssets().openNonAssetFd(typedValue.assetCookie, typedValue.string.toString());
            // The stream is closed before the descriptor. A failure to close the descriptor is
            // only logged and does not replace an icon already being returned.
            try
            {
                FileInputStream inputStream = null;
                try
                {
                    inputStream = afd.createInputStream();
                    Bitmap bmp = BitmapFactory.decodeStream(inputStream);
                    return new BitmapDrawable(bmp);
                }
                finally
                {
                    IOUtils.closeQuietly(inputStream);
                }
            }
            finally
            {
                try
                {
                    afd.close();
                }
                catch (Throwable e)
                {
                    Log.w(TAG, e);
                }
            }
        }
        catch (Throwable e)
        {
            Log.w(TAG, e);
        }
        try
        {
            Drawable drawable = packageManager.getApplicationIcon(packageName);
            Bitmap bmp = BitmapUtils.toBitmap(drawable, 192, 192);
            return new BitmapDrawable(bmp);
        }
        catch (Exception e)
        {
            Log.w(TAG, e);
        }
        return null;
    }

    /**
     * Parses the file on every call. An unparseable file yields null info, and the resulting
     * exception is logged and turned into -1.
     */
    public static int getArchiveVersionCode(Context context, File file)
    {
        try
        {
            return context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0).versionCode;
        }
        catch (Exception e)
        {
            Log.w(TAG, e);
            return -1;
        }
    }

    /**
     * Reads the version name by parsing the APK at the app's publicSourceDir as an archive, not
     * from the installed package record.
     */
    public static String getVersionName(Context context, ApplicationInfo app)
    {
        return getArchiveVersionName(context, new File(app.publicSourceDir));
    }

    /**
     * Returns null when the package is not installed.
     */
    public static String getVersionName(Context context, String packageName)
    {
        try
        {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public static String getArchiveVersionName(Context context, File file)
    {
        String result;
        try
        {
            result = context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0).versionName;
        }
        catch (Exception e)
        {
            Log.w(TAG, e);
            return null;
        }
        return result;
    }

    /**
     * Returns the installed package's public APK path, or null when the package is not found.
     */
    @Nullable
    public static File getPublicSourceFile(Context context, String packageName)
    {
        ApplicationInfo applicationInfo = getApplicationInfo(context, packageName);
        if (applicationInfo != null)
        {
            return new File(applicationInfo.publicSourceDir);
        }
        return null;
    }

    @Nullable
    public static Drawable getArchiveIcon(Context context, File file)
    {
        return loadArchiveIcon(context, file, 0);
    }

    /**
     * Meta-data is present because getApplicationInfo asks for GET_META_DATA; null means the
     * package was not found or declares none.
     */
    @Nullable
    public static Bundle getMetaData(Context context, String packageName)
    {
        ApplicationInfo applicationInfo = getApplicationInfo(context, packageName);
        if (applicationInfo != null)
        {
            return applicationInfo.metaData;
        }
        return null;
    }

    /**
     * Tries the launcher intent first, then a plain MAIN activity, and last, only on a television,
     * the leanback launcher intent; returns null when none applies.
     */
    @TargetApi(21)
    @Nullable
    public static Intent getLaunchIntent(Context context, String packageName)
    {
        PackageManager packageManager = context.getPackageManager();
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        if (launchIntent == null)
        {
            launchIntent = createMainIntent(packageManager, packageName);
            if (launchIntent == null && AppContext.isTelevision(context))
            {
                launchIntent = packageManager.getLeanbackLaunchIntentForPackage(packageName);
            }
        }
        return launchIntent;
    }

    @Nullable
    private static PackageInfo getPackageInfoOrNull(Context context, String packageName)
    {
        try
        {
            return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Reports false when the package is not installed or the lookup fails.
     */
    public static boolean isSplitPackage(Context context, String packageName)
    {
        try
        {
            return isSplitApk(context.getPackageManager().getPackageInfo(packageName, 0).applicationInfo);
        }
        catch (Exception e)
        {
            // ignore
        }
        return false;
    }

    /**
     * Holds what a dialog needs without building one. items gives the row labels, and
     * onClickListener maps a clicked index back to a package. onShowListener adds icons once the
     * dialog's list exists, so it must be installed as that dialog's show listener.
     */
    public static final class DialogConfig
    {
        public CharSequence[] items;
        public DialogInterface.OnClickListener onClickListener;
        public DialogInterface.OnShowListener onShowListener;
    }

    /**
     * Supplies the icon for a package name; createAppPickerDialog calls it once per app, in list
     * order, before any dialog is shown.
     */
    public interface IconProvider
    {
        Drawable loadIcon(String packageName);
    }

    /**
     * Receives the package name of the row the user clicks.
     */
    public interface SelectionListener
    {
        void onAppSelected(String packageName);
    }
}
