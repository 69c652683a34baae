/*
 * Shows a window-width dialog in which an employee applies for, updates or withdraws a
 * late-arrival or early-leave permission for one date. initViews reads the intent extras and calls
 * fetchPermissionDetails, which asks EssApi for the permission details; the reply reaches
 * onSuccess under requestCodeFetch and is stored in basePermissionResponse, and
 * bindPermissionDetails then shapes the form by mode, sanction state and owner. Tapping the submit
 * or cancel ripple runs onComplete, which builds an ApplyLateEarlyPermissionRequest from the form,
 * calendar and stored response and sends it under requestCodeSubmit; the reply comes back through
 * onSuccess. onComplete reads basePermissionResponse, so it depends on a fetch having succeeded
 * first.
 */
package com.calvoria.ess.activities.applications;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.calvoria.ess.model.request.ApplyLateEarlyPermissionRequest;
import com.calvoria.ess.model.response.ApplyPermissionResponse;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.model.response.BasePermissionResponse;

import java.text.ParseException;
import java.util.Calendar;

public class ApplyLateEarlyPermissionActivity extends Activity implements RippleView.OnRippleCompleteListener, ApiCallback {

    View popupLayout;
    LinearLayout buttonsLayout;
    View messageLayout;
    RippleView cancelRipple, submitRipple, closeRipple;
    RadioButton earlyRadio, lateRadio;
    TextView titleText, cancelText, submitText, messageLabel, hoursLabel;
    MyDatePicker datePicker;
    ApplicationType applicationType;
    /**
     * One of "caller_new_application", "caller_attendance" or "caller_applications"; it sets
     * whether the date can be picked, the fetch mode and whether the server's mode is overridden.
     */
    String callerType;
    String transactionId;
    /**
     * Employee the permission is for, which can differ from the logged-in user (authUser) when the
     * screen is opened for someone else.
     */
    String employeeId;
    Context context;
    EditText reasonInput;
    ApplyPermissionResponse applyResponse;
    AuthenticateUserResponse authUser;
    /**
     * Latest fetch result; bindPermissionDetails and onComplete both read it, so each new fetch
     * replaces what the buttons act on.
     */
    BasePermissionResponse basePermissionResponse;
    Gson gson = new Gson();
    /**
     * Each API call carries one of these codes so onSuccess can tell a details fetch from a submit
     * or delete reply.
     */
    final int requestCodeFetch = 71, requestCodeSubmit = 72;
    /**
     * The transaction date; it is set from the extras, then from picker changes and from the
     * server's date, and is formatted into every request.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Holds the "Late" or "Early" value sent by the most recent fetch.
     */
    String permissionType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apply_late_early_permission);

        // Width fills the screen and height wraps the content, so the activity shows as a
        // dialog-like panel.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initViews();
    }

    public void initViews() {
        context = this;

        authUser = AppUtils.getAuthenticatedUser();
        cancelRipple = findViewById(R.id.rplCancel);
        submitRipple = findViewById(R.id.rplSubmit);
        titleText = findViewById(R.id.atvAppTitle);
        reasonInput = findViewById(R.id.etReason);
        messageLayout = findViewById(R.id.loMessage);
        cancelText = findViewById(R.id.tvCancel);
        submitText = findViewById(R.id.tvSubmit);
        popupLayout = findViewById(R.id.loPopup);
        // The popup stays hidden and transparent until bindPermissionDetails has filled it, so the
        // user never sees an empty form.
        popupLayout.setVisibility(View.GONE);
        popupLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.transperant));
        buttonsLayout = findViewById(R.id.loButtons);
        messageLabel = findViewById(R.id.lblMessage);
        closeRipple = findViewById(R.id.rplClose);
        earlyRadio = findViewById(R.id.rdoEarly);
        lateRadio = findViewById(R.id.rdoLate);

        cancelRipple.setOnRippleCompleteListener(this);
        submitRipple.setOnRippleCompleteListener(this);
        closeRipple.setOnRippleCompleteListener(this::onCloseClicked);

        Bundle extras = getIntent().getExtras();
        // With no "date" extra this is today's date formatted with dateFormat, so the parse below
        // always gets a string in that format.
        String strTransactionDate = extras.getString("date", DateFormats.dateFormat.format(calendar.getTime()));

        // With no "emp_id" this defaults to the logged-in user's employee id.
        employeeId = extras.getString("emp_id", String.valueOf(authUser.getEmpId()));
        // A missing "caller" extra is treated as a new application.
        callerType = extras.getString("caller", "caller_new_application");

        // The type arrives as JSON, the same form that the cancel path produces with gson.toJson
        // when it passes the type on to CancelApplicationActivity.
        applicationType = gson.fromJson(
                extras.getString("application_type", ""),
                ApplicationType.class
        );

        titleText.setText(applicationType.getAppType());

        transactionId = extras.getString("application_trans_id", "");

        datePicker = findViewById(R.id.dp);
        hoursLabel = findViewById(R.id.tvHours);

        // If parsing fails the stack trace is logged and calendar keeps the current time.
        try {
            calendar.setTime(DateFormats.dateFormat.parse(strTransactionDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The date is fixed when opened from attendance or an existing application; for any other
        // caller value the picker's enabled state is left as it is.
        if (callerType.equals("caller_attendance") || callerType.equals("caller_applications"))
            datePicker.setEnabled(false);
        else if (callerType.equals("caller_new_application")) {
            datePicker.setEnabled(true);
        }

        datePicker.setOnDateSelectionListener(new DateListener() {

            @Override
            public void onDateChanged(int index, Calendar calendar) {
                // Cloning keeps this field separate from the instance the picker passed in, so
                // later calendar.set calls in onComplete do not change that object.
                ApplyLateEarlyPermissionActivity.this.calendar = (Calendar) calendar.clone();
                // Each date change fetches the details for the new date again.
                fetchPermissionDetails();
            }

            @Override
            public void onDaySelected(int index) {
                SelectionHelper.selectItem(this, index);
            }
        });

        // The progress dialog is shown only for the first fetch; onSuccess or onError dismisses
        // it.
        AppUtils.showProgressDialog(context);
        fetchPermissionDetails();

        // Any change to either radio's checked state fetches again, because the permission details
        // depend on whether the permission is late or early.
        CompoundButton.OnCheckedChangeListener onRadioToggler = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                fetchPermissionDetails();
            }
        };

        lateRadio.setOnCheckedChangeListener(onRadioToggler);
        earlyRadio.setOnCheckedChangeListener(onRadioToggler);
    }

    private String getPermissionType() {
        // When neither radio is checked this returns "Early".
        return lateRadio.isChecked() ? "Late" : "Early";
    }

    private void onCloseClicked(RippleView v) {
        closeScreen();
    }

    public void closeScreen() {
        // Clears the static flag on AttendanceFragment before finishing whenever the screen is
        // closed through close or cancel.
        AttendanceFragment.reloadOnResume = false;
        this.finish();
    }

    public void fetchPermissionDetails() {
        // Only the new-application caller sends mode "NEW"; the other callers send an empty mode
        // together with transactionId.
        String applicationMode = this.callerType.equals("caller_new_application") ? "NEW" : "";
        permissionType = getPermissionType();
        EssApi.getBasePermission(this.context, requestCodeFetch, this.employeeId, applicationMode,
                DateFormats.dateFormat.format(calendar.getTime()), permissionType, this.transactionId, this);
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        switch (requestCode) {
            case requestCodeFetch:
                try {
                    basePermissionResponse = new Gson().fromJson(response, BasePermissionResponse.class);

                    // A successful reply that marks the application unavailable shows the server
                    // message and finishes; the break leaves the switch before binding.
                    if (basePermissionResponse.getIsSuccess()) {
                        if (basePermissionResponse.isAppUnAvailable()) {
                            AppUtils.showToast(context, basePermissionResponse.getMessage(), Toast.LENGTH_SHORT);
                            finish();
                            break;
                        }
                        bindPermissionDetails();
                        AppUtils.dismissProgressDialog();
                    } else {
                        AppUtils.dismissProgressDialog();
                        // A message containing "401" shows no dialog, and the activity stays open.
                        if (basePermissionResponse.getMessage() != null && basePermissionResponse.getMessage().contains("401")) {

                        } else {
                            AppUtils.showConfirmDialog(
                                    context,
                                    basePermissionResponse.getIsSuccess() ? "Success" : "Sorry!",
                                    basePermissionResponse.getMessage(),
                                    "OK",
                                    null,
                                    new IndexListener() {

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
                                    },
                                    0,
                                    false
                            );
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.dismissProgressDialog();
                    finish();
                }
                break;

            // Reply to an add, edit or delete request sent from onComplete.
            case requestCodeSubmit:
                try {
                    AppUtils.dismissProgressDialog();
                    applyResponse = gson.fromJson(response, ApplyPermissionResponse.class);

                    AppUtils.showConfirmDialog(
                            context,
                            applyResponse.getIsSuccess() ? "Success" : "Sorry!",
                            applyResponse.getMessage(),
                            "OK",
                            null,
                            new IndexListener() {

                                @Override
                                public void onPrevious(int index) {
                                    // Only a successful reply closes the screen on OK, so after a
                                    // failure the user can correct the form and try again.
                                    if (applyResponse.getIsSuccess())
                                        finish();
                                }

                                @Override
                                public void onNext(int index) {
                                    ListenerHelper.notifySecondary(this, index);
                                }

                                @Override
                                public void onTop(int index) {

                                }
                            },
                            0,
                            false
                    );

                    if (!applyResponse.getIsSuccess()) {
                        if (applyResponse.getMessage() != null && applyResponse.getMessage().contains("401")) {

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, VolleyError error) {
        AppUtils.dismissProgressDialog();

        // An authentication failure while the user is still logged in returns quietly after the
        // dialog is dismissed; any other error shows its message and closes the screen.
        if (error instanceof AuthFailureError && AppUtils.isLoggedIn())
            return;

        AppUtils.showToast(context, error.getMessage(), Toast.LENGTH_SHORT);
        finish();
    }

    /**
     * The default labels "Cancel" and "Submit" mark an Add; onComplete later reads submitText to
     * choose between Add and Edit, so the labels set here decide the request mode.
     */
    public void bindPermissionDetails() {
        datePicker.setDate(calendar);
        cancelText.setText("Cancel");
        submitText.setText("Submit");

        // The hours shown come from the server and are sent back unchanged from this label in
        // every request.
        hoursLabel.setText(basePermissionResponse.getHour());

        if (transactionId != null && !transactionId.isEmpty()) {

        }

        // A new application always binds as Add and not sanctioned, whatever the server returned,
        // so the Edit branch below is skipped.
        if (callerType.equals("caller_new_application")) {
            basePermissionResponse.setMode("Add");
            basePermissionResponse.setIsSanctionDone(false);
        }

        messageLayout.setVisibility(View.GONE);

        if (basePermissionResponse.getMode().equals("Edit")) {
            // In this branch the form is read-only and only cancelling stays possible, because
            // submit is hidden; the other branch keeps editing and relabels the buttons to
            // "Delete" and "Update", so a later submit is sent as Edit.
            if (AppUtils.supportsApiVersion8()) {
                AppUtils.setViewEnabledRecursive(popupLayout, false);
                // Enabling buttonsLayout after popupLayout has been disabled keeps the buttons
                // usable if they sit inside the popup.
                AppUtils.setViewEnabledRecursive(buttonsLayout, true);
                submitRipple.setVisibility(View.GONE);
                cancelText.setText("Cancel Application");
            } else {
                cancelText.setText("Delete");
                submitText.setText("Update");
            }

            // A sanctioned application shows its last status and locks the form; its buttons stay
            // usable only in the supportsApiVersion8 branch and only when isNotRejected holds for
            // that status.
            if (basePermissionResponse.getIsSanctionDone()) {
                messageLayout.setVisibility(View.VISIBLE);
                messageLabel.setText(AppUtils.getStatusMessage(basePermissionResponse.getLastStatus()));
                AppUtils.setViewEnabledRecursive(popupLayout, false);
                if (AppUtils.supportsApiVersion8()) {
                    if (AppUtils.isNotRejected(basePermissionResponse.getLastStatus())) {
                        AppUtils.setViewEnabledRecursive(buttonsLayout, true);
                    } else {
                        // Dimming to 0.7 alpha together with disabling is the pattern used
                        // everywhere here for buttons that cannot be used.
                        cancelRipple.setAlpha(0.7f);
                        submitRipple.setAlpha(0.7f);
                        cancelRipple.setEnabled(false);
                        submitRipple.setEnabled(false);
                    }
                } else {
                    cancelRipple.setAlpha(0.7f);
                    submitRipple.setAlpha(0.7f);
                    cancelRipple.setEnabled(false);
                    submitRipple.setEnabled(false);
                }
            }
            // Only the logged-in employee may change their own application
            if (!String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()).equals(employeeId)) {
                cancelRipple.setAlpha(0.7f);
                submitRipple.setAlpha(0.7f);
                cancelRipple.setEnabled(false);
                submitRipple.setEnabled(false);
            }

            reasonInput.setText(basePermissionResponse.getReason());
            // Moves the cursor to the end of the prefilled reason.
            reasonInput.setSelection(reasonInput.getText().length());


            try {
                // The server's date replaces the transaction date from the extras; if parsing
                // fails, calendar and picker keep their earlier value.
                calendar.setTime(DateFormats.dateFormat.parse(basePermissionResponse.getDate()));
                datePicker.setDate(calendar);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Shows the popup at the end, after every field and button state has been set.
        popupLayout.setVisibility(View.VISIBLE);
        popupLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
    }

    @Override
    public void onComplete(RippleView rippleView) {
        AppUtils.disableRippleView(rippleView);
        int id = rippleView.getId();
        if (id == submitRipple.getId()) {
            if (!validateReason())
                return;

            // Sanctioned applications cannot be submitted, even when the button is still enabled.
            if (basePermissionResponse.getIsSanctionDone()) {
                AppUtils.showToast(context, "Application is already sanctioned", Toast.LENGTH_LONG);
                return;
            }

            // Only year, month and day are copied from the picker, so calendar keeps its
            // time-of-day fields.
            Calendar cal = datePicker.getDate();
            calendar.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            String confirmMsg = AppUtils.confirmationMessage(applicationType.getAppType(), submitText.getText().toString());
            AppUtils.showConfirmDialog(
                    context,
                    "Confirm",
                    confirmMsg,
                    "YES",
                    "NO",
                    new IndexListener() {

                        @Override
                        public void onPrevious(int index) {
                            // The label picks the mode: "Submit" sends Add with empty transId and
                            // status, while "Update" (set for Edit) sends Edit with the server's
                            // transId and lastStatus.
                            String mode = submitText.getText().toString().equals("Submit") ? "Add" : "Edit";
                            String transId = submitText.getText().toString().equals("Submit") ? "" : basePermissionResponse.getTransId();
                            String status = submitText.getText().toString().equals("Submit") ? "" : basePermissionResponse.getLastStatus();

                            // The first argument is the logged-in user as the one acting, and
                            // employeeId is the employee the permission is for.
                            ApplyLateEarlyPermissionRequest request = new ApplyLateEarlyPermissionRequest(
                                    String.valueOf(authUser.getEmpId()),
                                    transId,
                                    basePermissionResponse.getCompanyId(),
                                    basePermissionResponse.getLocationId(),
                                    employeeId,
                                    DateFormats.dateFormat.format(calendar.getTime()),
                                    hoursLabel.getText().toString(),
                                    reasonInput.getText().toString().trim(),
                                    basePermissionResponse.getRemark(),
                                    status,
                                    mode,
                                    getPermissionType()
                            );

                            // Shows a progress dialog that cannot be cancelled; onSuccess or
                            // onError dismisses it when the reply arrives.
                            AppUtils.showCancelableProgress(context, false);

                            EssApi.applyPermission(context, requestCodeSubmit, request, ApplyLateEarlyPermissionActivity.this);
                        }

                        @Override
                        public void onNext(int index) {
                            ListenerHelper.notifySecondary(this, index);
                        }

                        @Override
                        public void onTop(int index) {

                        }
                    },
                    0,
                    false
            );
        } else if (id == cancelRipple.getId()) {
            // Outside Edit mode the cancel button just closes the screen.
            if (basePermissionResponse.getMode().equals("Edit")) {
                if (AppUtils.supportsApiVersion8()) {
                    Bundle extra = new Bundle();
                    extra.putString("application_trans_id", basePermissionResponse.getTransId());
                    extra.putString("emp_id", employeeId);
                    extra.putString("application_type", gson.toJson(applicationType));

                    Intent intent = new Intent(context, CancelApplicationActivity.class);
                    intent.putExtras(extra);

                    // Request code 13 is the one onActivityResult checks, so a successful
                    // cancellation there also closes this screen.
                    startActivityForResult(intent, 13);
                } else {
                    // The delete path repeats the sanction check and the date copy from the submit
                    // path, then sends mode "Delete" with the stored transId and lastStatus.
                    if (basePermissionResponse.getIsSanctionDone()) {
                        AppUtils.showToast(context, "Application is already sanctioned", Toast.LENGTH_LONG);
                        return;
                    }

                    Calendar cal = datePicker.getDate();
                    calendar.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                    String confirmMsg = AppUtils.confirmationMessage(applicationType.getAppType(), cancelText.getText().toString());
                    AppUtils.showConfirmDialog(
                            context,
                            "Confirm",
                            confirmMsg,
                            "YES",
                            "NO",
                            new IndexListener() {

                                @Override
                                public void onPrevious(int index) {
                                    ApplyLateEarlyPermissionRequest request = new ApplyLateEarlyPermissionRequest(
                                            String.valueOf(authUser.getEmpId()),
                                            basePermissionResponse.getTransId(),
                                            basePermissionResponse.getCompanyId(),
                                            basePermissionResponse.getLocationId(),
                                            employeeId,
                                            DateFormats.dateFormat.format(calendar.getTime()),
                                            hoursLabel.getText().toString(),
                                            reasonInput.getText().toString().trim(),
                                            basePermissionResponse.getRemark(),
                                            basePermissionResponse.getLastStatus(),
                                            "Delete",
                                            getPermissionType()
                                    );

                                    AppUtils.showCancelableProgress(context, false);

                                    EssApi.applyPermission(context, requestCodeSubmit, request, ApplyLateEarlyPermissionActivity.this);
                                }

                                @Override
                                public void onNext(int index) {
                                    ListenerHelper.notifySecondary(this, index);
                                }

                                @Override
                                public void onTop(int index) {

                                }
                            },
                            0,
                            false
                    );
                }
            } else {
                closeScreen();
            }
        }
    }

    /**
     * A reason made only of whitespace counts as empty: the user sees an alert, the field gets
     * focus, and onComplete stops before any dialog or request.
     */
    public boolean validateReason() {
        if (reasonInput.getText().toString().trim().isEmpty()) {
            AppUtils.showAlert(context, "Reason can't be empty");
            reasonInput.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves this screen open.
        if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
            this.finish();
        }
    }
}
