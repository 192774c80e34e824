package com.pelteto.appclone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListAdapter;

import com.pelteto.appclone.fragment.AppListAdapter;
import com.pelteto.appclone.fragment.MyMasterFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import util.InstalledAppsCache;

/**
 * The start command (README): mvn -B test -Dtest=Launch. Builds sample APKs with aapt, installs them, boots the
 * manifest's launcher activity through to MainActivity, prints the tabs and list entries and saves target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    static final String[][] SAMPLES = {{"org.sample.notes", "Notes"}, {"org.sample.weather", "Weather"}, {"org.sample.chess", "Chess"}};

    static File out() {
        return new File(System.getProperty("buildDir", "target"));
    }

    static void installSamples() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (String[] sample : SAMPLES) {
            File manifest = new File(out(), "samples/" + sample[0] + "/AndroidManifest.xml");
            FileUtils.writeStringToFile(manifest, "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                    + " package=\"" + sample[0] + "\" android:versionCode=\"1\" android:versionName=\"1.0\">"
                    + "<application android:label=\"" + sample[1] + "\"><activity android:name=\".Main\"/></application></manifest>", "UTF-8");
            File apk = new File(out(), "samples/" + sample[0] + ".apk");
            Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(),
                    "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
            if (aapt.waitFor() != 0)
                throw new IOException("aapt failed for " + sample[0]);
            PackageInfo info = pm.getPackageArchiveInfo(apk.getPath(), 0);
            info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
            shadowOf(pm).installPackage(info);
            ComponentName main = new ComponentName(sample[0], sample[0] + ".Main");
            shadowOf(pm).addActivityIfNotPresent(main);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(pm).addIntentFilterForActivity(main, launcher);
        }
    }

    static Activity startActivity(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the launcher activity (the app's installed-apps cache anew), follows it to MainActivity and waits until the Original apps list is loaded. */
    static MainActivity start() throws Exception {
        ReflectionHelpers.setStaticField(InstalledAppsCache.class, "instance", null);
        Context context = RuntimeEnvironment.getApplication();
        Activity launcher = startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivity main = (MainActivity) startActivity(shadowOf(launcher).getNextStartedActivity());
        for (int i = 0; i < 200 && entries(main.originalAppsTab).isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return main;
    }

    static List<String> entries(AppListAdapter<?, ?> tab) {
        List<String> entries = new ArrayList<>();
        ListAdapter adapter = tab.master == null ? null : ((MyMasterFragment) tab.master).getListAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            entries.add(adapter.getItem(i).toString().replace("\u200b", ""));
        return entries;
    }

    @Test
    public void run() throws Exception {
        installSamples();
        MainActivity main = start();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++)
            System.out.println("tab: " + tabs.getTabAt(i).getText());
        for (String entry : entries(main.originalAppsTab))
            System.out.println("  " + entry);
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(out(), "launch.png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }
}
