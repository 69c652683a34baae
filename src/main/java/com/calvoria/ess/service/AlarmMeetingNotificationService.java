package com.calvoria.ess.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.calvoria.ess.AppConfig;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.SplashActivity;
import com.calvoria.ess.activities.maps.NotificationOptionsActivity;
import com.calvoria.ess.activities.maps.SnoozeActivity;
import com.calvoria.ess.activities.maps.StartEndActivity;
import com.calvoria.ess.receiver.ActionReceiver;
import com.calvoria.ess.util.AppUtils;

/**
 * Reminds the user to end a running meeting. Each reminder arms the next meeting alarm, so they
 * repeat until the meeting ends.
 */
public class AlarmMeetingNotificationService extends IntentService {

    /**
     * Fixed id 111, distinct from end day (112) and start day (113).
     */
    int notificationId = 111;
    String callerKey = "CALLER_NOTIF_END_MEETING";

    public AlarmMeetingNotificationService() {
        super("AlarmMeetingNotificationService");
    }

    private void showNotification(String callerKey,String notiTitle, String notiMessage) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses its own snooze key, END_MEETING_SNOOZE_TIME, which defaults to 10 minutes.
        int itemReminderMin = AppConfig.getInt("END_MEETING_SNOOZE_TIME", 10);
        // The next meeting alarm is armed before anything is posted. With the default, the
        // reminders come every 10 minutes.
        AppUtils.scheduleMeetingAlarm(this, itemReminderMin);
        // Uses the same "my_channel_01" channel, with the same settings, as the day reminders. Any
        // of the services may create it first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    "my_channel_01", "my_channel", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("This is my channel");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L});
            mChannel.setShowBadge(false);
            manager.createNotificationChannel(mChannel);
        }
        // Carries the caller key and the notification id to every target, so the opened screen can
        // tell which reminder started it.
        Bundle bundle = new Bundle();
        bundle.putString("caller",callerKey);
        bundle.putInt("NOTIFICATION_ID", notificationId);
        Intent broadcastIntent = new Intent(this, ActionReceiver.class);
        broadcastIntent.putExtras(bundle);

        PendingIntent actionIntent = PendingIntent.getBroadcast(this, 0, broadcastIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        Intent snoozeIntent = new Intent(this, SnoozeActivity.class);
        snoozeIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        snoozeIntent.putExtras(bundle);
        TaskStackBuilder stackBuilder1 = TaskStackBuilder.create(this);
        stackBuilder1.addParentStack(SplashActivity.class);

// Adds the Intent to the top of the stack
        stackBuilder1.addNextIntent(snoozeIntent);
// Gets a PendingIntent containing the entire back stack
        PendingIntent snoozePendingIntent =
                stackBuilder1.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent endMeetingIntent = new Intent(this, StartEndActivity.class);
        endMeetingIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        endMeetingIntent.putExtras(bundle);
        TaskStackBuilder stackBuilder2 = TaskStackBuilder.create(this);
        stackBuilder2.addParentStack(SplashActivity.class);

// Adds the Intent to the top of the stack
        stackBuilder2.addNextIntent(endMeetingIntent);
// Gets a PendingIntent containing the entire back stack
        PendingIntent endMeetingPendingIntent =
                stackBuilder2.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent resultIntent = new Intent(this, NotificationOptionsActivity.class);
        resultIntent.putExtras(bundle);
        TaskStackBuilder stackBuilder3 = TaskStackBuilder.create(this);
        stackBuilder3.addParentStack(SplashActivity.class);

// Adds the Intent to the top of the stack
        stackBuilder3.addNextIntent(resultIntent);
        // Request code 1 with FLAG_UPDATE_CURRENT lets a later reminder refresh the extras of an
        // existing matching PendingIntent.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 1, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "my_channel_01")
                .setSmallIcon(R.drawable.ic_meeting_start_stop)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle(notiTitle)
                .setAutoCancel(false)
                .setVibrate(new long[]{300, 300, 300})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLights(Color.RED, 3000, 3000)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setStyle(new NotificationCompat.BigTextStyle())
                .setContentText(notiMessage);
        builder.setContentIntent(pendingIntent);
        // Drops the previous meeting reminder before the new one is posted under id 111.
        manager.cancel(notificationId);
        manager.notify(notificationId, builder.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On API 26 and later, a placeholder foreground notification (id 156, channel
        // "spectra_ess") is shown as soon as the service is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "spectra_ess";
            String channelName = "Spectra ESS";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    channelName, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            Notification notification = notificationBuilder.setContentTitle("").setContentText("").build();
            startForeground(156, notification);
        }
    }

    /**
     * This method is invoked on the worker thread with a request to process.
     * Only one Intent is processed at a time, but the processing happens on a
     * worker thread that runs independently from other application logic.
     * So, if this code takes a long time, it will hold up other requests to
     * the same IntentService, but it will not hold up anything else.
     * When all requests have been handled, the IntentService stops itself,
     * so you should not call {@link #stopSelf}.
     *
     * @param intent The value passed to {@link
     *               Context#startService(Intent)}.
     *               This may be null if the service is being restarted after
     *               its process has gone away; see
     *               {@link Service#onStartCommand}
     *               for details.
     */
    @Override
    public void onHandleIntent(@Nullable Intent intent) {

        try {
            // The alarm is always cancelled first. A reminder, and with it the next alarm, follows
            // only while a meeting is running, so the chain stops once the meeting ends.
            AppUtils.cancelMeetingAlarm(this);
            if(AppUtils.getBaseOutdoorPunch().isIsMeetingStart()){
                showNotification(callerKey,"End Meeting", "You\'re supposed to end your meeting!");
            }
        } catch (Exception e) {e.printStackTrace();}
    }

}
