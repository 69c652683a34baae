/*
 * Handles the start-of-day alarm. When the user is logged in and online, it fetches today's base
 * punch (request code 47) and shows the start-day notification only while the day has not started;
 * otherwise it reschedules the start-day alarm. Offline, it shows the notification directly. The
 * context and intent are kept in fields so onSuccess and startNotificationService can use them
 * after onReceive returns.
 */
package com.calvoria.ess.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.android.volley.VolleyError;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;
import com.calvoria.ess.model.response.GetBaseGeoPunch;
import com.calvoria.ess.service.AlarmStartDayNotificationService;

import java.util.Date;

public class AlarmStartDayReceiver extends BroadcastReceiver implements ApiCallback {

    Intent intent;
    Context context;

    public AlarmStartDayReceiver() {
    }

    public void requestBasePunch() {
        EssApi.getBaseOutDoorPunch(context, 47, DateFormats.dateFormat.format(new Date()), this);
    }

    public void startNotificationService() {
        try {
            // The logged-out check is repeated because this method can run after the network
            // reply. This branch cancels the background, meeting and end-day alarms.
            if (!AppConfig.getBoolean("LOGGED_IN", true)){
                AppUtils.cancelBackgroundPunchAlarm(context);
                AppUtils.cancelMeetingAlarm(context);
                AppUtils.cancelEndDayAlarm(context);
                return;
            }
            // API 26 and up require startForegroundService for a start from a receiver. Before
            // that, the received intent is redirected to the service and started under a wake
            // lock.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, AlarmStartDayNotificationService.class));
            } else {
                ComponentName comp = new ComponentName(context.getPackageName(),
                        AlarmStartDayNotificationService.class.getName());

                androidx.legacy.content.WakefulBroadcastReceiver.startWakefulService(context,
                        intent.setComponent(comp));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
        try {
            if (!AppConfig.getBoolean("LOGGED_IN", true)){
                AppUtils.cancelBackgroundPunchAlarm(context);
                AppUtils.cancelMeetingAlarm(context);
                AppUtils.cancelEndDayAlarm(context);
                AppUtils.cancelStartDayAlarm(context);
                return;
            }
            if (AppUtils.checkInternetConnection(context, false)) {
                requestBasePunch();
            } else {
                startNotificationService();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        if (requestCode == 47) {
            AppUtils.dismissProgressDialog();
            GetBaseGeoPunch baseGeoPunch = AppUtils.getGson().fromJson(response, GetBaseGeoPunch.class);
            try {
                // An unsuccessful reply changes nothing. A null parse result throws into the
                // catch, which shows the notification as a fallback.
                if (baseGeoPunch.isIsSuccess()) {
                    AppConfig.putString("BASE_OUTDOOR_PUNCH", response);
                    // If the day has not started, the reminder is shown; once it has started,
                    // rescheduleStartDayAlarm runs instead of a notification.
                    if (!AppUtils.getBaseOutdoorPunch().isIsDayStart()) {
                        startNotificationService();
                    } else {
                        AppUtils.rescheduleStartDayAlarm(context);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                startNotificationService();
            }

        }
    }

    @Override
    public void onError(int requestCode, VolleyError error) {

    }
}
