/*
 * Tests PopularAppsActivity against a local AppApiServer serving a two-app JSON list. The static
 * AdConfig2.baseUrl points at that server before each test and is restored after. Names are read
 * from the laid-out rows and joined with semicolons, e.g. "Notes Keeper;Trip Planner;", so both
 * order and count are checked. The tests cover the drawer route and the list being kept for later
 * visits, a tap that falls back to a web page when no store app resolves, an HTTP 500 answer shown
 * as a snackbar, and an unreachable server shown as a toast.
 */
package com.melriria.businesscardholder.visitingcardwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.melriria.businesscardholder.visitingcardwallet.activity.MainActivity;
import com.melriria.businesscardholder.visitingcardwallet.activity.PopularAppsActivity;
import com.melriria.businesscardholder.visitingcardwallet.utils.AdConfig2;
import com.melriria.businesscardholder.visitingcardwallet.utils.Constants;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppApiServer;

/** Job 12: the popular apps screen lists the apps the app-list server serves; a failed answer is reported. */
public class PopularAppsTest extends AppTestBase {
    @Rule public TemporaryFolder temp = new TemporaryFolder();
    private AppApiServer server;
    /**
     * Captured at construction so stopServer can restore it, since the static field would
     * otherwise carry this test's server address into later tests.
     */
    private final String defaultUrl = AdConfig2.baseUrl;

    @Before
    public void startServer() throws Exception {
        File apps = temp.newFile("apps.json");
        Files.writeString(apps.toPath(), "[{\"app_id\":\"1\",\"app_name\":\"Notes Keeper\",\"app_package\":\"com.example.notes\"},"
                + "{\"app_id\":\"2\",\"app_name\":\"Trip Planner\",\"app_package\":\"com.example.trips\"}]");
        // Port 0 lets the server choose a free port, and url() then gives the address to use.
        server = AppApiServer.start(apps, 0);
        AdConfig2.baseUrl = server.url();
        // Constants.selectedCards is static, so it is cleared before and after each test. The last
        // test checks that it stays empty after a failed load.
        Constants.selectedCards.clear();
        setOnline(true);
    }

    @After
    public void stopServer() {
        server.stop();
        AdConfig2.baseUrl = defaultUrl;
        Constants.selectedCards.clear();
    }

    private Activity openFromDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = main.findViewById(R.id.navigationView);
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.navPopularApps));
        // The started intent must name PopularAppsActivity, and the activity is then built from
        // it.
        Intent started = nextStarted();
        assertEquals(PopularAppsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PopularAppsActivity.class, started).setup().get();
    }

    private static String shownNames(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.popularAppsRecycler);
        StringBuilder names = new StringBuilder();
        // Only rows currently laid out are counted, so the checks rely on both rows fitting on
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.appName)).getText()).append(';');
        }
        return names.toString();
    }

    @Test
    public void drawerOpensListOfServedAppsAndKeepsIt() {
        Activity activity = openFromDrawer();
        waitFor(() -> shownNames(activity).equals("Notes Keeper;Trip Planner;"));

        // The list is kept for the process: a second visit shows it without asking the server.
        server.stop();
        Activity again = Robolectric.buildActivity(PopularAppsActivity.class).setup().get();
        waitFor(() -> shownNames(again).equals("Notes Keeper;Trip Planner;"));
    }

    @Test
    public void appTapWithoutStoreAppOpensItsWebPage() {
        Activity activity = openFromDrawer();
        waitFor(() -> shownNames(activity).equals("Notes Keeper;Trip Planner;"));
        // The device has a browser but no store app.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.notes"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // A browser is registered for the web URI only, so the store intent resolves to nothing.
        // checkActivities(true) makes starting an unresolvable intent throw
        // ActivityNotFoundException, which leaves the web page as the only route.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(app).checkActivities(true);

        ((RecyclerView) activity.findViewById(R.id.popularAppsRecycler)).getChildAt(0).performClick();
        // The web URL carries the first row's package, com.example.notes, as its id query
        // parameter.
        assertEquals(web.getDataString(), startedFor(Intent.ACTION_VIEW).getDataString());
    }

    @Test
    public void serverErrorShowsSnackbar() throws Exception {
        // A second server on a free local port answers every path with status 500 and no body;
        // length -1 means no response body.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", ex -> { ex.sendResponseHeaders(500, -1); ex.close(); });
        failing.start();
        AdConfig2.baseUrl = "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
        try {
            Activity activity = Robolectric.buildActivity(PopularAppsActivity.class).setup().get();
            String error = activity.getString(R.string.appListLoadError);
            // Searches the content view for a snackbar text view showing appListLoadError. The
            // list must stay empty.
            waitFor(() -> find(activity.findViewById(android.R.id.content), TextView.class,
                    v -> v.getId() == com.google.android.material.R.id.snackbar_text && error.contentEquals(v.getText())) != null);
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.popularAppsRecycler)).getAdapter().getItemCount());
        } finally {
            // Stopped in finally so a failing wait does not leave the port open.
            failing.stop(0);
        }
    }

    @Test
    public void unreachableServerToastsFailure() {
        // With the server stopped, the request cannot connect, and the apiFailure toast shows
        // instead of a snackbar.
        server.stop();
        Activity activity = Robolectric.buildActivity(PopularAppsActivity.class).setup().get();
        waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.apiFailure)));
        assertTrue(Constants.selectedCards.isEmpty());
    }
}
