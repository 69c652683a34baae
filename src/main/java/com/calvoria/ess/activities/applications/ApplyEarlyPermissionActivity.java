/*
 * Runs a popup-sized screen that loads one early-permission application for an employee and date,
 * then lets the user submit, update, delete or cancel it. onCreate calls initViews, which reads
 * the intent extras, sets up the date picker and calls fetchData. The server's reply comes back to
 * onSuccess under loadRequestCode, is parsed into baseResponse and drawn by showDetails. Button
 * taps reach onComplete, which builds an ApplyEarlyPermissionRequest and sends it under
 * submitRequestCode, and onSuccess shows the outcome. The shared calendar field holds the working
 * date that both requests format and send.
 */
package com.calvoria.ess.activities.applications;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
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
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;
import com.calvoria.ess.model.ApplicationType;
import com.calvoria.ess.model.request.ApplyEarlyPermissionRequest;
import com.calvoria.ess.model.response.ApplyEarlyPermissionResponse;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.model.response.BaseEarlyPermissionResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Acts as the ripple listener for the cancel and submit buttons and as the ApiCallback for both
 * server calls, which it tells apart by request code.
 */
public class ApplyEarlyPermissionActivity extends Activity implements RippleView.OnRippleCompleteListener, ApiCallback {
    RippleView cancelRipple;
    RippleView submitRipple;
    TextView appTitle;
    MyDatePicker datePicker;
    TextView hoursText;
    EditText reasonEdit;
    View messageLayout;
    TextView cancelText;
    TextView submitText;
    View popupLayout;
    LinearLayout buttonsLayout;
    TextView messageLabel;
    RippleView closeRipple;

    Context context;
    /**
     * Filled from the load response and read by showDetails and onComplete for mode, sanction
     * state, ids, remark and last status.
     */
    BaseEarlyPermissionResponse baseResponse;
    ApplyEarlyPermissionResponse applyResponse;
    /**
     * Comes from the extras and defaults to an empty string; fetchData sends it with every load
     * request.
     */
    String transId;

    /**
     * These codes route the responses inside onSuccess, while onError handles every code the same
     * way.
     */
    final int loadRequestCode = 27;
    final int submitRequestCode = 28;
    /*
    *Self used vars
    * */
    Gson gson = new Gson();
    /**
     * Working date: it starts at the current time and is then replaced by the "date" extra, by
     * date-picker changes, by the server's early date and by the day picked when the user
     * confirms.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Parsed from the JSON extra and used for the title and for the text of the confirmation
     * dialogs.
     */
    ApplicationType applicationType;
    /*Caller and Parameters */
    String caller, empId;

    /*
     *Servers variables
     */
    AuthenticateUserResponse user;


    /**
     * Handler for the close button, attached through a lambda so it does not go through the shared
     * onComplete switch.
     */
    private void onCloseRippleComplete(RippleView rippleView) {
        closeScreen();
    }

    /**
     * Sets the static AttendanceFragment.reloadOnResume flag to false before finishing.
     */
    public void closeScreen() {
        AttendanceFragment.reloadOnResume = false;
        finish();
    }

    /**
     * Mode is "NEW" only when the caller is caller_new_application and empty for any other caller,
     * and the date is the calendar formatted with DateFormats.dateFormat; the answer arrives in
     * onSuccess under loadRequestCode.
     */
    public void fetchData() {
        String mode = caller.equals("caller_new_application") ? "NEW" : "";
        EssApi.getBaseEarly(context, loadRequestCode,
                empId, mode, DateFormats.dateFormat.format(calendar.getTime()), transId, this);
    }


    /**
     * Must run after setContentView because it looks up views, and it starts the first load, so
     * details appear only once onSuccess calls showDetails.
     */
    public void initViews() {
        context = this;
        user = AppUtils.getAuthenticatedUser();
        cancelRipple = (RippleView) findViewById(R.id.rplCancel);
        submitRipple = (RippleView) findViewById(R.id.rplSubmit);
        appTitle = (TextView) findViewById(R.id.atvAppTitle);
        reasonEdit = (EditText) findViewById(R.id.etReason);
        messageLayout = findViewById(R.id.loMessage);
        cancelText = (TextView) findViewById(R.id.tvCancel);
        submitText = (TextView) findViewById(R.id.tvSubmit);
        popupLayout = findViewById(R.id.loPopup);
        // The popup stays hidden and transparent until showDetails makes it visible with a white
        // background.
        popupLayout.setVisibility(View.GONE);
        popupLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.transperant));
        buttonsLayout = (LinearLayout) findViewById(R.id.loButtons);
        messageLabel = (TextView) findViewById(R.id.lblMessage);
        closeRipple = (RippleView) findViewById(R.id.rplClose);
        cancelRipple.setOnRippleCompleteListener(this);
        submitRipple.setOnRippleCompleteListener(this);
        closeRipple.setOnRippleCompleteListener(rippleView -> onCloseRippleComplete(rippleView));
        // Defaults for missing extras: today's date, the logged-in user's employee id,
        // caller_new_application and an empty transaction id.
        Bundle extras = getIntent().getExtras();
        SimpleDateFormat dateFormat = DateFormats.dateFormat;
        String dateString = extras.getString("date", dateFormat.format(calendar.getTime()));
        empId = extras.getString("emp_id", String.valueOf(user.getEmpId()));
        caller = extras.getString("caller", "caller_new_application");
        // Expects ApplicationType as JSON, in the same form the cancel flow writes with
        // gson.toJson.
        applicationType = gson.fromJson(extras.getString("application_type", ""), ApplicationType.class);
        transId = extras.getString("application_trans_id", "");
        appTitle.setText(applicationType.getAppType());
        datePicker = (MyDatePicker) findViewById(R.id.dp);
        hoursText = (TextView) findViewById(R.id.tvHours);

        // If the date string does not parse, the stack trace is printed and calendar keeps the
        // current time.
        try {
            calendar.setTime(dateFormat.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        datePicker.setOnDateSelectionListener(new DateListener() {
            @Override
            public void onDateChanged(int month, Calendar calendar) {
                // Stores a clone so that later calendar.set calls in onComplete do not change the
                // instance passed in by the picker, and then reloads the record for the new date.
                ApplyEarlyPermissionActivity.this.calendar = (Calendar) calendar.clone();
                fetchData();
            }

            @Override
            public void onDaySelected(int day) {
                SelectionHelper.selectItem(this, day);
            }
        });
        // The picker is locked when opened from attendance or applications and unlocked for a new
        // application; any other caller leaves its default state.
        if (caller.equals("caller_attendance") || caller.equals("caller_applications"))
            datePicker.setEnabled(false);
        else if (caller.equals("caller_new_application"))
            datePicker.setEnabled(true);
        // The progress dialog shown here is dismissed in onSuccess or onError.
        AppUtils.showProgressDialog(context);
        fetchData();
    }

    /**
     * Renders baseResponse into the form and chooses which controls stay usable, based on mode,
     * sanction state and who owns the application.
     */
    public void showDetails() {
        datePicker.setDate(calendar);
        cancelText.setText("Cancel");
        submitText.setText("Submit");
        hoursText.setText(baseResponse.getEarlyHour());
        if (transId == null || !transId.isEmpty()) {
        }
        // A new application is always treated as an unsanctioned Add, whatever the server
        // returned.
        if (caller.equals("caller_new_application")) {
            baseResponse.setMode("Add");
            baseResponse.setIsSanctionDone(false);
        }

        messageLayout.setVisibility(View.GONE);

        if (baseResponse.getMode().equals("Edit")) {
            // When AppUtils.supportsApiVersion8 is true, editing is blocked: the whole popup is
            // disabled except the buttons, submit is hidden and cancel opens
            // CancelApplicationActivity; otherwise the buttons become Delete and Update.
            if (AppUtils.supportsApiVersion8()) {
                AppUtils.setViewEnabledRecursive(popupLayout, false);
                AppUtils.setViewEnabledRecursive(buttonsLayout, true);

                submitRipple.setVisibility(View.GONE);
                cancelText.setText("Cancel Application");

            } else {
                cancelText.setText("Delete");
                submitText.setText("Update");
            }

            // A sanctioned application shows its status message and disables the popup; the
            // buttons are turned back on only under supportsApiVersion8 and when the last status
            // is not rejected.
            if (baseResponse.getIsSanctionDone()) {
                messageLayout.setVisibility(View.VISIBLE);
                messageLabel.setText(AppUtils.getStatusMessage(baseResponse.getLastStatus()));

                //First pass all views are disabled
                AppUtils.setViewEnabledRecursive(popupLayout, false);
                if (AppUtils.supportsApiVersion8() && AppUtils.isNotRejected(baseResponse.getLastStatus())) {
                    //Enable the buttons again where the last status allows it
                    AppUtils.setViewEnabledRecursive(buttonsLayout, true);
                } else {
                    //If the application item is disabled, lower the alpha of ripple
                    cancelRipple.setAlpha(0.7f);
                    submitRipple.setAlpha(0.7f);
                    cancelRipple.setEnabled(false);
                    submitRipple.setEnabled(false);
                }
            }

            /*
            *Application mode is edit but the application is not
            * the logged in user's own application */
            if (!String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()).equals(empId)) {
                cancelRipple.setAlpha(0.7f);
                submitRipple.setAlpha(0.7f);
                cancelRipple.setEnabled(false);
                submitRipple.setEnabled(false);
            }

            reasonEdit.setText(baseResponse.getReason());
            // Places the cursor after the loaded reason.
            reasonEdit.setSelection(reasonEdit.getText().length());
            try {
                // The server's early date replaces the working date; if it cannot be parsed, the
                // previous calendar value is kept.
                calendar.setTime(DateFormats.dateFormat.parse(baseResponse.getEarlyDate()));
                datePicker.setDate(calendar);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }


        popupLayout.setVisibility(View.VISIBLE);
        popupLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
    }

    /**
     * The reason is trimmed first, so a reason made only of spaces is rejected and the field gets
     * focus.
     */
    public boolean validateReason() {
        if (reasonEdit.getText().toString().trim().isEmpty()) {
            AppUtils.showAlert(context, "Reason can't be empty");
            reasonEdit.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onComplete(RippleView rippleView) {

        // The tapped ripple is disabled through AppUtils before any check runs.
        AppUtils.disableRippleView(rippleView);
        switch (rippleView.getId()) {
            case R.id.rplSubmit:
                if (!validateReason()) {
                    return;
                }
                // Submitting is refused for a sanctioned application even when the button is
                // reachable.
                if (baseResponse.getIsSanctionDone()) {
                    AppUtils.showToast(context, "Application is already sanctioned", Toast.LENGTH_LONG);
                    return;
                }
                Calendar newDate = datePicker.getDate();
                // Copies only year, month and day from the picker, so the request date follows the
                // picker's selected day.
                calendar.set(newDate.get(Calendar.YEAR), newDate.get(Calendar.MONTH), newDate.get(Calendar.DAY_OF_MONTH));
                String message = AppUtils.confirmationMessage(applicationType.getAppType(), submitText.getText().toString());
                AppUtils.showConfirmDialog(context, "Confirm", message, "YES", "NO", new IndexListener() {
                    @Override
                    public void onPrevious(int position) {
                        // The submit label picks the action: "Submit" sends Add with an empty
                        // transaction id and last status, and "Update" (Edit mode under the older
                        // flow) sends Edit with the server's transaction id and last status.
                        String mode = submitText.getText().toString().equals("Submit") ? "Add" : "Edit";
                        String transId = submitText.getText().toString().equals("Submit") ? "" : baseResponse.getTransId();
                        String lastStatus = submitText.getText().toString().equals("Submit") ? "" : baseResponse.getLastStatus();
                        // The first argument is the logged-in user's id and empId is the
                        // applicant's, so the two can differ.
                        ApplyEarlyPermissionRequest request = new ApplyEarlyPermissionRequest(String.valueOf(user.getEmpId()),
                                transId, baseResponse.getCompanyId(), baseResponse.getLocationId(), empId,
                                DateFormats.dateFormat.format(calendar.getTime()), hoursText.getText().toString(),
                                reasonEdit.getText().toString().trim(), baseResponse.getRemark(), lastStatus, mode);
                        AppUtils.showCancelableProgress(context, false);
                        // The reply comes back to onSuccess under submitRequestCode.
                        EssApi.applyEarly(context, submitRequestCode, request, ApplyEarlyPermissionActivity.this);
                    }

                    @Override
                    public void onNext(int position) {
                        ListenerHelper.notifySecondary(this, position);
                    }

                    @Override
                    public void onTop(int position) {
                    }
                }, 0, false);
                break;
            case R.id.rplCancel:

                // Outside Edit mode, cancel just closes the screen.
                if (baseResponse.getMode().equals("Edit")) {

                    if (AppUtils.supportsApiVersion8()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("application_trans_id", baseResponse.getTransId());
                        bundle.putString("emp_id", empId);
                        bundle.putString("application_type", gson.toJson(applicationType));

                        Intent intent = new Intent(context, CancelApplicationActivity.class);
                        intent.putExtras(bundle);
                        // Request code 13 is matched in onActivityResult, which closes this screen
                        // when the cancellation returns RESULT_OK.
                        startActivityForResult(intent, 13);
                    } else {
                        // The delete path also refuses sanctioned applications.
                        if (baseResponse.getIsSanctionDone()) {
                            AppUtils.showToast(context, "Application is already sanctioned", Toast.LENGTH_LONG);
                            return;
                        }

                        Calendar cancelDate = datePicker.getDate();
                        calendar.set(cancelDate.get(Calendar.YEAR), cancelDate.get(Calendar.MONTH), cancelDate.get(Calendar.DAY_OF_MONTH));
                        String cancelMessage = AppUtils.confirmationMessage(applicationType.getAppType(), cancelText.getText().toString());
                        AppUtils.showConfirmDialog(context, "Confirm", cancelMessage, "YES", "NO", new IndexListener() {
                            @Override
                            public void onPrevious(int position) {
                                // Delete sends the same fields as an update, with the server's
                                // transaction id and last status, and only the mode changes.
                                String mode = "Delete";
                                ApplyEarlyPermissionRequest request = new ApplyEarlyPermissionRequest(String.valueOf(user.getEmpId()),
                                        baseResponse.getTransId(), baseResponse.getCompanyId(), baseResponse.getLocationId(), empId,
                                        DateFormats.dateFormat.format(calendar.getTime()), hoursText.getText().toString(),
                                        reasonEdit.getText().toString().trim(), baseResponse.getRemark(), baseResponse.getLastStatus(), mode);
                                AppUtils.showCancelableProgress(context, false);
                                EssApi.applyEarly(context, submitRequestCode, request, ApplyEarlyPermissionActivity.this);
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
                } else
                    closeScreen();
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_early_permission);
        // Full width and content height make the activity look like a popup over the previous
        // screen.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        if (requestCode == loadRequestCode) {
            try {
                baseResponse = new Gson().fromJson(response, BaseEarlyPermissionResponse.class);
                if (baseResponse.getIsSuccess()) {
                    // If the server says the application is unavailable, its message is shown as a
                    // toast and the screen closes before anything is drawn.
                    if (baseResponse.isAppUnAvailable()) {
                        AppUtils.showToast(context, baseResponse.getMessage(), Toast.LENGTH_SHORT);
                        finish();
                        return;
                    }
                    // Details are drawn before the progress dialog is dismissed.
                    showDetails();
                    AppUtils.dismissProgressDialog();
                } else {
                    AppUtils.dismissProgressDialog();
                    // A failure message containing "401" ends handling without showing a dialog.
                    if (baseResponse.getMessage() != null && baseResponse.getMessage().contains("401")) {
                        return;
                    }
                    // Pressing OK on the failure dialog closes the screen.
                    AppUtils.showConfirmDialog(context, baseResponse.getIsSuccess() ? "Success" : "Sorry!", baseResponse.getMessage(), "OK", null, new IndexListener() {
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

            } catch (Exception e) {
                // Any exception while parsing or drawing dismisses the progress dialog and closes
                // the screen.
                e.printStackTrace();
                AppUtils.dismissProgressDialog();
                finish();
            }
        } else if (requestCode == submitRequestCode) {
            try {
                AppUtils.dismissProgressDialog();
                applyResponse = gson.fromJson(response, ApplyEarlyPermissionResponse.class);
                // Pressing OK closes the screen only after a success, so after a failure the form
                // stays open for another attempt.
                AppUtils.showConfirmDialog(context, applyResponse.getIsSuccess() ? "Success" : "Sorry!", applyResponse.getMessage(), "OK", null, new IndexListener() {
                    @Override
                    public void onPrevious(int position) {
                        if (applyResponse.getIsSuccess())
                            finish();
                    }

                    @Override
                    public void onNext(int position) {
                        ListenerHelper.notifySecondary(this, position);
                    }

                    @Override
                    public void onTop(int position) {
                    }
                }, 0, false);
                if (!applyResponse.getIsSuccess() && applyResponse.getMessage() != null) {
                    if (applyResponse.getMessage().contains("401")) {

                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(int requestCode, VolleyError error) {
        // An authentication failure while logged in returns quietly; any other error shows a toast
        // and closes the screen.
        AppUtils.dismissProgressDialog();
        if (error instanceof AuthFailureError && AppUtils.isLoggedIn())
            return;
        AppUtils.showToast(context, error.getMessage(), Toast.LENGTH_SHORT);
        finish();

    }

}
