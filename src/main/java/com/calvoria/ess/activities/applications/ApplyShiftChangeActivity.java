/*
 * Shows a full-width window for one shift-change application: it loads the application from the
 * server, fills a form, and sends an add, edit or delete request built from the form. initViews
 * reads the intent extras and calls fetchApplication; the load reply reaches onSuccess under
 * loadRequestCode, is kept in shiftResponse, and populateForm fills the views from it. Button taps
 * arrive in onComplete, which asks for confirmation and then sends an ApplyShiftChangeRequest
 * under submitRequestCode, whose reply returns to onSuccess. Both button branches read
 * shiftResponse, so they depend on the load having succeeded first.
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
import com.calvoria.ess.custom.MySpinner;
import com.calvoria.ess.fragments.AttendanceFragment;
import com.calvoria.ess.listeners.DateListener;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.listeners.SelectionHelper;
import com.calvoria.ess.listeners.ViewListener;
import com.calvoria.ess.model.ApplicationType;
import com.calvoria.ess.model.SpinnerData;
import com.calvoria.ess.model.request.ApplyShiftChangeRequest;
import com.calvoria.ess.model.response.ApplyShiftChangeResponse;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.model.response.BaseShiftChangeResponse;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ApplyShiftChangeActivity extends Activity implements ApiCallback, RippleView.OnRippleCompleteListener, ViewListener {
    Context context;
    LinearLayout buttonsLayout;
    TextView messageLabel;
    AuthenticateUserResponse user;
    TextView titleView;
    MyDatePicker fromDatePicker, toDatePicker;
    RippleView cancelRipple, submitRipple;
    MySpinner shiftSpinner;
    EditText reasonEdit;
    String empId, caller;
    Gson gson = new Gson();
    TextView cancelText, submitText;
    View popupView;
    /**
     * Both start at today; initViews replaces them with the "date" extra, Edit mode replaces them
     * with the server's dates, and onComplete copies the pickers' year, month and day into them
     * just before building a request.
     */
    Calendar fromCalendar = Calendar.getInstance(), toCalendar = Calendar.getInstance();
    /**
     * Replaced on each successful load; spinner positions index straight into it when the selected
     * shift value is read.
     */
    ArrayList<SpinnerData> shiftList = new ArrayList<>();
    /**
     * These codes tag the two EssApi calls so onSuccess can tell their replies apart; the "case
     * 12" label in onSuccess is submitRequestCode by value.
     */
    final int loadRequestCode = 11, submitRequestCode = 12;
    String transId;
    View messageLayout;

    /**
     * Kept from the load reply; populateForm and onComplete both read its mode, sanction flag,
     * trans id, remark and last status.
     */
    BaseShiftChangeResponse shiftResponse;
    ApplyShiftChangeResponse applyResponse;
    RippleView closeRipple;
    ApplicationType applicationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_shift_change);
        // Makes the window span the screen's width while its height follows the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initViews();

    }


    public void onClose(RippleView view) {
        cancelAndExit();
    }


    @Override
    public void onError(int reqCode, VolleyError error) {
        AppUtils.dismissProgressDialog();
        // An auth failure while the user is still logged in returns without a toast and leaves the
        // screen open; any other error shows its message and closes it.
        if (error instanceof AuthFailureError && AppUtils.isLoggedIn())
            return;

        AppUtils.showToast(context, error.getMessage(), Toast.LENGTH_SHORT);
        finish();
    }

    public void cancelAndExit() {
        // Clears the static AttendanceFragment.reloadOnResume flag before closing, as the close
        // button and the non-Edit cancel do.
        AttendanceFragment.reloadOnResume = false;
        finish();
    }

    @Override
    public void onSuccess(int reqCode, String response) {
        switch (reqCode) {
            case loadRequestCode:
                try {
                    shiftResponse = new Gson().fromJson(
                            response,
                            BaseShiftChangeResponse.class);

                    // A reply flagged as successful but marked app-unavailable shows the server
                    // message and closes without filling the form.
                    if (shiftResponse.getIsSuccess()) {
                        if (shiftResponse.isAppUnAvailable()) {
                            AppUtils.showToast(context, shiftResponse.getMessage(), Toast.LENGTH_SHORT);
                            finish();
                            return;
                        }
                        // A fresh copy of the server list, so the spinner texts and the later
                        // lookup by spinner position use the same order.
                        shiftList = new ArrayList<>();
                        shiftList.addAll(shiftResponse.getShiftList());
                        populateForm();
                        AppUtils.dismissProgressDialog();
                    } else {
                        AppUtils.dismissProgressDialog();
                        // In this branch getIsSuccess is false, so the title is "Sorry!"; a
                        // message containing "401" shows no dialog and the screen stays open with
                        // nothing filled in.
                        if (shiftResponse.getMessage() == null || !shiftResponse.getMessage().contains("401")) {
                            AppUtils.showConfirmDialog(context,
                                    shiftResponse.getIsSuccess() ? "Success" : "Sorry!",
                                    shiftResponse.getMessage(),
                                    "OK",
                                    null,
                                    new IndexListener() {
                                        // onPrevious is the callback this code uses for the
                                        // dialog's OK action; it closes the screen after the
                                        // failed load.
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
                                    false);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or null error in the load reply closes the screen after dismissing
                    // the progress dialog.
                    e.printStackTrace();
                    AppUtils.dismissProgressDialog();
                    finish();
                }
                break;

            case 12:
                try {
                    // The progress shown before the submit call is dismissed before the result
                    // dialog appears.
                    AppUtils.dismissProgressDialog();

                    applyResponse = gson.fromJson(
                            response,
                            ApplyShiftChangeResponse.class);

                    AppUtils.showConfirmDialog(context,
                            applyResponse.getIsSuccess() ? "Success" : "Sorry!",
                            applyResponse.getMessage(),
                            "OK",
                            null,
                            new IndexListener() {
                                @Override
                                public void onPrevious(int index) {
                                    // Only a successful result closes the screen; after a failure
                                    // the dialog is dismissed and the form stays for correction.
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
                            },
                            0,
                            false);

                    if (!applyResponse.getIsSuccess() && applyResponse.getMessage() != null) {
                        applyResponse.getMessage().contains("401");
                    }
                } catch (Exception e) {
                    // Errors here are only printed, so the screen stays open.
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Sends the employee id, the from date formatted by DateFormats.dateFormat and transId; the
     * reply comes back to onSuccess under loadRequestCode.
     */
    public void fetchApplication() {
        String status = "";
        // Status is "NEW" only for the new-application caller and empty otherwise, e.g. a caller
        // of "caller_new_application" sends "NEW" with today's date when no "date" extra was
        // given.
        if (caller.equals("caller_new_application"))
            status = "NEW";

        EssApi.getBaseShiftChange(
                context,
                loadRequestCode,
                empId,
                status,
                DateFormats.dateFormat.format(fromCalendar.getTime()),
                transId,
                this
        );
    }

    /**
     * Runs only after a successful load; it first sets defaults for a new entry and then overrides
     * them when the reply is in Edit mode.
     */
    public void populateForm() {
        fromDatePicker.setDate(fromCalendar);
        toDatePicker.setDate(toCalendar);
        cancelText.setText("Cancel");
        submitText.setText("Submit");
        shiftSpinner.setData(AppUtils.getSpinnerTexts(shiftList));

        // A trans id passed in the intent wins; when it was empty the server's id is adopted.
        if (transId == null || transId.isEmpty())
            transId = shiftResponse.getTransId();

        messageLayout.setVisibility(View.GONE);

        // A new application forces Add mode with no sanction, whatever the server sent, so the
        // Edit block below is skipped and the submit check in onComplete does not block it.
        if (caller.equals("caller_new_application")) {
            shiftResponse.setMode("Add");
            shiftResponse.setIsSanctionDone(false);
        }

        // The relabelled buttons also drive onComplete: "Update" is not "Submit", so a submit
        // sends an "Edit" action, and the cancel button becomes a delete.
        if (shiftResponse.getMode().equals("Edit")) {
            cancelText.setText("Delete");
            submitText.setText("Update");


            // A sanctioned application disables every view in the popup, shows the last status
            // message and dims and disables both buttons.
            if (shiftResponse.getIsSanctionDone()) {
                AppUtils.setViewEnabledRecursive(popupView, false);
                messageLayout.setVisibility(View.VISIBLE);
                messageLabel.setText(AppUtils.getStatusMessage(shiftResponse.getLastStatus()));
                cancelRipple.setAlpha(0.7f);
                submitRipple.setAlpha(0.7f);
                cancelRipple.setEnabled(false);
                submitRipple.setEnabled(false);
            }

            // When the application belongs to another employee than the logged-in user, both
            // buttons are dimmed and disabled while the fields stay editable.
            if (!String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()).equals(empId)) {
                cancelRipple.setAlpha(0.7f);
                submitRipple.setAlpha(0.7f);
                cancelRipple.setEnabled(false);
                submitRipple.setEnabled(false);
            }

            // Preselects the first shift whose value equals the application's target shift id; if
            // none matches, the spinner keeps its default selection.
            for (int i = 0; i < shiftResponse.getShiftList().size(); i++) {
                if (shiftResponse.getShiftList().get(i).getValue().equals(shiftResponse.getShiftIdTo())) {
                    shiftSpinner.setSelection(i);
                    break;
                }
            }

            // If the from date fails to parse, the to date and the pickers are left as set above,
            // while the reason is already filled in.
            try {
                reasonEdit.setText(shiftResponse.getReason());
                // Puts the cursor after the loaded reason text.
                reasonEdit.setSelection(reasonEdit.getText().length());
                fromCalendar.setTime(DateFormats.dateFormat.parse(shiftResponse.getFromDate()));
                toCalendar.setTime(DateFormats.dateFormat.parse(shiftResponse.getToDate()));
                fromDatePicker.setDate(fromCalendar);
                toDatePicker.setDate(toCalendar);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The popup stays hidden and transparent from initViews until this point, so the form only
        // appears once it is filled.
        popupView.setVisibility(View.VISIBLE);
        popupView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
    }

    public boolean validateReason() {
        // Whitespace-only input counts as empty, shows an alert and moves focus to the field.
        if (reasonEdit.getText().toString().trim().isEmpty()) {
            AppUtils.showAlert(context, "Reason can't be empty");
            reasonEdit.requestFocus();
            return false;
        }
        return true;
    }


    @Override
    public void onViewClicked(View view, int position) {

    }

    @Override
    public void onViewUpdated(View view, int selectedIndex, String value, int position) {

    }

    @Override
    public void onComplete(RippleView rv) {
        // Passes the tapped view to AppUtils.disableRippleView before the branches below run.
        AppUtils.disableRippleView(rv);
        int id = rv.getId();

        // The submit button checks the reason first, then the sanction flag, and only then asks
        // for confirmation.
        if (id == submitRipple.getId()) {
            if (!validateReason())
                return;

            if (shiftResponse.getIsSanctionDone()) {
                AppUtils.showToast(context, "Application is already sanctioned", Toast.LENGTH_LONG);
                return;
            }

            Calendar fromCal = fromDatePicker.getDate();
            // Only year, month and day are copied, so the calendar's time-of-day fields stay as
            // they were; the formatted dates depend only on what DateFormats.dateFormat prints.
            fromCalendar.set(fromCal.get(Calendar.YEAR), fromCal.get(Calendar.MONTH), fromCal.get(Calendar.DAY_OF_MONTH));

            Calendar toCal = toDatePicker.getDate();
            toCalendar.set(toCal.get(Calendar.YEAR), toCal.get(Calendar.MONTH), toCal.get(Calendar.DAY_OF_MONTH));

            // The confirmation text is built from the application type and the button's current
            // label, "Submit" or "Update".
            String message = AppUtils.confirmationMessage(applicationType.getAppType(), submitText.getText().toString());
            AppUtils.showConfirmDialog(context,
                    "Confirm",
                    message,
                    "YES",
                    "NO",
                    new IndexListener() {
                        @Override
                        public void onPrevious(int index) {
                            // The label picks the request: "Submit" sends action "Add" with empty
                            // trans id and status, while "Update" sends "Edit" with the server's
                            // trans id and last status.
                            String submitEdit = submitText.getText().toString().equals("Submit") ? "Add" : "Edit";
                            String transId = submitText.getText().toString().equals("Submit") ? "" : shiftResponse.getTransId();
                            String status = submitText.getText().toString().equals("Submit") ? "" : shiftResponse.getLastStatus();

                            // The first argument is the logged-in user's id and the fifth is
                            // empId, the employee the application is for; the two differ when
                            // another employee's application is opened.
                            ApplyShiftChangeRequest applyRequest = new ApplyShiftChangeRequest(
                                    String.valueOf(user.getEmpId()),
                                    transId,
                                    user.getCompanyId(),
                                    user.getLocationId(),
                                    empId,
                                    shiftList.get(shiftSpinner.getSelectedItemPosition()).getValue(),
                                    DateFormats.dateFormat.format(fromCalendar.getTime()),
                                    DateFormats.dateFormat.format(toCalendar.getTime()),
                                    reasonEdit.getText().toString().trim(),
                                    shiftResponse.getRemark(),
                                    status,
                                    submitEdit
                            );
                            // This progress dialog is dismissed in onSuccess under
                            // submitRequestCode or in onError.
                            AppUtils.showCancelableProgress(context, false);
                            EssApi.applyShiftChange(
                                    context,
                                    submitRequestCode,
                                    applyRequest,
                                    ApplyShiftChangeActivity.this
                            );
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
                    false);
        } else if (id == cancelRipple.getId()) {
            // Outside Edit mode the cancel button just closes the screen; in Edit mode it deletes
            // the application after checks and confirmation.
            if (shiftResponse.getMode().equals("Edit")) {
                if (shiftResponse.getIsSanctionDone()) {
                    AppUtils.showToast(context, "Application is already sanctioned", Toast.LENGTH_LONG);
                    return;
                }

                Calendar fromCal = fromDatePicker.getDate();
                fromCalendar.set(fromCal.get(Calendar.YEAR), fromCal.get(Calendar.MONTH), fromCal.get(Calendar.DAY_OF_MONTH));

                Calendar toCal = toDatePicker.getDate();
                toCalendar.set(toCal.get(Calendar.YEAR), toCal.get(Calendar.MONTH), toCal.get(Calendar.DAY_OF_MONTH));

                // A from date after the to date only shows a toast, and no request is sent; equal
                // dates pass.
                if (fromCalendar.after(toCalendar))
                    AppUtils.showToast(context, "FROM DATE can't be later than TO DATE", Toast.LENGTH_LONG);
                else {
                    String message = AppUtils.confirmationMessage(applicationType.getAppType(), cancelText.getText().toString());
                    AppUtils.showConfirmDialog(context,
                            "Confirm",
                            message,
                            "YES",
                            "NO",
                            new IndexListener() {
                                @Override
                                public void onPrevious(int index) {

                                    // Carries the same form values as an edit but with action
                                    // "Delete", the server's trans id and its last status.
                                    ApplyShiftChangeRequest applyRequest = new ApplyShiftChangeRequest(
                                            String.valueOf(user.getEmpId()),
                                            shiftResponse.getTransId(),
                                            user.getCompanyId(),
                                            user.getLocationId(),
                                            empId,
                                            shiftList.get(shiftSpinner.getSelectedItemPosition()).getValue(),
                                            DateFormats.dateFormat.format(fromCalendar.getTime()),
                                            DateFormats.dateFormat.format(toCalendar.getTime()),
                                            reasonEdit.getText().toString().trim(),
                                            shiftResponse.getRemark(),
                                            shiftResponse.getLastStatus(),
                                            "Delete"
                                    );
                                    AppUtils.showCancelableProgress(context, false);
                                    EssApi.applyShiftChange(
                                            context,
                                            submitRequestCode,
                                            applyRequest,
                                            ApplyShiftChangeActivity.this
                                    );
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
                            false);
                }
            } else {
                cancelAndExit();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 13 is handled, and only a RESULT_OK result for it closes this screen.
        if (requestCode == 13) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    public void initViews() {
        // The activity is its own context for dialogs, toasts and API calls.
        context = this;
        user = AppUtils.getAuthenticatedUser();
        cancelRipple = findViewById(R.id.rplCancel);
        submitRipple = findViewById(R.id.rplSubmit);
        titleView = findViewById(R.id.atvAppTitle);
        reasonEdit = findViewById(R.id.etReason);
        messageLayout = findViewById(R.id.loMessage);
        cancelText = findViewById(R.id.tvCancel);
        submitText = findViewById(R.id.tvSubmit);
        popupView = findViewById(R.id.loPopup);
        // Hidden with a transparent background until populateForm makes it visible.
        popupView.setVisibility(View.GONE);
        popupView.setBackgroundColor(ContextCompat.getColor(context, R.color.transperant));
        buttonsLayout = findViewById(R.id.loButtons);
        messageLabel = findViewById(R.id.lblMessage);
        closeRipple = findViewById(R.id.rplClose);
        cancelRipple.setOnRippleCompleteListener(this);
        submitRipple.setOnRippleCompleteListener(this);
        // The close button goes through onClose to cancelAndExit, clearing the attendance reload
        // flag.
        closeRipple.setOnRippleCompleteListener(view -> onClose(view));

        Bundle bundle = getIntent().getExtras();
        SimpleDateFormat dateFormat = DateFormats.dateFormat;
        // Without a "date" extra the date defaults to today, formatted with the same format that
        // later parses it.
        String date = bundle.getString("date", dateFormat.format(fromCalendar.getTime()));
        // Without an "emp_id" extra, empId falls back to the user's own emp id, which the owner
        // check in populateForm compares with.
        empId = bundle.getString("emp_id", String.valueOf(user.getEmpId()));
        // Without a "caller" extra the screen treats the request as a new application.
        caller = bundle.getString("caller", "caller_new_application");

        // The application type, read from the extras as JSON, supplies the title and the text of
        // both confirmation messages.
        applicationType = gson.fromJson(bundle.getString("application_type", ""), ApplicationType.class);
        titleView.setText(applicationType.getAppType());

        // An empty trans id lets populateForm adopt the one returned by the server.
        transId = bundle.getString("application_trans_id", "");

        fromDatePicker = findViewById(R.id.dpFrom);
        toDatePicker = findViewById(R.id.dpTo);
        shiftSpinner = findViewById(R.id.spinnerShifts);
        try {
            // Both ends of the range start on the same day; if parsing fails, both stay at the
            // current time.
            fromCalendar.setTime(dateFormat.parse(date));
            toCalendar.setTime(dateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        fromDatePicker.setOnDateSelectionListener(new DateListener() {
            @Override
            public void onDateChanged(int selectedIndex, Calendar date) {

            }

            @Override
            public void onDaySelected(int position) {
                SelectionHelper.selectItem(this, position);
            }
        });

        // The progress dialog stays up until the load reply or error handling dismisses it.
        AppUtils.showProgressDialog(context);
        fetchApplication();
    }
}
