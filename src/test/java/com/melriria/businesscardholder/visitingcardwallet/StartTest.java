package com.melriria.businesscardholder.visitingcardwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melriria.businesscardholder.visitingcardwallet.activity.MainActivity;
import com.melriria.businesscardholder.visitingcardwallet.activity.SplashScreenActivity;
import com.melriria.businesscardholder.visitingcardwallet.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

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
        call(() -> { dao().updateAppStatus(true); return null; });

        startSplash();
        assertFalse(call(() -> dao().getAppDetail()).isStatus());
        assertFalse(CommonUtils.getPreferences(app).getBoolean("pref_is_in_app_purchase", true));
    }

    @Test
    public void offlineStartReadsStoredState() {
        setOnline(false);
        call(() -> { dao().updateAppStatus(true); return null; });
        startSplash();
        assertTrue(CommonUtils.getPreferences(app).getBoolean("pref_is_in_app_purchase", false));
    }
}
