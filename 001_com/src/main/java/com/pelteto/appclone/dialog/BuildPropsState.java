package com.pelteto.appclone.dialog;

public final class BuildPropsState {
    public String manufacturer;
    public String brand;
    public String model;
    public String device;
    public String board;
    public String hardware;
    public String bootloader;
    public String fingerprint;
    public String manufacturerDefault;
    public String brandDefault;
    public String modelDefault;
    public String deviceDefault;
    public String boardDefault;
    public String hardwareDefault;
    public String bootloaderDefault;
    public String fingerprintDefault;
}
