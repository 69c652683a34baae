/*
 * Handles Firebase Cloud Messaging events. An incoming message with a notification payload becomes
 * a system notification that opens SplashActivity, with the message data passed as string extras.
 * A new registration token is saved and, for a logged-in user, handed on through AppUtils. Both
 * notification builders take their ids from one shared counter, so notifications posted within one
 * process get distinct ids.
 */
package com.calvoria.ess.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.SplashActivity;
import com.calvoria.ess.util.AppUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Static, so every instance of the service shares it, and it starts again at 0 each time the
     * process starts.
     */
    private static final AtomicInteger notificationIdCounter = new AtomicInteger(0);

    /**
     * Returns 1 on the first call, then 2, 3 and so on. incrementAndGet keeps the ids distinct
     * even when it is called from several threads.
     */
    public static int nextNotificationId() {
        return notificationIdCounter.incrementAndGet();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        AppUtils.logIfSideloaded("FCMMessageService", "From: " + remoteMessage.getFrom());

        remoteMessage.getData().size();
        // A message with only a data payload fails this test and produces no notification.
        if (remoteMessage.getNotification() != null) {

            AppUtils.logIfSideloaded("FCMMessageService", "Message AppNotification Title: " + remoteMessage.getNotification().getTitle());
            AppUtils.logIfSideloaded("FCMMessageService", "Message AppNotification Body: " + remoteMessage.getNotification().getBody());
            AppUtils.logIfSideloaded("FCMMessageService", "Message AppNotification Body: " + remoteMessage.getData());

            // The channel method creates a NotificationChannel, which exists only from API 26, so
            // older devices take the plain path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                sendNotificationWithChannel(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), remoteMessage.getData(), true);
            } else {
                sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), remoteMessage.getData());
            }
        }
    }

    @Override
    public void onNewToken(String s) {
        AppUtils.logIfSideloaded("FCMMessageService", "Refreshed token: " + s);
        AppUtils.saveFirebaseToken(s);
        // The token is always saved first. The push token refresh runs only for a logged-in user
        // and receives this service as its context.
        if (AppUtils.isLoggedIn()) {
            AppUtils.refreshPushToken(this);
        }
    }

    /**
     * Any exception thrown while building or posting the notification is caught and printed, so a
     * failure drops the notification without crashing the service.
     */
    public void sendNotification(String title, String messageBody, Map<String, String> dataMap) {
        try {

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            Bundle bundle = new Bundle();
            // Each data entry becomes a string extra for SplashActivity. An empty map adds no
            // extras.
            for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Casting the time to int keeps its low 32 bits, which gives a request code that
            // normally differs between notifications. That keeps each PendingIntent separate,
            // carrying its own extras. The flags argument is 0 on this path.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, 0);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "my_notification_channel")
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);

            manager.notify(nextNotificationId(), mBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requires API 26 or later because it creates a NotificationChannel. onMessageReceived calls
     * it only on such devices, and always with showNotification set to true.
     */
    public void sendNotificationWithChannel(String title, String messageBody, Map<String, String> dataMap, boolean showNotification) {
        Context context = this;
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : dataMap.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // FLAG_IMMUTABLE fixes the extras when the PendingIntent is created. The request code
        // comes from the time, as in sendNotification.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setChannelId("my_notification_channel");
        // When showNotification is false, the notification has no content intent, so tapping it
        // opens nothing.
        if (showNotification) {
            notificationBuilder.setContentIntent(pendingIntent);
        }

        Notification notification = notificationBuilder.build();

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Creating a channel with an existing id does not change its importance, so
        // IMPORTANCE_HIGH takes effect only when the channel is first created.
        NotificationChannel channel = new NotificationChannel("my_notification_channel", "my_notification_channel", NotificationManager.IMPORTANCE_HIGH);
        // The channel must exist before notify is called, or the platform will not show the
        // notification on O and later.
        notificationManager.createNotificationChannel(channel);

        // Issue the notification.
        notificationManager.notify(nextNotificationId(), notification);
    }
}
