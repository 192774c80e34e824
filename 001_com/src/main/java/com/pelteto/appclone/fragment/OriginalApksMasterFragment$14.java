package com.pelteto.appclone.fragment;

import android.support.annotation.Nullable;

import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.util.ImportProgressDialog;

import java.util.ArrayList;

final class OriginalApksMasterFragment$14
		extends ImportProgressDialog {

	OriginalApksMasterFragment fragment;
	ArrayList uris;
	boolean editAfterAdd;
	private MainActivity mainActivity;

	@Nullable
	String packageName;

	OriginalApksMasterFragment$14(OriginalApksMasterFragment fragment,
							  MainActivity activity,
							  ArrayList uris,
							  boolean editAfterAdd,
							  MainActivity mainActivity) {

		super(activity);
		this.fragment = fragment;
		this.uris = uris;
		this.editAfterAdd = editAfterAdd;
		this.mainActivity = mainActivity;
	}

	@Override
	public void onCopyFinished(String packageName) {

		super.onCopyFinished(packageName);
		this.packageName = packageName;
	}

	@Override
	public void onReset() {
		if (uris.isEmpty()) {
			fragment.updateData(new OriginalApksMasterFragment$14_1(
							this));
			return;
		}
		fragment.addOriginalApks(mainActivity, uris, false);
	}
}
