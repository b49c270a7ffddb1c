/*
 * Turns each incoming Firebase data message into a system notification that opens MainActivity.
 * onMessageReceived reads the nty_* payload keys into instance fields, and if reading throws it
 * resets most of them to defaults. It then builds one of two notifications: a big-picture one
 * whose image is downloaded from a URL, or a big-text one with a bundled icon. When the payload
 * asks for another activity, the activity id and package name travel as intent extras. On Android
 * O and later the channel is registered before each notify call, and generateId supplies both the
 * notification id and the pending-intent request code.
 */
package com.melriria.businesscardholder.visitingcardwallet.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.melriria.businesscardholder.visitingcardwallet.R;
import com.melriria.businesscardholder.visitingcardwallet.activity.MainActivity;
import com.melriria.businesscardholder.visitingcardwallet.utils.LogToastUtil;
import com.melriria.businesscardholder.visitingcardwallet.utils.AdConfig2;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * The suppressed check is about token refresh; this class does not override onNewToken.
 */
@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static int defaultActivityId = 1;
    public static int openUrlActivityId = 4;

    /**
     * Extra keys under which activityId and appPackageName are put on the MainActivity intent.
     */
    public static String appUrlExtraKey = "intent_extras_app_url";
    public static String activityIdExtraKey = "intent_extras_activity_id";
    /**
     * Per-message state held in fields and overwritten by each onMessageReceived call. The catch
     * does not reset activityId or appPackageName, but they are read only when openAnotherActivity
     * is true, and the catch clears that flag.
     */
    Notification notification;
    String title = "", message = "", imageUrl = AdConfig2.defaultImageUrl, appPackageName = "";
    boolean openAnotherActivity = false, bigImage = false;
    int activityId = defaultActivityId;

    /**
     * Builds the id from the day of month and the time, dropping any leading zero: day 07 at
     * 14:05:09 gives "07140509", which parses to 7140509. The largest value, 31235959, fits in an
     * int. Two calls in the same second return the same id, so a later notification then replaces
     * the earlier one, and ids repeat from month to month.
     */
    public int generateId() {
        Date now = new Date();
        return Integer.parseInt(new SimpleDateFormat("ddHHmmss",
                Locale.US).format(now));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        try {
            LogToastUtil.logTagged("Get From", "From: " + remoteMessage.getFrom(), Thread.currentThread().getStackTrace()[2].getLineNumber());
            LogToastUtil.logTagged("Data Payload", "Data: " + remoteMessage.getData(), Thread.currentThread().getStackTrace()[2].getLineNumber());
            // A missing title or message key does not throw; Map.get returns null, and that null
            // is passed to the builder unchanged.
            title = remoteMessage.getData().get("nty_title");
            message = remoteMessage.getData().get("nty_message");
            imageUrl = remoteMessage.getData().get("nty_image_url");
            // Only the string "true", in any letter case, gives true; values such as "1" or "yes"
            // read as false.
            openAnotherActivity = Boolean.parseBoolean(remoteMessage.getData().get("nty_another_activity"));
            bigImage = Boolean.parseBoolean(remoteMessage.getData().get("nty_is_big_image"));
            // A missing nty_activity_id reads as defaultActivityId. A non-numeric one makes
            // parseInt throw, and the whole payload is then replaced by the defaults in the
            // catch, including keys already read above. Missing boolean keys do not throw; they
            // parse to false.
            activityId = Integer.parseInt(Objects.requireNonNull(remoteMessage.getData().getOrDefault("nty_activity_id", defaultActivityId + "")));
            appPackageName = remoteMessage.getData().get("nty_app_package_name");
            LogToastUtil.logTagged("nty_title", title, Thread.currentThread().getStackTrace()[2].getLineNumber());
            LogToastUtil.logTagged("nty_message", message, Thread.currentThread().getStackTrace()[2].getLineNumber());
            LogToastUtil.logTagged("nty_imageUri", imageUrl, Thread.currentThread().getStackTrace()[2].getLineNumber());
            LogToastUtil.logTagged("nty_another_activity", openAnotherActivity + "", Thread.currentThread().getStackTrace()[2].getLineNumber());
            LogToastUtil.logTagged("nty_is_big_image", bigImage + "", Thread.currentThread().getStackTrace()[2].getLineNumber());
            LogToastUtil.logTagged("nty_activity_id", activityId + "", Thread.currentThread().getStackTrace()[2].getLineNumber());
            LogToastUtil.logTagged("nty_app_package_name", appPackageName, Thread.currentThread().getStackTrace()[2].getLineNumber());

        } catch (Exception e) {
            LogToastUtil.logTagged("Notification", e.getMessage(), Thread.currentThread().getStackTrace()[2].getLineNumber());
            bigImage = false;
            openAnotherActivity = false;
            title = getString(R.string.defaultText);
            message = getString(R.string.defaultText);
            imageUrl = AdConfig2.defaultImageUrl;
        }

        // The tap target is always MainActivity; the payload can only add extras to it.
        Intent intent = new Intent(this, MainActivity.class);

        if (openAnotherActivity) {
            intent.putExtra(activityIdExtraKey, activityId);
            intent.putExtra(appUrlExtraKey, appPackageName);
        }

        notification = new Notification();
        // The download runs inside the message handler and blocks until the stream is read. If
        // both the payload URL and the default URL fail, src stays null and the notification is
        // built with no picture.
        if (bigImage) {
            Bitmap src = null;
            try {
                // A missing nty_image_url leaves imageUrl null, so this throws
                // MalformedURLException, an IOException, and control moves to the default-image
                // fallback. Data that downloads but cannot be decoded yields a null bitmap without
                // throwing, so the fallback is skipped.
                URL url = new URL(imageUrl);
                InputStream input = url.openConnection().getInputStream();
                src = BitmapFactory.decodeStream(input);
            } catch (IOException e) {
                LogToastUtil.logWithContext(this, e.getMessage(), Thread.currentThread().getStackTrace()[2].getLineNumber());

                // Fall back to the default image
                try {
                    URL url = new URL(AdConfig2.defaultImageUrl);
                    InputStream input = url.openConnection().getInputStream();
                    src = BitmapFactory.decodeStream(input);
                } catch (IOException ei) {
                    LogToastUtil.logWithContext(this, ei.getMessage(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                }
            }

            // setPriority is called twice and the later PRIORITY_MAX wins. bigLargeIcon(null)
            // hides the large icon in the expanded view so that only the picture shows. The
            // lights, vibration and ringtone-type sound set here apply only before Android O; from
            // O on, the channel's settings govern. FLAG_IMMUTABLE stops the extras in the pending
            // intent from being changed by whoever fires it.
            notification = new NotificationCompat.Builder(this, getResources().getString(R.string.channelId))
                    .setSmallIcon(R.drawable.notification_icon)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setLights(Color.BLUE, 500, 500)
                    .setVibrate(new long[]{500, 500, 500, 500})
                    .setWhen(System.currentTimeMillis())
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
                    .setLargeIcon(src)
                    .setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(src)
                            .bigLargeIcon((Bitmap) null))
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setCategory(Notification.CATEGORY_EVENT)
                    .setTicker(message)
                    .setContentIntent(PendingIntent.getActivity(this, generateId(), intent, PendingIntent.FLAG_IMMUTABLE))
                    .setPriority(Notification.PRIORITY_MAX)
                    .build();

        } else {
            // The text branch always uses the bundled ic_callmail bitmap as its large icon, and
            // BigTextStyle lets a long message show in full when the notification is expanded.
            notification = new NotificationCompat.Builder(this, getResources().getString(R.string.channelId))
                    .setSmallIcon(R.drawable.notification_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_callmail))
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setVibrate(new long[]{500, 500, 500, 500})
                    .setLights(Color.BLUE, 500, 500)
                    .setWhen(System.currentTimeMillis())
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(message))
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setCategory(Notification.CATEGORY_CALL)
                    .setContentIntent(PendingIntent.getActivity(this, generateId(), intent, PendingIntent.FLAG_IMMUTABLE))
                    .setPriority(Notification.PRIORITY_MAX)
                    .build();
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Channels exist only from Android O, so older versions go straight to notify. Creating a
        // channel whose id already exists changes only its name and description. The importance
        // and vibration set here therefore take effect only when the channel is first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = new NotificationChannel(getResources().getString(R.string.channelId), getResources().getString(R.string.channelName), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Notifications");
            notificationChannel.enableLights(true);

            // The pattern alternates off and on durations: start at once, vibrate 1000 ms, pause
            // 500 ms, vibrate 1000 ms.
            long[] vibrationPattern = {0, 1000, 500, 1000};
            notificationChannel.setVibrationPattern(vibrationPattern);
            notificationChannel.enableVibration(true);

            notificationManager.createNotificationChannel(notificationChannel);


        }
        // This calls generateId again, separately from the pending intent, so the two values
        // differ if the second changes between the calls.
        notificationManager.notify(generateId() /* ID of notification */, notification);

    }


}
