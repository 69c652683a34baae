/*
 * Shows a popup form where an employee applies for, edits or deletes a late permission for one
 * date. initViews reads the intent extras, sets up the date picker and fetches the base record for
 * the date into the shared calendar. onSuccess tells the fetch reply (code 25) from the submit
 * reply (code 26). populateForm fills the form and picks which controls stay enabled from the
 * mode, the sanction state and whether the record belongs to the logged-in user. onComplete
 * confirms and posts an ApplyLatePermissionRequest in Add, Edit or Delete mode, or opens
 * CancelApplicationActivity and finishes when it returns RESULT_OK.
 */
package com.calvoria.ess.activities.applications;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.calvoria.ess.model.request.ApplyLatePermissionRequest;
import com.calvoria.ess.model.response.ApplyLatePermissionResponse;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.model.response.BaseLatePermissionResponse;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class ApplyLatePermissionActivity extends Activity implements RippleView.OnRippleCompleteListener, ApiCallback {

    TextView hoursText, titleText, cancelText, submitText, messageLabel;
    EditText reasonField;
    RippleView cancelButton, submitButton, closeButton;
    View popupView, messageLayout;
    LinearLayout buttonsLayout;
    MyDatePicker datePicker;

    Gson gson = new Gson();
    /**
     * EssApi echoes these codes back to onSuccess and onError, which is how the two replies are
     * told apart, so the two values must differ.
     */
    final int fetchRequestCode = 25;
    final int submitRequestCode = 26;

    /**
     * transId is empty for a new application. empId is the employee the application is for and may
     * differ from the logged-in user. caller decides whether the date can be changed and whether
     * the fetch is marked as new.
     */
    String transId, empId, caller;

    /**
     * Set by each successful fetch and read by populateForm and both buttons, so every action
     * works on the most recently fetched record.
     */
    BaseLatePermissionResponse permissionResponse;
    ApplyLatePermissionResponse submitResponse;

    Context context;
    AuthenticateUserResponse authUser;
    ApplicationType applicationType;

    /**
     * The selected date. It is replaced when the picker changes, overwritten by the record's late
     * date in Edit mode, and given the picker's day just before a submit or delete.
     */
    Calendar calendar = Calendar.getInstance();

    private void onCloseRipple(RippleView v) {
        closeScreen();
    }

    /**
     * Clears the static AttendanceFragment.reloadOnResume flag before finishing. The finish()
     * calls made after server replies leave that flag unchanged.
     */
    public void closeScreen() {
        AttendanceFragment.reloadOnResume = false;
        finish();
    }

    /**
     * Sends type "NEW" only for caller_new_application and an empty type otherwise, with the
     * calendar date formatted by DateFormats.dateFormat. The reply arrives in onSuccess under
     * fetchRequestCode.
     */
    public void fetchLatePermission() {
        String type = "";

        if (caller.equals("caller_new_application")) {
            type = "NEW";
        }

        String date = DateFormats.dateFormat.format(calendar.getTime());
        EssApi.getBaseLate(context, fetchRequestCode, empId, type, date, transId, this);
    }

    /**
     * Must run after setContentView, because every view lookup here depends on the inflated
     * layout.
     */
    public void initViews() {
        context                 = this;

        authUser                = AppUtils.getAuthenticatedUser();

        cancelButton            = findViewById(R.id.rplCancel);
        submitButton            = findViewById(R.id.rplSubmit);

        titleText               = findViewById(R.id.atvAppTitle);
        reasonField             = findViewById(R.id.etReason);

        messageLayout           = findViewById(R.id.loMessage);
        cancelText              = findViewById(R.id.tvCancel);
        submitText              = findViewById(R.id.tvSubmit);

        popupView               = findViewById(R.id.loPopup);
        // The popup stays hidden and transparent until populateForm shows it on a white
        // background, so a blank form never appears while the fetch is pending.
        popupView.setVisibility(View.GONE);
        popupView.setBackgroundColor(ContextCompat.getColor(context, R.color.transperant));
        buttonsLayout           = findViewById(R.id.loButtons);

        messageLabel            = findViewById(R.id.lblMessage);
        closeButton             = findViewById(R.id.rplClose);

        cancelButton.setOnRippleCompleteListener(this);
        submitButton.setOnRippleCompleteListener(this);

        closeButton.setOnRippleCompleteListener(v -> {
            onCloseRipple(v);
        });

        Bundle extras           = getIntent().getExtras();
        // If an extra is absent, the defaults are today's date, the logged-in user's id and
        // caller_new_application.
        String date             = extras.getString("date", DateFormats.dateFormat.format(calendar.getTime()));

        empId                   = extras.getString("emp_id", String.valueOf(authUser.getEmpId()));
        caller                  = extras.getString("caller", "caller_new_application");

        // The application type arrives as a JSON string. It is serialized the same way under the
        // same key when this screen opens CancelApplicationActivity.
        applicationType         = gson.fromJson(extras.getString("application_type", ""), ApplicationType.class);
        titleText.setText(applicationType.getAppType());

        transId                 = extras.getString("application_trans_id", "");

        datePicker              = findViewById(R.id.dp);
        hoursText               = findViewById(R.id.tvHours);

        try {
            // If the date does not parse, the calendar keeps the current time and the error is
            // only printed.
            Date d = DateFormats.dateFormat.parse(date);
            calendar.setTime(d);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Callers opening an existing application lock the date. Only a new application can pick
        // another day. Any other caller value leaves the picker as it is.
        if (caller.equals("caller_attendance") || caller.equals("caller_applications")) {
            datePicker.setEnabled(false);

        } else if (caller.equals("caller_new_application")) {
            datePicker.setEnabled(true);
        }

        datePicker.setOnDateSelectionListener(new DateListener() {
            @Override
            public void onDateChanged(int index, Calendar cal) {
                // A clone is stored, so the later calendar.set calls in onComplete do not change
                // the picker's own Calendar. Every date change triggers a new fetch.
                calendar = (Calendar) cal.clone();
                fetchLatePermission();
            }

            @Override
            public void onDaySelected(int index) {
                SelectionHelper.selectItem(this, index);
            }
        });

        // Only this first fetch shows the progress dialog. onSuccess or onError dismisses it.
        AppUtils.showProgressDialog(context);
        fetchLatePermission();
    }

    @Override
    public void onSuccess(int requestCode, String response) {

        if (requestCode == fetchRequestCode) {

            try {
                permissionResponse = new Gson().fromJson(response, BaseLatePermissionResponse.class);

                // Success with the app unavailable shows a toast and closes. Otherwise the form is
                // filled before the dialog is dismissed.
                if (permissionResponse.getIsSuccess()) {

                    if (permissionResponse.isAppUnAvailable()) {
                        AppUtils.showToast(context, permissionResponse.getMessage(), Toast.LENGTH_SHORT);
                        finish();
                        return;
                    }

                    populateForm();
                    AppUtils.dismissProgressDialog();

                } else {
                    AppUtils.dismissProgressDialog();

                    // A failure message containing "401" gets no dialog, so the screen stays open
                    // with the popup still hidden. Any other failure shows the message, and OK
                    // closes the screen.
                    if (permissionResponse.getMessage() == null || !permissionResponse.getMessage().contains("401")) {

                        // This branch runs only when getIsSuccess() is false, so the header
                        // resolves to "Sorry!".
                        String header = permissionResponse.getIsSuccess() ? "Success" : "Sorry!";
                        String ok = "OK";

                        AppUtils.showConfirmDialog(context, header, permissionResponse.getMessage(), ok, null, new IndexListener() {
                            @Override
                            public void onPrevious(int position) {
                                finish();
                            }

                            @Override
                            public void onNext(int position) {
                                ListenerHelper.notifySecondary(this, position);
                            }

                            @Override
                            public void onTop(int position) {
                                ListenerHelper.notifyPrimary(this, position);
                            }
                        }, 0, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.dismissProgressDialog();
                finish();
            }
        } else if (requestCode == submitRequestCode) {

            try {
                AppUtils.dismissProgressDialog();
                submitResponse = gson.fromJson(response, ApplyLatePermissionResponse.class);

                AppUtils.showConfirmDialog(context, submitResponse.getIsSuccess() ? "Success" : "Sorry!",
                        submitResponse.getMessage(), "OK", null,
                        new IndexListener() {
                            @Override
                            public void onPrevious(int position) {

                                // OK closes the screen only after a successful submit. After a
                                // failure the form stays open for another try.
                                if (submitResponse.getIsSuccess()) {
                                    finish();
                                }
                            }

                            @Override
                            public void onNext(int position) {
                                ListenerHelper.notifySecondary(this, position);
                            }

                            @Override
                            public void onTop(int position) {

                            }
                        }, 0, false);

                if (!submitResponse.getIsSuccess() && submitResponse.getMessage() != null) {
                    if (submitResponse.getMessage().contains("401")) {
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Labels are reset to "Cancel" and "Submit" first. onComplete later derives the mode from the
     * submit label, and Edit mode may relabel the buttons below.
     */
    public void populateForm() {
        datePicker.setDate(calendar);
        cancelText.setText("Cancel");
        submitText.setText("Submit");

        hoursText.setText(permissionResponse.getLateHour());

        if (transId != null && !transId.isEmpty()) {
        }

        // A new application is always treated as Add and unsanctioned, whatever the server
        // returned.
        if (caller.equals("caller_new_application")) {
            permissionResponse.setMode("Add");
            permissionResponse.setIsSanctionDone(false);
        }

        messageLayout.setVisibility(View.GONE);

        // In Edit mode with supportsApiVersion8, the form is disabled, Submit is hidden and Cancel
        // becomes "Cancel Application", which opens CancelApplicationActivity. Otherwise the
        // buttons read "Delete" and "Update", so Submit sends Edit and Cancel sends Delete.
        if (permissionResponse.getMode().equals("Edit")) {

            if (AppUtils.supportsApiVersion8()) {
                AppUtils.setViewEnabledRecursive(popupView, false);
                // The buttons are re-enabled after popupView is disabled recursively, so this
                // order matters whenever buttonsLayout sits inside popupView.
                AppUtils.setViewEnabledRecursive(buttonsLayout, true);
                submitButton.setVisibility(View.GONE);
                cancelText.setText("Cancel Application");

            } else {
                cancelText.setText("Delete");
                submitText.setText("Update");
            }

            // For a sanctioned record, the status message is shown and the form disabled. The
            // buttons stay usable only with supportsApiVersion8 and a status that is not rejected.
            // Otherwise they are dimmed to 0.7 alpha and disabled.
            if (permissionResponse.getIsSanctionDone()) {
                messageLayout.setVisibility(View.VISIBLE);
                messageLabel.setText(AppUtils.getStatusMessage(permissionResponse.getLastStatus()));

                AppUtils.setViewEnabledRecursive(popupView, false);

                if (AppUtils.supportsApiVersion8() && AppUtils.isNotRejected(permissionResponse.getLastStatus())) {
                    AppUtils.setViewEnabledRecursive(buttonsLayout, true);

                } else {
                    cancelButton.setAlpha(0.7f);
                    submitButton.setAlpha(0.7f);

                    cancelButton.setEnabled(false);
                    submitButton.setEnabled(false);
                }
            }

            // When the record belongs to another employee, both buttons end up dimmed and disabled
            // whatever the earlier branches set.
            if (!String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()).equals(empId)) {
                cancelButton.setAlpha(0.7f);
                submitButton.setAlpha(0.7f);

                cancelButton.setEnabled(false);
                submitButton.setEnabled(false);
            }

            reasonField.setText(permissionResponse.getReason());
            // Places the cursor at the end of the prefilled reason.
            reasonField.setSelection(reasonField.getText().length());

            try {
                // Edit mode takes its date from the record's late date, not the date extra. If
                // parsing fails, the previous date is kept.
                Date d = DateFormats.dateFormat.parse(permissionResponse.getLateDate());
                calendar.setTime(d);
                datePicker.setDate(calendar);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        popupView.setVisibility(View.VISIBLE);
        popupView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
    }

    /**
     * The reason is trimmed, so a reason of only spaces counts as empty and focus moves back to
     * the field.
     */
    public boolean validateReason() {
        String reason = reasonField.getText().toString().trim();

        if (reason.isEmpty()) {
            AppUtils.showAlert(context, "Reason can't be empty");
            reasonField.requestFocus();
            return false;
        }

        return true;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // The tapped ripple is disabled through AppUtils before the code branches on its view id.
        AppUtils.disableRippleView(rippleView);

        int vid = rippleView.getId();

        if (vid == submitButton.getId()) {

            if (!validateReason())
                return;

            if (permissionResponse.getIsSanctionDone()) {
                AppUtils.showToast(context, "Application is already sanctioned", Toast.LENGTH_LONG);

            } else {
                // Only year, month and day are copied from the picker, and the calendar keeps its
                // time of day. Only the formatted date goes into the request.
                Calendar cal = datePicker.getDate();
                calendar.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

                String message = AppUtils.confirmationMessage(applicationType.getAppType(), submitText.getText().toString());

                AppUtils.showConfirmDialog(context, "Confirm", message, "YES", "NO",
                        new IndexListener() {
                            @Override
                            public void onPrevious(int position) {

                                // All three values come from the submit label. "Submit" gives Add
                                // with an empty transId and status. "Update" gives Edit with the
                                // record's transId and last status.
                                String mode = submitText.getText().toString().equals("Submit") ? "Add" : "Edit";
                                String transId = submitText.getText().toString().equals("Submit") ? "" : permissionResponse.getTransId();
                                String status = submitText.getText().toString().equals("Submit") ? "" : permissionResponse.getLastStatus();

                                // The first argument is the logged-in user's id and the fifth is
                                // empId, the employee the application is for. The two differ when
                                // viewing someone else's record.
                                ApplyLatePermissionRequest request = new ApplyLatePermissionRequest(
                                        String.valueOf(authUser.getEmpId()),
                                        transId,
                                        permissionResponse.getCompanyId(),
                                        permissionResponse.getLocationId(),
                                        empId,
                                        DateFormats.dateFormat.format(calendar.getTime()),
                                        hoursText.getText().toString(),
                                        reasonField.getText().toString().trim(),
                                        permissionResponse.getRemark(),
                                        status,
                                        mode);

                                AppUtils.showCancelableProgress(context, false);
                                // The reply reaches onSuccess under submitRequestCode. The cancel
                                // flow below reuses this code, so its reply is handled the same
                                // way.
                                EssApi.applyLate(context, submitRequestCode, request, ApplyLatePermissionActivity.this);
                            }

                            @Override
                            public void onNext(int position) {
                                ListenerHelper.notifySecondary(this, position);
                            }

                            @Override
                            public void onTop(int position) {

                            }
                        }, 0, false);
            }

        } else if (vid == cancelButton.getId()) {

            // In Edit mode, Cancel opens the cancel screen when supportsApiVersion8 holds, or else
            // confirms a Delete. Outside Edit mode it just closes the screen.
            if (permissionResponse.getMode().equals("Edit")) {

                if (AppUtils.supportsApiVersion8()) {
                    Bundle extras = new Bundle();
                    // These are the same keys initViews reads, and the request code 13 used here
                    // is the one onActivityResult checks.
                    extras.putString("application_trans_id", permissionResponse.getTransId());
                    extras.putString("emp_id", empId);
                    extras.putString("application_type", gson.toJson(applicationType));

                    Intent intent = new Intent(context, CancelApplicationActivity.class);
                    intent.putExtras(extras);
                    startActivityForResult(intent, 13);
                    return;
                }

                if (permissionResponse.getIsSanctionDone()) {
                    AppUtils.showToast(context, "Application is already sanctioned", Toast.LENGTH_LONG);

                } else {
                    Calendar cal = datePicker.getDate();
                    calendar.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

                    String message = AppUtils.confirmationMessage(applicationType.getAppType(), cancelText.getText().toString());
                    AppUtils.showConfirmDialog(context, "Confirm", message, "YES", "NO",
                            new IndexListener() {
                                @Override
                                public void onPrevious(int position) {
                                    // A delete reuses the record's transId and last status with
                                    // mode "Delete".
                                    ApplyLatePermissionRequest request = new ApplyLatePermissionRequest(
                                            String.valueOf(authUser.getEmpId()),
                                            permissionResponse.getTransId(),
                                            permissionResponse.getCompanyId(),
                                            permissionResponse.getLocationId(),
                                            empId,
                                            DateFormats.dateFormat.format(calendar.getTime()),
                                            hoursText.getText().toString(),
                                            reasonField.getText().toString().trim(),
                                            permissionResponse.getRemark(),
                                            permissionResponse.getLastStatus(),
                                            "Delete");

                                    AppUtils.showCancelableProgress(context, false);
                                    EssApi.applyLate(context, submitRequestCode, request, ApplyLatePermissionActivity.this);
                                }

                                @Override
                                public void onNext(int position) {
                                    ListenerHelper.notifySecondary(this, position);
                                }

                                @Override
                                public void onTop(int position) {

                                }
                            }, 0, false);
                }

            } else {
                closeScreen();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 13 is the request code used when opening CancelApplicationActivity
        if (requestCode == 13 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_late_permission);

        // Full width and content height give the window its popup shape. The views must be
        // inflated before initViews runs.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initViews();
    }

    @Override
    public void onError(int requestCode, VolleyError error) {
        AppUtils.dismissProgressDialog();

        // An auth failure while still logged in returns silently and leaves the screen open. Every
        // other error shows a toast and closes.
        if (error instanceof AuthFailureError) {
            if (AppUtils.isLoggedIn()) {
                return;
            }
        }

        AppUtils.showToast(context, error.getMessage(), Toast.LENGTH_SHORT);
        finish();
    }
}
