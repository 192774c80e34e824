package com.pelteto.appclone;

/** Which broadcast events an app's manifest listens to (see util.EventFlagsParser). */
public interface AssetStore {
    boolean usesConnectivityChangeEvents();

    boolean usesNewPictureVideoEvents();
}
