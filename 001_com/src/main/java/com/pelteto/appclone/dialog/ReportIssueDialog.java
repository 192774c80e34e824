/*
 * Collects an issue category and a free-text comment for an installed app and passes them to
 * onReportIssue on a worker thread. The constructor fills DialogData with the app label, package
 * name and version, and replaces the label and package name with values from the APK's metadata
 * when present. show() takes over the OK button. OK stays disabled while issue index 0 is
 * selected, and pressing it runs the report in the background, dismissing the dialog only on
 * success.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.WorkerThread;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.pelteto.appclone.AppIssues;
import com.pelteto.appclone.CloneUtils;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.ReportIssueDialogBinding;
import util.ErrorReporter;
import util.PackageUtils;

public abstract class ReportIssueDialog extends AlertDialog.Builder {
	private static final String TAG = ReportIssueDialog.class.getSimpleName();

	private DialogData mData = new DialogData();
	private AlertDialog mDialog;

	/**
	 * Runs on the thread started by OK, not the main thread. If it throws, a failure message is
	 * shown and the dialog stays open.
	 */
	@WorkerThread
	protected abstract void onReportIssue(AppIssues.Issue issue, String comment);

	public ReportIssueDialog(Context context, ApplicationInfo appInfo) {
		super(context);
		mData.appName = PackageUtils.getAppLabel(context, appInfo.packageName);
		mData.packageName = appInfo.packageName;
		try {
			// Reads the manifest of the APK file itself. Any failure, including a null result, is
			// logged and leaves the label and package name taken from appInfo.
			PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(appInfo.publicSourceDir, PackageManager.GET_META_DATA);
			mData.versionName = packageInfo.versionName;
			mData.versionCode = Integer.toString(packageInfo.versionCode);
			Bundle metaData = packageInfo.applicationInfo.metaData;
			if (metaData != null) {
				// When these keys are present, the package name is decoded through CloneUtils and
				// the label is replaced by the stored name. The report then uses those values
				// instead of the installed ones.
				if (metaData.containsKey("com.pelteto.appclone.originalPackageName"))
					mData.packageName = CloneUtils.decodeOriginalPackageName(metaData, mData.packageName);
				if (metaData.containsKey("com.pelteto.appclone.originalName"))
					mData.appName = metaData.getString("com.pelteto.appclone.originalName");
			}
		} catch (Exception ex) {
			Log.w(TAG, ex);
		}

		ReportIssueDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.spinner_dialog2, null, false);
		binding.setDialogState(mData);

		setTitle(R.string.dialog_report_issue_title);
		setView(binding.getRoot());

		setNegativeButton(android.R.string.cancel, null);
		// The null listener is replaced in show() by a View listener, which keeps the dialog open
		// while the report runs.
		setPositiveButton(android.R.string.ok, null); // to be overriden by onclicklistener
	}

	@Override
	public AlertDialog show() {
		mDialog = super.show();
		final Button positiveButton = mDialog.getButton(AlertDialog.BUTTON_POSITIVE);
		positiveButton.setEnabled(false);

		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Button okButton = mDialog.getButton(AlertDialog.BUTTON_POSITIVE);
				okButton.setText(R.string.plz_wait);
				okButton.setEnabled(false);
				// Created on the thread that delivers the click, so the button reset posted in
				// finally runs there.
				final Handler handler = new Handler();
				new Thread() {
					@Override
					public void run() {
						try {
							// issueIndex picks an entry from report_app_issue_entries, and that
							// text must match an AppIssues.Issue constant name. A mismatch makes
							// valueOf throw, which lands in the catch below.
							AppIssues.Issue issue = AppIssues.Issue.valueOf(mDialog.getContext().getResources().getStringArray(R.array.report_app_issue_entries)[mData.issueIndex]);
							onReportIssue(issue, mData.description);
							// Reached only if onReportIssue returns normally. The finally block
							// resets the button whether or not this succeeds.
							mDialog.dismiss();
						} catch (Exception ex) {
							Log.w(TAG, ex);
							ErrorReporter.showMessage(R.string.dialog_report_issue_fail);
						} finally {
							handler.post(new Runnable() {
								@Override
								public void run() {
									okButton.setText(android.R.string.ok);
									okButton.setEnabled(true);
								}
							});
						}
					}
				}.start();
			}
		});

		mData.addOnPropertyChangedCallback(new android.databinding.Observable.OnPropertyChangedCallback() {
			@Override
			public void onPropertyChanged(android.databinding.Observable state, int propertyId) {
				// Re-evaluated on every property notification. Index 0 keeps OK disabled, while an
				// index of 2, for example, enables it.
				positiveButton.setEnabled(mData.issueIndex > 0);
			}
		});

		return mDialog;
	}

	/**
	 * Extends BaseObservable so the binding can raise the change notifications that drive the
	 * callback registered in show().
	 */
	public static final class DialogData extends android.databinding.BaseObservable {
		public String appName;
		public String packageName;
		public String  versionName;
		public String  versionCode;
		public String  description;
		public int issueIndex;
	}
}
