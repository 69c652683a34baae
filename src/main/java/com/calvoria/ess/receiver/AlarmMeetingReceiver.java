/*
 * Shows the meeting reminder when its alarm fires. If the user is logged out, it cancels all four
 * alarms and stops; otherwise it starts the meeting notification service, as a foreground service
 * from API 26 and through the wakeful helper with the received intent before that. Exceptions are
 * printed and do not propagate out of onReceive.
 */
package com.calvoria.ess.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.calvoria.ess.AppConfig;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.service.AlarmMeetingNotificationService;

public class AlarmMeetingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A missing LOGGED_IN flag defaults to true, so only an explicit false cancels the
            // alarms.
            if (!AppConfig.getBoolean("LOGGED_IN", true)){
                AppUtils.cancelBackgroundPunchAlarm(context);
                AppUtils.cancelMeetingAlarm(context);
                AppUtils.cancelEndDayAlarm(context);
                AppUtils.cancelStartDayAlarm(context);
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, AlarmMeetingNotificationService.class));
            } else {
                ComponentName comp = new ComponentName(context.getPackageName(),
                        AlarmMeetingNotificationService.class.getName());
                WakefulBroadcastReceiver.startWakefulService(context,
                        intent.setComponent(comp));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
