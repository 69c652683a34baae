/*
 * Shows a popup window for applying for, viewing, editing or deleting one employee's overtime on
 * one date. onCreate calls initViews, which reads the intent extras and fetches the base overtime
 * record for selectedDate under FETCH_REQUEST_CODE. onSuccess routes each response by request
 * code: a fetch fills and locks the form through populateUi, and a submit shows the server's
 * verdict. Tapping submit or cancel goes through onComplete, which builds an ApplyOvertimeRequest
 * in Add, Edit or Delete mode. selectedDate and overtimeDetails are shared by all these steps, and
 * the buttons only make sense after a fetch has filled overtimeDetails.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.calvoria.ess.model.request.ApplyOvertimeRequest;
import com.calvoria.ess.model.response.ApplyOvertimeResponse;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.model.response.BaseOvertimeResponse;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;

import java.text.ParseException;
import java.util.Calendar;

public class ApplyOvertimeActivity extends Activity implements RippleView.OnRippleCompleteListener, ApiCallback {
    Context context;
    /**
     * Hidden and transparent from initViews until populateUi shows it, so the form is never seen
     * before a fetch has been parsed.
     */
    View popupView;

    RippleView submitRipple, cancelRipple, closeRipple;
    TextView titleView, messageLabel, submitView, cancelView, extraHoursView, overtimeHoursView;
    EditText reasonEdit;
    RadioButton payOffRadio, cOffRadio;
    LinearLayout buttonsLayout;
    View messageLayout;
    AuthenticateUserResponse currentUser;
    MyDatePicker overtimeDatePicker;
    RadioGroup overtimeRadioGroup;

    String caller, employeeId, applicationTransId;
    ApplicationType applicationType;
    /**
     * Replaced by each fetch response. populateUi and both button handlers read it, and populateUi
     * changes its mode and sanction flag for new applications.
     */
    BaseOvertimeResponse overtimeDetails;
    ApplyOvertimeResponse applyResponse;

    Gson gson = new Gson();

    /**
     * Both requests report back through the same ApiCallback, so these codes are the only way
     * onSuccess and onError tell the two responses apart.
     */
    final int FETCH_REQUEST_CODE = 18;
    final int SUBMIT_REQUEST_CODE = 19;

    /**
     * Starts at the current time. The date extra, each picker change and the loaded record's own
     * date overwrite it, and its formatted value is sent with every fetch and submit.
     */
    Calendar selectedDate = Calendar.getInstance();

    private void onCloseClicked(RippleView r) {
        closeActivity();
    }

    /**
     * Sets the static AttendanceFragment.reloadOnResume flag to false before finishing. The
     * success and error paths call finish() directly and leave the flag untouched.
     */
    public void closeActivity() {
        AttendanceFragment.reloadOnResume = false;
        ApplyOvertimeActivity.this.finish();
    }

    public void requestOvertimeData() {
        // Only the new-application flow sends "NEW". Other callers send an empty action and rely
        // on applicationTransId to name the existing record.
        String action = caller.equals("caller_new_application") ? "NEW" : "";
        EssApi.getBaseOvertime(context, FETCH_REQUEST_CODE, employeeId, action, DateFormats.dateFormat.format(selectedDate.getTime()), applicationTransId, this);
    }

    public void initViews() {
        context = this;
        // The logged-in user supplies the default employee id below and the applicant, company and
        // location fields of every request.
        currentUser = AppUtils.getAuthenticatedUser();
        cancelRipple = (RippleView) findViewById(R.id.rplCancel);
        submitRipple = (RippleView) findViewById(R.id.rplSubmit);
        titleView = (TextView) findViewById(R.id.atvAppTitle);
        reasonEdit = (EditText) findViewById(R.id.etReason);
        messageLayout = findViewById(R.id.loMessage);
        cancelView = (TextView) findViewById(R.id.tvCancel);
        submitView = (TextView) findViewById(R.id.tvSubmit);
        popupView = findViewById(R.id.loPopup);
        popupView.setVisibility(View.GONE);
        popupView.setBackgroundColor(ContextCompat.getColor(context, R.color.transperant));
        buttonsLayout = (LinearLayout) findViewById(R.id.loButtons);
        messageLabel = (TextView) findViewById(R.id.lblMessage);
        closeRipple = (RippleView) findViewById(R.id.rplClose);

        cancelRipple.setOnRippleCompleteListener(this);
        submitRipple.setOnRippleCompleteListener(this);
        // The close button skips onComplete and always closes straight away, even before any data
        // has loaded.
        closeRipple.setOnRippleCompleteListener(r -> onCloseClicked(r));

        Bundle bundle = getIntent().getExtras();
        // Missing extras fall back to today, the user's own employee id, and the
        // new-application flow. An unparsable date leaves selectedDate at the current time.
        String dateString = bundle.getString("date", DateFormats.dateFormat.format(selectedDate.getTime()));
        employeeId = bundle.getString("emp_id", String.valueOf(currentUser.getEmpId()));
        caller = bundle.getString("caller", "caller_new_application");
        // The caller passes this as a JSON string. Its app type text titles the popup and is used
        // in the confirmation messages.
        applicationType = gson.fromJson(bundle.getString("application_type", ""), ApplicationType.class);
        applicationTransId = bundle.getString("application_trans_id", "");
        try {
            selectedDate.setTime(DateFormats.dateFormat.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        overtimeDatePicker = (MyDatePicker) findViewById(R.id.dpOvertime);
        extraHoursView = (TextView) findViewById(R.id.tvExtraHours);
        overtimeHoursView = (TextView) findViewById(R.id.tvOvertimeHours);
        payOffRadio = (RadioButton) findViewById(R.id.rdoPayOff);
        cOffRadio = (RadioButton) findViewById(R.id.rdoCOff);
        overtimeRadioGroup = (RadioGroup) findViewById(R.id.rdoGroupOvertime);


        // Existing records opened from attendance or the applications list keep their date fixed.
        // Any other caller value leaves the picker as the layout defines it.
        if (caller.equals("caller_attendance") || caller.equals("caller_applications")) {
            overtimeDatePicker.setEnabled(false);
        } else if (caller.equals("caller_new_application")) {
            overtimeDatePicker.setEnabled(true);
        }

        // The dialog opened here is dismissed by the matching branch of onSuccess or by onError.
        AppUtils.showProgressDialog(context);
        requestOvertimeData();

        overtimeDatePicker.setOnDateSelectionListener(new DateListener() {
            @Override
            public void onDateChanged(int i, Calendar month) {
                // Keeps a copy, so later changes to the picker's own Calendar do not move
                // selectedDate.
                selectedDate = (Calendar) month.clone();
                // Each new date fetches that date's record again, and its response refills the
                // whole form through populateUi.
                requestOvertimeData();
            }

            @Override
            public void onDaySelected(int i) {
                SelectionHelper.selectItem(this, i);
            }
        });
        titleView.setText(applicationType.getAppType());
    }

    @Override
    public void onSuccess(int requestCode, String responseJson) {
        switch (requestCode) {
            case SUBMIT_REQUEST_CODE:
                try {

                    AppUtils.dismissProgressDialog();
                    applyResponse = gson.fromJson(responseJson, ApplyOvertimeResponse.class);
                    // The title depends on isSuccess. Pressing OK (onPrevious) closes the popup
                    // only on success, so after a failure the user can correct the form and submit
                    // again.
                    AppUtils.showConfirmDialog(context, applyResponse.getIsSuccess() ? "Success" : "Sorry!", applyResponse.getMessage(), "OK", null, new IndexListener() {
                        @Override
                        public void onPrevious(int index) {
                            if (applyResponse.getIsSuccess()) {
                                finish();
                            }

                        }

                        @Override
                        public void onNext(int index) {
                            ListenerHelper.notifySecondary(this, index);
                        }

                        @Override
                        public void onTop(int index) {

                        }
                    }, 0, false);
                    if (!applyResponse.getIsSuccess()) {
                        if (applyResponse.getMessage() != null && applyResponse.getMessage().contains("401")) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case FETCH_REQUEST_CODE:
                try {
                    // Any exception here, such as unparsable JSON or a missing field used by
                    // populateUi, lands in the catch below, which dismisses progress and closes
                    // the popup.
                    overtimeDetails = new Gson().fromJson(responseJson, BaseOvertimeResponse.class);
                    if (overtimeDetails.getIsSuccess()) {
                        // The server can refuse the form for this date. Its message is shown as a
                        // toast and the popup closes without ever becoming visible.
                        if (overtimeDetails.isAppUnAvailable()) {
                            AppUtils.showToast(context, overtimeDetails.getMessage(), Toast.LENGTH_SHORT);
                            finish();
                        } else {
                            // The form is filled before the progress dialog is dismissed, so the
                            // user never sees a half-populated popup.
                            populateUi();
                            AppUtils.dismissProgressDialog();
                        }
                    } else {
                        AppUtils.dismissProgressDialog();
                        // A message containing "401" gets no dialog. Progress is dismissed and the
                        // popup stays hidden, because populateUi never ran.
                        if (overtimeDetails.getMessage() == null || !overtimeDetails.getMessage().contains("401")) {
                            AppUtils.showConfirmDialog(context, overtimeDetails.getIsSuccess() ? "Success" : "Sorry!", overtimeDetails.getMessage(), "OK", null, new IndexListener() {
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
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.dismissProgressDialog();
                    finish();
                }


                break;
        }
    }

    /**
     * Copies the fetched record into the views, then decides what stays editable from the mode,
     * the sanction state and whose record it is. The steps run in order, and a later one can
     * override an earlier one.
     */
    public void populateUi() {
        overtimeDatePicker.setDate(selectedDate);
        cancelView.setText("Cancel");
        submitView.setText("Submit");
        payOffRadio.setChecked(overtimeDetails.getIsPayOff());
        cOffRadio.setChecked(overtimeDetails.getIsCoff());
        extraHoursView.setText(overtimeDetails.getExtraHour());
        overtimeHoursView.setText(overtimeDetails.getOvertimeHour());

        messageLayout.setVisibility(View.GONE);
        if (applicationTransId != null && !applicationTransId.isEmpty()) {
        }
        // When getSingleOrMultiple is "2", the radio group is shown and the user picks between
        // pay-off and c-off. Otherwise it is hidden, and onComplete sends the server's flags
        // unchanged.
        if (overtimeDetails.getSingleOrMultiple().equals("2")) {
            if (overtimeDetails.getIsCoff()) {
                if (overtimeDetails.getMode().equals("Add")) {
                    // In Add mode with c-off preselected, the hours field shows the c-off overtime
                    // hours instead of the regular overtime hours.
                    overtimeHoursView.setText(overtimeDetails.getCoffOvertimeHour());
                }
            }

            overtimeRadioGroup.setVisibility(View.VISIBLE);
            // Swaps the shown hours as the choice changes, but only in Add mode. The shown text is
            // what a submit sends as overtime hours, e.g. picking c-off sends getCoffOvertimeHour.
            overtimeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    try {
                        if (overtimeDetails.getMode().equals("Add")) {
                            if (payOffRadio.isChecked()) {
                                overtimeHoursView.setText(overtimeDetails.getOvertimeHour());
                            } else if (cOffRadio.isChecked()) {
                                overtimeHoursView.setText(overtimeDetails.getCoffOvertimeHour());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
        } else {
            overtimeRadioGroup.setVisibility(View.GONE);
        }
        // A new application is always treated as an unsanctioned Add, whatever mode the server
        // returned, so the Edit block below never runs for it.
        if (caller.equals("caller_new_application")) {
            overtimeDetails.setMode("Add");
            overtimeDetails.setIsSanctionDone(false);
        }
        // Edit has two layouts. With supportsApiVersion8, the form is read-only, submit is hidden
        // and cancel becomes "Cancel Application". Otherwise the buttons read "Delete" and
        // "Update". onComplete relies on these labels.
        if (overtimeDetails.getMode().equals("Edit")) {
            if (AppUtils.supportsApiVersion8()) {
                AppUtils.setViewEnabledRecursive(popupView, false);
                // This runs after the popup-wide disable, so for any view in both trees the enable
                // wins.
                AppUtils.setViewEnabledRecursive(buttonsLayout, true);
                submitRipple.setVisibility(View.GONE);
                cancelView.setText("Cancel Application");
            } else {
                cancelView.setText("Delete");
                submitView.setText("Update");
            }

            // A sanctioned record shows its status message and a fully disabled form. Its buttons
            // are re-enabled only under supportsApiVersion8 when the last status is not rejected;
            // otherwise they are dimmed and disabled.
            if (overtimeDetails.getIsSanctionDone()) {
                messageLayout.setVisibility(View.VISIBLE);
                messageLabel.setText(AppUtils.getStatusMessage(overtimeDetails.getLastStatus()));
                AppUtils.setViewEnabledRecursive(popupView, false);
                if (AppUtils.supportsApiVersion8() && AppUtils.isNotRejected(overtimeDetails.getLastStatus())) {
                    AppUtils.setViewEnabledRecursive(buttonsLayout, true);
                } else {
                    cancelRipple.setAlpha(0.7f);
                    submitRipple.setAlpha(0.7f);
                    cancelRipple.setEnabled(false);
                    submitRipple.setEnabled(false);
                }
            }
            // Runs after the sanction block and overrides it. When employeeId is not the logged-in
            // user's id, both buttons end up dimmed and disabled.
            if (!String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()).equals(employeeId)) {
                cancelRipple.setAlpha(0.7f);
                submitRipple.setAlpha(0.7f);
                cancelRipple.setEnabled(false);
                submitRipple.setEnabled(false);
            }

            reasonEdit.setText(overtimeDetails.getReason());
            // Moves the cursor to the end of the loaded reason.
            reasonEdit.setSelection(reasonEdit.getText().length());
            try {
                // The record's own date replaces selectedDate. If it cannot be parsed,
                // selectedDate keeps the date that was fetched.
                selectedDate.setTime(DateFormats.dateFormat.parse(overtimeDetails.getOvertimeDate()));
                overtimeDatePicker.setDate(selectedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The pay-off/c-off choice of an existing record cannot be changed.
            for (int i = 0; i < overtimeRadioGroup.getChildCount(); i++) {
                overtimeRadioGroup.getChildAt(i).setEnabled(false);
            }
        }
        // The popup appears only here, with a white background instead of the transparent one set
        // in initViews.
        popupView.setVisibility(View.VISIBLE);
        popupView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
    }

    /**
     * A reason made only of whitespace counts as empty. The alert is shown and focus moves to the
     * field so the user can type one.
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
    public void onComplete(RippleView r) {
        AppUtils.disableRippleView(r);
        int id = r.getId();

        if (id == submitRipple.getId()) {
            // The reason is checked before the sanction state, so an empty reason is reported
            // first even on a sanctioned record.
            if (!validateReason()) return;
            if (overtimeDetails.getIsSanctionDone()) {
                AppUtils.showToast(context, "Application is already sanctioned", Toast.LENGTH_LONG);
            } else {
                Calendar picked = overtimeDatePicker.getDate();
                // Only year, month and day are copied from the picker. The time of day already in
                // selectedDate stays, which does not affect the formatted date sent.
                selectedDate.set(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
                // The confirmation text uses the current button label, "Submit" or "Update", which
                // matches the mode built below.
                String msg = AppUtils.confirmationMessage(applicationType.getAppType(), submitView.getText().toString());
                AppUtils.showConfirmDialog(context, "Confirm", msg, "YES", "NO", new IndexListener() {
                    @Override
                    public void onPrevious(int index) {

                        // The radio states count only when the group was shown ("2"). Otherwise
                        // the record's own pay-off and c-off flags are sent.
                        boolean isPayOff = payOffRadio.isChecked();
                        boolean isCoff = cOffRadio.isChecked();
                        if (!(overtimeDetails.getSingleOrMultiple().equals("2"))) {
                            isPayOff = overtimeDetails.getIsPayOff();
                            isCoff = overtimeDetails.getIsCoff();
                        }
                        // The label decides the mode. "Submit" gives Add with an empty transaction
                        // id and last status. "Update" gives Edit with the record's transaction id
                        // and last status.
                        String mode = submitView.getText().toString().equals("Submit") ? "Add" : "Edit";
                        String transactionId = submitView.getText().toString().equals("Submit") ? "" : overtimeDetails.getTransId();
                        String lastStatus = submitView.getText().toString().equals("Submit") ? "" : overtimeDetails.getLastStatus();
                        // The first field is the logged-in user, while employeeId is the employee
                        // the overtime is for. The hours come from the text currently shown, so
                        // the radio choice in Add mode is included.
                        ApplyOvertimeRequest request = new ApplyOvertimeRequest(String.valueOf(currentUser.getEmpId()), transactionId, currentUser.getCompanyId(), currentUser.getLocationId(), employeeId, DateFormats.dateFormat.format(selectedDate.getTime()), overtimeHoursView.getText().toString(), extraHoursView.getText().toString(), overtimeDetails.getIsEncashMode(), isCoff, isPayOff, overtimeDetails.getSingleOrMultiple(), reasonEdit.getText().toString().trim(), overtimeDetails.getRemark(), lastStatus, mode);
                        AppUtils.showCancelableProgress(context, false);
                        // The reply arrives in onSuccess under SUBMIT_REQUEST_CODE, which shows
                        // the result dialog.
                        EssApi.applyOvertime(context, SUBMIT_REQUEST_CODE, request, ApplyOvertimeActivity.this);
                    }

                    @Override
                    public void onNext(int index) {
                        ListenerHelper.notifySecondary(this, index);
                    }

                    @Override
                    public void onTop(int index) {

                    }
                }, 0, false);

            }

        } else if (id == cancelRipple.getId()) {
            // Outside Edit mode, cancel just closes. In Edit mode it either opens
            // CancelApplicationActivity or sends a Delete request, depending on
            // supportsApiVersion8.
            if (overtimeDetails.getMode().equals("Edit")) {
                if (AppUtils.supportsApiVersion8()) {

                    Bundle bundle = new Bundle();
                    bundle.putString("application_trans_id", overtimeDetails.getTransId());
                    bundle.putString("emp_id", employeeId);
                    bundle.putString("application_type", gson.toJson(applicationType));
                    Intent intent = new Intent(this, CancelApplicationActivity.class);
                    intent.putExtras(bundle);
                    // Code 13 is matched in onActivityResult, so a completed cancellation also
                    // closes this popup.
                    startActivityForResult(intent, 13);
                } else {
                    if (overtimeDetails.getIsSanctionDone()) {
                        AppUtils.showToast(context, "Application is already sanctioned", Toast.LENGTH_LONG);
                    } else {
                        Calendar picked = overtimeDatePicker.getDate();
                        selectedDate.set(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
                        String msg = AppUtils.confirmationMessage(applicationType.getAppType(), cancelView.getText().toString());
                        AppUtils.showConfirmDialog(context, "Confirm", msg, "YES", "NO", new IndexListener() {
                            @Override
                            public void onPrevious(int index) {

                                boolean isPayOff = payOffRadio.isChecked();
                                boolean isCoff = cOffRadio.isChecked();
                                if (!(overtimeDetails.getSingleOrMultiple().equals("2"))) {
                                    isPayOff = overtimeDetails.getIsPayOff();
                                    isCoff = overtimeDetails.getIsCoff();
                                }
                                // Delete sends the record's stored hours rather than the shown
                                // text. It reuses SUBMIT_REQUEST_CODE, so its result gets the same
                                // dialog as a submit.
                                ApplyOvertimeRequest request = new ApplyOvertimeRequest(String.valueOf(currentUser.getEmpId()), overtimeDetails.getTransId(), currentUser.getCompanyId(), currentUser.getLocationId(), employeeId, DateFormats.dateFormat.format(selectedDate.getTime()), overtimeDetails.getOvertimeHour(), overtimeDetails.getExtraHour(), overtimeDetails.getIsEncashMode(), isCoff, isPayOff, overtimeDetails.getSingleOrMultiple(), reasonEdit.getText().toString().trim(), overtimeDetails.getRemark(), overtimeDetails.getLastStatus(), "Delete");
                                AppUtils.showCancelableProgress(context, false);
                                EssApi.applyOvertime(context, SUBMIT_REQUEST_CODE, request, ApplyOvertimeActivity.this);
                            }

                            @Override
                            public void onNext(int index) {
                                ListenerHelper.notifySecondary(this, index);
                            }

                            @Override
                            public void onTop(int index) {

                            }
                        }, 0, false);
                    }
                }
            } else {
                closeActivity();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the cancel screen closes this popup. Any other result leaves it
        // open for further action.
        if (requestCode == 13 && resultCode == RESULT_OK) {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_overtime);
        // The window fills the screen width and wraps its height, so the layout shows as a popup
        // rather than full screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        initViews();
    }

    @Override
    public void onError(int requestCode, VolleyError error) {
        AppUtils.dismissProgressDialog();
        // For both request codes, an auth failure while the user is still logged in returns
        // quietly and leaves the popup as it is. Any other error shows a toast and closes.
        if (error instanceof AuthFailureError) {
            if (AppUtils.isLoggedIn()) {
                return;
            }
        }
        AppUtils.showToast(context, error.getMessage(), Toast.LENGTH_SHORT);
        finish();
    }
}
