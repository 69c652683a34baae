/*
 * Shows a transparent options sheet for a reminder notification, titled from the "caller" extra,
 * with DND, snooze and end buttons. Every button forwards the launching intent's extras unchanged.
 * The DND button broadcasts them to ActionReceiver and closes the sheet. Snooze opens
 * SnoozeActivity and end opens StartEndActivity, both for a result. When either returns RESULT_OK,
 * the notification whose id is in NOTIFICATION_ID is cancelled and the sheet closes; any other
 * result keeps the sheet open.
 */
package com.calvoria.ess.activities.maps;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.calvoria.ess.R;
import com.calvoria.ess.receiver.ActionReceiver;
import com.calvoria.ess.util.AppUtils;

public class NotificationOptionsActivity extends Activity {


    Context context;
    RippleView snoozeButton, dndButton, endButton;
    TextView titleText, actionText;
    NotificationManager notificationManager;
    LinearLayout cancelLayout;
    /**
     * Read from the intent extras in onCreate; it picks the title and the action label.
     */
    String caller = "";


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        try {
            // Codes 7 and 11 match the startActivityForResult calls for StartEndActivity and
            // SnoozeActivity. Both are handled the same way. Exceptions, such as a launch without
            // extras, are printed and the sheet stays open.
            switch (requestCode) {
                case 7:
                    if (resultCode == Activity.RESULT_OK) {
                        AppUtils.cancelNotification(context, getIntent().getExtras().getInt("NOTIFICATION_ID"));
                        finish();
                    }
                    break;
                case 11:
                    if (resultCode == Activity.RESULT_OK) {
                        AppUtils.cancelNotification(context, getIntent().getExtras().getInt("NOTIFICATION_ID"));
                        finish();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_notification_options);
        this.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A transparent window background leaves only the layout's own content visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        context = this;
        dndButton = findViewById(R.id.rplDND);
        snoozeButton = findViewById(R.id.rplSnooze);
        endButton = findViewById(R.id.rplEnd);
        titleText = findViewById(R.id.tvTitle);
        actionText = findViewById(R.id.tvStartEnd);
        cancelLayout = findViewById(R.id.loCancel);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        caller = getIntent().getExtras().getString("caller");
        // Any caller outside the three known values gets the "Reminder" title, and actionText
        // keeps whatever the layout set.
        switch (caller) {
            case "CALLER_NOTIF_START_DAY":
                titleText.setText("Start Day");
                actionText.setText("Start Now");
                break;
            case "CALLER_NOTIF_END_DAY":
                titleText.setText("End Day");
                actionText.setText("End Now");
                break;
            case "CALLER_NOTIF_END_MEETING":
                titleText.setText("End Meeting");
                actionText.setText("End Now");
                break;
            default:
                titleText.setText("Reminder");
                break;
        }
        // Tapping the cancel area closes the sheet with RESULT_CANCELED.
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        dndButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                Intent intentAction = new Intent(NotificationOptionsActivity.this, ActionReceiver.class);
                // All of the original extras, including caller and NOTIFICATION_ID, travel with
                // the broadcast.
                intentAction.putExtras(getIntent().getExtras());
                sendBroadcast(intentAction);
                finish();
            }
        });
        snoozeButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                Intent intent = new Intent(NotificationOptionsActivity.this, SnoozeActivity.class);
                intent.putExtras(getIntent().getExtras());
                // The result comes back to onActivityResult under code 11.
                startActivityForResult(intent, 11);
            }
        });
        endButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                Intent intent = new Intent(NotificationOptionsActivity.this, StartEndActivity.class);
                intent.putExtras(getIntent().getExtras());
                // The result comes back to onActivityResult under code 7.
                startActivityForResult(intent, 7);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Transition (0, 0) removes the animation as the sheet leaves the foreground.
        this.overridePendingTransition(0, 0);
    }
}
