package com.pelteto.appclone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.ViewUtils;
import util.appcompat.OnboardingActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    /** The intent of the given activity class that the activity started, or null. */
    private static Intent started(Activity activity, Class<?> type) {
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; )
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName()))
                return intent;
        return null;
    }

    @Test
    public void onboardingShowsOnFirstStartOnly() throws Exception {
        Intent onboarding = started(Robolectric.buildActivity(MainActivity.class).setup().get(), OnboardingActivity.class);
        assertNotNull(onboarding);
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class, onboarding).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(layout.getChildCount() - 1).performClick();
        assertTrue(activity.isFinishing());
        assertNull(started(Robolectric.buildActivity(MainActivity.class).setup().get(), OnboardingActivity.class));
    }

    @Test
    public void setMasterPasswordIsAskedAtStartAndOnlyTheRightOneUnlocks() throws Exception {
        prefs.edit().putBoolean("onboarding_completed", true).commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Preference preference = settings.findPreference("master_password");
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        for (EditText field : ViewUtils.findViewsByType(dialog.getWindow().getDecorView(), EditText.class))
            field.setText("secret");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getString("master_password", "").contains("secret"));
        Intent lock = started(Robolectric.buildActivity(MainActivity.class).setup().get(), MasterPasswordActivity.class);
        assertNotNull(lock);
        MasterPasswordActivity activity = Robolectric.buildActivity(MasterPasswordActivity.class, lock).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(1)).setText("guess");
        layout.getChildAt(2).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(context.getString(R.string.wrong_master_password), ShadowToast.getTextOfLatestToast());
        ((EditText) layout.getChildAt(1)).setText("secret");
        layout.getChildAt(2).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void reportIssueDialogSubmitsTheChosenIssue() throws Exception {
        final BlockingQueue<String> posts = new ArrayBlockingQueue<>(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            posts.add(URLDecoder.decode(IOUtils.toString(exchange.getRequestBody(), "UTF-8"), "UTF-8"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String closed = System.getProperty("app.issues.url");
        System.setProperty("app.issues.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/app_issues");
        try {
            Activity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
            AppIssues.getInstance(activity).onReportIssue(activity, context.getApplicationInfo());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
            Spinner spinner = ViewUtils.findView(dialog.getWindow().getDecorView(), Spinner.class);
            spinner.setSelection(2);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            String post = posts.poll(10, TimeUnit.SECONDS);
            assertTrue(post, post.contains("issue=LOGIN_FAILS") && post.contains("package_name=" + context.getPackageName()));
        } finally {
            server.stop(0);
            System.setProperty("app.issues.url", closed);
        }
    }
}
