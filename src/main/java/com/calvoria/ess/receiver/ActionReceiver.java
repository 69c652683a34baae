/*
 * Turns a notification action into cleanup. The caller extra picks a code (111 end meeting, 112
 * end day, 113 start day), which is both the notification id that is cancelled and the branch that
 * cancels the matching alarm. The meeting and day-end branches also clear their snoozed flag and
 * set their do-not-disturb flag.
 */
package com.calvoria.ess.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvoria.ess.AppConfig;
import com.calvoria.ess.util.AppUtils;

/**
 * Receiver to handle user actions in the notification
 */
public class ActionReceiver extends BroadcastReceiver {

    String caller = "";
    int action = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            caller = intent.getExtras().getString("caller");
            switch (caller) {
                case "CALLER_NOTIF_END_MEETING":
                    action = 111;
                    break;
                case "CALLER_NOTIF_END_DAY":
                    action = 112;
                    break;
                case "CALLER_NOTIF_START_DAY":
                    action = 113;
                    break;
            }

            // For an unrecognised caller, action keeps its earlier value (initially -1), so that
            // id is cancelled and none of the branches below runs.
            AppUtils.cancelNotification(context, action);

            if (action == 111) {// meeting
                AppConfig.putBoolean("END_MEETING_SNOOZED", false);
                AppConfig.putBoolean("END_MEETING_DND", true);
                AppUtils.cancelMeetingAlarm(context);
            }

            if (action == 112) {// day end
                AppConfig.putBoolean("END_DAY_SNOOZED", false);
                AppConfig.putBoolean("END_DAY_DND", true);
                AppUtils.cancelEndDayAlarm(context);
            }

            if (action == 113) {// day start
                AppUtils.cancelStartDayAlarm(context);
            }

        }
    }
}
