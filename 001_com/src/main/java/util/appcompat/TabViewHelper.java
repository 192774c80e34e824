package util.appcompat;

import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;

public final class TabViewHelper {

    /** The view that shows the tab (the package-private TabLayout.Tab.mView), or null. */
    public static View getTabView(TabLayout.Tab tab) {
        try {
            Field field = TabLayout.Tab.class.getDeclaredField("mView");
            field.setAccessible(true);
            return (View) field.get(tab);
        } catch (Exception e) {
            Log.w("TabViewHelper", e);
            return null;
        }
    }
}
