package com.melriria.businesscardholder.visitingcardwallet.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melriria.businesscardholder.visitingcardwallet.R;

import java.util.Date;

/**
 * Application that tracks the started activity and shows an app open ad each time the whole
 * process returns to the foreground.
 */
public class App extends Application
        implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    Context appContext = this;
    private static final String TAG = App.class.getSimpleName();
    private Activity currentActivity;
    private AppOpenAdManager appOpenAdManager;

    private void subscribeToAppTopic() {

        FirebaseMessaging.getInstance().subscribeToTopic("business_card_holder_v1")
                .addOnSuccessListener(unused -> LogToastUtil.logTagged("Firebase topic ", "Success", Thread.currentThread().getStackTrace()[2].getLineNumber()));
    }

    /**
     * Interface definition for a callback to be invoked when an app open ad is complete.
     */
    public interface AdCallback {
        void onDone();
    }

    /**
     * onDone is called once the ad is dismissed or fails to show, or immediately when no ad is
     * loaded. If an ad is already showing, it is never called.
     */
    public void showAdWithCallback(Activity activity, AdCallback adCallback) {
        appOpenAdManager.showAd(activity, adCallback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    /**
     * While an ad is on screen its own activity starts. Skipping it keeps currentActivity pointing
     * at an app activity for the next ad.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if (!appOpenAdManager.showingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdConfig.initRemoteConfig(appContext);
        //region Init Firebase from app level
        FirebaseApp.initializeApp(appContext);
        AnalyticsHelper.init(appContext);
        //region Firebase Topic
        subscribeToAppTopic();
        //endregion Firebase Topic
        //region vector drawables
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        //endregion vector drawables
        AdManager.applyRemoteConfig(this);

        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // onActivityStarted reads appOpenAdManager. It is assigned here because activities start
        // only after onCreate returns.
        appOpenAdManager = new AppOpenAdManager();
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {

        //region In App Purchase
        if (CommonUtils.getPreferences(appContext).getBoolean("pref_is_in_app_purchase", false))
            return;
        //endregion In App Purchase
        if (!AdManager.appOpenEnabled)
            return;
        LogToastUtil.logTagged(TAG, "onMoveToForeground", Thread.currentThread().getStackTrace()[2].getLineNumber());

        // When the ads SDK is not ready, this foreground event only starts initialization and
        // shows nothing. The count below is not raised either.
        if (AdManager.initialized == null || !AdManager.initialized.get()) {
            AdManager.initMobileAds(appContext);// initialize the Mobile Ads SDK.
            return;
        }

        //region Consent
        if (!AdManager.consentManager.canRequestAds())
            return;
        //endregion Consent
        // Show the ad (if available) when the app moves to foreground.
        if (AdManager.appOpenCount % AdManager.appOpenInterval == 0)
            appOpenAdManager.showAdIfAvailable(currentActivity);
        // The count is raised after the interval check. With appOpenInterval 3, the ad is tried on
        // the 1st, 4th and 7th qualifying foreground event. appOpenInterval must not be zero.
        AdManager.appOpenCount++;

    }

    /**
     * Inner class that loads and shows app open ads.
     */
    private class AppOpenAdManager {

        private AppOpenAd appOpenAd = null;
        private boolean isLoading = false;

        /**
         * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
         */
        private long loadTime = 0;

        public AppOpenAdManager() {
        }

        /**
         * Check if ad exists and can be shown.
         */
        private boolean isAdAvailable() {
            // A loaded ad is only used within four hours of loading.
            return appOpenAd != null && isLoadedWithin(4);
        }

        /**
         * Request an ad.
         */
        private void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoading || isAdAvailable()) {
                return;
            }

            // isLoading is cleared in both load callbacks. If neither callback ran, no further
            // load would start.
            isLoading = true;
            AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
            AppOpenAd.load(context, getResources().getString(R.string.appOpenAdUnitId), request,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                            isLoading = false;
                            loadTime = (new Date()).getTime();

                            Log.d("AppOpenAdManager", "onAdLoaded.");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            isLoading = false;
                            Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage());
                        }
                    });
        }

        /**
         * A simple call to show the ad, and reload a new one.
         */
        private void showAdIfAvailable(Activity activity) {
            showAd(activity, new AdCallback() {
                @Override
                public void onDone() {

                }
            });
        }

        /**
         * Whether an app open ad is currently being shown.
         */
        private boolean showingAd = false;

        private void showAd(Activity activity, AdCallback onShowAdCompleteListener) {
            // If the app open ad is already showing, do not show the ad again.
            if (showingAd) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
                return;
            }

            // If the app open ad is not available yet, call the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                onShowAdCompleteListener.onDone();
                // The activity serves only as the load context. The ad loaded now is used by a
                // later call.
                loadAd(activity);
                return;
            }

            Log.d("AppOpenAdManager", "Will show ad.");
            // Callbacks are attached before show, so dismissal or failure always clears showingAd
            // and drops the ad.
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            showingAd = false;

                            Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
                            onShowAdCompleteListener.onDone();
                            // Each dismissed or failed ad is dropped and replaced by a new load,
                            // since an app open ad is shown only once.
                            loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            showingAd = false;

                            Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            onShowAdCompleteListener.onDone();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
                        }
                    });
            // showingAd is set before show, so the start of the ad's own activity does not replace
            // currentActivity.
            showingAd = true;
            appOpenAd.show(activity);
        }

        /**
         * Utility method to check if ad was loaded within the last n hours.
         */
        private boolean isLoadedWithin(long numHours) {
            long dateDifference = (new Date()).getTime() - loadTime;
            long numMilliSecondsPerHour = 3600000;
            // With numHours 4 the limit is 4 × 3,600,000 = 14,400,000 ms. Before any load,
            // loadTime is 0 and this returns false, but appOpenAd is also null then.
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }
    }
}
