package com.pelteto.appclone.fragment;

final class OriginalApksMasterFragment$14_1
		implements Runnable {

	private final OriginalApksMasterFragment$14 owner;

	OriginalApksMasterFragment$14_1(OriginalApksMasterFragment$14 that) {

		this.owner = that;
	}

	@Override
	public void run() {
		if (owner.editAfterAdd) {
			if (owner.packageName != null) {
				owner.fragment.onEditApp(owner.packageName);
			}
		}
	}
}
