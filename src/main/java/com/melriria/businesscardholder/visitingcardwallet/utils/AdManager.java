/*
 * Gates and shows AdMob banner and interstitial ads behind network, purchase, consent and
 * remote-config checks. initConsent is the expected entry point: it stores the ConsentManager,
 * starts the SDK once consent allows ads, and fetches Remote Config, which is copied into
 * preferences and then into the static flags and counters. loadBanner and loadInterstitial fall
 * back to initMobileAds when the SDK has not started, and initMobileAds in turn queues the first
 * interstitial load. Both showInterstitial methods share one counter and one cached ad, so every
 * navigation through either of them advances the same schedule.
 */
package com.melriria.businesscardholder.visitingcardwallet.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.activity.result.ActivityResultLauncher;
import res.IdResources;
import res.StringIds;

/**
 * All members are static, so every caller reads and writes the same counters, flags and cached ad.
 */
public abstract class AdManager {
    public static final String logTag = AdManager.class.getSimpleName();
    /**
     * Navigation counter: an interstitial is considered only when it is an exact multiple of
     * interstitialInterval. applyRemoteConfig seeds it from preferences (default 5), and it grows
     * by one per navigation that actually starts.
     */
    public static int interstitialCount;
    public static int interstitialInterval;
    /**
     * The single preloaded interstitial, or null when none is ready; the load callback sets it,
     * and it is cleared after showing or failing so loadInterstitial can fetch the next one.
     */
    public static InterstitialAd interstitialAd;
    public static boolean bannerEnabled;
    public static final List<String> testDeviceIds = Collections.singletonList("02D826ED8B8EEA70FF8B8F954824AD62");
    public static boolean interstitialEnabled;

    /**
     * Flips to true on the first initMobileAds call, so SDK setup runs once even when the banner,
     * interstitial and consent paths all ask for it.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Set by initConsent; the ad paths call canRequestAds on it once initialized is true, so
     * initConsent must have run before then.
     */
    public static ConsentManager consentManager;
    public static int appOpenCount, appOpenInterval;

    public static boolean appOpenEnabled;


    public static void loadBanner(final Context context, final View view) {
        // Returns with no effect when offline, when the purchase flag in preferences is set, or
        // when banners are switched off.
        if (!CommonUtils.isNetworkAvailable(context)
                || CommonUtils.getPreferences(context).getBoolean("pref_is_in_app_purchase", false)
                || !bannerEnabled) return;

        if (initialized.get()) {
            // Ads may only be requested once consent allows it.
            if (!consentManager.canRequestAds()) {
                return;
            }

            FrameLayout adContainerView;
            // With no view, the context must be an AppCompatActivity whose layout holds the
            // container; otherwise the container is looked up under the given view.
            if (view == null) {
                adContainerView = ((AppCompatActivity) context).findViewById(IdResources.adContainer);
            } else {
                adContainerView = view.findViewById(IdResources.adContainer);
            }

            // Create a new ad view.
            BaseAdView adView = new AdView(context);
            // Anchored adaptive size for a 360 dp width in the current orientation; the SDK
            // chooses the height.
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, 360));
            adView.setAdUnitId(context.getResources().getString(StringIds.bannerAdUnitId));

            // Show the container and add the new ad view to it.
            adContainerView.setVisibility(View.VISIBLE);
            adContainerView.addView(adView);

            // Start loading the ad.
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            // Before the SDK starts, this call only triggers initialization and loads no banner,
            // so loadBanner has to be called again later.
            initMobileAds(context);
        }
    }

    /**
     * Starts the intent, putting the cached interstitial in front only when the count is a
     * multiple of the interval. With count 5 and interval 10, calls at counts 5 to 9 start
     * directly and the sixth call, at count 10, takes the ad branch. In the ad branch the activity
     * starts and the count advances only in the dismiss or failure callback.
     */
    public static void showInterstitialAndStart(final Context context, final Intent intent) {
        if (CommonUtils.getPreferences(context).getBoolean("pref_is_in_app_purchase", false)) {
            context.startActivity(intent);
            interstitialCount++;
        } else if (interstitialCount % interstitialInterval != 0) {
            context.startActivity(intent);
            interstitialCount++;
        } else if (!interstitialEnabled) {
            context.startActivity(intent);
            interstitialCount++;
        } else {
            // No ad ready: request one for next time and start at once, so navigation never waits
            // on a load.
            if (interstitialAd != null) {
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        LogToastUtil.logTagged(logTag, "The ad was dismissed.", Thread.currentThread().getStackTrace()[2].getLineNumber());
                        context.startActivity(intent);
                        interstitialCount++;
                        // Cleared before reloading because loadInterstitial returns early while a
                        // cached ad exists.
                        interstitialAd = null;
                        loadInterstitial(context);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        LogToastUtil.logTagged(logTag, "The ad failed to show.", Thread.currentThread().getStackTrace()[2].getLineNumber());
                        context.startActivity(intent);
                        interstitialCount++;
                        interstitialAd = null;
                        loadInterstitial(context);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        LogToastUtil.logTagged(logTag, "The ad was shown.", Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                });
                LogToastUtil.logTagged(logTag, "Ad Show", Thread.currentThread().getStackTrace()[2].getLineNumber());
                // show needs an Activity, so the context must be one here; navigation continues in
                // the callbacks above.
                interstitialAd.show((AppCompatActivity) context);
            } else {
                loadInterstitial(context);
                context.startActivity(intent);
                interstitialCount++;
            }
        }
    }

    /**
     * This follows the same rules as showInterstitialAndStart, but launches through the given
     * ActivityResultLauncher.
     */
    public static void showInterstitialAndRun(final Context context, final Intent intent, final ActivityResultLauncher launcher) {
        if (CommonUtils.getPreferences(context).getBoolean("pref_is_in_app_purchase", false)) {

            launcher.launch(intent);
            interstitialCount++;
        } else if (interstitialCount % interstitialInterval != 0) {

            launcher.launch(intent);
            interstitialCount++;
        } else if (!interstitialEnabled) {

            launcher.launch(intent);
            interstitialCount++;
        } else {
            // Same branches as showInterstitialAndStart; the launcher hands the started activity's
            // result back to whoever registered it.
            if (interstitialAd != null) {
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        LogToastUtil.logTagged(logTag, "The ad was dismissed.", Thread.currentThread().getStackTrace()[2].getLineNumber());

                        launcher.launch(intent);
                        interstitialCount++;
                        interstitialAd = null;
                        loadInterstitial(context);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        LogToastUtil.logTagged(logTag, "The ad failed to show.", Thread.currentThread().getStackTrace()[2].getLineNumber());
                        launcher.launch(intent);
                        interstitialCount++;
                        interstitialAd = null;
                        loadInterstitial(context);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        LogToastUtil.logTagged(logTag, "The ad was shown.", Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                });
                LogToastUtil.logTagged(logTag, "Ad Show", Thread.currentThread().getStackTrace()[2].getLineNumber());
                interstitialAd.show((AppCompatActivity) context);
            } else {
                loadInterstitial(context);
                launcher.launch(intent);
                interstitialCount++;
            }
        }
    }

    /**
     * Copies the stored ad settings into the static fields, with defaults when a key was never
     * saved: interval 10 and count 5 first offer an ad at count 10. Math.toIntExact throws if a
     * stored long does not fit in an int.
     */
    public static void applyRemoteConfig(Context context) {

        appOpenEnabled = CommonUtils.getPreferences(context).getBoolean(AdConfig.appOpenEnabledKey, false);
        bannerEnabled = CommonUtils.getPreferences(context).getBoolean(AdConfig.bannerEnabledKey, false);
        interstitialEnabled = CommonUtils.getPreferences(context).getBoolean(AdConfig.interstitialEnabledKey, false);
        interstitialCount = Math.toIntExact(CommonUtils.getPreferences(context).getLong(AdConfig.interstitialTranCountKey, 5L));
        interstitialInterval = Math.toIntExact(CommonUtils.getPreferences(context).getLong(AdConfig.interstitialTranIntervalKey, 10L));
        appOpenCount = Math.toIntExact(CommonUtils.getPreferences(context).getLong(AdConfig.appOpenTranCountKey, 2L));
        appOpenInterval = Math.toIntExact(CommonUtils.getPreferences(context).getLong(AdConfig.appOpenTranIntervalKey, 4L));

        // These log lines reread AdConfig.preferences with their own defaults, so they report
        // stored values rather than the fields just set.
        LogToastUtil.logTagged(logTag, "<<<---------------------- REMOTE CONFIG ------------------------->>>", Thread.currentThread().getStackTrace()[2].getLineNumber());
        LogToastUtil.logTagged(logTag, "AD_MOB_IS_APP_OPEN - " + AdConfig.preferences.getBoolean(AdConfig.appOpenEnabledKey, true), Thread.currentThread().getStackTrace()[2].getLineNumber());
        LogToastUtil.logTagged(logTag, "AD_MOB_IS_BANNER - " + AdConfig.preferences.getBoolean(AdConfig.bannerEnabledKey, true), Thread.currentThread().getStackTrace()[2].getLineNumber());
        LogToastUtil.logTagged(logTag, "AD_MOB_IS_INTERSTITIAL - " + AdConfig.preferences.getBoolean(AdConfig.interstitialEnabledKey, true), Thread.currentThread().getStackTrace()[2].getLineNumber());
        LogToastUtil.logTagged(logTag, "AD_MOB_INT_CURRENT_TRAN - " + AdConfig.preferences.getLong(AdConfig.interstitialTranCountKey, 1L), Thread.currentThread().getStackTrace()[2].getLineNumber());
        LogToastUtil.logTagged(logTag, "AD_MOB_INT_TRAN_INTERVAL - " + AdConfig.preferences.getLong(AdConfig.interstitialTranIntervalKey, 1L), Thread.currentThread().getStackTrace()[2].getLineNumber());
        LogToastUtil.logTagged(logTag, "AD_MOB_AP_OP_CURRENT_TRAN - " + AdConfig.preferences.getLong(AdConfig.appOpenTranCountKey, 1L), Thread.currentThread().getStackTrace()[2].getLineNumber());
        LogToastUtil.logTagged(logTag, "AD_MOB_AP_OP_TRAN_INTERVAL - " + AdConfig.preferences.getLong(AdConfig.appOpenTranIntervalKey, 1L), Thread.currentThread().getStackTrace()[2].getLineNumber());

    }

    /**
     * The context must be an Activity, since the consent request and the menu refresh cast it. The
     * consent callback and the Remote Config fetch run independently, so the ad flags may still be
     * false, their field default, when the SDK starts.
     */
    public static void initConsent(Context context) {
        consentManager = ConsentManager.getInstance(context.getApplicationContext());
        LogToastUtil.logTagged(logTag, "googleMobileAdsConsentManager Initialize", Thread.currentThread().getStackTrace()[2].getLineNumber());
        consentManager.requestConsentUpdate(
                (Activity) context,
                formError -> {
                    if (formError != null) {
                        LogToastUtil.logTagged(logTag, String.format("%s: %s", formError.getErrorCode(), formError.getMessage()), Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                    // Starts the SDK only when consent allows ads.
                    if (consentManager.canRequestAds()) {
                        initMobileAds(context);
                    }

                    // Invalidating the options menu makes the activity rebuild it, so menu items
                    // that depend on privacy options can be refreshed.
                    if (consentManager.isPrivacyOptionsRequired()) {
                        ActivityCompat.invalidateOptionsMenu((Activity) context);
                    }
                });

        // Fetch the ad settings from Remote Config; the stored values are applied either way.
        AdConfig.remoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> {
                    // On success the fetched values are first written to preferences; on failure
                    // whatever was stored earlier, or the defaults, is still applied.
                    if (task.isSuccessful()) {
                        saveRemoteConfigToPrefs(context);
                        applyRemoteConfig(context);
                    } else {
                        Log.e(logTag, "Fetch failed");
                        applyRemoteConfig(context);
                    }
                });
    }

    public static void initMobileAds(Context context) {
        // getAndSet returns the previous value, so only the first caller continues and every later
        // or concurrent caller returns at once.
        if (initialized.getAndSet(true)) {
            return;
        }
        // The request configuration is set before initialize so that it covers the first requests.
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(testDeviceIds)
                        .build());

        // initialize runs off the main thread, and its completion callback is empty, so nothing
        // waits on it.
        new Thread(() -> {
            // Initialize the Google Mobile Ads SDK on a background thread.
            MobileAds.initialize(context, initializationStatus -> {
            });
            LogToastUtil.logTagged(logTag, "<------------- Admob Info ------------->> ", Thread.currentThread().getStackTrace()[2].getLineNumber());
            LogToastUtil.logTagged(logTag, " APP_ID -->> " + context.getResources().getString(StringIds.admobAppId), Thread.currentThread().getStackTrace()[2].getLineNumber());
            LogToastUtil.logTagged(logTag, " IS Debug App -->> " + CommonUtils.isDebugLoggingEnabled(), Thread.currentThread().getStackTrace()[2].getLineNumber());
        }).start();

        ((Activity) context).runOnUiThread(() -> loadInterstitial(context));
    }

    public static void loadInterstitial(final Context context) {
        // Returns when an ad is already cached, so repeated calls do not stack requests, or when
        // the purchase flag is set.
        if (interstitialAd != null || CommonUtils.getPreferences(context).getBoolean("pref_is_in_app_purchase", false))
            return;

        if (initialized.get()) {
            // Ads may only be requested once consent allows it.

            if (!consentManager.canRequestAds()) {
                return;
            }
        } else {
            // initMobileAds queues a loadInterstitial call of its own, so returning here still
            // leads to a load attempt.
            initMobileAds(context);
            return;
        }

        // Request a new interstitial.
        InterstitialAd.load(context, context.getResources().getString(StringIds.interstitialAdUnitId), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        LogToastUtil.logTagged(logTag, "onAdLoaded", Thread.currentThread().getStackTrace()[2].getLineNumber());
                        // Only this callback fills the cache; until it fires, the showInterstitial
                        // methods find null and navigate without an ad.
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        String error = String.format("domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                        LogToastUtil.logTagged(logTag, error, Thread.currentThread().getStackTrace()[2].getLineNumber());
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Each Remote Config key is written under its AdConfig preference key with its own apply; the
     * values reach the static fields only when applyRemoteConfig runs afterwards.
     */
    public static void saveRemoteConfigToPrefs(Context context) {
        AdConfig.preferences.edit().putBoolean(AdConfig.appOpenEnabledKey, AdConfig.remoteConfig.getBoolean("AD_MOB_IS_APP_OPEN")).apply();
        AdConfig.preferences.edit().putBoolean(AdConfig.bannerEnabledKey, AdConfig.remoteConfig.getBoolean("AD_MOB_IS_BANNER")).apply();
        AdConfig.preferences.edit().putBoolean(AdConfig.interstitialEnabledKey, AdConfig.remoteConfig.getBoolean("AD_MOB_IS_INTERSTITIAL")).apply();
        AdConfig.preferences.edit().putLong(AdConfig.interstitialTranCountKey, AdConfig.remoteConfig.getLong("AD_MOB_INT_CURRENT_TRAN")).apply();
        AdConfig.preferences.edit().putLong(AdConfig.interstitialTranIntervalKey, AdConfig.remoteConfig.getLong("AD_MOB_INT_TRAN_INTERVAL")).apply();
        AdConfig.preferences.edit().putLong(AdConfig.appOpenTranCountKey, AdConfig.remoteConfig.getLong("AD_MOB_AP_OP_CURRENT_TRAN")).apply();
        AdConfig.preferences.edit().putLong(AdConfig.appOpenTranIntervalKey, AdConfig.remoteConfig.getLong("AD_MOB_AP_OP_TRAN_INTERVAL")).apply();
    }

}
