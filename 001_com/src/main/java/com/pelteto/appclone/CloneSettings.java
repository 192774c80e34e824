package com.pelteto.appclone;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Settings of one clone; Gson-serialised into the clone's APK (appcloner++.json) and into preferences. Enum values
 * are stored by name, and the order of each enum matches its R.array of entries (index 0 = no change).
 */
public class CloneSettings implements Cloneable {

    public enum Action { NONE, START_OTHER_APP, EXECUTE_TASKER_TASK }

    public enum AutoStart { NO_CHANGE, ENABLE, DISABLE }

    public enum ChangeImeiImsi { NO_CHANGE, RANDOM }

    public enum CloningMode { DEFAULT, REPLACE_ORIGINAL_APP }

    public enum FloatingBackButtonLongPressAction { NONE, HIDE_FOR_SCREEN_TEMPORARILY, HIDE_FOR_SCREEN_PERMANENTLY }

    public enum FloatingViewSize { SMALL, MEDIUM, LARGE, HUGE }

    public enum IconEffect { NONE, SEPIA }

    public enum NotificationSound { NO_CHANGE, SILENT, DEFAULT, CUSTOM }

    public enum NotificationVibration { NO_CHANGE, ENABLE, DISABLE }

    public enum NotificationVisibility { NO_CHANGE, PUBLIC, PRIVATE, SECRET }

    public enum RotationLock { NONE, AUTO, LANDSCAPE, PORTRAIT }

    public enum StartExitAction { NONE, START_APP, EXIT_APP }

    public enum VolumeRockerLocker { NO_CHANGE, MEDIA, RING, ALARM }

    public enum WelcomeMessageMode { DIALOG, TOAST, NOTIFICATION }

    public static class Category implements Serializable {
        public String name;
        public String keywords;
        public boolean ignoreCase;

        @Override
        public String toString() {
            return name;
        }
    }

    public static class Replacement {
        public String replace;
        public String with;
        public boolean ignoreCase;
        public boolean replaceInTitle;
        public boolean replaceInContent;
        public boolean replaceInMessages;
        public boolean replaceInActions;

        public Replacement(String replace, String with, boolean ignoreCase, boolean replaceInTitle,
                           boolean replaceInContent, boolean replaceInMessages, boolean replaceInActions) {
            this.replace = replace;
            this.with = with;
            this.ignoreCase = ignoreCase;
            this.replaceInTitle = replaceInTitle;
            this.replaceInContent = replaceInContent;
            this.replaceInMessages = replaceInMessages;
            this.replaceInActions = replaceInActions;
        }
    }

    // packaging and identity
    public int cloneNumber = 1;
    public String customPackageName;
    public CloningMode cloningMode = CloningMode.DEFAULT;
    public boolean mergeOriginalClassesDex;
    public boolean enableBatchCloning;
    public int fromCloneNumber = 1;
    public int toCloneNumber = 2;
    public boolean batchAppendCloneNumber;
    public boolean batchChangeIconHue;
    public boolean batchSetBadge;
    public int versionCode;
    public String versionName;
    public int minSdkVersion;
    public int targetSdkVersion;
    public boolean signAsSystemApp;
    public boolean stethoSupport;
    public String customCertificate;
    public Set<String> removePermissions = new HashSet<>();
    public Map<String, String> overrideSharedPreferences = new HashMap<>();
    public String language = "";
    public AutoStart autoStart = AutoStart.NO_CHANGE;

    // launcher and system integration
    public boolean persistentApp;
    public boolean noBackgroundServices;
    public boolean removeLauncherIcon;
    public boolean removeLauncherIconShortcuts;
    public boolean launchQuickSettingsTile;
    public boolean disableWidgets;
    public boolean makeAssistApp;
    public boolean makeCameraApp;
    public boolean makeHomeApp;
    public boolean makeWatchApp;
    public boolean disableWatchApp;
    public boolean enableTvVersion;
    public boolean leanbackLauncherSupport;
    public boolean leanbackBannerImage;
    public boolean markAsGame;
    public boolean pictureInPictureSupport;
    public boolean pictureInPictureNotification;
    public int pictureInPictureKeyCode;
    public boolean pictureInPictureLongPress;
    public boolean documentLaunchMode;
    public boolean requestAllPermissions;
    public boolean requestIgnoreBatteryOptimizations;
    public boolean disableAppDefaults;
    public boolean showAppInfoNotification;
    public boolean bringAppToFrontNotification;
    public boolean excludeFromRecents;
    public String openLinksWith;
    public String launchFromBrowserScheme;
    public String secretDialerCode;

    // icon
    public boolean replaceLauncherIcon;
    public int iconHue = 180;
    public float iconSaturation;
    public float iconLightness;
    public IconEffect iconEffect = IconEffect.NONE;
    public int iconRotation = 180;
    public boolean flipIcon;
    public boolean flipIconVertically;
    public boolean roundIconSupport;
    public String badge;

    // display and window
    public Integer statusBarColor;
    public Integer navigationBarColor;
    public boolean navigationBarColorUseStatusBarColor;
    public Integer toolbarColor;
    public boolean toolbarColorUseStatusBarColor;
    public boolean immersiveMode;
    public boolean immersiveModeIgnoreNotch;
    public boolean transparentNavigationBar;
    public boolean preventImmersiveMode;
    public boolean hideNotch;
    public boolean keepScreenOn;
    public boolean showOnLockScreen;
    public boolean disableHardwareAcceleration;
    public boolean wideColorGamut;
    public boolean largerAspectRatios;
    public boolean multiWindow;
    public boolean multiWindowNoPause;
    public boolean freeFormWindow;
    public boolean floatingApp;
    public boolean noRelayoutOnRotation;
    public boolean disableActivityTransitions;
    public boolean changeDefaultFont;
    public boolean allowTextSelection;
    public boolean allowScreenshots;
    public boolean preventScreenshots;
    public boolean allowSharingImages;
    public boolean showTouches;
    public RotationLock rotationLock = RotationLock.NONE;
    public boolean forceRotationLockUsingOverlay;
    public float densityDpiScale = 1f;
    public float fontScale = 1f;
    public String welcomeMessageHtml;
    public WelcomeMessageMode welcomeMessageMode = WelcomeMessageMode.DIALOG;
    public int welcomeMessageDelaySeconds;

    // start and exit
    public Float setBrightnessOnStart;
    public boolean restoreBrightnessOnExit;
    public Boolean autoRotate;
    public Boolean bluetoothState;
    public Boolean wifiState;
    public boolean restoreAutoRotateOnExit;
    public boolean restoreBluetoothStateOnExit;
    public boolean restoreWifiStateOnExit;
    public Collection<String> autoPressButtons;
    public boolean muteOnStart;
    public String setClipboardDataOnStart;
    public VolumeRockerLocker volumeRockerLocker = VolumeRockerLocker.NO_CHANGE;
    public Integer interruptionFilter;
    public boolean restoreInterruptionFilterOnExit;
    public String taskerStartTaskName;
    public String taskerStopTaskName;
    public boolean exitAppOnScreenOff;
    public int exitAppOnScreenOffDelaySeconds;
    public boolean autoRemoveFromRecents;

    // input
    public boolean backAlwaysFinishes;
    public boolean confirmExit;
    public boolean pressBackAgainToExit;
    public Action longPressBackAction = Action.NONE;
    public String longPressBackActionParam;
    public Action volumeUpKeyAction = Action.NONE;
    public String volumeUpKeyActionParam;
    public Action volumeDownKeyAction = Action.NONE;
    public String volumeDownKeyActionParam;
    public Action volumeUpDownKeyAction = Action.NONE;
    public String volumeUpDownKeyActionParam;
    public Action fingerprintTapAction = Action.NONE;
    public String fingerprintTapActionParam;
    public Action fingerprintLongTapAction = Action.NONE;
    public String fingerprintLongTapActionParam;
    public boolean floatingBackButton;
    public FloatingViewSize floatingBackButtonSize = FloatingViewSize.MEDIUM;
    public FloatingBackButtonLongPressAction floatingBackButtonLongPressAction = FloatingBackButtonLongPressAction.NONE;
    public boolean floatingBackButtonDoubleBackTap;
    public boolean floatingBackButtonPositionPerScreen;
    public int floatingBackButtonColor = 0xff000000;
    public float floatingBackButtonOpacity = 0.5f;
    public boolean joystickPointer;
    public FloatingViewSize joystickPointerSize = FloatingViewSize.MEDIUM;
    public int joystickPointerColor = 0xff000000;
    public float joystickPointerOpacity = 0.5f;
    public boolean joystickPointerShowInitially;

    // privacy and security
    public boolean passwordProtectApp;
    public String appPassword;
    public boolean appPasswordAskOnlyOnce;
    public boolean appPasswordStealthMode;
    public boolean stealthMode;
    public boolean stealthModeUseFingerprint;
    public boolean fakeCalculator;
    public String fakeCalculatorCode;
    public List<String> deviceLockDeviceIdentifiers = new ArrayList<>();
    public boolean incognitoMode;
    public boolean autoIncognitoMode;
    public boolean changeAndroidId;
    public boolean randomAndroidId;
    public String androidIdSeed;
    public ChangeImeiImsi changeImei = ChangeImeiImsi.NO_CHANGE;
    public ChangeImeiImsi changeImsi = ChangeImeiImsi.NO_CHANGE;
    public boolean randomizeBuildProps;
    public boolean hideWifiMacAddress;
    public boolean hideWifiInfo;
    public Double spoofLocationLatitude;
    public Double spoofLocationLongitude;
    public boolean disableCameras;
    public boolean disableDeviceAdmin;
    public boolean disableAccessibilityServices;
    public boolean disableAutoFill;
    public boolean disableCalendarAccess;
    public boolean disableCallLogSmsAccess;
    public boolean disableContactsAccess;
    public boolean disableInAppSearch;
    public boolean disableLogcatLogging;
    public boolean disableWakeLocks;
    public boolean muteMic;
    public boolean disableClipboardReadAccess;
    public boolean disableClipboardWriteAccess;
    public boolean privateClipboard;
    public boolean persistentClipboard;
    public boolean clipboardTimeout;
    public Boolean webViewSafeBrowsing;
    public boolean socksProxy;
    public String socksProxyHost;
    public int socksProxyPort = 1080;
    public String socksProxyUsername;
    public String socksProxyPassword;
    public boolean hostsBlocker;
    public boolean blockByDefault;
    public boolean disableAllNetworking;
    public boolean redirectExternalStorage;
    public String externalStorageEncapsulationName;
    public boolean ignoreCrashes;
    public boolean ignoreCrashesShowCrashMessages;

    // notifications
    public boolean blockAllNotifications;
    public boolean allowNotificationsWhenRunning;
    public String notificationFilter;
    public int notificationTimeout;
    public int notificationSnoozeTimeout;
    public boolean notificationQuietTime;
    public String notificationQuietTimeStart = "22:00";
    public String notificationQuietTimeEnd = "07:00";
    public NotificationSound notificationSound = NotificationSound.NO_CHANGE;
    public NotificationVibration notificationVibration = NotificationVibration.NO_CHANGE;
    public NotificationVisibility notificationVisibility = NotificationVisibility.NO_CHANGE;
    public List<Replacement> notificationTextReplacements = new ArrayList<>();
    public boolean removeNotificationActions;
    public boolean removeNotificationIcon;
    public boolean removeNotificationPeople;
    public boolean replaceNotificationIcon;
    public boolean showNotificationTime;
    public boolean simpleNotifications;
    public boolean blockAllToasts;
    public String toastFilter;

    // system events
    public StartExitAction headphonesPluggedEventAction = StartExitAction.NONE;
    public StartExitAction headphonesUnpluggedEventAction = StartExitAction.NONE;
    public StartExitAction powerConnectedEventAction = StartExitAction.NONE;
    public StartExitAction powerDisconnectedEventAction = StartExitAction.NONE;
    public StartExitAction penDetachedEventAction = StartExitAction.NONE;
    public StartExitAction penInsertedEventAction = StartExitAction.NONE;
    public StartExitAction penButtonPressedEventAction = StartExitAction.NONE;
    public boolean powerEventsDockUndockEvents;
    public boolean disableConnectivityChangeEvents;
    public boolean disableNewPictureVideoEvents;
    public boolean disableUsbHostModeEvents;
    public boolean disableUsbAccessoryModeEvents;

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public static CloneSettings copy(CloneSettings settings) {
        return (CloneSettings) settings.clone();
    }
}
