package util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class IconPackProcessor {
	@SuppressWarnings("HardCodedStringLiteral")
	private static final String TAG = IconPackProcessor.class.getSimpleName();

	private final String iconPackPackage;
	private final Map<String, String> iconMap;
	private final Resources resources;

	public IconPackProcessor(final Context context, final String iconPackPackage) throws PackageManager.NameNotFoundException, IOException {
		try {
			Log.i(TAG, "IconPackProcessor; context: " + context);
			this.iconPackPackage = iconPackPackage;
			this.iconMap = parseIconPack(context, this.iconPackPackage);
			this.resources = context.getPackageManager().getResourcesForApplication(this.iconPackPackage);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	private static Map<String, String> parseIconPack(Context context, String iconPackResourcePackage) throws Exception {
		//Get APK file
		final File apkFile = PackageUtils.getPublicSourceFile(context, iconPackResourcePackage);
		Log.i(TAG, "parseIconPack; apkFile: " + apkFile);
		if (apkFile == null) {
			throw new Exception("Icon pack not found.");
		}

		//Get Asset file
		ZipFile zipFile = new ZipFile(apkFile);
		ZipEntry entry = zipFile.getEntry("assets/appfilter.xml");
		if (entry == null) {
			throw new Exception("Asset file not found.");
		}

		//Parse Asset file
		InputStream inputStream = zipFile.getInputStream(entry);
		try {
			Map<String, String> iconMap = parseAppFilter(inputStream);
			return iconMap;
		}
		finally {
			IOUtils.closeQuietly(inputStream);
		}
	}

	@NonNull
	public static LinkedHashMap<String, String> getIconPacks(final Context context) {
		final Map<String, String> iconPacks = new HashMap<>();

		try {
			Intent i = new Intent("com.novalauncher.THEME");
			i.addCategory("com.novalauncher.category.CUSTOM_ICON_PICKER");
			PackageManager packageManager = context.getPackageManager();
			List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(i, 0);
			if (resolveInfos != null) {
				//Must be a Nova Launcher icon pack
				for (ResolveInfo resolveInfo : resolveInfos) {
					String packageName = resolveInfo.activityInfo.packageName;
					Log.i(TAG, "getIconPacks; packageName: " + packageName);
					String iconPackName = PackageUtils.getAppLabel(context, packageName);
					Log.i(TAG, "getIconPacks; iconPackName: " + iconPackName);
					iconPacks.put(packageName, iconPackName);
				}
			}
		} catch (Exception e) {
			Log.w(TAG, e);
		}

		//Order alphabetically
		final LinkedHashMap orderedMap = (LinkedHashMap) MapSorter.sortByValue(iconPacks, String.CASE_INSENSITIVE_ORDER);

		return orderedMap;
	}

	@SuppressWarnings("ConstantConditions")
	private static Map<String, String> parseAppFilter(InputStream stream) {
		final Map<String, String> iconMap = new HashMap<>();

		try {
			XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = parserFactory.newPullParser();
			parser.setInput(stream, "UTF-8");

			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
					try {
						String componentName = parser.getAttributeValue(null, "component");
						String drawableName = parser.getAttributeValue(null, "drawable");

						if (componentName != null && componentName.startsWith("ComponentInfo{")) {
							//Trim off leading "ComponentInfo{"
							componentName = componentName.substring(14);

							//Get package name by trimming off the component name. e.g. "com.example/com.example.MainActivity}" -> "com.example"
							int index = componentName.indexOf((int) '/');
							if (index != -1) {
								String packageName = componentName.substring(0, index);
								iconMap.put(packageName, drawableName);
							}
						}
					} catch (Exception e) {
						Log.w(TAG, e);
					}
				}
				eventType = parser.next();
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}

		return iconMap;
	}

	public Drawable getIconDrawable(String packageName) {

		int iconResId = getIconResId(packageName);
		if (iconResId == 0) {
			return null;
		}

		Drawable drawable;
		try {
			drawable = this.resources.getDrawable(iconResId);
		} catch (Resources.NotFoundException e) {
			Log.w(TAG, e);
			return null;
		}

		return drawable;
	}

	private int getIconResId(String packageName) {
		int iconResId = 0;

		String iconResName = this.iconMap.get(packageName);
		if (iconResName != null) {
			iconResId = this.resources.getIdentifier(iconResName, "drawable", this.iconPackPackage);
			if (iconResId == 0) {
				Log.i(TAG, "getIconResId; no resource found; resName: " + iconResName);
			}
		}

		return iconResId;
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
