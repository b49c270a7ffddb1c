/*
 * Tests the premium purchase path on MainActivity and SplashScreenActivity using the billing
 * client's holdPurchaseForTest hook. premiumDialogAfter waits until a new premium dialog has both
 * offer labels visible, showing its products have loaded; ExportTest reuses it along with PRODUCT.
 * stored reads the purchase flag from both the preference and the database's app detail as
 * "pref/status", so "true/true" means both agree. The tests cover an unpaid flow closing without
 * change, a held purchase being stored and hiding the premium entry after a restart, a purchase
 * found at launch being reported to the API server, and the offline toast.
 */
package com.melriria.businesscardholder.visitingcardwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.navigation.NavigationView;
import com.melriria.businesscardholder.visitingcardwallet.activity.MainActivity;
import com.melriria.businesscardholder.visitingcardwallet.activity.SplashScreenActivity;
import com.melriria.businesscardholder.visitingcardwallet.utils.AdConfig2;
import com.melriria.businesscardholder.visitingcardwallet.utils.CommonUtils;
import com.melriria.businesscardholder.visitingcardwallet.utils.Constants;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppApiServer;

/** Job 13: the premium item and button open the billing flow; a purchase made there is acknowledged, stored and hides them. */
public class PremiumTest extends AppTestBase {
    static final String PRODUCT = "businesscardholder_premium";
    @Rule public TemporaryFolder temp = new TemporaryFolder();

    /** Waits for a premium dialog other than the one given to show its products, and returns it. */
    static Dialog premiumDialogAfter(Dialog before) {
        // Passing the previous dialog makes the wait ignore it, so a second opening is not
        // satisfied by the first dialog still being latest. Both labels must be visible, not
        // merely present.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != before && d.isShowing() && d.findViewById(R.id.premiumOfferLabel) != null
                    && d.findViewById(R.id.premiumOfferLabel).getVisibility() == View.VISIBLE
                    && d.findViewById(R.id.monthlyOfferLabel).getVisibility() == View.VISIBLE;
        });
        return ShadowDialog.getLatestDialog();
    }

    private static boolean premiumShown(MainActivity main) {
        NavigationView drawer = main.findViewById(R.id.navigationView);
        boolean item = drawer.getMenu().findItem(R.id.navPremium).isVisible();
        // The drawer item and the premium button must agree, so a mismatch fails here. The item's
        // visibility is what gets returned.
        assertEquals(item, main.findViewById(R.id.drawerContentLayout).getVisibility() == View.VISIBLE);
        return item;
    }

    private static void tapDrawerPremium(MainActivity main) {
        NavigationView drawer = main.findViewById(R.id.navigationView);
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.navPremium));
    }

    /** The purchase state as the app stores it: the preference and AppDetail's Status. */
    private String stored() {
        return CommonUtils.getPreferences(app).getBoolean("pref_is_in_app_purchase", false) + "/" + call(() -> dao().getAppDetail()).isStatus();
    }

    @Test
    public void premiumButtonAndItemOpenFlowThatAnswersUnpaid() {
        setOnline(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(premiumShown(main));

        main.findViewById(R.id.drawerContentLayout).performClick();
        Dialog fromButton = premiumDialogAfter(null);
        // With no held purchase, Buy closes the dialog at once. Nothing is stored, as the final
        // checks show.
        fromButton.findViewById(R.id.premiumBuyButton).performClick();
        assertFalse(fromButton.isShowing());

        tapDrawerPremium(main);
        Dialog fromItem = premiumDialogAfter(fromButton);
        fromItem.findViewById(R.id.monthlyBuyButton).performClick();
        // This dialog is awaited to close rather than checked at once.
        waitFor(() -> !fromItem.isShowing());

        assertFalse(main.isFinishing());
        // Neither the preference nor AppDetail's status changed. The activity keeps running, with
        // premium still shown.
        assertEquals("false/false", stored());
        assertTrue(premiumShown(main));
    }

    @Test
    public void purchaseInFlowIsAcknowledgedStoredAndHidesPremium() {
        setOnline(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapDrawerPremium(main);
        Dialog dialog = premiumDialogAfter(null);
        BillingClient.holdPurchaseForTest(PRODUCT); // the user pays in the store's sheet
        dialog.findViewById(R.id.premiumBuyButton).performClick();

        // Storing the purchase finishes this activity, and afterwards both stores read true.
        waitFor(main::isFinishing);
        assertEquals("true/true", stored());
        // A one-slot array lets the callback lambda record a value. The wait polls until the flag
        // read from the first listed element turns true.
        boolean[] acknowledged = {false};
        BillingClient.newBuilder(app).a().f(null, (result, list) -> acknowledged[0] = list.get(0).h());
        waitFor(() -> acknowledged[0]);

        // The restart intent names MainActivity. A screen built from it no longer shows the
        // premium item or button.
        Intent restarted = nextStarted();
        assertEquals(MainActivity.class.getName(), restarted.getComponent().getClassName());
        assertFalse(premiumShown(Robolectric.buildActivity(MainActivity.class, restarted).setup().get()));
    }

    @Test
    public void purchaseFoundAtStartIsReportedToPurchaseApi() throws Exception {
        File apps = temp.newFile("apps.json");
        Files.writeString(apps.toPath(), "[]");
        // The server lists no apps; the test watches only its purchaseReports.
        AppApiServer server = AppApiServer.start(apps, 0);
        String defaultUrl = AdConfig2.baseUrl;
        AdConfig2.baseUrl = server.url();
        // selectedCards is static and is cleared before the splash screen starts, as in
        // PopularAppsTest.
        Constants.selectedCards.clear();
        try {
            setOnline(true);
            BillingClient.holdPurchaseForTest(PRODUCT);
            // Launching the splash screen with a held purchase starts the check. The wait ends
            // once the server has recorded a report.
            Robolectric.buildActivity(SplashScreenActivity.class).setup();
            waitFor(() -> !server.purchaseReports.isEmpty());
            Map<String, String> report = server.purchaseReports.get(0);
            assertEquals(app.getPackageName(), report.get("package_name"));
            // containsValue checks values under any key, so the order id may sit in any field of
            // the report.
            assertTrue(report.containsValue("stand-in-order-" + PRODUCT));
            // Both flags are also awaited until they read true.
            waitFor(() -> stored().equals("true/true"));
        } finally {
            server.stop();
            // Restored in finally so later tests use the default base URL even if a wait fails.
            AdConfig2.baseUrl = defaultUrl;
        }
    }

    @Test
    public void offlinePremiumButtonToastsNoInternet() {
        setOnline(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.drawerContentLayout).performClick();
        // Offline, the button shows the no_internet toast and no dialog with a buy button appears.
        // The latest dialog may be null or some other dialog.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.no_internet)));
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest == null || latest.findViewById(R.id.premiumBuyButton) == null);
    }
}
