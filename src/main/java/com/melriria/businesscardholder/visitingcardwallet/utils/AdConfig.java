/*
 * Holds preference key names for ad settings and sets up the shared SharedPreferences and Firebase
 * Remote Config instance. Both static fields stay null until initRemoteConfig assigns them, so it
 * must run before any code reads preferences or remoteConfig.
 */
package com.melriria.businesscardholder.visitingcardwallet.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import res.XmlResources;

public abstract class AdConfig {
    public static SharedPreferences preferences;
    public static FirebaseRemoteConfig remoteConfig;
    public static String appOpenEnabledKey = "PREF_AD_MOB_IS_APP_OPEN";
    public static String bannerEnabledKey = "PREF_AD_MOB_IS_BANNER";
    public static String interstitialEnabledKey = "PREF_AD_MOB_IS_INTERSTITIAL";

    public static String interstitialTranCountKey = "PREF_AD_MOB_INT_CURRENT_TRAN";
    public static String interstitialTranIntervalKey = "PREF_AD_MOB_INT_TRAN_INTERVAL";
    public static String appOpenTranCountKey = "PREF_AD_MOB_AP_OP_CURRENT_TRAN";
    public static String appOpenTranIntervalKey = "PREF_AD_MOB_AP_OP_TRAN_INTERVAL";

    public static void initRemoteConfig(Context context){
        preferences = CommonUtils.getPreferences(context);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // A 10-second minimum fetch interval lets fetches repeat almost at once, so changed values
        // arrive soon after they are published. The settings call and the defaults call are both
        // async, so neither is certain to have taken effect when initRemoteConfig returns.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().
                setMinimumFetchIntervalInSeconds(10).
                        build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        remoteConfig.setDefaultsAsync(XmlResources.remoteConfigDefaults);
    }
}
