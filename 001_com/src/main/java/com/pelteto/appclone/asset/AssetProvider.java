package com.pelteto.appclone.asset;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.InputStream;
import java.io.OutputStream;

/** Source of a clone's assets (icon, banner, hosts file, ...), stored as files inside the clone's APK. */
public abstract class AssetProvider {

    public enum AssetType {
        ICON("assets/appcloner_icon.png"),
        BANNER("assets/appcloner_banner.png"),
        NOTIFICATION_ICON("assets/appcloner_notification_icon.png"),
        NOTIFICATION_SOUND("assets/appcloner_notification_sound"),
        HOSTS("assets/appcloner_hosts.txt"),
        DEFAULT_FONT("assets/appcloner_default_font.ttf");

        private final String fileName;

        AssetType(String fileName) {
            this.fileName = fileName;
        }

        public String getFileName() {
            return fileName;
        }
    }

    public abstract void deleteAsset(AssetType assetType);

    @Nullable
    public abstract InputStream getInputStream(AssetType assetType);

    @NonNull
    public abstract OutputStream getOutputStream(AssetType assetType);
}
