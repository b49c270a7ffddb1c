/*
 * Sends one kind of Firebase Analytics event for redirections. init must run before logEvent,
 * because logEvent uses the analytics instance that init stores. logEvent sends the fixed item id,
 * item name and content type, adds urlId as the value parameter, and uses contentName as the event
 * name.
 */
package com.melriria.businesscardholder.visitingcardwallet.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class AnalyticsHelper {
    public static FirebaseAnalytics analytics;
    public static String itemId = "1";
    public static String itemName = "Redirection";
    public static String contentType = "CustomRedirection";
    public static String otherAppsPageName = "OtherAppsPage";
    public static String notificationName = "Notification";
    public static String urlRedirectionName = "URL_Redirection";

    public static void init(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public static void logEvent(String contentName, String urlId) {
        LogToastUtil.logTagged("Fabric", contentType, Thread.currentThread().getStackTrace()[2].getLineNumber());
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        params.putString(FirebaseAnalytics.Param.VALUE, urlId);
        analytics.logEvent(contentName, params);

    }
}
