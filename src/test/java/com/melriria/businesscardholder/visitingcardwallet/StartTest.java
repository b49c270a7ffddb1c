/*
 * Starts SplashScreenActivity, waits until it starts MainActivity, then checks how the purchase
 * state was stored in the DAO app detail and in preferences, online and offline. The started field
 * is assigned inside the waitFor lambda, which may write a field but not a local. Another test
 * checks that MainActivity's location requests are removed when the screen is destroyed.
 */
package com.melriria.businesscardholder.visitingcardwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.melriria.businesscardholder.visitingcardwallet.activity.MainActivity;
import com.melriria.businesscardholder.visitingcardwallet.activity.SplashScreenActivity;
import com.melriria.businesscardholder.visitingcardwallet.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 1: the splash settles the purchase state, waits, and opens MainActivity. */
public class StartTest extends AppTestBase {
    private Intent started;

    private void startSplash() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        waitFor(() -> (started = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void onlineStartAsksBillingAndStoresUnpaid() {
        setOnline(true);
        // The stored status is set to true first, so a false result proves the online start
        // overwrote it from billing, which holds no purchase here.
        call(() -> { dao().updateAppStatus(true); return null; });

        startSplash();
        assertFalse(call(() -> dao().getAppDetail()).isStatus());
        // The default of true means false can only come from a stored value.
        assertFalse(CommonUtils.getPreferences(app).getBoolean("pref_is_in_app_purchase", true));
    }

    @Test
    public void mainScreenLocationUpdatesEndWithTheScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Granting request 1001 starts the GPS updates checked below.
        answerPermissions(main.get(), 1001, true);
        // A request interrupted by the system answers with empty arrays.
        main.get().onRequestPermissionsResult(1001, new String[0], new int[0]);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertFalse(shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        // No fix has come when the screen goes.
        main.pause().stop().destroy();
        assertTrue(shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        // Destroying the screen must remove requests for both the GPS and network providers.
        assertTrue(shadowOf(manager).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
    }

    @Test
    public void offlineStartReadsStoredState() {
        setOnline(false);
        // The stored status is set to true while offline, so the splash can only learn it from the
        // database.
        call(() -> { dao().updateAppStatus(true); return null; });
        startSplash();
        // The default of false means true must have been copied from the stored status.
        assertTrue(CommonUtils.getPreferences(app).getBoolean("pref_is_in_app_purchase", false));
    }
}
