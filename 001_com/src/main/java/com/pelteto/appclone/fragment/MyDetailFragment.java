package com.pelteto.appclone.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelteto.appclone.AppCloner;
import com.pelteto.appclone.CloneApp;
import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.CloneSettingsRepository;
import com.pelteto.appclone.CloneUtils;
import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;
import com.pelteto.appclone.asset.AssetProvider;
import com.pelteto.appclone.dialog.CloneOptionDialog;
import com.pelteto.appclone.dialog.PackageNameDialog;
import com.pelteto.appclone.dialogs.settings.*;
import com.pelteto.appclone.f.settings.*;
import com.pelteto.appclone.f.settings.toggles.*;
import com.pelteto.appclone.feature.*;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.OptionHost;
import com.pelteto.appclone.feature.option.*;
import com.pelteto.appclone.notification.*;
import com.pelteto.appclone.purchase.PurchaseManager;
import com.pelteto.appclone.purchase.base.PurchasableItem;
import com.pelteto.appclone.purchase.items.DonateHugeItem;
import com.pelteto.appclone.purchase.items.DonateLargeItem;
import com.pelteto.appclone.purchase.items.DonateMediumItem;
import com.pelteto.appclone.purchase.items.DonateSmallItem;
import com.pelteto.appclone.purchase.items.UnlockFullVersionItem;
import com.pelteto.appclone.settings.features.*;
import com.pelteto.appclone.settings.general.*;
import com.pelteto.appclone.settings.input.*;
import com.pelteto.appclone.settings.watch.*;
import com.pelteto.appclone.util.CloneNotifier;
import com.pelteto.appclone.util.FilePicker;
import com.pelteto.appclone.util.TooltipBuilder;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.IOUtils;

import util.ColoredText;
import util.ErrorReporter;
import util.GsonSharedPreferences;
import util.MasterDetailFragment;
import util.PreferenceFragmentBase;
import util.PreferenceUtils;
import util.ViewUtils;

/**
 * The clone settings screen: shows the options of one app (or APK, or clone) and hosts them.
 */
public abstract class MyDetailFragment extends PreferenceFragmentBase implements OptionHost {

    private static final String TAG = MyDetailFragment.class.getSimpleName();
    private static final int REQUEST_SAVE_SETTINGS_FILE = MyDetailFragment.class.hashCode() & 0xffff;

    protected String mPackageName;
    protected String mApkFilePath;
    protected CloneSettings mCloneSettings;
    protected View mView;
    private String mLabel;
    private ImageView mIconView;
    private TextView mCloneNameView;
    private LinearLayout mHeader;
    private final List<AbstractOption> mOptions = new ArrayList<>();
    private final Map<Preference, AbstractOption> mPreferenceOptions = new HashMap<>();

    @NonNull
    public abstract AssetProvider getAssetProvider();

    protected abstract void loadCloneSettings();

    protected abstract void saveCloneSettings();

    protected int getFabButtonIcon() {
        return 0;
    }

    protected void onFabButtonClicked() {
    }

    protected void onStarredAppsChanged() {
    }

    protected String getIndividualCloneSettingsKey() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CloneApp item = getApplicationInfoHolder();
        if (item == null) {
            return;
        }
        mPackageName = item.packageName;
        ApplicationInfo appInfo = getApplicationInfo();
        mLabel = appInfo == null || TextUtils.isEmpty(appInfo.name) ? mPackageName : appInfo.name;
        mApkFilePath = appInfo != null ? appInfo.publicSourceDir : null;
        loadCloneSettings();
        addPreferences();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        mHeader = new LinearLayout(context);
        mHeader.setId(R.id.header);
        mHeader.setGravity(Gravity.CENTER_VERTICAL);
        mHeader.setFocusable(true);
        ViewUtils.setPaddingDp(mHeader, 12);
        mIconView = new ImageView(context);
        mIconView.setId(R.id.fl_tab_icon_header);
        mIconView.setImageBitmap(getDefaultIcon());
        int iconSize = ViewUtils.dpToPx(context, 48);
        mHeader.addView(mIconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        LinearLayout names = new LinearLayout(context);
        names.setOrientation(LinearLayout.VERTICAL);
        ViewUtils.setHorizontalPaddingDp(names, 12);
        TextView title = new TextView(context);
        title.setTextAppearance(context, android.R.style.TextAppearance_Large);
        title.setText(getLabel());
        names.addView(title);
        mCloneNameView = new TextView(context);
        names.addView(mCloneNameView);
        names.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameDialog();
            }
        });
        mHeader.addView(names, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        updateCloneName();
        addStarButton();
        ImageButton settings = createHeaderButton(R.drawable.ic_more_vert_white_24dp);
        settings.setColorFilter(0xff757575);
        settings.setContentDescription(getString(R.string.item_settings));
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingsPopupMenu(v);
            }
        });
        content.addView(mHeader);
        content.addView(super.onCreateView(inflater, container, savedInstanceState),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        FrameLayout root = new FrameLayout(context);
        root.addView(content);
        int fabIcon = getFabButtonIcon();
        if (fabIcon != 0 && mCloneSettings != null) {
            FloatingActionButton fab = new FloatingActionButton(context);
            fab.setImageResource(fabIcon);
            fab.setContentDescription(getString(R.string.label_done));
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFabButtonClicked();
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            params.setMargins(0, 0, iconSize / 3, iconSize / 3);
            root.addView(fab, params);
        }
        mView = root;
        return root;
    }

    /** The list the preferences are shown in; long-pressing an option stars it. */
    @Override
    public ListView inflateListView() {
        ListView listView = super.inflateListView();
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return toggleStarredOption(parent.getItemAtPosition(position));
            }
        });
        return listView;
    }

    private ImageButton createHeaderButton(int iconRes) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(iconRes);
        button.setBackgroundResource(0);
        mHeader.addView(button);
        return button;
    }

    protected void addStarButton() {
        final SharedPreferences prefs = getPreferences();
        final ImageButton star = createHeaderButton(CloneUtils.getStarredPackageNames(prefs).contains(mPackageName)
                ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Set<String> starred = CloneUtils.getStarredPackageNames(prefs);
                boolean add = !starred.remove(mPackageName);
                if (add) {
                    starred.add(mPackageName);
                }
                CloneUtils.setStarredPackageNames(prefs, starred);
                star.setImageResource(add ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
                onStarredAppsChanged();
            }
        });
    }

    private void updateCloneName() {
        if (mCloneNameView != null && mCloneSettings != null) {
            mCloneNameView.setText(getCloneName());
        }
    }

    /** Lets the user give the clone a package name of their own; false where the name can't change. */
    protected boolean showNameDialog() {
        PackageNameDialog dialog = new PackageNameDialog(getContext(), this, mCloneSettings);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updateCloneName();
                for (AbstractOption option : mOptions) {
                    option.refreshPreferences(false);
                }
            }
        });
        dialog.show();
        return true;
    }

    protected void showSettingsPopupMenu(View anchor) {
        new TooltipBuilder(getContext())
                .setTitleResId(R.string.item_settings)
                .addActionRes(R.drawable.ic_menu_save, R.string.save_settings, new Runnable() {
                    @Override
                    public void run() {
                        onSaveSettingsFile();
                    }
                })
                .addActionRes(R.drawable.ic_menu_reset, R.string.action_set_default, new Runnable() {
                    @Override
                    public void run() {
                        onSetDefaultSettings();
                    }
                })
                .show(anchor);
    }

    /** Adds every clone option to a new preference screen. */
    protected void addPreferences() {
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getContext());
        setPreferenceScreen(screen);
        addPremiumNoticePreference(screen);
        mOptions.clear();
        mPreferenceOptions.clear();
        mOptions.add(new CloneNumberItem(getIndividualCloneSettings()) {
            @Override
            protected void onNumberPicked(int cloneNumber, boolean addToCustom) {
                setIndividualCloneSettings(cloneNumber, addToCustom);
                addPreferences();
                updateCloneName();
            }
        });
        mOptions.addAll(Arrays.asList(
                // launcher, icon and identity
                new CloningModeItem(), new ReplaceIconItem(), new IconEffectItem(), new IconRotationItem(),
                new FlipIconItem(), new BadgeItem(),
                // general, launching and system events
                new AppDefaultsPref(), new MakeAssistAppPref(), new MakeCameraAppPref(), new MakeHomeAppPref(),
                new OpenLinksWithPref(), new AutoStartPref(), new DocumentLaunchModePref(), new PersistentAppSetting(),
                new QuickSettingsTileSetting(), new SecretDialerCodeSetting(), new ConnectivityEventsPref(),
                new HeadphonesEventPref(), new PenEventsPref(), new PowerEventsSetting(), new UsbEventsPref(),
                new RemoveLauncherIconSetting(), new RemoveLauncherIconShortcutsSetting(), new DisableWidgetsSetting(),
                new RequestAllPermissionsSetting(), new RequestIgnoreBatteryOptimizationsSetting(),
                new NoBackgroundServicesPref(), new WakeLocksPref(), new DeviceLockPref(),
                new ExitOnScreenOffSetting(), new IgnoreCrashesSetting(), new LaunchFromBrowserPref(),
                // display and window
                new AllowScreenshotsFeature(), new AllowSharingImagesFeature(), new AllowTextSelectionFeature(),
                new ChangeDefaultFontFeature(), new DensityDpiScaleFeature(), new FontScaleFeature(),
                new DisableActivityTransitionsFeature(), new DisableHardwareAccelerationFeature(),
                new FloatingAppFeature(), new FreeFormWindowFeature(), new MultiWindowFeature(),
                new MultiWindowNoPauseFeature(), new HideNotchFeature(), new ImmersiveModeFeature(),
                new KeepScreenOnFeature(), new ShowOnLockScreenFeature(), new LanguageFeature(),
                new LargerAspectRatiosFeature(), new NavigationBarColorFeature(), new StatusBarColorPref(),
                new ToolbarColorPref(), new NoRelayoutOnRotationFeature(), new RotationLockFeature(),
                new PictureInPictureNotificationFeature(), new WelcomeMessagePref(), new WideColorGamutPref(),
                // privacy and security
                new AppPermissions(), new AutoRemoveFromRecents(), new ChangeAndroidId(), new ChangeImei(),
                new RandomizeBuildProps(), new ClipboardAccess(), new ClipboardTimeout(),
                new DisableAccessibilityServices(), new DisableAutoFill(), new DisableDeviceAdmin(),
                new DisableInAppSearch(), new DisableLogcatLogging(), new DisableCalendarAccess(),
                new DisableCallLogSmsAccess(), new DisableCameras(), new DisableContactsAccess(), new LocationSpoof(),
                new MuteMic(), new PasswordProtectApp(), new PreventScreenshots(), new StealthMode(),
                new StealthModeUseFingerprint(), new WebViewSafeBrowsing(),
                new FakeCalculator(), new HideWifi(), new HostsBlocker(), new IncognitoMode(),
                new RedirectExternalStorage(), new SocksProxy(),
                // notifications
                new BlockToastsPreference(), new NotificationSnoozeTimeoutPreference(),
                new NotificationTimeoutPreference(), new NotificationSoundPreference(),
                new NotificationVibrationPreference(), new NotificationVisibilityPreference(),
                new NotificationTextReplacementsPreference(), new QuietTimePreference(),
                new RemoveNotificationActionsPreference(), new RemoveNotificationIconPreference(),
                new RemoveNotificationPeoplePreference(), new ReplaceNotificationIconPreference(),
                new ShowNotificationTimePreference(), new SimpleNotificationsPreference(),
                new BlockNotificationsPreference(),
                // on start and automation
                new AutoPressItem(), new AutoRotateItem(), new BluetoothItem(), new BrightnessItem(),
                new ClipboardItem(), new InterruptionFilterItem(), new MuteOnStartItem(), new TaskerItem(),
                new VolumeRockerItem(), new WifiItem(),
                // input
                new BackAlwaysFinishesSetting(), new BringAppToFrontNotificationSetting(), new ConfirmExitSetting(),
                new PressBackAgainToExitSetting(), new FingerprintTapActionSetting(),
                new FingerprintLongTapActionSetting(), new FloatingBackButtonSetting(),
                new LongPressBackActionSetting(), new VolumeUpKeyActionSetting(), new VolumeDownKeyActionSetting(),
                new VolumeUpDownKeyActionSetting(),
                // Android TV, devices and Wear OS
                new EnableTvVersionSetting(), new LeanbackBannerSetting(), new LeanbackLauncherSetting(),
                new MarkAsGameSetting(), new PictureInPictureSetting(), new JoystickPointerSetting(),
                new DisableWatchAppSetting(), new MakeWatchAppSetting(),
                // developer and build
                new MinSdkItem(), new TargetSdkItem(), new VersionCodeItem(), new VersionNameItem(),
                new OverrideSharedPrefsItem(), new ShowAppInfoItem(), new ShowTouchesItem(),
                new SignAsSystemAppItem(), new StethoSupportItem()));
        for (AbstractOption option : mOptions) {
            try {
                screen.addPreference(createPreference(option));
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
        updateStarredOptions();
    }

    protected void addPremiumNoticePreference(PreferenceGroup preferenceGroup) {
        if (isUnlocked()) {
            return;
        }
        Preference notice = new Preference(getContext());
        notice.setTitle(R.string.label_full_version);
        notice.setSummary(R.string.full_version_feature);
        notice.setOrder(-200);
        notice.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).launchPurchase();
                }
                return true;
            }
        });
        preferenceGroup.addPreference(notice);
    }

    /** Shows the starred options again at the top of the list. */
    protected void updateStarredOptions() {
        PreferenceScreen screen = getPreferenceScreen();
        PreferenceUtils.removePreference(screen, findPreference("category_starred_options"));
        Set<String> starred = CloneUtils.getStarredOptions(getPreferences());
        if (starred.isEmpty()) {
            return;
        }
        PreferenceCategory category = new PreferenceCategory(getContext());
        category.setKey("category_starred_options");
        category.setTitle(R.string.app_list_starred);
        category.setOrder(-150);
        screen.addPreference(category);
        for (AbstractOption option : mOptions) {
            if (starred.contains(option.getResourceKey())) {
                category.addPreference(createPreference(option));
            }
        }
    }

    private Preference createPreference(AbstractOption option) {
        Preference preference = option.createPreference(this);
        mPreferenceOptions.put(preference, option);
        return preference;
    }

    private boolean toggleStarredOption(Object preference) {
        AbstractOption option = mPreferenceOptions.get(preference);
        if (option == null) {
            return false;
        }
        Set<String> starred = CloneUtils.getStarredOptions(getPreferences());
        if (!starred.remove(option.getResourceKey())) {
            starred.add(option.getResourceKey());
        }
        CloneUtils.setStarredOptions(getPreferences(), starred);
        updateStarredOptions();
        return true;
    }

    public CharSequence addNewOptionIndicator(CharSequence prefix) {
        return ColoredText.withDrawable(prefix, getContext(), R.drawable.ic_new_badge, 4);
    }

    @NonNull
    @Override
    public CharSequence formatTitle(CharSequence str) {
        return addNewOptionIndicator(str);
    }

    // clone settings

    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    private String getCloneNumberKey() {
        return getIndividualCloneSettingsKey() + "_" + mPackageName;
    }

    /** Whether the app keeps separate settings for each clone number. */
    protected boolean getIndividualCloneSettings() {
        return getIndividualCloneSettingsKey() != null && getPreferences().contains(getCloneNumberKey());
    }

    /** The settings go with the clone number given, or are shared by all clone numbers. */
    protected void setIndividualCloneSettings(int cloneNumber, boolean individual) {
        mCloneSettings.cloneNumber = cloneNumber;
        if (individual) {
            getPreferences().edit().putInt(getCloneNumberKey(), cloneNumber).apply();
        } else {
            getPreferences().edit().remove(getCloneNumberKey()).apply();
        }
        saveCloneSettings();
    }

    private String getCloneSettingsPreferenceKey(String keyPrefix) {
        String key = keyPrefix + mPackageName;
        return getIndividualCloneSettings() ? key + "_" + getPreferences().getInt(getCloneNumberKey(), 1) : key;
    }

    protected void loadCloneSettingsPreferences(String keyPrefix) {
        GsonSharedPreferences prefs = new GsonSharedPreferences(getPreferences());
        String key = getCloneSettingsPreferenceKey(keyPrefix);
        mCloneSettings = null;
        try {
            if (prefs.contains(key)) {
                mCloneSettings = prefs.getObject(key, new CloneSettings());
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        if (mCloneSettings == null) {
            mCloneSettings = new CloneSettings();
            setDefaults(mCloneSettings);
        }
        if (getIndividualCloneSettings()) {
            mCloneSettings.cloneNumber = getPreferences().getInt(getCloneNumberKey(), 1);
        }
    }

    protected void saveCloneSettingsPreferences(String keyPrefix) {
        new GsonSharedPreferences(getPreferences()).newEditor()
                .putObject(getCloneSettingsPreferenceKey(keyPrefix), mCloneSettings).apply();
    }

    /** Fills new settings from the saved default profile of this app, or the global one. */
    protected void setDefaults(CloneSettings cloneSettings) {
        CloneSettingsRepository repository = new CloneSettingsRepository(getContext());
        String name = repository.hasCloneSettings("DEFAULT_" + mPackageName) ? "DEFAULT_" + mPackageName : "DEFAULT";
        if (!repository.hasCloneSettings(name)) {
            return;
        }
        CloneSettings defaults = repository.loadCloneSettings(name);
        try {
            for (Field field : CloneSettings.class.getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.getName().equals("customPackageName")) {
                    field.set(cloneSettings, field.get(defaults));
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mCloneSettings != null) {
                saveCloneSettings();
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    // actions

    protected void onCloneApp() {
        try {
            FragmentActivity activity = getActivity();
            AppCloner appCloner = new AppCloner(activity, new CloneNotifier(activity), getApplicationInfo(), mCloneSettings,
                    getAssetProvider());
            for (AbstractOption option : mOptions) {
                if (option.isChecked()) {
                    appCloner.permissions.addAll(option.getTags());
                }
            }
            appCloner.requestClone();
        } catch (Exception e) {
            Log.w(TAG, e);
            ErrorReporter.showError(R.string.error_occurred, e);
        }
    }

    protected void onSaveSettingsFile() {
        FilePicker.showFilePicker(this, REQUEST_SAVE_SETTINGS_FILE, R.string.save_settings, mPackageName, "json",
                new String[] { "json" });
    }

    protected void onSetDefaultSettings() {
        final CloneSettingsRepository repository = new CloneSettingsRepository(getContext());
        new CloneOptionDialog(getContext(), repository, CloneUtils.getOriginalPackageName(getApplicationInfo())) {
            @Override
            protected void onNameChosen(String name) {
                repository.saveCloneSettings(name, mCloneSettings);
                ErrorReporter.showMessage(R.string.save_success);
            }
        }.show();
    }

    /** Makes these settings the ones the original app is cloned with next. */
    protected void onCopySettings() {
        String originalPackageName = CloneUtils.getOriginalPackageName(getApplicationInfo());
        new GsonSharedPreferences(getPreferences()).newEditor()
                .putObject("clone_settings_" + originalPackageName, mCloneSettings).apply();
        ErrorReporter.showMessage(R.string.save_success);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_SAVE_SETTINGS_FILE) {
            try {
                OutputStream out = FilePicker.openOutputStream(getContext(), data);
                try {
                    CloneUtils.writeSettings(mCloneSettings, out);
                } finally {
                    IOUtils.closeQuietly(out);
                }
                ErrorReporter.showMessage(R.string.save_success);
            } catch (Exception e) {
                Log.w(TAG, e);
                ErrorReporter.showError(R.string.cant_save_file, e);
            }
        }
        for (AbstractOption option : mOptions) {
            if (option instanceof ReplaceIconItem && requestCode == ReplaceIconItem.ID) {
                ((ReplaceIconItem) option).action.importImage(data);
            } else if (option instanceof ReplaceNotificationIconPreference
                    && requestCode == ReplaceNotificationIconPreference.requestCode) {
                ((ReplaceNotificationIconPreference) option).iconHelper.importImage(data);
            } else if (option instanceof ChangeDefaultFontFeature
                    && requestCode == ChangeDefaultFontFeature.REQUEST_CODE) {
                ((ChangeDefaultFontFeature) option).installFont(data);
            } else if (option instanceof LocationSpoof && requestCode == LocationSpoof.PLACE_PICKER_REQUEST) {
                ((LocationSpoof) option).onPlaceSelected(data);
            } else if (option instanceof NotificationSoundPreference
                    && requestCode == NotificationSoundPreference.soundRequestCode) {
                ((NotificationSoundPreference) option).copyCustomSound(data);
            } else if (option instanceof LeanbackBannerSetting && requestCode == LeanbackBannerSetting.classKey) {
                ((LeanbackBannerSetting) option).importBanner(data);
            } else if (option instanceof WelcomeMessagePref && requestCode == WelcomeMessagePref.id
                    && ((WelcomeMessagePref) option).dialog != null) {
                ((WelcomeMessagePref) option).dialog.onHtmlEdited(data.getStringExtra("html"));
            }
        }
    }

    // the app shown

    /** The tab showing this detail: its master's class name begins this fragment's tag. */
    public MasterDetailFragment getMasterDetailFragment() {
        String tag = getTag();
        if (tag != null && getFragmentManager() != null) {
            for (Fragment fragment : getFragmentManager().getFragments()) {
                if (fragment instanceof MasterDetailFragment) {
                    MasterDetailFragment tab = (MasterDetailFragment) fragment;
                    if (tab.master != null && tag.startsWith(tab.master.getClass().getSimpleName() + ":")) {
                        return tab;
                    }
                }
            }
        }
        return null;
    }

    public CloneApp getApplicationInfoHolder() {
        MasterDetailFragment masterDetailFragment = getMasterDetailFragment();
        return masterDetailFragment != null ? (CloneApp) masterDetailFragment.selected : null;
    }

    protected ApplicationInfo getApplicationInfo() {
        CloneApp item = getApplicationInfoHolder();
        return item != null ? item.getApplicationInfo(getActivity()) : null;
    }

    // OptionHost

    @Override
    public boolean isUnlocked() {
        return isPurchased(UnlockFullVersionItem.class);
    }

    @Override
    public boolean isPro() {
        return isPurchased(DonateHugeItem.class);
    }

    @Override
    public boolean isDarkTheme() {
        return isPurchased(DonateLargeItem.class);
    }

    @Override
    public boolean isBackupEnabled() {
        return isPurchased(DonateMediumItem.class);
    }

    @Override
    public boolean isLoggedIn() {
        return isPurchased(DonateSmallItem.class);
    }

    private boolean isPurchased(Class<? extends PurchasableItem> item) {
        return PurchaseManager.getInstance(getContext()).isPurchased(item, false);
    }

    @Override
    public String getApkPath() {
        return mApkFilePath;
    }

    @NonNull
    @Override
    public String getLabel() {
        return mLabel != null ? mLabel : mPackageName;
    }

    /** The package name the clone gets. */
    @NonNull
    @Override
    public String getCloneName() {
        try {
            return CloneUtils.getClonePackageName(getContext(), mPackageName, mCloneSettings);
        } catch (Exception e) {
            Log.w(TAG, e);
            return mPackageName;
        }
    }

    @NonNull
    @Override
    public String getSettingsKey() {
        return mPackageName;
    }

    @NonNull
    @Override
    public CloneSettings getCloneSettings() {
        return mCloneSettings;
    }

    @NonNull
    @Override
    public MyDetailFragment getFragment() {
        return this;
    }

    @Override
    public View getHeaderView() {
        return mIconView;
    }

    @Override
    public Bitmap getDefaultIcon() {
        return loadIcon(mCloneSettings, 48);
    }

    @Override
    public Bitmap getLargeIcon() {
        return loadIcon(mCloneSettings, 96);
    }

    @Override
    public Bitmap loadIcon(CloneSettings cloneSettings) {
        return loadIcon(cloneSettings, 48);
    }

    /** The launcher icon before effects: the replacement icon if one is set, else the app's own. */
    private Bitmap loadIcon(CloneSettings cloneSettings, int sizeDp) {
        try {
            int size = ViewUtils.dpToPx(getContext(), sizeDp);
            if (cloneSettings != null && cloneSettings.replaceLauncherIcon) {
                InputStream in = getAssetProvider().getInputStream(AssetProvider.AssetType.ICON);
                if (in != null) {
                    try {
                        return Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in), size, size, true);
                    } finally {
                        IOUtils.closeQuietly(in);
                    }
                }
            }
            Drawable drawable = getApplicationInfo().loadIcon(getContext().getPackageManager());
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, size, size);
            drawable.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Exception e) {
            Log.w(TAG, e);
            return null;
        }
    }
}
