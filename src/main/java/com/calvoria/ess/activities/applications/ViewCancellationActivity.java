/*
 * Shows one cancellation request as a read-only form. onCreate sizes the window and calls
 * initViews. initViews reads the employee, application type, transaction id and date from the
 * launching intent, hides the popup and calls loadCancelData while a progress dialog shows. The
 * reply arrives in onSuccess or onError with request code 66. On success, populateCancelData fills
 * the pickers, labels and reason, then disables the popup and makes it visible. A failure ends in
 * a dialog, a toast or finish().
 */
package com.calvoria.ess.activities.applications;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.andexert.library.RippleView;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvoria.ess.R;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.custom.MyDatePicker;
import com.calvoria.ess.fragments.AttendanceFragment;
import com.calvoria.ess.listeners.DateListener;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.listeners.SelectionHelper;
import com.calvoria.ess.model.ApplicationType;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.model.response.GetCancelDataResponse;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class ViewCancellationActivity extends Activity implements RippleView.OnRippleCompleteListener, ApiCallback {

    Context context;
    /**
     * Holds the last parsed reply; onSuccess sets it before populateCancelData reads it.
     */
    GetCancelDataResponse cancelData;
    /**
     * Request code passed to getApplicationData and compared in onSuccess.
     */
    final int requestCode = 66;
    TextView nameLabel, titleView, cancelDateLabel, nameView;
    EditText reasonInput;
    View popupLayout;
    RippleView closeButton;
    Gson gson = new Gson();
    AuthenticateUserResponse authUser;
    MyDatePicker applicationDatePicker;
    MyDatePicker cancelDatePicker;
    ApplicationType applicationType;
    String empId, transId;
    /**
     * Both calendars start at the current time, and each keeps that value if its date string fails
     * to parse.
     */
    Calendar dateCalendar = Calendar.getInstance(), cancelCalendar = Calendar.getInstance();

    private void onCloseRipple(RippleView r) {
        closeScreen();
    }

    /**
     * Sets the static AttendanceFragment.reloadOnResume flag to false before finishing, whatever
     * value it held before.
     */
    public void closeScreen() {
        AttendanceFragment.reloadOnResume = false;
        finish();
    }

    /**
     * Only sends the request; the reply comes back later in onSuccess or onError and is matched by
     * requestCode. initViews must already have set empId, applicationType and transId.
     */
    public void loadCancelData() {
        EssApi.getApplicationData(context, requestCode, empId, applicationType.getAppCode(), transId, this);
    }

    public void initViews() {
        context = this;
        authUser = AppUtils.getAuthenticatedUser();
        titleView = (TextView) findViewById(R.id.atvAppTitle);
        reasonInput = (EditText) findViewById(R.id.etReason);
        popupLayout = findViewById(R.id.loPopup);
        // The popup stays hidden and transparent until populateCancelData has data to show, then
        // becomes visible with a white background.
        popupLayout.setVisibility(View.GONE);
        popupLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.transperant));
        closeButton = (RippleView) findViewById(R.id.rplClose);
        closeButton.setOnRippleCompleteListener((RippleView r) -> onCloseRipple(r));

        // getExtras() must be non-null and must carry application_type as ApplicationType JSON,
        // because its code and type name are used straight away. A missing date falls back to
        // today, a missing emp_id to the signed-in user's id, and a missing application_trans_id
        // to an empty string.
        Bundle bundle = getIntent().getExtras();
        String leaveDate = bundle.getString("date", DateFormats.dateFormat.format(dateCalendar.getTime()));
        empId = bundle.getString("emp_id", String.valueOf(authUser.getEmpId()));
        applicationType = gson.fromJson(bundle.getString("application_type", ""), ApplicationType.class);
        transId = bundle.getString("application_trans_id", "");
        titleView.setText(applicationType.getAppType() + " Cancellation");

        applicationDatePicker = (MyDatePicker) findViewById(R.id.dp);
        cancelDatePicker = (MyDatePicker) findViewById(R.id.dpCancel);
        nameView = (TextView) findViewById(R.id.tvName);
        nameLabel = (TextView) findViewById(R.id.lblName);
        cancelDateLabel = (TextView) findViewById(R.id.lblCancelDate);

        // If parsing fails, dateCalendar keeps the current time; populateCancelData later
        // overwrites it with the server's application date.
        try {
            dateCalendar.setTime(DateFormats.dateFormat.parse(leaveDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Both pickers are for display only, but the listener below still reloads the data when
        // the application picker reports a changed date.
        applicationDatePicker.setEnabled(false);
        cancelDatePicker.setEnabled(false);
        applicationDatePicker.setOnDateSelectionListener(new DateListener() {
            @Override
            public void onDateChanged(int day, Calendar date) {
                // Cloned so that later changes to the picker's own Calendar cannot alter
                // dateCalendar.
                dateCalendar = (Calendar) date.clone();
                loadCancelData();
            }

            @Override
            public void onDaySelected(int day) {
                SelectionHelper.selectItem(this, day);
            }
        });

        // This dialog is dismissed on every outcome handled in onSuccess or onError.
        AppUtils.showProgressDialog(context);
        loadCancelData();

    }

    @Override
    public void onSuccess(int requestCode, String json) {
        if (requestCode == this.requestCode) {
            try {

                // Any exception here is caught below and closes the screen. That includes a null
                // result from an empty body and a null status read in populateCancelData.
                cancelData = new Gson().fromJson(json, GetCancelDataResponse.class);
                if (cancelData.isSuccess()) {
                    populateCancelData();
                    AppUtils.dismissProgressDialog();
                } else {
                    AppUtils.dismissProgressDialog();
                    // A message containing "401" returns without a dialog, so the screen stays
                    // open once the progress dialog is gone.
                    if (cancelData.getMessage() != null && cancelData.getMessage().contains("401")) {
                        return;
                    }
                    // In this branch isSuccess() is false, so the title always resolves to
                    // "Sorry!". Its onPrevious handler closes the screen.
                    AppUtils.showConfirmDialog(context, cancelData.isSuccess() ? "Success" : "Sorry!", cancelData.getMessage(), "OK", null, new IndexListener() {
                        @Override
                        public void onPrevious(int index) {
                            finish();
                        }

                        @Override
                        public void onNext(int index) {
                            ListenerHelper.notifySecondary(this, index);
                        }

                        @Override
                        public void onTop(int index) {
                            ListenerHelper.notifyPrimary(this, index);
                        }
                    }, 0, false);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                AppUtils.dismissProgressDialog();
                finish();
            }
        }
    }

    public void populateCancelData() {
        // Any status other than "G" counts as pending. For example, "P" shows "Cancellation Date"
        // and "Pending At", while "G" shows "Cancelled Date" and "Approved By".
        boolean isPending = !cancelData.getLastStatus().equals("G");
        try {
            // A date that fails to parse is ignored, so that picker shows whatever its calendar
            // held before.
            Date applicationDate = DateFormats.dateFormat.parse(cancelData.getApplicationDate());
            Date cancellationDate = DateFormats.dateFormat.parse(cancelData.getCancellationDate());
            dateCalendar.setTime(applicationDate);
            cancelCalendar.setTime(cancellationDate);
        } catch (Exception ignored) {
        }
        applicationDatePicker.setDate(dateCalendar);
        cancelDatePicker.setDate(cancelCalendar);
        if (isPending) {
            cancelDateLabel.setText("Cancellation Date");
            nameLabel.setText("Pending At");
            nameView.setText(cancelData.getPendingAt());
        } else {
            cancelDateLabel.setText("Cancelled Date");
            nameLabel.setText("Approved By");
            nameView.setText(cancelData.getApprovedBy());
        }
        reasonInput.setText(cancelData.getReason());
        // Places the cursor after the last character of the reason text.
        reasonInput.setSelection(reasonInput.getText().length());
        // Disables every view inside the popup, so the data cannot be edited once it is shown.
        AppUtils.setViewEnabledRecursive(popupLayout, false);
        popupLayout.setVisibility(View.VISIBLE);
        popupLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
    }

    @Override
    public void onComplete(RippleView rippleView) {
        AppUtils.disableRippleView(rippleView);
        rippleView.getId();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 13 with RESULT_OK closes this screen as well.
        if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_cancellation);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the full width and its
        // height fits the content.
        getWindow().setLayout(-1, -2);
        initViews();
    }

    @Override
    public void onError(int requestCode, VolleyError error) {
        AppUtils.dismissProgressDialog();
        // An AuthFailureError while the user is still logged in returns without a toast and keeps
        // the screen open. Every other error shows its message and finishes.
        if (!(error instanceof AuthFailureError && AppUtils.isLoggedIn()))
            AppUtils.showToast(context, error.getMessage(), Toast.LENGTH_SHORT);
        else
            return;
        finish();
    }
}
