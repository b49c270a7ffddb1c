package com.melriria.businesscardholder.visitingcardwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.startup.InitializationProvider;

import com.android.billingclient.api.BillingClient;
import com.melriria.businesscardholder.visitingcardwallet.utils.DatabaseManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import carddb.CardDao;
import cardmodel.BusinessCard;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** What every test shares: the host's start-up, a fresh database, and waiting for the app's background work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;

    @Before
    public void startHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // Downloads must lie under the external storage root for the FileProvider paths to cover them.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // FileProvider keeps each authority's roots in a static map, and every test has a data folder of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Material's SnackbarManager is one per process too: a snackbar the last test left showing would make
        // this test's first one wait in its queue, which holds it only weakly, so a collection could drop it.
        setStatic(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
        BillingClient.holdPurchaseForTest(null);
        setStatic(DatabaseManager.class, "instance", null);
        DatabaseManager.database = null;
        int seeded = app.getResources().getStringArray(res.ArrayResources.CATEGORY_NAMES).length;
        waitFor(() -> call(() -> dao().getActiveCategories().size()) == seeded);
    }

    @After
    public void closeDatabase() {
        if (DatabaseManager.database != null) DatabaseManager.database.close();
    }

    protected CardDao dao() {
        return DatabaseManager.getInstance(app).getDatabase().cardDao();
    }

    /** Runs a DAO call off the main thread, as Room asks. */
    protected static <T> T call(Callable<T> work) {
        try {
            return Executors.newSingleThreadExecutor().submit(work).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Idles the main looper in step with real time until the condition holds, failing after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        boolean reached = condition.getAsBoolean();
        for (int i = 0; i < 500 && !reached; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            reached = condition.getAsBoolean();
        }
        assertTrue("condition not reached in time", reached);
    }

    /** Stores a card as the add form does: the text fields left blank hold "", not null. */
    protected BusinessCard saveCard(String person, String company, long categoryId) {
        return saveCard(person, company, categoryId, card -> { });
    }

    protected BusinessCard saveCard(String person, String company, long categoryId, Consumer<BusinessCard> fill) {
        BusinessCard card = new BusinessCard();
        card.setCompanyTagLine("");
        card.setPersonJobTitle("");
        card.setPersonNumber1("");
        card.setPersonNumber2("");
        card.setPersonEmailId("");
        card.setCompanyAddress("");
        card.setCompanyWebsite("");
        card.setNote("");
        card.setPersonName(person);
        card.setCompanyName(company);
        card.setCategoryId(categoryId);
        card.setStatus(true);
        fill.accept(card);
        card.setCardId(call(() -> dao().insertCard(card)));
        return card;
    }

    /** The app counts a network as up only when it has a cellular, Wi-Fi or Ethernet transport. */
    protected void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    static Intent startedFor(Class<?> type) {
        return startedFor(type.getName());
    }

    /** The next started intent for the named activity class or action, skipping others started before it. */
    static Intent startedFor(String name) {
        ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent started = host.getNextStartedActivity(); started != null; started = host.getNextStartedActivity())
            if (name.equals(started.getAction()) || started.getComponent() != null && name.equals(started.getComponent().getClassName()))
                return started;
        throw new AssertionError("not started: " + name);
    }

    /** Answers the permission request the activity has just sent, the way the system's permission screen does. */
    static void answerPermissions(Activity activity, int requestCode, boolean granted) {
        Intent request = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        assertEquals(requestCode, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (granted) shadowOf(activity.getApplication()).grantPermissions(names);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** The first view under root whose class and state match, or null. */
    static <T extends View> T find(View root, Class<T> type, Predicate<T> match) {
        if (type.isInstance(root) && match.test(type.cast(root))) return type.cast(root);
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, match);
            if (found != null) return found;
        }
        return null;
    }

    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), TextView.class, v -> text.contentEquals(v.getText())) != null;
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
