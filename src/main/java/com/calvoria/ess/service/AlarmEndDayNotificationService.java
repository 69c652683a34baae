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
 * Reminds the user to end the day; each reminder arms the next end-day alarm, so the reminders
 * keep coming while the day stays open.
 */
public class AlarmEndDayNotificationService extends IntentService {

    /**
     * Fixed id 112 keeps end-day reminders separate from meeting (111) and start-day (113)
     * reminders, and lets each new one replace the last.
     */
    int notificationId = 112;
    String callerKey = "CALLER_NOTIF_END_DAY";

    public AlarmEndDayNotificationService() {

        super("AlarmEndDayNotificationService");
    }

    private void showNotification(String callerKey, String notiTitle, String notiMessage) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Snooze interval in minutes, 10 when the config holds no value.
        int itemReminderMin = AppConfig.getInt("END_DAY_SNOOZE_TIME", 10);
        // Runs before the notification is built, on every reminder, so the next alarm is armed
        // even if posting fails; with the default 10 the reminders follow 10 minutes apart.
        AppUtils.scheduleEndDayAlarm(this, itemReminderMin);
        // Channels exist only from API 26. Creating a channel whose id already exists does not
        // reset settings the user changed, so this may run on every reminder.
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
        // The same bundle goes to every target, so the opened screen receives the caller key and
        // the id of the notification it came from.
        Bundle bundle = new Bundle();
        bundle.putString("caller", callerKey);
        bundle.putInt("NOTIFICATION_ID", notificationId);
        Intent broadcastIntent = new Intent(this, ActionReceiver.class);
        broadcastIntent.putExtras(bundle);
        PendingIntent actionIntent = PendingIntent.getBroadcast(this, 0, broadcastIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Intent snoozeIntent = new Intent(this, SnoozeActivity.class);
        snoozeIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        snoozeIntent.putExtras(bundle);
        // The SplashActivity parent stack makes Back from the opened screen lead into the app
        // instead of leaving it.
        TaskStackBuilder stackBuilder1 = TaskStackBuilder.create(this);
        stackBuilder1.addParentStack(SplashActivity.class);

// Adds the Intent to the top of the stack
        stackBuilder1.addNextIntent(snoozeIntent);
// Gets a PendingIntent containing the entire back stack
        PendingIntent snoozePendingIntent =
                stackBuilder1.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);


        Intent endDayIntent = new Intent(this, StartEndActivity.class);
        endDayIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        endDayIntent.putExtras(bundle);
        TaskStackBuilder stackBuilder2 = TaskStackBuilder.create(this);
        stackBuilder2.addParentStack(SplashActivity.class);

// Adds the Intent to the top of the stack
        stackBuilder2.addNextIntent(endDayIntent);
// Gets a PendingIntent containing the entire back stack
        PendingIntent endDayPendingIntent =
                stackBuilder2.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        // Request code 1 with FLAG_UPDATE_CURRENT means a later reminder reuses this PendingIntent
        // and overwrites its extras with the current bundle.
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
        // Removes any earlier end-day reminder before the new one is posted under the same id.
        manager.cancel(notificationId);
        manager.notify(notificationId, builder.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From API 26 a service started with startForegroundService must call startForeground
        // promptly. The blank notification on channel "spectra_ess" meets that, and all three
        // alarm services use id 156 for it.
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


        // Shows a reminder only when the day is started, not yet ended, and no meeting is running.
        // An ended or never-started day cancels the alarm and shows nothing. During a meeting
        // neither branch runs, so the alarm is left as it is.
        try {
            if (!AppUtils.getBaseOutdoorPunch().isIsDayEnd() && AppUtils.getBaseOutdoorPunch().isIsDayStart()) {
                if (!AppUtils.getBaseOutdoorPunch().isIsMeetingStart()) {
                    // The current alarm is cancelled before showNotification arms the next one.
                    AppUtils.cancelEndDayAlarm(this);
                    showNotification(callerKey, "End Day", "It's time to end your day!");
                }
            } else {
                AppUtils.cancelEndDayAlarm(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
