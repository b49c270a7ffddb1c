/*
 * Posts a high-priority notification after a file is saved; tapping it opens that file through a
 * FileProvider URI. notifyImageDownload and notifyExcelDownload pick the MIME type, message,
 * channel and icons, then call showDownloadNotification. That method builds the view intent,
 * registers a channel from createDownloadChannel on Android O and later, and posts the
 * notification. Afterwards each notify method shows a long toast, or, on any exception, a failure
 * toast plus a log line.
 */
package com.melriria.businesscardholder.visitingcardwallet.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import java.io.File;

import res.DrawableIds;
import res.StringIds;

public abstract class DownloadNotifier {
    public static String excelChannelId = "ExcelFileDownload";
    public static String excelChannelName = "Excel File Download";
    public static String imageChannelId = "ImageDownload";
    public static String imageChannelName = "Image Download";

    private static final String TAG = DownloadNotifier.class.getSimpleName();
    /**
     * Resolved once when the class loads, so the channel and the builder use the same default
     * notification sound.
     */
    public static final String defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString();

    /**
     * Builds a high-importance channel with lights, vibration and sound but does not register it;
     * the caller does that. The pattern {0, 1000, 500, 1000} means no delay, vibrate 1 s, pause
     * 0.5 s, vibrate 1 s. Android keeps a channel's sound and vibration once it has been created,
     * so changing them here has no effect on devices where the channel already exists.
     */
    public static NotificationChannel createDownloadChannel(String channelId, String channelName) {
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        notificationChannel.setLightColor(Color.GRAY);
        notificationChannel.enableLights(true);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        notificationChannel.setVibrationPattern(new long[]{
                0,
                1000,
                500,
                1000});

        notificationChannel.setSound(Uri.parse(defaultSoundUri), audioAttributes);
        return notificationChannel;
    }

    public static void showDownloadNotification(Context context, File file, String type, String notificationTitle, String downloadChannelId, String downloadChannelName, int smallIconId, Bitmap largeIcon) {
        Intent notificationIntent = new Intent();
        notificationIntent.setAction(Intent.ACTION_VIEW);
        // The authority is the package name plus ".provider" and must match a declared
        // FileProvider, and the file must lie under one of its configured paths, or getUriForFile
        // throws. The read grant lets the receiving viewer open the content URI.
        notificationIntent.setDataAndType(FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file), type);
        notificationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // FLAG_IMMUTABLE is required for PendingIntents on apps targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26. Creating one with an id that already exists reuses it,
        // so doing this on every download adds no duplicates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(createDownloadChannel(downloadChannelId, downloadChannelName));
        }
        // On API 26 and later the channel's settings decide sound, vibration and lights. The
        // builder's setVibrate, setLights, setSound and priority take effect only on older
        // versions.
        Notification notification = new NotificationCompat.Builder(context, downloadChannelId)
                .setSmallIcon(smallIconId)
                .setTicker(notificationTitle)
                .setAutoCancel(true)
                .setContentTitle(notificationTitle)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(file.toString()))
                .setContentIntent(pendingIntent)
                .setVibrate(new long[]{500, 500, 500, 500})
                .setLights(Color.BLUE, 500, 500)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(Uri.parse(defaultSoundUri))
                .setLargeIcon(largeIcon)
                .setContentText(file.toString())
                .build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The fixed id 0 makes each new download notification replace the previous one instead of
        // stacking.
        notificationManager.notify(0, notification);
    }

    public static void notifyImageDownload(Context context, File file) {
        try {
            // The saved image itself becomes the large icon. decodeFile returns null for a file it
            // cannot decode, which leaves the notification with no large icon.
            showDownloadNotification(context, file, "image/*", context.getString(StringIds.imageDownloadedMessage), imageChannelId, imageChannelName, DrawableIds.imageNotificationIcon, BitmapFactory.decodeFile(file.getPath()));
            LogToastUtil.showToastWithTag(context, TAG, context.getResources().getString(StringIds.imageDownloadedMessage), true, Thread.currentThread().getStackTrace()[2].getLineNumber());
        } catch (Exception e) {
            // Any exception, for example from getUriForFile, becomes a failure toast and a log
            // line; nothing is rethrown to the caller.
            LogToastUtil.showToastWithTag(context, TAG, context.getString(StringIds.downloadFailedMessage), true, Thread.currentThread().getStackTrace()[2].getLineNumber());
            LogToastUtil.logTagged(TAG, e.getMessage(), Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }

    public static void notifyExcelDownload(Context context, File file) {
        try {
            // Excel downloads use a fixed resource bitmap as the large icon instead of reading the
            // saved file.
            showDownloadNotification(context, file, "application/vnd.ms-excel", context.getString(StringIds.excelDownloadedMessage), excelChannelId, excelChannelName, DrawableIds.excelNotificationIcon, BitmapFactory.decodeResource(context.getResources(), DrawableIds.excelLargeIcon));
            LogToastUtil.showToastWithTag(context, TAG, context.getResources().getString(StringIds.excelDownloadedMessage), true, Thread.currentThread().getStackTrace()[2].getLineNumber());
        } catch (Exception e) {
            LogToastUtil.showToastWithTag(context, TAG, context.getString(StringIds.downloadFailedMessage), true, Thread.currentThread().getStackTrace()[2].getLineNumber());
            LogToastUtil.logTagged(TAG, e.getMessage(), Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }
}
