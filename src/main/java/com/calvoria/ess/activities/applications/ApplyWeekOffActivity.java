/*
 * Shows a popup form for applying for, updating or deleting a week-off change, and hands
 * cancellation of an existing application to CancelApplicationActivity. onCreate calls initViews,
 * which reads the intent extras and parses the start date into both weekOffDate and changeDate. It
 * then opens a progress dialog and calls loadWeekOff, whose reply reaches onSuccess under addCode,
 * where populateForm fills and shows the form. Button taps reach onComplete, which confirms
 * through a dialog and sends an ApplyWeekOffRequest under editCode; that reply also returns to
 * onSuccess. The two request codes keep the load reply and the submit reply apart, since both land
 * in the same callback.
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
import com.calvoria.ess.custom.MySpinner;
import com.calvoria.ess.fragments.AttendanceFragment;
import com.calvoria.ess.listeners.DateListener;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.listeners.SelectionHelper;
import com.calvoria.ess.model.ApplicationType;
import com.calvoria.ess.model.request.ApplyWeekOffRequest;
import com.calvoria.ess.model.response.ApplyWeekOffResponse;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.model.response.BaseWeekOffResponse;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;

import java.text.ParseException;
import java.util.Calendar;

public class ApplyWeekOffActivity extends Activity implements RippleView.OnRippleCompleteListener, ApiCallback {
    Context context;
    View popupView, messageView;
    RippleView cancelRipple, submitRipple, closeRipple;
    TextView appTitle, lblMessage, tvCancel, tvSubmit;
    EditText etReason;
    /**
     * Request code for the base week-off load; onSuccess routes replies carrying it to the branch
     * that fills the form.
     */
    final int addCode = 16;
    /**
     * Request code shared by add, edit and delete submissions; replies carrying it are shown in a
     * result dialog.
     */
    final int editCode = 17;
    /**
     * caller selects the starting behaviour: caller_new_application enables the date picker and
     * forces Add mode, while caller_attendance and caller_applications keep the picker locked.
     */
    String empId, caller, transId;
    LinearLayout loButtons;
    /**
     * Both dates start as today and are replaced in initViews by the parsed date extra, and again
     * by the server's dates in Edit mode.
     */
    Calendar weekOffDate = Calendar.getInstance();
    Calendar changeDate = Calendar.getInstance();
    Gson gson = new Gson();
    AuthenticateUserResponse user;
    /**
     * Replaced by each addCode reply; populateForm and both button paths in onComplete read it, so
     * they depend on a load reply having arrived first.
     */
    BaseWeekOffResponse baseResponse;
    ApplicationType applicationType;
    ApplyWeekOffResponse applyResponse;
    MyDatePicker dpWeekOffDate, dpChangeDate;
    MySpinner spinnerShifts;

    private void onCloseClicked(RippleView v) {
        closeScreen();
    }

    /**
     * Sets the static AttendanceFragment.reloadOnResume flag to false before finishing, so closing
     * without a submission leaves that flag false.
     */
    public void closeScreen() {
        AttendanceFragment.reloadOnResume = false;
        finish();
    }

    /**
     * Asks the server for the week-off details of weekOffDate, formatted with
     * DateFormats.dateFormat. mode is NEW only when caller is caller_new_application and empty
     * otherwise, and transId is passed as given, empty when the extra was missing.
     */
    public void loadWeekOff() {
        String mode = "";
        if (caller.equals("caller_new_application")) {
            mode = "NEW";
        }
        EssApi.getBaseWeekOff(context, addCode, empId, mode,
                DateFormats.dateFormat.format(weekOffDate.getTime()),
                transId, this);
    }

    /**
     * Binds views, reads the launch extras and starts the first load. It must run after
     * setContentView, because every findViewById call here needs the inflated layout.
     */
    public void initViews() {
        ApplyWeekOffActivity.this.context = ApplyWeekOffActivity.this;
        user = AppUtils.getAuthenticatedUser();
        cancelRipple = (RippleView) findViewById(R.id.rplCancel);
        submitRipple = (RippleView) findViewById(R.id.rplSubmit);
        appTitle = (TextView) findViewById(R.id.atvAppTitle);
        etReason = (EditText) findViewById(R.id.etReason);
        messageView = findViewById(R.id.loMessage);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        popupView = findViewById(R.id.loPopup);
        // The popup stays hidden and transparent until populateForm shows it after a successful
        // load.
        popupView.setVisibility(View.GONE);
        popupView.setBackgroundColor(ContextCompat.getColor(context, R.color.transperant));
        loButtons = (LinearLayout) findViewById(R.id.loButtons);
        lblMessage = (TextView) findViewById(R.id.lblMessage);
        closeRipple = (RippleView) findViewById(R.id.loHeader).findViewById(R.id.rplClose);
        cancelRipple.setOnRippleCompleteListener(this);
        submitRipple.setOnRippleCompleteListener(this);
        closeRipple.setOnRippleCompleteListener((RippleView view) -> {
            onCloseClicked(view);
        });

        Bundle data = ApplyWeekOffActivity.this.getIntent().getExtras();
        // Missing extras fall back to defaults: today's date, the user's own employee id as emp_id,
        // and a new-application caller.
        String dateStr = data.getString("date", DateFormats.dateFormat.format(weekOffDate.getTime()));
        empId = data.getString("emp_id", String.valueOf(user.getEmpId()));
        caller = data.getString("caller", "caller_new_application");
        // application_type arrives as a JSON string and is turned back into an ApplicationType;
        // its getAppType supplies both the title and the confirmation text.
        applicationType = gson.fromJson(data.getString("application_type", ""), ApplicationType.class);
        transId = data.getString("application_trans_id", "");
        dpWeekOffDate = (MyDatePicker) findViewById(R.id.dpWeekOffDate);
        dpChangeDate = (MyDatePicker) findViewById(R.id.dpChangeDate);
        spinnerShifts = (MySpinner) findViewById(R.id.spinnerShifts);

        dpWeekOffDate.setEnabled(false);

        // Both calendars are parsed from the same string. If parsing fails they stay at today, and
        // the load still goes ahead with that date.
        try {
            weekOffDate.setTime(DateFormats.dateFormat.parse(dateStr));
            changeDate.setTime(DateFormats.dateFormat.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // This progress dialog is dismissed in onSuccess or onError once the load answers.
        AppUtils.showProgressDialog(context);
        loadWeekOff();

        // The picker was already locked above, so only a new application lets the user choose the
        // week-off date.
        if (caller.equals("caller_attendance") ||
                caller.equals("caller_applications")) {
            dpWeekOffDate.setEnabled(false);
        } else if (caller.equals("caller_new_application")) {
            dpWeekOffDate.setEnabled(true);
        }

        // Each new date replaces weekOffDate with a clone and calls loadWeekOff, so the server is
        // checked again for that date.
        dpWeekOffDate.setOnDateSelectionListener(new DateListener() {
            @Override
            public void onDaySelected(int index) {
                SelectionHelper.selectItem(this, index);
            }

            @Override
            public void onDateChanged(int componentId, Calendar date) {
                weekOffDate = (Calendar) date.clone();
                loadWeekOff();
            }
        });


        appTitle.setText(applicationType.getAppType());

    }

    /**
     * Handles both server replies, told apart by their request code.
     */
    @Override
    public void onSuccess(int requestCode, String result) {
        if (requestCode == addCode) {
            try {
                baseResponse = new Gson().fromJson(result, BaseWeekOffResponse.class);
                // A successful reply can still mark the application as unavailable. In that case
                // its message is toasted and the screen closes without showing the form.
                if (baseResponse.getIsSuccess()) {
                    if (baseResponse.isAppUnAvailable()) {
                        AppUtils.showToast(context, baseResponse.getMessage(), Toast.LENGTH_SHORT);
                        finish();
                    } else {
                        populateForm();
                        AppUtils.dismissProgressDialog();
                    }

                } else {
                    AppUtils.dismissProgressDialog();
                    // A message containing 401 gets no dialog. Any other failure, including a null
                    // message, shows the message in a dialog whose onPrevious callback closes the
                    // screen.
                    if (baseResponse.getMessage() == null || !baseResponse.getMessage().contains("401")) {
                        AppUtils.showConfirmDialog(context, baseResponse.getIsSuccess() ?
                                        "Success" : "Sorry!",
                                baseResponse.getMessage(), "OK", null, new IndexListener() {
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
                                },
                                0, false);
                    }
                }
            } catch (Exception e) {
                // Any exception while parsing or applying the load reply dismisses the progress
                // dialog and closes the screen.
                e.printStackTrace();
                AppUtils.dismissProgressDialog();
                finish();
            }
        } else if (requestCode == editCode) {
            try {
                AppUtils.dismissProgressDialog();
                applyResponse = gson.fromJson(result, ApplyWeekOffResponse.class);
                // This dialog's onPrevious closes the screen only when the submission succeeded.
                // After a failure the form stays open, so the user can correct it and try again.
                AppUtils.showConfirmDialog(context, applyResponse.getIsSuccess() ?
                                "Success" : "Sorry!",
                        applyResponse.getMessage(), "OK", null, new IndexListener() {
                            @Override
                            public void onPrevious(int position) {
                                if (applyResponse.getIsSuccess()) {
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
                        },
                        0, false);
                if (!applyResponse.getIsSuccess() && applyResponse.getMessage() != null && applyResponse.getMessage().contains("401")) {
                }
            } catch (Exception e) {
                // Exceptions here are only logged, so the screen stays open.
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the loaded form and decides which controls are usable. New applications are forced
     * into Add mode with no sanction. In Edit mode, supportsApiVersion8, sanction state and
     * ownership adjust the buttons, and the server's reason and dates replace the local ones.
     */
    public void populateForm() {
        dpWeekOffDate.setDate(weekOffDate);
        dpChangeDate.setDate(changeDate);
        // The labels are reset each time because onComplete chooses the request mode from
        // tvSubmit's text: Submit means Add, and any other text means Edit.
        tvCancel.setText("Cancel");
        tvSubmit.setText("Submit");

        if (transId != null && !transId.isEmpty()) {
        }

        if (caller.equals("caller_new_application")) {
            baseResponse.setMode("Add");
            baseResponse.setIsSanctionDone(false);
        }
        messageView.setVisibility(View.GONE);
        // When supportsApiVersion8 is true, the whole popup is disabled except the buttons, submit
        // is hidden and cancel hands off to CancelApplicationActivity. Otherwise the buttons
        // become Delete and Update.
        if (baseResponse.getMode().equals("Edit")) {
            if (AppUtils.supportsApiVersion8()) {
                AppUtils.setViewEnabledRecursive(popupView, false);
                AppUtils.setViewEnabledRecursive(loButtons, true);
                submitRipple.setVisibility(View.GONE);
                tvCancel.setText("Cancel Application");
            } else {
                tvCancel.setText("Delete");
                tvSubmit.setText("Update");
            }
            // A sanctioned application shows its status message and locks the popup. The buttons
            // stay usable only when supportsApiVersion8 is true and isNotRejected accepts the last
            // status; otherwise both are dimmed to 0.7 alpha and disabled.
            if (baseResponse.getIsSanctionDone()) {
                messageView.setVisibility(View.VISIBLE);
                lblMessage.setText(AppUtils.getStatusMessage(baseResponse.getLastStatus()));
                AppUtils.setViewEnabledRecursive(popupView, false);
                if (!AppUtils.supportsApiVersion8() ||
                        !AppUtils.isNotRejected(baseResponse.getLastStatus())) {
                    cancelRipple.setAlpha((float) 0.7);
                    submitRipple.setAlpha((float) 0.7);
                    cancelRipple.setEnabled(false);
                    submitRipple.setEnabled(false);
                } else {
                    AppUtils.setViewEnabledRecursive(loButtons, true);
                }
            }
            // Only the owner of the application may change it
            if (!String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()).equals(empId)) {
                cancelRipple.setAlpha((float) 0.7);
                submitRipple.setAlpha((float) 0.7);
                cancelRipple.setEnabled(false);
                submitRipple.setEnabled(false);
            }
            etReason.setText(baseResponse.getReason());
            // Puts the cursor after the loaded reason text.
            etReason.setSelection(etReason.getText().length());

            try {
                // If either server date fails to parse, the rest of this block is skipped and the
                // pickers keep the dates set at the top of the method.
                weekOffDate.setTime(DateFormats.dateFormat.parse(baseResponse.getWeekOffDate()));
                changeDate.setTime(DateFormats.dateFormat.parse(baseResponse.getChangeDate()));
                dpWeekOffDate.setDate(weekOffDate);
                dpChangeDate.setDate(changeDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        popupView.setVisibility(View.VISIBLE);
        popupView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
    }

    /**
     * Trims before checking, so a reason made only of whitespace is rejected. The field then gets
     * focus and the method returns false.
     */
    public boolean validateReason() {
        String value;
        value = etReason.getText().toString().trim();
        if (value.isEmpty()) {
            AppUtils.showAlert(context, "Reason can't be empty");
            etReason.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Dispatches ripple taps by view id. Submit validates the reason, refuses sanctioned
     * applications, copies the picker dates and asks for confirmation before sending. Cancel in
     * Edit mode either opens CancelApplicationActivity or asks to delete; in any other mode it
     * just closes the screen.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        String message;
        AppUtils.disableRippleView(rippleView);
        int id = rippleView.getId();
        if (id == submitRipple.getId()) {
            if (!validateReason()) {
                return;
            }
            if (baseResponse.getIsSanctionDone()) {
                AppUtils.showToast(context, "Application is already sanctioned", Toast.LENGTH_LONG);
                return;
            }
            // Only year, month and day are copied from the pickers into the existing calendars,
            // which are then formatted for the request.
            Calendar weekOffDateNew = dpWeekOffDate.getDate();
            weekOffDate.set(weekOffDateNew.get(Calendar.YEAR),
                    weekOffDateNew.get(Calendar.MONTH),
                    weekOffDateNew.get(Calendar.DAY_OF_MONTH));


            Calendar changeDateNew = dpChangeDate.getDate();
            changeDate.set(changeDateNew.get(Calendar.YEAR),
                    changeDateNew.get(Calendar.MONTH),
                    changeDateNew.get(Calendar.DAY_OF_MONTH));

            message = AppUtils.confirmationMessage(applicationType.getAppType(), tvSubmit.getText().toString());
            AppUtils.showConfirmDialog(context, "Confirm", message, "YES", "NO", new IndexListener() {
                        @Override
                        public void onPrevious(int position) {
                            // The button label decides the request. Submit sends mode Add with an
                            // empty trans id and last status, while Update sends Edit with the
                            // loaded trans id and status. A new application always arrives here
                            // labelled Submit, because populateForm renames the button only in
                            // Edit mode.
                            String mode = tvSubmit.getText().toString().equals("Submit") ?
                                    "Add" : "Edit";
                            String trId = tvSubmit.getText().toString().equals("Submit") ?
                                    "" : baseResponse.getTransId();
                            String lastStatus = tvSubmit.getText().toString().equals("Submit") ?
                                    "" : baseResponse.getLastStatus();
                            // The first id is the logged-in user's, while empId is the employee
                            // the application belongs to; the two can differ when the screen was
                            // opened for another employee.
                            ApplyWeekOffRequest requestObject = new ApplyWeekOffRequest(
                                    String.valueOf(user.getEmpId()),trId,
                                    user.getCompanyId(),user.getLocationId(),
                                    empId,DateFormats.dateFormat.format(weekOffDate.getTime()),
                                    DateFormats.dateFormat.format(changeDate.getTime()),
                                    etReason.getText().toString().trim(),baseResponse.getRemark(),
                                    lastStatus,mode);
                            AppUtils.showCancelableProgress(context, false);
                            EssApi.applyWeekOff(context, editCode,requestObject, ApplyWeekOffActivity.this);
                        }

                        @Override
                        public void onNext(int position) {
                            ListenerHelper.notifySecondary(this, position);
                        }

                        @Override
                        public void onTop(int position) {
                        }
                    },
                    0, false);
        } else if (id == cancelRipple.getId()) {

            if (baseResponse.getMode().equals("Edit")) {
                if (AppUtils.supportsApiVersion8()) {
                    // These extras use the keys CancelApplicationActivity reads in its initViews.
                    // Request code 13 lets onActivityResult recognise that activity's result.
                    Bundle bundle = new Bundle();
                    bundle.putString("application_trans_id", baseResponse.getTransId());
                    bundle.putString("emp_id", empId);
                    bundle.putString("application_type",gson.toJson(applicationType));
                    Intent intent;
                    intent = new Intent(context, CancelApplicationActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 13);

                    return;
                }
                // This delete path is reached only when supportsApiVersion8 is false. It reuses
                // the picker dates and sends mode Delete, with the loaded trans id and status,
                // through the same editCode callback.
                if (baseResponse.getIsSanctionDone()) {
                    AppUtils.showToast(context, "Application is already sanctioned", Toast.LENGTH_LONG);
                    return;
                }
                Calendar weekOffDateNew = dpWeekOffDate.getDate();
                weekOffDate.set(weekOffDateNew.get(Calendar.YEAR),
                        weekOffDateNew.get(Calendar.MONTH),
                        weekOffDateNew.get(Calendar.DAY_OF_MONTH));


                Calendar changeDateNew = dpChangeDate.getDate();
                changeDate.set(changeDateNew.get(Calendar.YEAR),
                        changeDateNew.get(Calendar.MONTH),
                        changeDateNew.get(Calendar.DAY_OF_MONTH));

                message = AppUtils.confirmationMessage(applicationType.getAppType(), tvCancel.getText().toString());
                AppUtils.showConfirmDialog(context, "Confirm", message, "YES", "NO", new IndexListener() {
                            @Override
                            public void onPrevious(int position) {
                                ApplyWeekOffRequest requestObject = new ApplyWeekOffRequest(
                                        String.valueOf(user.getEmpId()),baseResponse.getTransId(),
                                        user.getCompanyId(),user.getLocationId(),
                                        empId,DateFormats.dateFormat.format(weekOffDate.getTime()),
                                        DateFormats.dateFormat.format(changeDate.getTime()),
                                        etReason.getText().toString().trim(),baseResponse.getRemark(),
                                        baseResponse.getLastStatus(),"Delete");
                                AppUtils.showCancelableProgress(context, false);
                                EssApi.applyWeekOff(context, editCode, requestObject, ApplyWeekOffActivity.this);
                            }

                            @Override
                            public void onNext(int position) {
                                ListenerHelper.notifySecondary(this, position);
                            }

                            @Override
                            public void onTop(int position) {
                            }
                        },
                        0, false);
                return;
            }
            // Outside Edit mode, Cancel just closes the screen.
            closeScreen();
        }
    }


    /**
     * When CancelApplicationActivity returns RESULT_OK this screen closes too; any other result
     * leaves it open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_weekoff);
        // The window spans the full width but takes only the height of its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    /**
     * Dismisses the progress dialog for either request. An AuthFailureError while
     * AppUtils.isLoggedIn() is true returns quietly; every other error is toasted and closes the
     * screen.
     */
    @Override
    public void onError(int requestCode, VolleyError error) {
        AppUtils.dismissProgressDialog();
        if (error instanceof AuthFailureError) {
            if ( AppUtils.isLoggedIn()) {
                return;
            }
        }
        AppUtils.showToast(context, error.getMessage(), Toast.LENGTH_SHORT);
        finish();
    }

}
