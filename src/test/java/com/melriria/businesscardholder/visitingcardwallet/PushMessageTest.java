/*
 * Drives MyFirebaseMessagingService with maps of nty_* keys, reads back the single notification
 * Robolectric's NotificationManager shadow records, then replays that notification's content
 * intent into MainActivity to see what it starts. Before each test, two blank PNGs of different
 * widths (40 and 30 pixels) go into a temporary images folder that the tests fetch through
 * AppApiServer. The static AdConfig2.defaultImageUrl is pointed at the 30-pixel one, so each width
 * tells which image became the large icon. After each test the static URL is restored and the
 * server stopped.
 */
package com.melriria.businesscardholder.visitingcardwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.firebase.messaging.RemoteMessage;
import com.melriria.businesscardholder.visitingcardwallet.activity.MainActivity;
import com.melriria.businesscardholder.visitingcardwallet.service.MyFirebaseMessagingService;
import com.melriria.businesscardholder.visitingcardwallet.utils.AdConfig2;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubs.server.AppApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

/** Job 15: a data message posts a notification whose tap opens MainActivity, which opens the store or the URL. */
public class PushMessageTest extends AppTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppApiServer server;
    /**
     * Captured at construction so stopServer can put the static back; otherwise later tests would
     * keep fetching from a stopped server.
     */
    private final String defaultImageUrl = AdConfig2.defaultImageUrl;

    @Before
    public void startServer() throws Exception {
        File images = folder.newFolder("images");
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", new File(images, "card.png"));
        ImageIO.write(new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB), "png", new File(images, "default.png"));
        File apps = folder.newFile("apps.json");
        Files.writeString(apps.toPath(), "[]");
        server = AppApiServer.start(apps, 0);
        // The fallback image is served locally too, so the 30-pixel width in
        // unreachableImageFallsBackToDefaultImage is observable.
        AdConfig2.defaultImageUrl = server.url() + "images/default.png";
    }

    @After
    public void stopServer() {
        AdConfig2.defaultImageUrl = defaultImageUrl;
        server.stop();
    }

    private Notification receive(String... pairs) {
        Map<String, String> data = new HashMap<>();
        // Arguments are read as key, value, key, value: ("nty_title", "Hello") gives
        // {nty_title=Hello}. An odd count throws on the last key.
        for (int i = 0; i < pairs.length; i += 2) data.put(pairs[i], pairs[i + 1]);
        // The service method is called directly, so the assertion below needs the notification,
        // including any image fetch, posted before this call returns.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one, so a message that posts twice or not at all fails here.
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    /** Taps the notification: MainActivity starts with its intent; returns what it opens, past its permission request. */
    private Intent open(Notification notification) {
        // The PendingIntent's wrapped Intent is what a tap would deliver.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        Intent opened = nextStarted();
        // MainActivity may first request permissions, which Robolectric records as a started
        // intent. That one is skipped, and null comes back when nothing else was started.
        return PackageManager.ACTION_REQUEST_PERMISSIONS.equals(opened.getAction()) ? nextStarted() : opened;
    }

    @Test
    public void bigImageMessageOpensStorePage() {
        Notification notification = receive("nty_title", "New app", "nty_message", "Try it", "nty_is_big_image", "true",
                "nty_image_url", server.url() + "images/card.png", "nty_another_activity", "true",
                "nty_activity_id", "1", "nty_app_package_name", "com.example.cards");
        assertEquals("New app", notification.extras.getString(Notification.EXTRA_TITLE));
        // Width 40 proves card.png was fetched rather than the 30-pixel default.
        assertEquals(40, notification.getLargeIcon().getBitmap().getWidth());
        // Activity id 1 turns the package name into a Play Store market URI.
        assertEquals("market://details?id=com.example.cards", open(notification).getDataString());
    }

    @Test
    public void highImportanceIdOpensUrl() {
        // String.valueOf(IMPORTANCE_HIGH) is "4"; with that id the package-name field carries a
        // URL, which the tap opens with ACTION_VIEW.
        Notification notification = receive("nty_title", "Offer", "nty_message", "See it", "nty_another_activity", "true",
                "nty_activity_id", String.valueOf(NotificationManager.IMPORTANCE_HIGH), "nty_app_package_name", "http://127.0.0.1/offer");
        Intent opened = open(notification);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/offer", opened.getDataString());
    }

    @Test
    public void plainMessageShowsItsTitleAndText() {
        Notification notification = receive("nty_title", "Hello", "nty_message", "Plain news");
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Plain news", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void messageWithBadActivityIdFallsBackToDefaults() {
        // "first" is not a number, and the map has no nty_message.
        Notification notification = receive("nty_title", "Ignored", "nty_is_big_image", "true", "nty_another_activity", "true",
                "nty_activity_id", "first", "nty_app_package_name", "com.example.cards");
        // The given title is replaced by the default text, and the intent carries no activity id,
        // so the tap opens nothing.
        assertEquals(app.getString(R.string.defaultText), notification.extras.getString(Notification.EXTRA_TITLE));
        assertFalse(shadowOf(notification.contentIntent).getSavedIntent().hasExtra(MyFirebaseMessagingService.activityIdExtraKey));
        assertNull(open(notification));
    }

    @Test
    public void unreachableImageFallsBackToDefaultImage() {
        // missing.png does not exist and nty_another_activity is absent, so only the image
        // fallback is under test.
        Notification notification = receive("nty_title", "New app", "nty_message", "Try it", "nty_is_big_image", "true",
                "nty_image_url", server.url() + "images/missing.png", "nty_activity_id", "1");
        assertEquals(30, notification.getLargeIcon().getBitmap().getWidth());
    }
}
