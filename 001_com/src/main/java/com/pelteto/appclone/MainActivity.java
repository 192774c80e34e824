/*
 * Runs the main screen: a navigation drawer, a toolbar and a ViewPager of tab fragments. The set
 * of tabs depends on whether the original APKs tab is shown, a choice stored in the default shared
 * preferences. onCreate builds everything in a fixed order: incoming intents are queued first,
 * then the layout, drawer, tab fragments, the pager adapter that copies those fragments, and
 * finally receivers and background work. Page changes drive updateActionBarTitle and
 * updateFragmentMenus, and refreshPurchases decides whether a purchase prompt or the version and
 * welcome messages appear. A weak static reference lets other code reach the live instance, and
 * several @Keep static hooks record an analytics event and may end the process.
 */
package com.pelteto.appclone;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelteto.appclone.fragment.AppListAdapter;
import com.pelteto.appclone.fragment.ClonedApksDetailFragment;
import com.pelteto.appclone.fragment.ClonedApksMasterFragment;
import com.pelteto.appclone.fragment.ClonedAppsDetailFragment;
import com.pelteto.appclone.fragment.ClonedAppsMasterFragment;
import com.pelteto.appclone.fragment.MyMasterFragment;
import com.pelteto.appclone.fragment.OriginalApksDetailFragment;
import com.pelteto.appclone.fragment.OriginalApksMasterFragment;
import com.pelteto.appclone.fragment.OriginalAppsDetailFragment;
import com.pelteto.appclone.fragment.OriginalAppsMasterFragment;
import com.pelteto.appclone.fragment.PurchaseSettingsFragment;
import com.pelteto.appclone.purchase.PurchaseManager;
import com.pelteto.appclone.purchase.items.UnlockFullVersionItem;
import com.pelteto.appclone.util.Analytics;
import com.pelteto.appclone.util.AppInstaller;
import com.pelteto.appclone.util.BadgeDrawable;
import com.pelteto.appclone.util.MessageUtils;
import com.pelteto.appclone.util.ShortcutInstaller;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import util.AppContext;
import util.ColoredText;
import util.DialogUtils;
import util.ErrorReporter;
import util.FileNameSanitizer;
import util.PackageUtils;
import util.RetryHelper;
import util.StoreUtils;
import util.ViewUtils;
import util.appcompat.OnboardingActivity;
import util.appcompat.RememberChoiceDialogBuilder;
import util.appcompat.TabViewHelper;

public class MainActivity extends BaseActivity {

    /**
     * Tag used by every log call in this class and its inner classes.
     */
    static final String logTag = "MainActivity";

    /**
     * Weak, so this static field does not keep a destroyed activity alive; it is written under the
     * class lock in onCreate and onDestroy.
     */
    private static WeakReference<MainActivity> instance;

    /**
     * Default shared preferences, assigned in onCreate before any method that reads them runs;
     * they hold the APKs tab flag, the last seen version code and the master password settings.
     */
    private SharedPreferences prefs;

    /**
     * Created when the activity object is built, so it posts to the main thread that constructs
     * activities; delayed tab switches and search actions all go through it.
     */
    Handler handler = new Handler();

    private DrawerLayout drawerLayout;
    Toolbar toolbar;
    NavigationView navigationView;
    /**
     * Switches between the drawer icon and the up arrow in updateActionBarTitle; stays null if
     * drawer setup throws, and that method checks for this.
     */
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Adapter whose page list depends on the APKs tab flag; the navigation and tab-title code look
     * up positions through it.
     */
    TabPagerAdapter pagerAdapter;
    ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * The four list tabs and the misc tab are created once in onCreate and remain the same
     * instances, so the identity comparisons in getPageTitle, updateFragmentMenus and
     * getItemPosition hold.
     */
    public OriginalAppsTab originalAppsTab;
    public OriginalApksTab originalApksTab;
    public ClonedAppsTab clonedAppsTab;
    public ClonedApksTab clonedApksTab;
    PurchaseSettingsFragment miscTab;

    /**
     * Maps each tab fragment instance to its title string from resources; getPageTitle expects an
     * entry for every fragment the adapter returns.
     */
    private Map<Fragment, String> fragmentTitles = new HashMap<>();

    /**
     * Two layers on the show-APKs button, closed eye first and open eye second; which layer shows
     * follows the APKs tab flag.
     */
    private TransitionDrawable transitionDrawable;


    public int clonedAppsCount;
    public int clonedApksCount;
    /**
     * Appended as-is to the cloned apps and cloned APKs tab titles by getPageTitle; empty by
     * default, so titles carry no suffix until one is set and updateTabTitles runs.
     */
    public CharSequence clonedAppsTitleSuffix = "";
    public CharSequence clonedApksTitleSuffix = "";


    /**
     * Time of the last back press that only showed the warning toast; it starts at zero, so the
     * first press never exits.
     */
    private long lastBackPressTime;


    /**
     * Returns null before onCreate, after onDestroy, or once the activity has been collected, so
     * callers must check. It is synchronized on the class, the same lock used where instance is
     * set and cleared.
     */
    public static synchronized MainActivity getInstance() {
        return instance != null ? instance.get() : null;
    }

    /**
     * Runs whenever Config reports an update; it is registered in onCreate and removed in
     * onDestroy. The banner appears only when the available production version code is higher than
     * the installed one. For example, 120 available against 118 installed shows it, while 118 or
     * no version leaves the banner as it is. Any failure, including a missing banner view, is
     * logged and ignored.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                final Config.Version pv = Config.CURRENT.getAvailableProductionVersion(context);
                if (pv != null && pv.versionCode > PackageUtils.getCurrentVersionCode(MainActivity.this)) {
                    final TextView textView = (TextView) MainActivity.this.findViewById(R.id.update_message);
                    textView.setText(getString(R.string.update_available, pv.versionName));
                    textView.setVisibility(View.VISIBLE);
                    // Tapping the banner calls openUpdatePage.
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            openUpdatePage();
                        }
                    });
                }
            } catch (Exception e) {
                Log.w(logTag, e);
            }
        }
    };


    /**
     * Renders a numeric badge for a tab title, or returns null for a count of zero or less so
     * callers can skip it. Selected badges are 22 dp with white text on the primary color;
     * unselected ones are 24 dp with dark primary text on white. Counts above nine collapse to
     * "9+", so 7 renders "7" and 15 renders "9+".
     */
    private Bitmap createBadgeBitmap(int count, boolean selected) {
        if (count <= 0)
            return null;

        int colorPrimary = getResources().getColor(R.color.colorPrimary);
        int colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);

        int sp = ViewUtils.dpToPx(this, selected ? 22.0f : 24.0f);
        int textColor = selected ? 0xFFFFFFFF : colorPrimaryDark;
        int bgColor = selected ? colorPrimary : 0xFFFFFFFF;
        int offset = -ViewUtils.dpToPx(this, 1.0f);

        BadgeDrawable badgeDrawable = new BadgeDrawable(sp, textColor, 0, bgColor, offset);
        return (Bitmap) badgeDrawable.render(count > 9 ? "9+" : Integer.toString(count));
    }


    /**
     * Handles the local broadcast sent when an install finishes interactively. It needs the
     * package_name extra and a launchable entry for that package, and shows nothing otherwise. The
     * message offers a launch action that starts the app and then hides the install notification
     * whose id came in the extra (zero if the extra is absent).
     */
    private BroadcastReceiver appInstalledReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Log.i(logTag, "mAppInstalledInteractiveReceiver.onReceive; intent: " + intent);
            try {
                final String packageName = intent.getStringExtra("package_name");
                final String name = intent.getStringExtra("name");
                final int notificationId = intent.getIntExtra("installed_notification_id", 0);
                if (!TextUtils.isEmpty(packageName)) {
                    final Intent launchIntent = PackageUtils.getLaunchIntent(context, packageName);
                    if (launchIntent != null) {
                        MessageUtils.showMessageWithAction(MainActivity.this, getString(R.string.app_installed, name), R.string.launch, new Runnable() {
                            @Override
                            public final void run() {
                                try {
                                    // setFlags replaces any flags the launch intent already
                                    // carried with FLAG_ACTIVITY_NEW_TASK alone.
                                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    MainActivity.this.startActivity(launchIntent);

                                    AppInstaller.hideInstalledNotification(MainActivity.this, notificationId);
                                } catch (Exception e) {
                                    Log.w(logTag, e);
                                }
                            }
                        }, true);
                    }
                }
            } catch (Exception e) {
                Log.w(logTag, e);
            }
        }
    };

    /**
     * Shows a plain message naming the app when an interactive install did not complete; a missing
     * name extra is formatted as the text null.
     */
    private BroadcastReceiver appNotInstalledReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Log.i(logTag, "mAppNotInstalledInteractiveReceiver.onReceive; intent: " + intent);
            try {
                final String name = intent.getStringExtra("name");
                MessageUtils.showMessage(MainActivity.this, getString(R.string.app_not_installed, name), true);
            } catch (Exception e) {
                Log.w(logTag, e);
            }
        }
    };

    /**
     * Order matters here. Intent handling runs before setContentView and only writes preferences
     * or posts delayed work, because views and tabs do not exist yet. The fragments must exist
     * before TabPagerAdapter, whose constructor copies them into its lists.
     * updateApksTabVisibility needs navigationView and transitionDrawable, both set earlier.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.init();

        synchronized (MainActivity.class) {
            // Publishes this activity for getInstance; a newer activity replaces it, and onDestroy
            // clears it.
            instance = new WeakReference<>(this);
        }


         /* Enable vector drawable */

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        /* Clear cache */

        OriginalApksMasterFragment.clearCache();
        // Both APK master fragments' static caches are cleared each time the activity is created.
        ClonedApksMasterFragment.clearCache();


        // preferences

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Onboarding opens only when neither OnboardingActivity nor AppContext records it as done;
        // request code 1 is matched in onActivityResult to record completion.
        if (!OnboardingActivity.isCompleted(this) && !AppContext.isOnboardingDone(this)) {
            try {
                Analytics.trackOnboardingStarted();
                startActivityForResult(new Intent(this, OnboardingActivity.class), 1);
            } catch (Exception e) {
                Log.w(logTag, e);
            }
        }


        // handle intent

        if (savedInstanceState == null) {
            // Launch intents are handled only when there is no saved state, so a restored activity
            // does not repeat them.
            Intent i = getIntent();
            String action = i.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                String type = i.getType();
                // Opening an APK file turns the APKs tab on. At this point that only stores the
                // flag: the adapter does not exist yet, and its constructor reads the flag later.
                // Adding the file is handed to RetryHelper because the tab's master fragment is
                // not attached yet.
                if ("application/vnd.android.package-archive".equals(type)) {
                    String dataString = i.getDataString();
                    if (!TextUtils.isEmpty(dataString)) {
                        Log.i(logTag, "onCreate; dataString: " + dataString);
                        if (!isShowOriginalApksTab())
                            setShowOriginalApksTab(true);
                        final Uri uri = Uri.parse(dataString);
                        RetryHelper retryHelper = new RetryHelper();
                        retryHelper.postWithRetry(new Runnable() {
                            @Override
                            public final void run() {
                                ((OriginalApksMasterFragment) originalApksTab.master).addOriginalApk(MainActivity.this, uri);
                            }
                        }, 100, 100, 10);
                    }
                }
            }
            // Search actions also start here; they post delayed work, so they execute after
            // onCreate has built the tabs.
            handleSearchIntent(i);
        }


        // layout
        setContentView(R.layout.activity_main);


        // navigation panel

        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        this.navigationView = (NavigationView) findViewById(R.id.nav_view);

        try {
            // The drawer header wiring, toolbar and toggle share one try block, so a failure
            // anywhere leaves drawerToggle null and updateActionBarTitle skips its title handling.
            final View headerView = this.navigationView.getHeaderView(0);

            ImageView close_button = (ImageView) headerView.findViewById(R.id.close_button);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                close_button.getDrawable().setAutoMirrored(true);
            close_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    drawerLayout.closeDrawers();
                }
            });

            // After the first layout pass, the header spacer takes the app bar's measured height
            // so the drawer content starts below it; before layout that height would be zero.
            ViewUtils.runOnLayout(drawerLayout, new Runnable() {
                public final void run() {
                    try {
                        View header_dummy = headerView.findViewById(R.id.header_dummy);
                        header_dummy.getLayoutParams().height = MainActivity.this.findViewById(R.id.app_bar).getHeight();
                        header_dummy.requestLayout();
                    } catch (Exception e) {
                        Log.w(logTag, e);
                    }
                }
            });

            navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    // Tab entries move the pager to the matching fragment's position in the
                    // current adapter list, so they work whether or not the APKs tab is present.
                    // Each handled item closes the drawer and returns true; unknown ids return
                    // false.
                    switch (item.getItemId()) {
                        case R.id.nav_settings:
                            startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                            Analytics.trackSettingsOpened();
                            drawerLayout.closeDrawers();
                            return true;
                        case R.id.original_apps_tab:
                            if (viewPager != null)
                                viewPager.setCurrentItem(pagerAdapter.getItemPosition(originalAppsTab));
                            drawerLayout.closeDrawers();
                            return true;
                        case R.id.original_apks_tab:
                            if (viewPager != null)
                                viewPager.setCurrentItem(pagerAdapter.getItemPosition(originalApksTab));
                            drawerLayout.closeDrawers();
                            return true;
                        case R.id.cloned_apps_tab:
                            if (viewPager != null)
                                viewPager.setCurrentItem(pagerAdapter.getItemPosition(clonedAppsTab));
                            drawerLayout.closeDrawers();
                            return true;
                        case R.id.cloned_apks_tab:
                            if (viewPager != null)
                                viewPager.setCurrentItem(pagerAdapter.getItemPosition(clonedApksTab));
                            drawerLayout.closeDrawers();
                            return true;
                        case R.id.purchase_tab:
                            if (viewPager != null)
                                viewPager.setCurrentItem(pagerAdapter.getItemPosition(miscTab));
                            drawerLayout.closeDrawers();
                            return true;
                        case R.id.version_info:
                            showChangelogDialog();
                            drawerLayout.closeDrawers();
                            return true;
                        // The three external-link entries open a view intent; if no activity can
                        // handle it, the exception is logged and reported, and the drawer still
                        // closes.
                        case R.id.clone_whatsapp:
                            try {
                                Uri uri = Uri.parse("https://v.whatsapp.com");
                                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                Analytics.trackWhatsAppClicked();
                            } catch (Exception e) {
                                Log.w(logTag, e);
                                ErrorReporter.report("Failed to open WhatsApp.", e);
                            }
                            drawerLayout.closeDrawers();
                            return true;
                        case R.id.clone_whatsapp_business:
                            try {
                                Uri uri = Uri.parse("https://b.whatsapp.com");
                                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                Analytics.trackWhatsAppBusinessClicked();
                            } catch (Exception e) {
                                Log.w(logTag, e);
                                ErrorReporter.report("Failed to open WhatsApp Business.", e);
                            }
                            drawerLayout.closeDrawers();
                            return true;
                        case R.id.whatsapp_channel:
                            try {
                                Uri uri = Uri.parse("https://channel.example/whatsapp");
                                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                Analytics.trackWhatsAppBusinessClicked();
                            } catch (Exception e) {
                                Log.w(logTag, e);
                                ErrorReporter.report("Failed to open WhatsApp Channel", e);
                            }
                            drawerLayout.closeDrawers();
                            return true;
                        case R.id.contact_support:
                            AppContext.sendEmail(MainActivity.this, "contact@support.example");
                            Analytics.trackContactSupport();
                            drawerLayout.closeDrawers();
                            return true;
                        case R.id.rate_review:
                            // The link passed to AppContext.share depends on which store
                            // StoreUtils detects for the device.
                            AppContext.share(MainActivity.this, getString(R.string.content_type), (StoreUtils.isAmazonDevice(MainActivity.this) ? "https://store.example/app" : "https://channel.example/whatsapp"));
                            Analytics.trackRateReview();
                            drawerLayout.closeDrawers();
                            return true;
                        default:
                            return false;
                    }
                }
            });

            this.toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(this.toolbar);

            // The toggle draws the drawer icon in the toolbar and follows drawer slides; syncState
            // matches the icon to the drawer's current open state.
            this.drawerToggle = new ActionBarDrawerToggle(this,
                    this.drawerLayout, this.toolbar,
                    R.string.nav_content_description_open,
                    R.string.nav_content_description_close);
            this.drawerLayout.addDrawerListener(this.drawerToggle);
            this.drawerToggle.syncState();
        } catch (Exception e) {
            Log.w(logTag, e);
        }


        // create fragments

        this.originalAppsTab = new OriginalAppsTab();
        this.fragmentTitles.put(this.originalAppsTab, getString(R.string.original_apps_tab_title));
        this.originalApksTab = new OriginalApksTab();
        this.fragmentTitles.put(this.originalApksTab, getString(R.string.original_apks_tab_title));
        this.clonedAppsTab = new ClonedAppsTab();
        this.fragmentTitles.put(this.clonedAppsTab, getString(R.string.cloned_apps_tab_title));
        this.clonedApksTab = new ClonedApksTab();
        this.fragmentTitles.put(this.clonedApksTab, getString(R.string.cloned_apks_tab_title));
        this.miscTab = new PurchaseSettingsFragment();
        this.fragmentTitles.put(this.miscTab, getString(R.string.misc_tab_title));


        // tabs

        this.tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        this.viewPager = (ViewPager) findViewById(R.id.pager);
        // A limit of five covers every page either list can hold, so no tab fragment is destroyed
        // while paging, and the master fragments stay available to updateFragmentMenus and the
        // search handlers.
        this.viewPager.setOffscreenPageLimit(5);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Built only after all five fragments exist, since its constructor copies those fields
        // into its two lists.
        this.pagerAdapter = new TabPagerAdapter(fragmentManager);
        this.viewPager.setAdapter(this.pagerAdapter);

        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public final void onPageScrollStateChanged(int state) {
            }

            // Selecting a page refreshes the toolbar title (the selected app or the app name) and
            // moves the options menu to the new tab.
            public final void onPageSelected(int position) {
                updateActionBarTitle();
                updateFragmentMenus();
            }
        });

        // TabLayout takes its tabs and texts from the adapter and rebuilds them when the adapter's
        // data set changes.
        this.tabLayout.setupWithViewPager(this.viewPager);


        final ImageView show_apks_tab = (ImageView) findViewById(R.id.show_apks_tab);

        Drawable[] tabsLayers = new Drawable[2];
        tabsLayers[0] = getResources().getDrawable(R.drawable.apks_eye_closed);
        tabsLayers[1] = getResources().getDrawable(R.drawable.apks_eye_opened);
        this.transitionDrawable = new TransitionDrawable(tabsLayers);

        show_apks_tab.setImageDrawable(transitionDrawable);
        show_apks_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Flips the stored flag first, because updateApksTabVisibility reads the flag back
                // from preferences to choose the icon direction and the menu visibility.
                boolean value = !MainActivity.this.isShowOriginalApksTab();
                setShowOriginalApksTab(value);
                updateApksTabVisibility(false);
            }
        });

        // A tooltip chain, limited to Jelly Bean or later. After the button is laid out and
        // visible, a tooltip explains it. When that tooltip is dismissed, a second one points at
        // the settings entry in the drawer, unless the activity is going away, in which case the
        // manager is dismissed instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            ViewUtils.runOnLayout(show_apks_tab, new Runnable() {
                @Override
                public final void run() {
                    try {
                        if (show_apks_tab.getVisibility() == View.VISIBLE) {
                            String message = getString(R.string.show_apks_tab_message_template, getString(R.string.show_hide_apks_tab_message));
                            // The icon placeholder in the message template is replaced by a
                            // drawable reference before ColoredText.withIcons builds the styled
                            // text.
                            message = message.replace("{{icon}}", "@drawable/apks_eye_opened");
                            CharSequence tooltip = ColoredText.withIcons(MainActivity.this, message);
                            final ViewUtils.Tooltip tooltipManager = new ViewUtils.Tooltip(MainActivity.this);
                            tooltipManager.show(show_apks_tab, tooltip, tooltip, new ViewUtils.TooltipCallback() {
                                @Override
                                public void onTooltipClose(View anchorView) {
                                    // ignore
                                }

                                @Override
                                public void onTooltipDismiss(View anchorView) {
                                    if (!MainActivity.this.isFinishing() && !MainActivity.this.isDestroyed() && MainActivity.this.drawerLayout != null) {
                                        tooltipManager.show(MainActivity.this.drawerLayout.findViewById(R.id.nav_settings), MainActivity.this.getText(R.string.open_settings_message), MainActivity.this.getText(R.string.open_settings_message));
                                    } else {
                                        tooltipManager.dismiss();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.w(logTag, e);
                    }
                }
            });


        // The first sync passes true: a shown APKs tab jumps straight to the open-eye layer, and a
        // hidden one stays on the closed layer without animation.
        this.updateApksTabVisibility(true);


        // Master password

        try {
            // The lock activity opens over this one when a master password is set or fingerprint
            // unlock is on; if this check throws, the error is logged and no lock activity is
            // started.
            if (!TextUtils.isEmpty(prefs.getString("master_password", null)) || prefs.getBoolean("unlock_using_fingerprint", false)) {
                startActivity(new Intent(this, MasterPasswordActivity.class));
            }
        } catch (Exception e) {
            Log.w(logTag, e);
        }


        // broadcast receivers

        try {
            // Local broadcasts reach only receivers inside this process; all three receivers are
            // removed again in onDestroy.
            LocalBroadcastManager bm = LocalBroadcastManager.getInstance(this);
            bm.registerReceiver(appInstalledReceiver, new IntentFilter("com.pelteto.appclone.action.APP_INSTALLED_INTERACTIVE"));
            bm.registerReceiver(appNotInstalledReceiver, new IntentFilter("com.pelteto.appclone.action.APP_NOT_INSTALLED_INTERACTIVE"));
            Config.registerOnConfigUpdatedReceiver(this, this.updateReceiver);
        } catch (Exception e) {
            Log.w(logTag, e);
        }

        // Preloads the preferred icon pack through CloneUtils when one is set; an empty or missing
        // value skips it.
        String iconPackName = prefs.getString("preferred_icon_pack_package_name", null);
        if (!TextUtils.isEmpty(iconPackName))
            CloneUtils.preCacheIconPack(MainActivity.this, iconPackName);

        // doProbe runs on a new background thread, so anything it does must not touch views.
        new Thread() {
            public final void run() {
                doProbe(MainActivity.this);
            }
        }.start();

        Log.i(logTag, "initAds; ");
    }


    @Keep
    public void doProbe(Context context) {
        // no-op
    }


    /**
     * Reads the stored flag, false when it was never set; the adapter, the visibility code and
     * switchToApksTab all depend on it.
     */
    public final boolean isShowOriginalApksTab() {
        return this.prefs.getBoolean("show_original_apks_tab", false);
    }


    /**
     * Handles the three search actions from a launch or a new intent. Each reads the "name" extra
     * (possibly null) and, after a short delay, calls the matching add method on the original APKs
     * master fragment. Any other action is ignored.
     */
    private void handleSearchIntent(final Intent i) {
        Log.i(logTag, "handleSearchApkIntent; i: " + i);
        if ("com.pelteto.appclone.action.SEARCH_ON_APK_MIRROR".equals(i.getAction())) {
            final String name = i.getStringExtra("name");
            runAfterDelay(new Runnable() {
                @Override
                public final void run() {
                    OriginalApksMasterFragment fragment = (OriginalApksMasterFragment) originalApksTab.master;
                    fragment.onAddFromApkMirror(name);
                }
            });
        } else if ("com.pelteto.appclone.action.SEARCH_ON_APK_PURE".equals(i.getAction())) {
            final String name = i.getStringExtra("name");
            runAfterDelay(new Runnable() {
                @Override
                public final void run() {
                    OriginalApksMasterFragment fragment = (OriginalApksMasterFragment) originalApksTab.master;
                    fragment.onAddFromApkPure(name);
                }
            });
        } else if ("com.pelteto.appclone.action.SEARCH_ON_THE_WEB".equals(i.getAction())) {
            final String name = i.getStringExtra("name");
            runAfterDelay(new Runnable() {
                @Override
                public final void run() {
                    OriginalApksMasterFragment fragment = (OriginalApksMasterFragment) originalApksTab.master;
                    fragment.onAddFromWeb(name);
                }
            });
        }
    }


    /**
     * Runs the task at once on the calling thread, with no posting or delay.
     */
    public static void runNow(Runnable r) {
        r.run();
    }

    /**
     * Waits 50 ms on the handler and then hands off to openApksTabAndRun, so work posted from
     * onCreate runs after the tabs exist.
     */
    private void runAfterDelay(final Runnable r) {
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                openApksTabAndRun(r);
            }
        }, 50);
    }

    /**
     * Shows the APKs tab, then checks every 50 ms until that tab's master fragment is attached.
     * Once it is, any open detail is cleared and the task runs 250 ms later. Each retry calls
     * switchToApksTab again, so the tab selection is posted again on every attempt. For example,
     * with checks at 50, 100 and 150 ms after runAfterDelay and success on the third, the task
     * runs at 150 + 250 = 400 ms.
     */
    private void openApksTabAndRun(final Runnable r) {
        Log.i(logTag, "handleSearchApkIntent; ");

        switchToApksTab();

        final OriginalApksTab t = MainActivity.this.originalApksTab;

        if (t != null && t.master != null && ((OriginalApksMasterFragment) t.master).isAdded()) {
            t.clearDetail();

            handler.postDelayed(r, 250);
        } else {
            // retry until the master fragment of the APKs tab is added
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openApksTabAndRun(r);
                }
            }, 50);
        }
    }

    /**
     * Turns the APKs tab on if needed, then selects page 1 after 250 ms. With the tab on, the
     * active list puts original apps at 0 and original APKs at 1, so page 1 is the APKs tab. A
     * failure to select is logged.
     */
    public final void switchToApksTab() {
        if (!isShowOriginalApksTab()) {
            setShowOriginalApksTab(true);
            updateApksTabVisibility(false);
        }
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                try {
                    viewPager.setCurrentItem(1);
                } catch (Exception e) {
                    Log.w(logTag, e);
                }
            }
        }, 250);
    }


    /**
     * Refreshes every tab title from the adapter.
     */
    public final void onClonedApksUpdatesCountChanged(int count) {
        updateTabTitles();
    }

    /**
     * Copies each adapter title, including the cloned tabs' suffixes, into the TabLayout; needs
     * tabLayout and pagerAdapter from onCreate.
     */
    final void updateTabTitles() {
        for (int i = 0; i < this.tabLayout.getTabCount(); i++)
            this.tabLayout.getTabAt(i).setText(this.pagerAdapter.getPageTitle(i));
    }

    /**
     * A Runnable form of updateTabTitles for posting; it holds a strong reference to the activity
     * it was given.
     */
    public static final class ChangeTabsTitleRunnable implements Runnable {
        private final MainActivity activity;

        public ChangeTabsTitleRunnable(MainActivity activity, int count) {
            this.activity = activity;
        }

        @Override
        public final void run() {
            this.activity.updateTabTitles();
        }
    }


    /**
     * Builds a title suffix of three spaces followed by the selected-style badge image, or an
     * empty string when the count is zero or less. A count of 3 gives the spaces plus a "3" badge,
     * ready to store in the suffix fields that getPageTitle appends.
     */
    public CharSequence tabTitleWithBadge(int count) {
        Bitmap bitmap = createBadgeBitmap(count, true);
        if (bitmap != null)
            return TextUtils.concat("   ", ColoredText.withImage("", this, bitmap, 1));
        return "";
    }


    /**
     * Treats a missing tab, or a tab whose master fragment is not created yet, as not updating.
     */
    private static boolean isMasterUpdating(AppListAdapter<?, ?> fd) {
        if (fd != null) {
            final MyMasterFragment mf = (MyMasterFragment) fd.master;
            if (mf != null)
                return mf.isUpdating();
        }
        return false;
    }

    /**
     * True if any of the four list tabs reports an update in progress; the checks stop at the
     * first true, and an exception counts as not updating. The misc tab is not checked.
     */
    final boolean isAnyTabUpdating() {
        try {
            return isMasterUpdating(this.originalApksTab) || isMasterUpdating(this.originalAppsTab)
                    || isMasterUpdating(this.clonedAppsTab) || isMasterUpdating(this.clonedApksTab);
        } catch (Exception e) {
            // ignore
        }
        return false;
    }


    /**
     * Returns null instead of throwing, for example for a position outside the active list.
     */
    @Nullable
    private Fragment getFragmentAt(int position) {
        Fragment item;
        try {
            item = ((TabPagerAdapter) this.viewPager.getAdapter()).getItem(position);
        } catch (Exception e) {
            Log.w(logTag, e);
            item = null;
        }
        return item;
    }

    @Nullable
    private Fragment getCurrentFragment() {
        // Uses the pager's current index against the active list, so it returns the fragment on
        // screen.
        return getFragmentAt(this.viewPager.getCurrentItem());
    }


    /**
     * Drives the eye icon and the drawer entry from the stored flag. On first init a shown tab
     * jumps to the open layer (duration 0) and a hidden one stays closed; later calls animate 250
     * ms forward or back. It does not change the pager's pages; setShowOriginalApksTab does that.
     */
    final void updateApksTabVisibility(boolean firstTimeInit) {
        final boolean showOriginalApks = isShowOriginalApksTab();
        if (showOriginalApks)
            this.transitionDrawable.startTransition(firstTimeInit ? 0 : 250);
        else if (!firstTimeInit)
            this.transitionDrawable.reverseTransition(250);

        try {
            MenuItem originalApksMenuItem = this.navigationView.getMenu().findItem(R.id.original_apks_tab);
            originalApksMenuItem.setVisible(showOriginalApks);
        } catch (Exception e) {
            Log.w(logTag, e);
        }
    }

    /**
     * Persists the flag with apply, so reads see the new value at once while the disk write
     * happens later. It then tells the adapter; before the adapter exists, the resulting exception
     * is logged and only the stored flag changes.
     */
    final void setShowOriginalApksTab(boolean value) {
        this.prefs.edit().putBoolean("show_original_apks_tab", value).apply();

        try {
            this.pagerAdapter.setApksTabEnabled(value);
        } catch (Exception e) {
            Log.w(logTag, e);
        }
    }


    /**
     * Shows the changelog resource in a dialog titled with the current version name. For
     * non-English locales, a changelog that begins with a bullet gets a leading space. Image
     * placeholders are replaced by preview drawables; if that replacement fails, the text is shown
     * without it.
     */
    private void showChangelogDialog() {
        boolean englishLocale = false;
        try {
            englishLocale = "en".equals(getResources().getConfiguration().locale.getLanguage());
        } catch (Exception e) {
            // ignore
        }
        CharSequence changelog = FileNameSanitizer.sanitize(getText(R.string.changelog));
        if (!englishLocale && changelog.toString().startsWith("\u2022"))
            changelog = TextUtils.concat(" ", changelog);
        try {
            Map<String, Integer> replaceMap = new HashMap<>();
            replaceMap.put("{{PREVIEW_PREFERENCES_EDITOR}}", R.drawable.asd_editor_preview);
            replaceMap.put("{{PREVIEW_HOSTS_BLOCKER}}", R.drawable.asd_hosts_blocker_preview);
            changelog = ColoredText.replacePlaceholders(MainActivity.this, changelog, replaceMap);
        } catch (Exception e) {
            Log.w(logTag, e);
        }
        AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
                .setTitle(getString(R.string.app_version, PackageUtils.getCurrentVersionName(MainActivity.this)))
                .setMessage(changelog)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        DialogUtils.styleButtons(dialog);
        DialogUtils.styleMessage(dialog);
        Analytics.trackChangelogOpened();
    }

    /**
     * The version message appears once per installed version code. When the stored
     * last_version_code differs (0 on a first run), it is updated and a message with a what's-new
     * action is shown. A welcome message from Config follows if the activity is not closing and
     * one exists.
     */
    private void showChangelogAndWelcomeMessage() {
        try {
            int versionCode = PackageUtils.getCurrentVersionCode(this);
            if (versionCode != this.prefs.getInt("last_version_code", 0)) {
                this.prefs.edit().putInt("last_version_code", versionCode).apply();
                MessageUtils.showMessageWithAction(this,
                        getString(R.string.app_version, "App Cloner++ " + PackageUtils.getCurrentVersionName(this)),
                        R.string.label_whats_new, new Runnable() {
                            @Override
                            public final void run() {
                                showChangelogDialog();
                            }
                        }, true);
            }
            if (!isActivityClosing()) {
                try {
                    Map<String, String> welcomeMessages = Config.CURRENT.welcomeMessages;
                    if (welcomeMessages != null && !welcomeMessages.isEmpty()) {
                        String language;
                        try {
                            language = getResources().getConfiguration().locale.getLanguage();
                        } catch (Exception e) {
                            language = Locale.getDefault().getLanguage();
                        }
                        // The language lookup falls back to the English entry; for example, a
                        // German device with no "de" entry uses "en". If neither entry exists,
                        // nothing is shown.
                        String message = welcomeMessages.get(language);
                        if (TextUtils.isEmpty(message))
                            message = welcomeMessages.get("en");
                        if (!TextUtils.isEmpty(message)) {
                            // The don't-show-again key comes from the message text's hash, so
                            // changed text gets a new key and the dialog appears again even for
                            // users who turned off the old one.
                            String key = "welcome_message_" + Math.abs(message.hashCode());
                            AlertDialog dialog = new RememberChoiceDialogBuilder(this, key, R.string.label_dont_show_again)
                                    .setTitle(R.string.app_name)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, null)
                                    .show();
                            DialogUtils.styleButtons(dialog);
                            DialogUtils.styleMessage(dialog);
                        }
                    }
                } catch (Throwable e) {
                    Log.w(logTag, e);
                }
            }
        } catch (Exception e) {
            Log.w(logTag, e);
        }
    }


    /**
     * Ends the process with exit status 0 about 250 ms after the call, from a separate thread so
     * the caller returns at once; an interrupt cuts the wait short, but the exit still happens.
     */
    private static void exitAppDelayed() {
        new Thread() {
            public final void run() {
                try {
                    Thread.sleep(250);
                } catch (InterruptedException ex) {
                    // ignore
                }
                System.exit(0);
            }
        }.start();
    }


    @Keep
    public static void pdc(Object i) {
        Analytics.trackDcExit();
        exitAppDelayed();
    }

    /**
     * Same pattern as pdc with its own analytics event: it tracks, then exits after the delay.
     */
    @Keep
    public static void pec(Object i) {
        Analytics.trackEcExit();
        exitAppDelayed();
    }

    /**
     * Same pattern again: it records its event and schedules the process exit.
     */
    @Keep
    public static void pic(Object i) {
        Analytics.trackIcExit();
        exitAppDelayed();
    }

    /**
     * Records its event but, unlike the three hooks above, does not end the process.
     */
    @Keep
    public static void pxc(Object i) {
        Analytics.trackXc();
    }


    /**
     * These four hooks do nothing with their argument.
     */
    @Keep
    public static void ndc(Object i) {
        // ignore
    }

    @Keep
    public static void nec(Object i) {
        // ignore
    }

    @Keep
    public static void nic(Object i) {
        // ignore
    }

    @Keep
    public static void nxc(Object i) {
        // ignore
    }


    /**
     * Serves one of two fixed fragment lists. Without the APKs tab the list is original apps,
     * cloned apps, cloned APKs, misc; with it, original APKs is inserted at position 1. Switching
     * lists goes only through setApksTabEnabled, so the pager is notified.
     */
    final class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * The initial value is copied from preferences; if that read throws, it stays false.
         */
        private boolean apksTabEnabled;
        private final List<Fragment> appsFragments;
        private final List<Fragment> apksFragments;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            try {
                this.apksTabEnabled = isShowOriginalApksTab();
            } catch (Exception e) {
                Log.w(logTag, e);
            }
            this.appsFragments = new ArrayList<>();
            this.appsFragments.add(originalAppsTab);
            this.appsFragments.add(clonedAppsTab);
            this.appsFragments.add(clonedApksTab);
            this.appsFragments.add(miscTab);

            this.apksFragments = new ArrayList<>();
            this.apksFragments.add(originalAppsTab);
            this.apksFragments.add(originalApksTab);
            this.apksFragments.add(clonedAppsTab);
            this.apksFragments.add(clonedApksTab);
            this.apksFragments.add(miscTab);
        }

        /**
         * Returns the list matching the current flag; never null.
         */
        @NonNull
        private List<Fragment> getActiveFragments() {
            return this.apksTabEnabled ? this.apksFragments : this.appsFragments;
        }

        /**
         * Notifies only on a real change, so setting the same value again does not rebuild the
         * pages.
         */
        public final void setApksTabEnabled(boolean value) {
            if (this.apksTabEnabled != value) {
                this.apksTabEnabled = value;
                notifyDataSetChanged();
            }
        }

        public final int getCount() {
            return this.getActiveFragments().size();
        }

        /**
         * Throws IndexOutOfBoundsException for a position outside the active list; getFragmentAt
         * catches that.
         */
        public final Fragment getItem(int position) {
            return this.getActiveFragments().get(position);
        }

        /**
         * FragmentPagerAdapter tags pages by this id. Using the fragment's class hash keeps each
         * tab's id independent of its position, so the cloned apps tab keeps one id whether it
         * sits at index 1 or 2. Each tab is its own class.
         */
        @Override
        public final long getItemId(int position) {
            return this.getItem(position).getClass().hashCode();
        }

        /**
         * A fragment missing from the active list, such as the original APKs tab after it is
         * hidden, gets POSITION_NONE so the pager removes it. Others report their index, for
         * example misc at 4 with the APKs tab and 3 without.
         */
        @Override
        public final int getItemPosition(Object object) {
            int pos = this.getActiveFragments().indexOf(object);
            return pos == -1 ? POSITION_NONE : pos;
        }

        /**
         * Titles are uppercased with English locale rules, independent of the device's default
         * locale; the cloned tabs then append their suffix fields unchanged.
         */
        public final CharSequence getPageTitle(int position) {
            Fragment f = this.getItem(position);
            CharSequence title = fragmentTitles.get(f).toUpperCase(Locale.ENGLISH);
            if (f == clonedAppsTab) {
                title = TextUtils.concat(title, clonedAppsTitleSuffix);
            } else if (f == clonedApksTab) {
                title = TextUtils.concat(title, clonedApksTitleSuffix);
            }
            return title;
        }
    }


    /**
     * Each empty subclass fixes a master and detail fragment pair for AppListAdapter; being
     * distinct classes also gives each tab its own getItemId value.
     */
    public static final class ClonedApksTab extends AppListAdapter<ClonedApksMasterFragment, ClonedApksDetailFragment> {

    }

    /**
     * Binds the cloned apps master and detail fragments.
     */
    public static final class ClonedAppsTab extends AppListAdapter<ClonedAppsMasterFragment, ClonedAppsDetailFragment> {

    }

    /**
     * Binds the original APKs master and detail fragments; the search and APK-view handling casts
     * its master to OriginalApksMasterFragment.
     */
    public static final class OriginalApksTab extends AppListAdapter<OriginalApksMasterFragment, OriginalApksDetailFragment> {

    }

    /**
     * Binds the original apps master and detail fragments.
     */
    public static final class OriginalAppsTab extends AppListAdapter<OriginalAppsMasterFragment, OriginalAppsDetailFragment> {

    }

    /**
     * Static, so once the prompt has been shown it is skipped for the rest of the process, across
     * activity recreation.
     */
    private static boolean purchaseCheckDone;
    /**
     * The open prompt, kept so refreshPurchases can close it when a purchase is detected.
     */
    private AlertDialog purchaseDialog;

    /**
     * Buy starts the purchase flow; Ignore shows the version and welcome messages only when
     * showChangelog is true. The dialog is stored in purchaseDialog.
     */
    public final void showPurchaseDialog(final CharSequence msg, final boolean showChangelog) {
        this.purchaseDialog = new AlertDialog.Builder(MainActivity.this)
                .setTitle(R.string.devider_purchases)
                .setMessage(msg)
                .setPositiveButton(R.string.buy, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        launchPurchase();
                    }
                })
                .setNegativeButton(R.string.ignore, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if (showChangelog) {
                            MainActivity.this.showChangelogAndWelcomeMessage();
                        }
                    }
                })
                .show();
        DialogUtils.styleButtons(this.purchaseDialog);
        DialogUtils.styleMessage(this.purchaseDialog);
    }

    /**
     * Falls back to launching the purchase directly when the dialog cannot be shown, but only when
     * no changelog was requested.
     */
    public final void showPurchaseInfo(boolean showChangelog) {
        try {
            this.showPurchaseDialog(getText(R.string.purchase_message), showChangelog);
        } catch (Exception e) {
            Log.w(logTag, e);
            if (!showChangelog)
                this.launchPurchase();
        }
    }

    /**
     * Gives the selected tab a translucent white background (alpha 0x30, about 19 percent) and
     * clears the others. It then enables the options menu only on the visible tab's master
     * fragment, or on the misc tab when that is visible; invalidation rebuilds the toolbar menu
     * from the new set. Masters not created yet are skipped.
     */
    public final void updateFragmentMenus() {
        Fragment currentFragment = this.getCurrentFragment();

        try {
            for (int i = 0; i < this.tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = this.tabLayout.getTabAt(i);
                View tabView = TabViewHelper.getTabView(tab);
                if (tabView != null) {
                    tabView.setBackgroundColor(i == this.viewPager.getCurrentItem() ? 0x30FFFFFF : 0);
                }
            }
        } catch (Exception e) {
            Log.w(logTag, e);
        }

        final MyMasterFragment omf = (OriginalAppsMasterFragment) this.originalAppsTab.master;
        if (omf != null) {
            omf.setHasOptionsMenu(currentFragment == this.originalAppsTab);
        }

        final MyMasterFragment oam = (OriginalApksMasterFragment) this.originalApksTab.master;
        if (oam != null) {
            oam.setHasOptionsMenu(currentFragment == this.originalApksTab);
        }

        final MyMasterFragment cmf = (ClonedAppsMasterFragment) this.clonedAppsTab.master;
        if (cmf != null) {
            cmf.setHasOptionsMenu(currentFragment == this.clonedAppsTab);
        }

        final MyMasterFragment camf = (ClonedApksMasterFragment) this.clonedApksTab.master;
        if (camf != null) {
            camf.setHasOptionsMenu(currentFragment == this.clonedApksTab);
        }

        this.miscTab.setHasOptionsMenu(currentFragment == this.miscTab);

        this.supportInvalidateOptionsMenu();
    }

    /**
     * Shows the selected app's name with an up arrow when the current list tab is attached, not in
     * wide-screen mode and has a selection; otherwise it restores the drawer icon and the app
     * name. It returns early while the current tab is not attached.
     */
    public final void updateActionBarTitle() {
        try {
            final Fragment currentFragment = this.getCurrentFragment();

            String title = null;

            if (currentFragment instanceof AppListAdapter) {
                if (!currentFragment.isAdded()) {
                    Log.i(logTag, "updateActionBarTitle; fragment not yet added");
                    return;
                }
                AppListAdapter fd = (AppListAdapter) currentFragment;
                if (!fd.isWideScreen()) {
                    CloneApp app = (CloneApp) fd.selected;
                    if (app != null)
                        title = app.toString();
                }
            }

            final ActionBar actionBar = this.getSupportActionBar();
            final ActionBarDrawerToggle toggle = this.drawerToggle;
            if (actionBar != null && toggle != null) {
                if (title != null) {
                    toggle.setDrawerIndicatorEnabled(false);
                    // The up arrow clears the detail of the tab that was current when this title
                    // was set.
                    toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            try {
                                if (currentFragment instanceof AppListAdapter)
                                    ((AppListAdapter) currentFragment).clearDetail();
                            } catch (Exception e) {
                                Log.w(logTag, e);
                            }
                        }
                    });
                    actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setTitle(title);
                } else {
                    // The indicator is forced off and then on, so the toggle applies it again even
                    // if it was already enabled.
                    if (toggle.isDrawerIndicatorEnabled())
                        toggle.setDrawerIndicatorEnabled(false);
                    toggle.setDrawerIndicatorEnabled(true);
                    actionBar.setTitle(R.string.app_name);
                }
            }
        } catch (Exception e) {
            Log.w(logTag, e);
        }
    }


    /**
     * Runs its checks once purchases are refreshed. If purchased, an open prompt is closed and the
     * version and welcome messages follow. If not purchased, the prompt appears once per process
     * with showChangelog true, and purchaseCheckDone is set before the final check, so those
     * messages wait for the Ignore button. If purchased and no prompt was ever shown, the flag
     * stays false and the final check shows the messages directly.
     */
    @Override
    protected final void refreshPurchases() {
        Log.i(logTag, "checkPurchases; ");
        final PurchaseManager purchaseManager = PurchaseManager.getInstance(this);
        purchaseManager.updatePurchases(new Runnable() {
            @Override
            public final void run() {
                try {
                    final boolean purchased = purchaseManager.isPurchased(UnlockFullVersionItem.class, false);

                    if (purchased) {
                        if (purchaseDialog != null) {
                            Log.i(logTag, "checkPurchases; dismissing purchase info dialog...");
                            purchaseDialog.dismiss();
                            purchaseDialog = null;
                            showChangelogAndWelcomeMessage();
                        }
                    } else {
                        if (!purchaseCheckDone) {
                            showPurchaseInfo(true);
                            purchaseCheckDone = true;
                        }
                    }

                    final Menu menu = navigationView.getMenu();
                    CharSequence category = getText(R.string.misc_tab_title);
                    try {
                        // Adds a smaller second line to the misc drawer entry's title; if HTML
                        // parsing throws, the plain title is kept.
                        category = TextUtils.concat(category, "\n", Html.fromHtml("<font face=s\"sans-serif-condensed,sans-serif\" size=\"14\"><small>" + getText(R.string.donations_and_add_ons) + "</small></font>"));
                    } catch (Exception e) {
                        Log.w(logTag, e);
                    }
                    menu.findItem(R.id.purchase_tab).setTitle(category);
                    menu.findItem(R.id.version_info).setTitle(getString(R.string.app_version, PackageUtils.getCurrentVersionName(MainActivity.this)));
                    // For one specific version name, the settings entry gets a different title
                    // with an appended icon.
                    if ("1.5.21".equals(PackageUtils.getCurrentVersionName(MainActivity.this))) {
                        menu.findItem(R.id.nav_settings).setTitle(MessageUtils.appendIcon(MainActivity.this, getString(R.string.whatsapp_title)));
                    }
                    if (!purchaseCheckDone) {
                        showChangelogAndWelcomeMessage();
                    }
                } catch (Exception e) {
                    Log.w(logTag, e);
                }
            }
        });
    }

    /**
     * Starts the purchase flow for UnlockFullVersionItem's product from this activity.
     */
    public final void launchPurchase() {
        final PurchaseManager purchaseManager = PurchaseManager.getInstance(MainActivity.this);
        purchaseManager.purchase(MainActivity.this, purchaseManager.getProduct(UnlockFullVersionItem.class), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 matches the onboarding launch in onCreate. Code 2 refreshes the detail pane of
        // the current list tab when that tab is attached and in wide-screen mode.
        if (requestCode == 1) {
            Analytics.trackOnboardingFinished();
        } else if (requestCode == 2) {
            try {
                final Fragment currentFragment = this.getCurrentFragment();
                if (currentFragment instanceof AppListAdapter) {
                    AppListAdapter fd = (AppListAdapter) currentFragment;
                    if (fd.isAdded() && fd.isWideScreen()) {
                        fd.refreshDetail();
                    }
                }
            } catch (Exception e) {
                Log.w(logTag, e);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.trackResume();

        // Pending shortcut requests are checked on every resume.
        ShortcutInstaller.getInstance(this).checkPendingList();
    }

    /**
     * Clears the static reference and removes the three receivers registered in onCreate; super is
     * wrapped so a failure there does not stop the cleanup.
     */
    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
        } catch (Exception e) {
            Log.w(logTag, e);
        }

        synchronized (MainActivity.class) {
            instance = null;
        }

        try {
            final LocalBroadcastManager bm = LocalBroadcastManager.getInstance(this);
            bm.unregisterReceiver(appInstalledReceiver);
            bm.unregisterReceiver(appNotInstalledReceiver);
            Config.unregisterOnConfigUpdatedReceiver(this, this.updateReceiver);
        } catch (Exception e) {
            Log.w(logTag, e);
        }
    }

    /**
     * Each input dispatch first asks MessageUtils to dismiss a stale snackbar; the touch path
     * catches exceptions and reports the event as consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            MessageUtils.dismissStaleSnackbar(500);
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            Log.w(logTag, e);
            return true;
        }
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        MessageUtils.dismissStaleSnackbar(500);
        return super.dispatchTrackballEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        MessageUtils.dismissStaleSnackbar(500);
        return super.dispatchGenericMotionEvent(event);
    }

    // instance state is not saved
    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Sends search intents delivered to this existing instance through the same handler used at
     * launch; APK view intents are not handled here.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        this.handleSearchIntent(intent);
    }

    /**
     * Requires two back presses within 2000 ms to leave. A press at time T shows the toast and
     * stores T; another press at T+1500 goes on to the default back handling, while one at T+2500
     * shows the toast again and restarts the window.
     */
    @Override
    public void onBackPressed() {
        final long now = System.currentTimeMillis();
        final long thresholdMs = 2_000;
        if (now - this.lastBackPressTime < thresholdMs) {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                Log.w(logTag, e);
            }
        } else {
            this.lastBackPressTime = now;
            ErrorReporter.showToast(R.string.press_back_again);
        }
    }
}
