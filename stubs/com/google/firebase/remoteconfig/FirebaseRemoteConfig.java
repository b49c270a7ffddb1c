// Stand-in for Firebase Remote Config: serves the defaults XML it is given; a fetch succeeds with nothing new
// activated while the device has a network connection (no values are published here), and fails without one.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private int defaultsResId;
    private Map<String, String> defaults;

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** The XML is read on first use, once FirebaseApp holds the context (App sets defaults before initializeApp). */
    public Task<Void> setDefaultsAsync(int xmlResId) {
        defaultsResId = xmlResId;
        defaults = null;
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        ConnectivityManager manager = (ConnectivityManager) FirebaseApp.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities network = manager.getNetworkCapabilities(manager.getActiveNetwork());
        boolean online = network != null && (network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || network.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || network.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
        return online ? Tasks.forResult(false) : Tasks.forException(new IOException("No network connection"));
    }

    public boolean getBoolean(String key) {
        // Only "true", in any case, reads as true here; Firebase also takes 1, t, yes, y and on.
        return Boolean.parseBoolean(value(key));
    }

    public long getLong(String key) {
        String v = value(key);
        return v == null ? 0L : Long.parseLong(v.trim());
    }

    private synchronized String value(String key) {
        if (defaults == null) {
            defaults = new HashMap<>();
            if (defaultsResId != 0) readDefaults();
        }
        return defaults.get(key);
    }

    private void readDefaults() {
        try (XmlResourceParser p = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(defaultsResId)) {
            String k = null, v = null;
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e == XmlPullParser.START_TAG && p.getName().equals("key")) k = p.nextText();
                else if (e == XmlPullParser.START_TAG && p.getName().equals("value")) v = p.nextText();
                else if (e == XmlPullParser.END_TAG && p.getName().equals("entry")) {
                    defaults.put(k, v);
                    k = v = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unreadable remote config defaults", e);
        }
    }
}
