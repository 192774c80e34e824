package com.pelteto.appclone;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.github.kevinsawicki.http.HttpRequest;
import com.pelteto.appclone.dialog.ReportIssueDialog;

/** Issues with cloning particular apps, as reported by users to the app issues server. */
public class AppIssues {
    private static final String TAG = "AppIssues";

    /** Same order as R.array.report_app_issue_entries; NONE is the "nothing selected" entry. */
    public enum Issue { NONE, APP_CRASHES, LOGIN_FAILS, NOTIFICATIONS_NOT_WORKING, OPTION_NOT_WORKING, OTHER }

    private static AppIssues instance;

    private final Context context;

    private AppIssues(Context context) {
        this.context = context;
    }

    public static synchronized AppIssues getInstance(Context context) {
        if (instance == null) {
            instance = new AppIssues(context.getApplicationContext());
        }
        return instance;
    }

    // The app's issues server; the setting points runs and tests at another one.
    static String getServerUrl() {
        return System.getProperty("app.issues.url", "https://store.example/app_issues");
    }

    public void onReportIssue(Activity activity, final ApplicationInfo applicationInfo) {
        new ReportIssueDialog(activity, applicationInfo) {
            @Override
            protected void onReportIssue(Issue issue, String comment) {
                reportIssue(CloneUtils.getOriginalPackageName(applicationInfo), issue, comment);
            }
        }.show();
    }

    void reportIssue(String packageName, Issue issue, String comment) {
        int code = HttpRequest.post(getServerUrl())
                .form("package_name", packageName)
                .form("issue", issue.name())
                .form("comment", comment != null ? comment : "")
                .form("app_version", CloneUtils.getVersionCode(context, context.getPackageName()))
                .code();
        Log.i(TAG, "reportIssue; packageName: " + packageName + ", issue: " + issue + ", code: " + code);
        if (code != 200 && code != 204) {
            throw new IllegalStateException("Reporting the issue failed: " + code);
        }
    }
}
