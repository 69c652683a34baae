/*
 * Shows a duration picker for snoozing a reminder alarm, and the "caller" extra of the launching
 * intent picks which alarm. The picker starts at 10 and then takes the last saved snooze time for
 * the end-meeting or end-day caller; the start-day caller keeps 10. Submit stores the picked
 * value, cancels and reschedules the matching alarm through AppUtils, reports RESULT_OK and
 * finishes, then tries to cancel the notification named by the NOTIFICATION_ID extra. Cancel
 * finishes without setting a result.
 */
package com.calvoria.ess.activities.maps;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.andexert.library.RippleView;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.R;
import com.calvoria.ess.custom.MyDurationPicker;
import com.calvoria.ess.util.AppUtils;

public class SnoozeActivity extends Activity {
    Context context;
    RippleView submitRipple, cancelRipple;

    MyDurationPicker durationPicker;
    /**
     * Set once in onCreate and read again by the submit listener, so both switches branch on the
     * same caller.
     */
    String caller = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_snooze);
        // Full width with height wrapping the layout, so the screen shows as a panel sized to the
        // picker rather than filling the display.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        context = this;
        durationPicker = findViewById(R.id.durationPicker);
        durationPicker.setDuration(10);

        submitRipple = findViewById(R.id.rplSubmit);
        cancelRipple = findViewById(R.id.rplCancel);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry a "caller" extra, because a switch on a null String
        // throws NullPointerException. A caller with no matching case leaves the picker at 10.
        caller = extras.getString("caller");

        // Example: caller CALLER_NOTIF_END_MEETING with 15 saved earlier shows 15, and with
        // nothing saved shows the default 10.
        switch (caller) {
            case "CALLER_NOTIF_END_MEETING": {
                durationPicker.setDuration(AppConfig.getInt("END_MEETING_SNOOZE_TIME", 10));
                break;
            }
            case "CALLER_NOTIF_END_DAY": {
                durationPicker.setDuration(AppConfig.getInt("END_DAY_SNOOZE_TIME", 10));
                break;
            }
        }
        cancelRipple.setOnRippleCompleteListener((new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finish();
            }
        }));
        submitRipple.setOnRippleCompleteListener((new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // An unknown caller matches no branch, so nothing is rescheduled and the screen
                // stays open, but the notification below is still cancelled.
                switch (caller) {
                    case "CALLER_NOTIF_END_MEETING":
                        AppConfig.putInt("END_MEETING_SNOOZE_TIME", durationPicker.getTimeValue());

                        AppUtils.cancelMeetingAlarm(context);
                        AppUtils.scheduleMeetingAlarm(context, durationPicker.getTimeValue());
                        AppConfig.putBoolean("END_MEETING_SNOOZED", true);
                        SnoozeActivity.this.setResult(Activity.RESULT_OK);
                        SnoozeActivity.this.finish();

                        break;
                    case "CALLER_NOTIF_END_DAY":
                        AppConfig.putInt("END_DAY_SNOOZE_TIME", durationPicker.getTimeValue());

                        AppUtils.cancelEndDayAlarm(context);
                        AppUtils.scheduleEndDayAlarm(context, durationPicker.getTimeValue());
                        AppConfig.putBoolean("END_DAY_SNOOZED", true);
                        SnoozeActivity.this.setResult(Activity.RESULT_OK);
                        SnoozeActivity.this.finish();

                        break;
                    // Unlike the two branches above, this one writes no snoozed flag.
                    case "CALLER_NOTIF_START_DAY":
                        AppConfig.putInt("END_DAY_SNOOZE_TIME", durationPicker.getTimeValue());

                        AppUtils.cancelStartDayAlarm(context);
                        AppUtils.scheduleStartDayAlarm(context, durationPicker.getTimeValue());
                        SnoozeActivity.this.setResult(Activity.RESULT_OK);
                        SnoozeActivity.this.finish();

                        break;
                }

                // This runs after finish() in every branch, because finish() does not end the
                // method. extras is the bundle captured in onCreate, and any failure is only
                // logged.
                try {
                    AppUtils.cancelNotification(context, extras.getInt("NOTIFICATION_ID"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing zero for both animations removes the transition when the screen leaves the
        // foreground.
        overridePendingTransition(0, 0);
    }
}
