package com.pelteto.appclone.util;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.pelteto.appclone.AssetStore;

import util.AppContext;

/** Finds out from the installed app's manifest receivers which broadcast events it listens to. */
public final class EventFlagsParser implements AssetStore {
    private final String packageName;

    public EventFlagsParser(String packageName) {
        this.packageName = packageName;
    }

    private boolean hasReceiver(String action, String type) {
        PackageManager pm = AppContext.getApplication().getPackageManager();
        Intent intent = new Intent(action).setPackage(packageName);
        if (!pm.queryBroadcastReceivers(intent, 0).isEmpty()) {
            return true;
        }
        return type != null && !pm.queryBroadcastReceivers(intent.setType(type), 0).isEmpty();
    }

    @Override
    public boolean usesConnectivityChangeEvents() {
        return hasReceiver("android.net.conn.CONNECTIVITY_CHANGE", null);
    }

    @Override
    public boolean usesNewPictureVideoEvents() {
        return hasReceiver("android.hardware.action.NEW_PICTURE", "image/*")
                || hasReceiver("android.hardware.action.NEW_VIDEO", "video/*");
    }
}
