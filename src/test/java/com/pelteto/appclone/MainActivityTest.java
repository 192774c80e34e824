package com.pelteto.appclone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.pelteto.appclone.fragment.MyMasterFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherReachesMainActivityWhoseOriginalAppsTabListsInstalledApps() throws Exception {
        Launch.installSamples();
        MainActivity main = Launch.start();
        List<String> entries = Launch.entries(main.originalAppsTab);
        for (String[] sample : Launch.SAMPLES)
            assertTrue(sample[1] + " in " + entries, entries.contains(sample[1]));

        ListView list = ((MyMasterFragment) main.originalAppsTab.master).getListView();
        int position = entries.indexOf("Notes");
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("org.sample.notes", ((CloneApp) main.originalAppsTab.selected).packageName);
        Fragment detail = main.getSupportFragmentManager().findFragmentByTag("OriginalAppsMasterFragment:OriginalAppsDetailFragment");
        assertTrue(detail != null && detail.isAdded());
    }
}
