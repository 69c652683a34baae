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
import com.calvoria.ess.util.AppUtils;

/**
 * Reminds the user to start the day, re-arming itself on each reminder until the day is started.
 */
public class AlarmStartDayNotificationService extends IntentService {

    /**
     * Fixed id 113, distinct from the meeting (111) and end-day (112) reminders.
     */
    int notificationId = 113;
    String callerKey = "CALLER_NOTIF_START_DAY";

    public AlarmStartDayNotificationService() {

        super("AlarmStartDayNotificationService");
    }

    private void showNotification(String callerKey,String notiTitle, String notiMessage) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads END_DAY_SNOOZE_TIME, the same key the end-day service uses, so one setting drives
        // both intervals. It defaults to 10 minutes.
        int itemReminderMin = AppConfig.getInt("END_DAY_SNOOZE_TIME", 10);
        // Arms the next start-day alarm before posting, so the reminders repeat at that interval.
        AppUtils.scheduleStartDayAlarm(this, itemReminderMin);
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
        Bundle bundle = new Bundle();
        bundle.putString("caller", callerKey);
        bundle.putInt("NOTIFICATION_ID", notificationId);

        // The only target here. Request code 1 with FLAG_UPDATE_CURRENT refreshes the extras of a
        // PendingIntent already issued.
        Intent resultIntent = new Intent(this, NotificationOptionsActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        resultIntent.putExtras(bundle);
        TaskStackBuilder stackBuilder3 = TaskStackBuilder.create(this);
        stackBuilder3.addParentStack(SplashActivity.class);

// Adds the Intent to the top of the stack
        stackBuilder3.addNextIntent(resultIntent);
// Gets a PendingIntent containing the entire back stack
        PendingIntent pendingIntent =
                stackBuilder3.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT);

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
        // Removes the previous start-day reminder before reposting under id 113.
        manager.cancel(notificationId);
        manager.notify(notificationId, builder.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On API 26 and later, the placeholder foreground notification uses id 156 and channel
        // "spectra_ess", as in the other alarm services.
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
            // Always cancelled first. A reminder, and the next alarm, follow only while the day is
            // not started, so starting the day ends the chain.
            AppUtils.cancelStartDayAlarm(this);
            if(!AppUtils.getBaseOutdoorPunch().isIsDayStart()){
                showNotification(callerKey,"Start Day", "It's time to start your day!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
