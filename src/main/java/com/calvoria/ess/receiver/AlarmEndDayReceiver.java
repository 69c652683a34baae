/*
 * Handles the end-of-day alarm. When the user is logged in and online, it fetches today's base
 * punch (request code 47) and shows the end-day notification only if the day has started but not
 * ended; otherwise it cancels the end-day alarm. Offline, it shows the notification without
 * checking. onReceive stores the context and intent in fields because startNotificationService and
 * the API callback read them later.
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
import com.calvoria.ess.service.AlarmEndDayNotificationService;

import java.util.Date;

public class AlarmEndDayReceiver extends BroadcastReceiver implements ApiCallback {

    Intent intent;
    Context context;

    public AlarmEndDayReceiver() {
    }

    public void requestBasePunch() {
        EssApi.getBaseOutDoorPunch(context, 47, DateFormats.dateFormat.format(new Date()), this);
    }

    public void startNotificationService() {
        try {
            // The logged-out check is repeated here because this method also runs from the API
            // callback after the request. The default true means a missing flag counts as logged
            // in.
            if (!AppConfig.getBoolean("LOGGED_IN", true)){
                AppUtils.cancelBackgroundPunchAlarm(context);
                AppUtils.cancelMeetingAlarm(context);
                AppUtils.cancelEndDayAlarm(context);
                AppUtils.cancelStartDayAlarm(context);
                return;
            }
            // From API 26 (O), a start from a receiver must be a foreground service. Older
            // releases start the service through the wakeful helper, reusing the received intent
            // redirected to the service component.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, AlarmEndDayNotificationService.class));
            } else {
                ComponentName comp = new ComponentName(context.getPackageName(), AlarmEndDayNotificationService.class.getName());
                androidx.legacy.content.WakefulBroadcastReceiver.startWakefulService(context, intent.setComponent(comp));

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
                // An unsuccessful reply does nothing. A null parse result throws inside this try,
                // and the catch falls back to showing the notification.
                if (baseGeoPunch.isIsSuccess()) {
                    AppConfig.putString("BASE_OUTDOOR_PUNCH", response);
                    // Reads back the copy just stored. A day that has started but not ended shows
                    // the reminder; a day not yet started, or already ended, cancels the end-day
                    // alarm.
                    if (AppUtils.getBaseOutdoorPunch().isIsDayStart() && !(AppUtils.getBaseOutdoorPunch().isIsDayEnd())) {
                        startNotificationService();
                    } else {
                        AppUtils.cancelEndDayAlarm(context);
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
