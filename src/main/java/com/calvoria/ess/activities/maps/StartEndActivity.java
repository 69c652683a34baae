/*
 * Connects a notification to its screen. After a connectivity check, it opens the start-day,
 * end-meeting or end-day screen named by the "caller" extra, using request code 7. Whatever result
 * code comes back becomes this screen's own result before it finishes. With no connection it
 * finishes with RESULT_CANCELED.
 */
package com.calvoria.ess.activities.maps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.calvoria.ess.R;
import com.calvoria.ess.util.AppUtils;

public class StartEndActivity extends Activity {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is forwarded; the returned Intent data is not passed on.
        setResult(resultCode);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = this.getIntent().getExtras();
        String caller = extras.getString("caller");

        setContentView(R.layout.activity_start_end);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (!AppUtils.checkInternetConnection(this, true)) {
            setResult(Activity.RESULT_CANCELED);
            this.finish();
        } else if (savedInstanceState == null) {
            try {
                switch (caller) {
                    case "CALLER_NOTIF_START_DAY":
                        startActivityForResult(new Intent(this, StartDayActivity.class), 7);
                        break;
                    case "CALLER_NOTIF_END_MEETING":
                        startActivityForResult(new Intent(this, EndMeetingActivity.class), 7);
                        break;
                    case "CALLER_NOTIF_END_DAY":
                        startActivityForResult(new Intent(this, EndDayActivity.class), 7);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                setResult(Activity.RESULT_CANCELED);
                this.finish();
            }
        }
    }
}
