package com.pelteto.appclone.util;

import android.util.Log;

/** Usage events; each is only written to the log. */
public final class Analytics {
    private static final String TAG = "Analytics";

    private static void log(String event) {
        Log.i(TAG, event);
    }

    public static void logAppInstalled(String packageName) {
        log("app_installed " + packageName);
    }

    public static void trackOptionClick(String resourceKey, String prefKey) {
        log("option_click " + resourceKey + " " + prefKey);
    }

    public static void trackPurchase(String sku) {
        log("purchase " + sku);
    }

    public static void trackChangelogOpened() {
        log("changelog_opened");
    }

    public static void trackContactSupport() {
        log("contact_support");
    }

    public static void trackDcExit() {
        log("dc_exit");
    }

    public static void trackEcExit() {
        log("ec_exit");
    }

    public static void trackIcExit() {
        log("ic_exit");
    }

    public static void trackXc() {
        log("xc");
    }

    public static void trackOnboardingStarted() {
        log("onboarding_started");
    }

    public static void trackOnboardingFinished() {
        log("onboarding_finished");
    }

    public static void trackRateReview() {
        log("rate_review");
    }

    public static void trackResume() {
        log("resume");
    }

    public static void trackSettingsOpened() {
        log("settings_opened");
    }

    public static void trackWhatsAppClicked() {
        log("whatsapp_clicked");
    }

    public static void trackWhatsAppBusinessClicked() {
        log("whatsapp_business_clicked");
    }
}
