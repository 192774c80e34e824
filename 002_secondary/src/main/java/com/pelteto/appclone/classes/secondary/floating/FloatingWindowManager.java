/*
 * Makes the app's activities behave as one floating window that can be moved, resized, minimized
 * and restored. A frame rectangle, mRect, is kept and saved in the default SharedPreferences.
 * Every created activity's decor view is laid out at that rectangle, except that non-top
 * activities are pushed off-screen. An overlay window and four edge touch windows are added around
 * it through the window manager of the most recently started activity. Lifecycle callbacks keep
 * three insertion-ordered activity sets whose last element counts as the top. Most work is posted
 * to a Handler on the constructing thread, and mWindowManager must be set by a started activity
 * before the frame can be shown or measured.
 */
package com.pelteto.appclone.classes.secondary.floating;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelteto.appclone.classes.secondary.util.Log;
import com.pelteto.appclone.classes.secondary.util.OverlayUtils;
import com.pelteto.appclone.classes.secondary.util.Utils;

import java.util.Iterator;
import java.util.LinkedHashSet;

public class FloatingWindowManager {
    /**
     * Key prefixes for saved values: the minimized bubble's position gets "x"/"y" appended, and
     * the two rects get "left", "top", "right" and "bottom". The current window is restored at
     * construction; the original window is the rect saved before maximizing.
     */
    private static final String PREF_KEY_PREFIX_MINIMIZED_POINT = "app_cloner_minimized_point_";
    private static final String PREF_KEY_PREFIX_APP_CLONER_CURRENT_WINDOW = "app_cloner_current_window_";
    private static final String PREF_KEY_PREFIX_APP_CLONER_ORIGINAL_WINDOW = "app_cloner_original_window_";

    private static final String TAG = FloatingWindowManager.class.getSimpleName();

    /**
     * 8 dp in pixels, set at construction and visible to the package.
     */
    int mMinimizedPadding;
    private View mLeftView;
    private View mTopView;
    private View mRightView;
    private View mBottomView;
    private WindowManager mWindowManager;
    /**
     * Frame rectangle in pixels; activity windows add mStatusBarHeight to its top, while the edge
     * windows use it unchanged.
     */
    private Rect mRect;
    private Handler mHandler = new Handler();
    private View mOverlayView;
    private WindowManager.LayoutParams mOverlayParams;
    private WindowManager.LayoutParams mLeftParams;
    private WindowManager.LayoutParams mTopParams;
    private WindowManager.LayoutParams mRightParams;
    private WindowManager.LayoutParams mBottomParams;
    private WindowManager.LayoutParams mMinimizedParams;
    private Integer mHeaderColor;
    /**
     * Identity hash of the last paused activity; 0 until any activity pauses.
     */
    private int mLastPausedActivityHashCode;
    private Context mContext;
    private int mHeaderHeight;
    private int mMinimizedSize;
    private SharedPreferences mPreferences;
    /**
     * A flag indicating whether floating windows are visible.
     */
    private boolean mFloatingVisible = false;
    /**
     * Static and shared by all instances; it is set once any Chromium activity is created and is
     * not cleared anywhere here.
     */
    private static boolean sAdjustWidthWhileResizingVertically = false;
    private Point mScreenSize;
    private float mDensityDpiScale;
    /**
     * Insertion order matters: the last element is taken as the most recent activity, and
     * re-adding an element already present does not move it to the end.
     */
    private LinkedHashSet<Activity> mCreatedActivities = new LinkedHashSet<>();
    private LinkedHashSet<Activity> mStartedActivities = new LinkedHashSet<>();
    private LinkedHashSet<Activity> mResumedActivities = new LinkedHashSet<>();
    /**
     * Status bar height divided by mDensityDpiScale, or 0 if the lookup fails.
     */
    private int mStatusBarHeight;
    /**
     * Top-left corner of the minimized bubble; null until loadMinimizedPoint runs.
     */
    private Point mMinimizedPoint;
    private int mResizeTouchMargin;
    private int mMinWidth;
    private int mMinHeight;
    private View mMinimizedView;

    public FloatingWindowManager(Context context, Integer headerColor, float densityDpiScale) {
        mContext = context;
        mHeaderColor = headerColor;
        mDensityDpiScale = densityDpiScale;
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // With no saved rect this is (-1, -1, -1, -1), which showFloating replaces with the
        // default rect because it cannot intersect the bounds.
        mRect = loadRect(PREF_KEY_PREFIX_APP_CLONER_CURRENT_WINDOW);
        // Sizes are device pixels from dp2px; at 440 dpi, 80 dp becomes round(440 * 80 / 160) =
        // 220.
        mMinimizedSize = dp2px(80);
        mMinimizedPadding = dp2px(8);
        mHeaderHeight = dp2px(40);
        mResizeTouchMargin = dp2px(32);
        mMinWidth = dp2px(160);
        mMinHeight = dp2px(120);
        // Layout params are built once and reused on every show; only geometry and token change
        // later.
        mOverlayParams = createOverlayWindowLayoutParams();
        mLeftParams = createWindowLayoutParams();
        mTopParams = createWindowLayoutParams();
        mRightParams = createWindowLayoutParams();
        mBottomParams = createWindowLayoutParams();
        mMinimizedParams = createMinimizedWindowLayoutParams();

        Log.i(TAG, "FloatingWindowManager; sAdjustWidthWhileResizingVertically: " + sAdjustWidthWhileResizingVertically);
    }

    private boolean showFloating() {
        Log.i(TAG, "showFloating; mFloatingVisible: " + mFloatingVisible);

        try {
            // Showing while already visible does nothing and still returns true.
            if (!mFloatingVisible) {
                updateScreenSize();
                Rect bounds = getBounds();

                // Fall back to the default rect if the window lies outside the bounds
                if (bounds != null && !mRect.intersect(bounds)) {
                    Log.i(TAG, "showFloating; fixing no intersection");

                    try {
                        mRect = getDefaultRect();
                    } catch (Exception e) {
                        Log.w(TAG, e);
                    }
                }

                // Each view's params are filled before addView, and creation follows a fixed
                // order: overlay, left, top, right, bottom.
                mOverlayView = createOverlayView();
                updateOverlayParams();
                // The params object outlives the activity it was last added for, so any token left
                // on it is cleared before adding again.
                mOverlayParams.token = null;
                mWindowManager.addView(mOverlayView, mOverlayParams);

                mLeftView = createLeftView();
                updateLeftParams();
                mLeftParams.token = null;
                mWindowManager.addView(mLeftView, mLeftParams);

                mTopView = createTopView();
                updateTopParams();
                mTopParams.token = null;
                mWindowManager.addView(mTopView, mTopParams);

                mRightView = createRightView();
                updateRightParams();
                mRightParams.token = null;
                mWindowManager.addView(mRightView, mRightParams);

                mBottomView = createBottomView();
                updateBottomParams();
                mBottomParams.token = null;
                mWindowManager.addView(mBottomView, mBottomParams);

                mFloatingVisible = true;
                // Runs after the flag is set, so every created activity is re-laid out with the
                // last one on top.
                updateActivities();

                Log.i(TAG, "showFloating; shown");
            }
        } catch (Exception e) {
            Log.w(TAG, e);
            // Remove any windows that were already added
            mFloatingVisible = true;
            hideFloating();
            return false;
        }

        return true;
    }

    /**
     * Undoes showFloating; each view field is nulled after removal, and a failure in one removal
     * is logged by removeView and does not stop the others.
     */
    void hideFloating() {
        Log.i(TAG, "hideFloating; mFloatingVisible: " + mFloatingVisible);

        try {
            if (mFloatingVisible) {
                removeView(mOverlayView);
                mOverlayView = null;

                removeView(mLeftView);
                mLeftView = null;

                removeView(mTopView);
                mTopView = null;

                removeView(mRightView);
                mRightView = null;

                removeView(mBottomView);
                mBottomView = null;

                mFloatingVisible = false;

                Log.i(TAG, "hideFloating; hidden");
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    private void removeView(View view) {
        if (view != null) {
            try {
                // Removal is synchronous, so the next showFloating can add fresh views at once.
                mWindowManager.removeViewImmediate(view);
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
    }

    void onActivityCreated(Activity activity) {
        Log.i(TAG, "onActivityCreated; activity: " + activity);

        // Chromium activities need the width adjusted while resizing vertically
        if (activity.getClass().getName().startsWith("org.chromium.chrome.browser")) {
            sAdjustWidthWhileResizingVertically = true;
        }

        mCreatedActivities.add(activity);
    }

    void onActivityStarted(Activity activity) {
        Log.i(TAG, "onActivityStarted; activity: " + activity);
        mStartedActivities.add(activity);
        // Moves the frame onto this activity's window manager and lays this activity out as the
        // top window.
        scheduleHideShow(activity, true);
    }

    void onActivityResumed(Activity activity) {
        Log.i(TAG, "onActivityResumed; activity: " + activity
                + ", mResumedActivities: " + mResumedActivities);
        // Remove pending
        // mRestoreUsingIntentRunnable
        mHandler.removeCallbacks(mRestoreUsingIntentRunnable);
        // Redraw the overlay when focus is gained
        boolean wasEmpty = mResumedActivities.isEmpty();
        mResumedActivities.add(activity);

        if (wasEmpty && mOverlayView != null) {
            mOverlayView.invalidate();
        }

        // If a different activity was paused before, call scheduleHideShow
        if (mLastPausedActivityHashCode != 0 && mLastPausedActivityHashCode != System.identityHashCode(activity)) {
            Log.i(TAG, "onActivityResumed; scheduleHideShow...");
            scheduleHideShow(activity, true);
        }
    }

    void onActivityPaused(Activity activity) {
        Log.i(TAG, "onActivityPaused; activity: " + activity
                + ", mResumedActivities: " + mResumedActivities);
        mResumedActivities.remove(activity);

        if (mResumedActivities.isEmpty() && mOverlayView != null) {
            mOverlayView.invalidate();
        }

        mLastPausedActivityHashCode = System.identityHashCode(activity);
    }

    private void scheduleHideShow(Activity activity, boolean topActivity) {
        Log.i(TAG, "scheduleHideShow; activity: " + activity
                + ", topActivity: " + topActivity);

        // All frame windows after this are added through this activity's window manager.
        mWindowManager = activity.getWindowManager();

        try {
            updateActivity(activity, topActivity);
        } catch (Exception e) {
            Log.w(TAG, e);
        }

        // Removing first makes a burst of calls collapse into one run 50 ms after the last call.
        mHandler.removeCallbacks(mHideShowRunnable);
        mHandler.postDelayed(mHideShowRunnable, 50);
    }

    /**
     * Called when showFloating fails: switches to the window manager of the last started activity,
     * if any, and tries again 100 ms later, so repeated failures keep posting new attempts.
     */
    private void maybeRetryScheduleHideShow() {
        Log.i(TAG, "maybeRetryScheduleHideShow; ");

        WindowManager windowManager = null;

        try {
            for (Iterator<Activity> it = mStartedActivities.iterator(); it.hasNext(); ) {
                Activity activity = it.next();

                // The loop walks to the last element; only that activity's window manager is kept.
                if (!it.hasNext()) {
                    windowManager = activity.getWindowManager();
                }
            }

            // Switch to the window manager of the most recently started activity
            if (windowManager != null && windowManager != mWindowManager) {
                Log.i(TAG, "maybeRetryScheduleHideShow; mWindowManager: "
                        + mWindowManager + ", windowManager: " + windowManager);

                mWindowManager = windowManager;
            }

            mHandler.postDelayed(mHideShowRunnable, 100);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * After removing the stopped activity, the new last started activity becomes the target if it
     * uses another window manager; the bubble check is scheduled in every case.
     */
    void onActivityStopped(Activity activity) {
        Log.i(TAG, "onActivityStopped; activity: " + activity);
        mStartedActivities.remove(activity);

        for (Iterator<Activity> it = mStartedActivities.iterator(); it.hasNext(); ) {
            Activity activityBelow = it.next();

            if (it.hasNext()) {
                continue;
            }

            Log.i(TAG, "onActivityStopped; activityBelow: " + activityBelow);
            Log.i(TAG, "onActivityStopped; mWindowManager: " + mWindowManager);
            Log.i(TAG, "onActivityStopped; activityBelow.getWindowManager(): " + activityBelow.getWindowManager());

            if (mWindowManager != activityBelow.getWindowManager()) {
                Log.i(TAG, "onActivityStopped; calling scheduleHideShow from onActivityStopped");
                scheduleHideShow(activityBelow, false);
            }

            // Only the last element is handled, so the loop stops here.
            break;
        }

        scheduleMaybeShowMinimized();
    }

    /**
     * Only the created set is changed here; the started and resumed sets are cleared by their own
     * callbacks.
     */
    void onActivityDestroyed(Activity activity) {
        mCreatedActivities.remove(activity);
    }

    /**
     * With created activities [A, B, C], A and B are moved to x = 30000 and C is placed at the
     * frame.
     */
    private void updateActivities() {
        for (Iterator<Activity> it = mCreatedActivities.iterator(); it.hasNext(); ) {
            Activity activity = it.next();
            updateActivity(activity, !it.hasNext());
        }
    }

    /**
     * Uses the shared mWindowManager, not the activity's own, so it depends on an earlier
     * scheduleHideShow.
     */
    void updateActivity(Activity activity, boolean topActivity) {
        Log.i(TAG, "updateActivity; activity: " + activity
                + ", topActivity: " + topActivity);

        try {
            Window window = activity.getWindow();
            View view = window.getDecorView();
            WindowManager.LayoutParams params =
                    (WindowManager.LayoutParams) view.getLayoutParams();

            setActivityWindowParams(params, topActivity);
            mWindowManager.updateViewLayout(view, params);
        } catch (NullPointerException ignored) {
            // No error
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    @SuppressLint("RtlHardcoded")
    void setActivityWindowParams(WindowManager.LayoutParams params, boolean topActivity) {
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // Make the top activity visible only
        params.x = topActivity ? mRect.left : 30000;
        params.y = mRect.top + mStatusBarHeight;
        params.width = mRect.width();
        params.height = mRect.height();
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // Prevent animation
        OverlayUtils.disableAnimations(params);
    }

    /**
     * Moves both coordinates off-screen using the activity's own window manager, so it works even
     * when mWindowManager belongs to another activity.
     */
    private void hideActivity(Activity activity) {
        try {
            Window window = activity.getWindow();
            View view = window.getDecorView();
            WindowManager.LayoutParams params =
                    (WindowManager.LayoutParams) view.getLayoutParams();

            // Can happen after activity.finish() happens
            if (params != null) {
                // Move the window off screen
                params.x = 30000;
                params.y = 30000;

                activity.getWindowManager().updateViewLayout(view, params);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Each configuration change, such as a rotation, refits the overlay to the new screen size.
     */
    private View createOverlayView() {
        return new OverlayView(mContext, this) {

            @Override
            protected void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);

                updateOverlayView();
            }
        };
    }

    private void updateOverlayView() {
        try {
            updateOverlayParams();
            mWindowManager.updateViewLayout(mOverlayView, mOverlayParams);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    private void updateOverlayParams() {
        updateScreenSize();
        // Places the overlay at (0, 0) with -1 for both sizes, which is MATCH_PARENT, so it covers
        // the whole screen.
        updateWindowLayoutParams(mOverlayParams, 0, 0, -1, -1);
    }

    private View createLeftView() {
        return new TouchViewLeft(mContext, this) {

            @Override
            protected void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);

                updateLeftView();
            }
        };
    }

    private void updateLeftView() {
        try {
            updateScreenSize();
            updateLeftParams();
            mWindowManager.updateViewLayout(mLeftView, mLeftParams);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * A strip one margin wide just left of the frame, as tall as it; with a margin of 88 px and
     * left = 100, x is 12 and width is 88.
     */
    private void updateLeftParams() {
        updateWindowLayoutParams(mLeftParams,
                mRect.left - mResizeTouchMargin, mRect.top,
                mResizeTouchMargin, mRect.height());
    }

    private View createTopView() {
        return new TouchViewTop(mContext, this) {

            @Override
            protected void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);

                updateTopView();
            }
        };
    }

    private void updateTopView() {
        try {
            updateScreenSize();
            updateTopParams();
            mWindowManager.updateViewLayout(mTopView, mTopParams);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * A strip two margins tall above the frame, as wide as it; with top = 300 and a margin of 88,
     * y is 124 and height is 176.
     */
    private void updateTopParams() {
        updateWindowLayoutParams(mTopParams, mRect.left,
                mRect.top - mResizeTouchMargin - mResizeTouchMargin, mRect.width(),
                mResizeTouchMargin + mResizeTouchMargin);
    }

    private View createRightView() {
        return new TouchViewRight(mContext, this) {

            @Override
            protected void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);

                updateRightView();
            }
        };
    }

    private void updateRightView() {
        try {
            updateScreenSize();
            updateRightParams();
            mWindowManager.updateViewLayout(mRightView, mRightParams);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * A strip one margin wide starting at the frame's right edge, as tall as the frame.
     */
    private void updateRightParams() {
        updateWindowLayoutParams(mRightParams, mRect.right, mRect.top,
                mResizeTouchMargin, mRect.height());
    }

    private View createBottomView() {
        return new TouchViewBottom(mContext, this) {

            @Override
            protected void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);

                updateBottomView();
            }
        };
    }

    private void updateBottomView() {
        try {
            updateScreenSize();
            updateBottomParams();
            mWindowManager.updateViewLayout(mBottomView, mBottomParams);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * A strip one margin tall starting at the frame's bottom edge, as wide as the frame.
     */
    private void updateBottomParams() {
        updateWindowLayoutParams(mBottomParams, mRect.left, mRect.bottom,
                mRect.width(), mResizeTouchMargin);
    }

    private View createMinimizedView() {
        return new TouchViewMinimized(mContext, this) {

            @Override
            protected void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);

                updateMinimizedView();
            }
        };
    }

    private void updateMinimizedView() {
        try {
            updateScreenSize();
            updateMinimizedParams();
            mWindowManager.updateViewLayout(mMinimizedView, mMinimizedParams);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Needs mMinimizedPoint and mScreenSize already set. The point is clamped in place, so the
     * clamped value is what gets saved later.
     */
    private void updateMinimizedParams() {
        // Confine the window in the viewport
        int margin = mMinimizedSize / 30;

        if (mMinimizedPoint.x < margin) {
            mMinimizedPoint.x = margin;
        }

        // If the screen is narrower than the bubble plus two margins, this clamp runs after the
        // lower one and wins.
        if (mMinimizedPoint.x > mScreenSize.x - mMinimizedSize - margin) {
            mMinimizedPoint.x = mScreenSize.x - mMinimizedSize - margin;
        }

        if (mMinimizedPoint.y < margin - mStatusBarHeight) {
            mMinimizedPoint.y = margin - mStatusBarHeight;
        }

        if (mMinimizedPoint.y > mScreenSize.y - mMinimizedSize + mStatusBarHeight) {
            mMinimizedPoint.y = mScreenSize.y - mMinimizedSize + mStatusBarHeight;
        }

        updateWindowLayoutParams(mMinimizedParams,
                mMinimizedPoint.x, mMinimizedPoint.y,
                mMinimizedSize,
                mMinimizedSize);
    }

    /**
     * Changes geometry only; type, flags and gravity stay as they were built.
     */
    private void updateWindowLayoutParams(WindowManager.LayoutParams params, int x, int y, int width, int height) {
        params.x = x;
        params.y = y;
        params.width = width;
        params.height = height;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @SuppressLint("RtlHardcoded")
    private WindowManager.LayoutParams createOverlayWindowLayoutParams() {
        // TYPE_APPLICATION below Android O, including its preview codename check, and
        // TYPE_APPLICATION_STARTING from O on.
        int type = Build.VERSION.SDK_INT < Build.VERSION_CODES.O && !"O".equals(Build.VERSION.CODENAME)
                ? WindowManager.LayoutParams.TYPE_APPLICATION
                : WindowManager.LayoutParams.TYPE_APPLICATION_STARTING;
        // Not focusable and not touchable, so the overlay only draws, and touches pass to the
        // windows below it.
        int flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // The first four arguments are width, height, x and y; updateOverlayParams overwrites them
        // before the window is added.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                0,
                0,
                -1,
                -1,
                type,
                flags,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;

        OverlayUtils.disableAnimations(params);

        return params;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @SuppressLint("RtlHardcoded")
    private WindowManager.LayoutParams createWindowLayoutParams() {
        // Edge windows take touches but not focus; their zero size is replaced by the
        // update*Params methods before they are added.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                0,
                0,
                0,
                0,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;

        OverlayUtils.disableAnimations(params);

        return params;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @SuppressLint("RtlHardcoded")
    private WindowManager.LayoutParams createMinimizedWindowLayoutParams() {
        // TYPE_SYSTEM_ALERT needs the draw-over-apps permission that showMinimized checks, and the
        // bubble is added through the context's window service instead of an activity's.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                0,
                0,
                0,
                0,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;

        OverlayUtils.disableAnimations(params);

        return params;
    }

    public Context getContext() {
        return mContext;
    }

    int getHeaderHeight() {
        return mHeaderHeight;
    }

    int getResizeTouchMargin() {
        return mResizeTouchMargin;
    }

    /**
     * Returns the live instance, so a caller that changes it changes the frame directly.
     */
    Rect getRect() {
        return mRect;
    }

    void setRect(Rect rect) {
        setRect(rect, /* moving */ false);
    }

    /**
     * Needs mWindowManager to be set.
     */
    Rect getDefaultRect() {
        return getDefaultRect(mWindowManager.getDefaultDisplay());
    }

    /**
     * Centers a rect of 60% of the real screen size; on 1080 x 2400 it is (216, 480, 864, 1920).
     * The halving is integer division before Math.round.
     */
    Rect getDefaultRect(Display display) {
        Point size = Utils.getRealScreenSize(display);
        int width = Math.round(size.x * 0.6f);
        int height = Math.round(size.y * 0.6f);
        int left = Math.round((size.x - width) / 2);
        int top = Math.round((size.y - height) / 2);

        return new Rect(left, top, left + width, top + height);
    }

    /**
     * Changes the passed rect and keeps that object. Only the top edge is checked against the
     * bounds; the other edges are left as given.
     */
    void setRect(Rect rect, boolean moving) {
        Rect bounds = getBounds();

        if (bounds != null) {
            int dy = bounds.top - rect.top;

            // A rect above the bounds moves down and keeps its height; with a header of 110 px,
            // (50, 40, 300, 200) becomes (50, 110, 300, 270).
            if (dy > 0) {
                rect.top += dy;
                rect.bottom += dy;
            }
        }

        int dx = rect.width() - mMinWidth;

        // Grows to the minimum size by moving right and bottom; with minimums 440 x 330 the rect
        // above becomes (50, 110, 490, 440).
        if (dx < 0) {
            rect.right -= dx;
        }

        int dy = rect.height() - mMinHeight;

        if (dy < 0) {
            rect.bottom -= dy;
        }

        mRect = rect;

        // Update the activity windows on the next loop
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                updateActivities();
            }
        });

        // Redraw the overlay
        if (mOverlayView != null) {
            mOverlayView.invalidate();
        }

        // During a drag only the activities and overlay follow; the edge windows and the saved
        // rect update on the final call with moving false.
        if (!moving) {
            updateLeftView();
            updateTopView();
            updateRightView();
            updateBottomView();

            saveRect(PREF_KEY_PREFIX_APP_CLONER_CURRENT_WINDOW, rect);
        }
    }

    /**
     * Null until updateScreenSize has run; otherwise it spans the screen below one header height.
     */
    private Rect getBounds() {
        Rect bounds = null;

        if (mScreenSize != null) {
            bounds = new Rect(0, mHeaderHeight, mScreenSize.x, mScreenSize.y);
        }
        return bounds;
    }

    private void updateScreenSize() {
        // Reads Display.getMetrics, not the real size that getDefaultRect uses, and needs
        // mWindowManager.
        Display display = mWindowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        mScreenSize = new Point(metrics.widthPixels, metrics.heightPixels);

        Log.i(TAG, "updateScreenSize; mScreenSize: " + mScreenSize);

        try {
            // E.g. a status bar of 84 px with a scale of 1.333 gives 63.
            mStatusBarHeight = Math.round(Utils.getStatusBarHeight(mContext) /
                    mDensityDpiScale);
        } catch (Exception e) {
            Log.w(TAG, e);
            mStatusBarHeight = 0;
        }

        Log.i(TAG, "updateScreenSize; mStatusBarHeight: " + mStatusBarHeight);
    }

    /**
     * Toggles: while the frame fills the bounds, a saved original rect brings it back; otherwise
     * the current rect is saved as the original and the frame fills the bounds. Nothing happens
     * before the screen size is known.
     */
    void onMaximize() {
        Log.i(TAG, "onMaximize; ");

        Rect bounds = getBounds();

        if (bounds != null) {
            if (mRect.equals(bounds)) {
                Rect rect = loadRect(PREF_KEY_PREFIX_APP_CLONER_ORIGINAL_WINDOW);

                // A rect never saved reads as -1 values and is empty, so the frame is maximized
                // again instead.
                if (!rect.isEmpty()) {
                    setRect(rect);
                    return;
                }
            }

            saveRect(PREF_KEY_PREFIX_APP_CLONER_ORIGINAL_WINDOW, mRect);
            setRect(bounds);
        }
    }

    void onExit() {
        Log.i(TAG, "onExit; ");

        // Finishing does not remove them from mCreatedActivities; onActivityDestroyed does that
        // later.
        for (Activity activity : mCreatedActivities) {
            Log.i(TAG, "onExit; activity: " + activity);
            activity.finish();
        }

        // Kill the process shortly after finishing the activities
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Ends the whole process, not only these activities.
                System.exit(0);
            }
        }, 250);
    }

    /**
     * Each activity is moved off-screen before its task goes to the back, and then the frame is
     * removed and the bubble shown at once instead of after the 500 ms check.
     */
    void onMinimize() {
        Log.i(TAG, "onMinimize; ");

        for (Activity activity : mCreatedActivities) {
            Log.i(TAG, "onMinimize; moveTaskToBack; activity: " + activity);

            hideActivity(activity);

            // true lets the task move back even when this activity is not its root.
            activity.moveTaskToBack(true);
        }

        hideFloating();
        showMinimized();
    }

    /**
     * Restores only when no tracked activity is resumed, and does not rebuild the frame.
     */
    void onRestoreIfPaused() {
        Log.i(TAG, "onRestoreIfPaused; mResumedActivities: " + mResumedActivities);

        if (mResumedActivities.isEmpty()) {
            onRestore(false);
        }
    }

    /**
     * Brings the last created activity's task to the front and lays it out as the top window; the
     * others are laid out off-screen.
     */
    void onRestore(boolean scheduleHideShow) {
        Log.i(TAG, "onRestore; scheduleHideShow: " + scheduleHideShow);

        ActivityManager activityManager =
                (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

        Log.i(TAG, "onRestore; mCreatedActivities: " + mCreatedActivities);

        // Only the most recently created activity is moved to front
        for (Iterator<Activity> it = mCreatedActivities.iterator(); it.hasNext(); ) {
            try {
                Activity activity = it.next();

                if (!it.hasNext()) {
                    int taskId = activity.getTaskId();
                    Log.i(TAG, "onRestore; moveTaskToFront; "
                            + "activity: " + activity
                            + ", taskId: " + taskId);
                    activityManager.moveTaskToFront(taskId, 0);

                    // Laid out now and again 50 ms later, since the move to front may change the
                    // window after the first update.
                    updateActivity(activity, true);
                    // Repeat the update, just in case
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // The captured activity is local to this pass, so each delayed update
                            // targets the right one.
                            updateActivity(activity, true);
                        }
                    }, 50);

                    if (scheduleHideShow) {
                        scheduleHideShow(activity, true);
                    }

                    continue;
                }

                // Every activity but the last gets here and is laid out off-screen.
                updateActivity(activity, false);
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }

        // Restart via intent unless an activity is resumed before then
        mHandler.postDelayed(mRestoreUsingIntentRunnable, 250);
        // The bubble is removed at once, before any activity resumes.
        hideMinimized();
    }

    /**
     * Rebuilds the frame from scratch with the current mWindowManager, removing the bubble first;
     * a failed show leads to a retry.
     */
    private final Runnable mHideShowRunnable = new Runnable() {

        @Override
        public void run() {
            Log.i(TAG, "mHideShowRunnable.run; ");

            try {
                hideMinimized();

                hideFloating();

                if (!showFloating()) {
                    maybeRetryScheduleHideShow();
                }
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
    };

    /**
     * Posted by scheduleMaybeShowMinimized; any error is logged and dropped.
     */
    private final Runnable mShowMinimizedRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                maybeShowMinimized();
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
    };

    /**
     * Posted by onRestore and cancelled by onActivityResumed, so it runs only when nothing resumed
     * within 250 ms.
     */
    private final Runnable mRestoreUsingIntentRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                onRestoreUsingIntent();
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
    };

    /**
     * Relaunches the last created activity with its own start intent. NEW_TASK allows starting
     * outside an existing task, and CLEAR_TOP finishes activities above an existing instance. The
     * flags are added to the activity's own intent object and stay on it.
     */
    private void onRestoreUsingIntent() {
        Log.i(TAG, "onRestoreUsingIntent; ");

        Activity lastActivity = null;

        // Find the most recently created activity
        for (Activity activity : mCreatedActivities) {
            lastActivity = activity;
        }

        Log.i(TAG, "onRestoreUsingIntent; lastActivity: " + lastActivity);

        if (lastActivity != null) {
            Intent intent = lastActivity.getIntent();

            Log.i(TAG, "onRestoreUsingIntent; using FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Log.i(TAG, "onRestoreUsingIntent; intent: " + intent);
            lastActivity.startActivity(intent);
        }
    }

    /**
     * Device pixels without the density scale; callers here all use this form.
     */
    int dp2px(float dp) {
        return dp2px(dp, /* densityIndependent */ false);
    }

    /**
     * px = densityDpi * dp / 160, divided by mDensityDpiScale when asked; at 480 dpi, 40 dp is 120
     * px, or 80 px with a scale of 1.5.
     */
    int dp2px(float dp, boolean densityIndependent) {
        return Math.round(mContext.getResources().getDisplayMetrics().densityDpi *
                dp / 160f / (densityIndependent ? mDensityDpiScale : 1f));
    }

    public Integer getHeaderColor() {
        return mHeaderColor;
    }

    /**
     * True while any tracked activity is resumed.
     */
    boolean hasWindowFocus() {
        return !mResumedActivities.isEmpty();
    }

    /**
     * Missing keys read as -1, so a rect never saved comes back empty.
     */
    private Rect loadRect(String keyPrefix) {
        // Default to -1 for which isEmpty() is true
        return new Rect(
                mPreferences.getInt(keyPrefix + "left", -1),
                mPreferences.getInt(keyPrefix + "top", -1),
                mPreferences.getInt(keyPrefix + "right", -1),
                mPreferences.getInt(keyPrefix + "bottom", -1));
    }

    /**
     * apply() writes asynchronously; the new values are already visible to loadRect in this
     * process.
     */
    private void saveRect(String keyPrefix, Rect rect) {
        mPreferences.edit().putInt(keyPrefix + "left", rect.left)
                .putInt(keyPrefix + "top", rect.top)
                .putInt(keyPrefix + "right", rect.right)
                .putInt(keyPrefix + "bottom", rect.bottom)
                .apply();
    }

    boolean adjustWidthWhileResizingVertically() {
        return sAdjustWidthWhileResizingVertically;
    }

    /**
     * Each call restarts the 500 ms wait, so several quick stops lead to one check.
     */
    private void scheduleMaybeShowMinimized() {
        Log.i(TAG, "scheduleMaybeShowMinimized; ");
        mHandler.removeCallbacks(mShowMinimizedRunnable);
        mHandler.postDelayed(mShowMinimizedRunnable, 500);
    }

    private void maybeShowMinimized() {
        Log.i(TAG, "maybeShowMinimized; "
                + "mCreatedActivities: " + mCreatedActivities
                + ", mStartedActivities: " + mStartedActivities);

        // The bubble appears only while activities exist but none is started, that is, when every
        // one is stopped.
        if (!mCreatedActivities.isEmpty() && mStartedActivities.isEmpty()) {
            showMinimized();
        }
    }

    /**
     * Synchronized with hideMinimized on this instance; does nothing while a bubble exists. When
     * Utils.maybeRequestDrawOverlayPermission returns true, no bubble is added, and a later call
     * has to try again.
     */
    private synchronized void showMinimized() {
        Log.i(TAG, "showMinimized; ");

        try {
            if (mMinimizedView == null) {
                if (!Utils.maybeRequestDrawOverlayPermission(mContext)) {
                    // The point is loaded and clamped before the view is added; clamping uses the
                    // screen size from the last updateScreenSize.
                    loadMinimizedPoint();

                    mMinimizedView = createMinimizedView();
                    updateMinimizedParams();

                    mMinimizedParams.token = null;
                    WindowManager windowManager =
                            (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                    windowManager.addView(mMinimizedView, mMinimizedParams);
                } else {
                    Log.i(TAG, "showMinimized; requested permission to draw overlays");
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * The field is cleared even if removal throws, so the next showMinimized creates a new bubble.
     */
    synchronized void hideMinimized() {
        Log.i(TAG, "hideMinimized; ");

        if (mMinimizedView != null) {
            try {
                WindowManager windowManager =
                        (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                windowManager.removeViewImmediate(mMinimizedView);
            } catch (Exception e) {
                Log.w(TAG, e);
            }

            mMinimizedView = null;
        }
    }

    Point getMinimizedPoint() {
        return mMinimizedPoint;
    }

    /**
     * Keeps the caller's Point object, which updateMinimizedView clamps in place; the point is
     * saved only when the drag ends.
     */
    void setMinimizedPoint(Point point, boolean moving) {
        mMinimizedPoint = point;
        updateMinimizedView();

        if (!moving) {
            saveMinimizedPoint();
        }
    }

    private void loadMinimizedPoint() {
        int x = mPreferences.getInt(PREF_KEY_PREFIX_MINIMIZED_POINT + "x", -1);
        int y = mPreferences.getInt(PREF_KEY_PREFIX_MINIMIZED_POINT + "y", -1);

        // With no saved point, the bubble's top-left goes to the frame center, e.g. (400, 600) for
        // (100, 200, 700, 1000). If only one coordinate is missing, it stays -1 until clamping.
        if (x == -1 && y == -1) {
            x = mRect.centerX();
            y = mRect.centerY();
        }

        mMinimizedPoint = new Point(x, y);

        Log.i(TAG, "loadMinimizedPoint; mMinimizedPoint: " + mMinimizedPoint);
    }

    /**
     * Saves the already clamped point, since updateMinimizedParams changed it in place.
     */
    private void saveMinimizedPoint() {
        mPreferences.edit()
                .putInt(PREF_KEY_PREFIX_MINIMIZED_POINT + "x", mMinimizedPoint.x)
                .putInt(PREF_KEY_PREFIX_MINIMIZED_POINT + "y", mMinimizedPoint.y)
                .apply();
    }
}
