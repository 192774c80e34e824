package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * A support-library Fragment showing android.preference preferences in a ListView,
 * driving the framework's PreferenceManager through its hidden members as PreferenceFragment does.
 */
public class PreferenceFragmentBase extends Fragment {
    private static final int FIRST_REQUEST_CODE = 100;

    private PreferenceManager preferenceManager;
    private ListView listView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable bindPreferences = new Runnable() {
        @Override
        public void run() {
            PreferenceScreen screen = getPreferenceScreen();
            if (screen != null && listView != null) {
                screen.bind(listView);
            }
        }
    };

    private static Object call(Object target, String name, Class<?>[] types, Object... args) {
        try {
            Method m = PreferenceManager.class.getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m.invoke(target, args);
        } catch (Exception e) {
            throw new IllegalStateException(name, e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Constructor<PreferenceManager> c = PreferenceManager.class.getDeclaredConstructor(Activity.class, int.class);
            c.setAccessible(true);
            preferenceManager = c.newInstance(getActivity(), FIRST_REQUEST_CODE);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public ListView inflateListView() {
        ListView list = new ListView(getActivity());
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = inflateListView();
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler.post(bindPreferences);
    }

    @Override
    public void onStop() {
        super.onStop();
        call(preferenceManager, "dispatchActivityStop", new Class<?>[0]);
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(bindPreferences);
        listView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        call(preferenceManager, "dispatchActivityDestroy", new Class<?>[0]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        call(preferenceManager, "dispatchActivityResult", new Class<?>[]{int.class, int.class, Intent.class}, requestCode, resultCode, data);
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    public ListView getListView() {
        return listView;
    }

    public PreferenceScreen getPreferenceScreen() {
        return (PreferenceScreen) call(preferenceManager, "getPreferenceScreen", new Class<?>[0]);
    }

    public void setPreferenceScreen(PreferenceScreen screen) {
        call(preferenceManager, "setPreferences", new Class<?>[]{PreferenceScreen.class}, screen);
        handler.post(bindPreferences);
    }

    public void addPreferencesFromResource(int resId) {
        setPreferenceScreen((PreferenceScreen) call(preferenceManager, "inflateFromResource",
                new Class<?>[]{Context.class, int.class, PreferenceScreen.class},
                getActivity(), resId, getPreferenceScreen()));
    }

    public Preference findPreference(CharSequence key) {
        return preferenceManager.findPreference(key);
    }
}
