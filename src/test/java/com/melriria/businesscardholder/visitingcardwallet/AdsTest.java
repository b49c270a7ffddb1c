package com.melriria.businesscardholder.visitingcardwallet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.melriria.businesscardholder.visitingcardwallet.activity.CardAddUpdateActivity;
import com.melriria.businesscardholder.visitingcardwallet.activity.MainActivity;
import com.melriria.businesscardholder.visitingcardwallet.activity.SplashScreenActivity;
import com.melriria.businesscardholder.visitingcardwallet.activity.settings.SettingsPreferenceActivity;
import com.melriria.businesscardholder.visitingcardwallet.utils.AdManager;

import res.IdResources;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 16: remote config applied at start through the app's own fetch; the interstitial count and interval decide when an ad is tried. */
public class AdsTest extends AppTestBase {
    private MainActivity main;

    /** Starts the app as the launcher does: the splash (consent, remote config fetch), then MainActivity. */
    private void start() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        while (nextStarted() != null) ;
    }

    private int[] counters() {
        return new int[]{AdManager.interstitialCount, AdManager.interstitialInterval, AdManager.appOpenCount, AdManager.appOpenInterval};
    }

    /**
     * Runs a navigation as if the ads SDK were not started yet: an ad try starts it, so
     * AdManager.initialized tells whether one was made. Returns the activity that was opened.
     */
    private String navigate(Runnable action, boolean adTried) {
        AdManager.initialized.set(false);
        action.run();
        assertEquals(adTried, AdManager.initialized.get());
        return nextStarted().getComponent().getClassName();
    }

    private void openSettings() {
        NavigationView drawer = main.findViewById(IdResources.navigationView);
        main.onNavigationItemSelected(drawer.getMenu().findItem(IdResources.navSettings));
    }

    /** Settings from the drawer until the count reaches the interval's multiple; none tries an ad. */
    private void openSettingsUpToTheDueStep() {
        while (AdManager.interstitialCount % AdManager.interstitialInterval != 0)
            assertEquals(SettingsPreferenceActivity.class.getName(), navigate(this::openSettings, false));
    }

    @Test
    public void onlineFreshStartAppliesTheDefaultsAndTheIntervalDecidesTheAdTry() {
        // The fetch succeeds with nothing published, so the defaults XML's values are stored and applied.
        setOnline(true);
        start();
        assertTrue(AdManager.interstitialEnabled && AdManager.bannerEnabled && AdManager.appOpenEnabled);
        assertArrayEquals(new int[]{5, 10, 2, 4}, counters());

        openSettingsUpToTheDueStep();
        assertEquals(10, AdManager.interstitialCount);
        // The due step tries an ad; the stand-in fails to load it, and the add form opens all the same.
        String opened = navigate(() -> main.findViewById(IdResources.addCardButton).performClick(), true);
        assertEquals(CardAddUpdateActivity.class.getName(), opened);
        assertEquals(11, AdManager.interstitialCount);
        assertEquals(SettingsPreferenceActivity.class.getName(), navigate(this::openSettings, false));
    }

    /** A held ad that fails to show when asked to. */
    private static InterstitialAd adThatFailsToShow() {
        return new InterstitialAd() {
            private FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                callback.onAdFailedToShowFullScreenContent(new AdError(0, "not shown", "test"));
            }
        };
    }

    @Test
    public void heldAdThatFailsToShowStillOpensTheScreen() {
        setOnline(true);
        start();
        openSettingsUpToTheDueStep();
        AdManager.interstitialAd = adThatFailsToShow();
        assertEquals(CardAddUpdateActivity.class.getName(), navigate(() -> main.findViewById(IdResources.addCardButton).performClick(), true));
        openSettingsUpToTheDueStep();
        AdManager.interstitialAd = adThatFailsToShow();
        assertEquals(SettingsPreferenceActivity.class.getName(), navigate(this::openSettings, true));
        assertEquals(21, AdManager.interstitialCount);
    }

    @Test
    public void offlineFreshStartKeepsAdsOff() {
        setOnline(false);
        start();
        assertFalse(AdManager.interstitialEnabled || AdManager.bannerEnabled || AdManager.appOpenEnabled);
        assertArrayEquals(new int[]{5, 10, 2, 4}, counters());
        openSettingsUpToTheDueStep();
        assertEquals(SettingsPreferenceActivity.class.getName(), navigate(this::openSettings, false));
    }

    @Test
    public void purchasedAppNeverTriesAnAd() {
        setOnline(true);
        BillingClient.holdPurchaseForTest(PremiumTest.PRODUCT);
        start();
        assertTrue(AdManager.interstitialEnabled);
        openSettingsUpToTheDueStep();
        assertEquals(SettingsPreferenceActivity.class.getName(), navigate(this::openSettings, false));
        assertEquals(11, AdManager.interstitialCount);
    }
}
