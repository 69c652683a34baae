/*
 * Shows a popup form for a card-forgotten application, where the employee picks a date, one or
 * more from/to punch times, a shift when the server allows it, and a reason, and can then submit,
 * update, delete or cancel the application. initViews reads the intent extras and calls
 * requestData, and the reply arrives in onSuccess, where it is stored in baseResponse and passed
 * to populateForm to build the form. The punchTimes list is shared by the adapter, the add/remove
 * listener and buildPunchList, so the rows edited on screen are the rows sent. Submit and delete
 * both go through a confirmation dialog and then EssApi.applyCardForgotten.
 */
package com.calvoria.ess.activities.applications;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvoria.ess.R;
import com.calvoria.ess.adapter.CardForgottenAdapter;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.custom.MyDatePicker;
import com.calvoria.ess.custom.MySpinner;
import com.calvoria.ess.databinding.ApplyCardForgottenBinding;
import com.calvoria.ess.fragments.AttendanceFragment;
import com.calvoria.ess.listeners.DateListener;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.listeners.SelectionHelper;
import com.calvoria.ess.listeners.ValueListener;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;
import com.calvoria.ess.model.ApplicationType;
import com.calvoria.ess.model.CardForgottenPunch;
import com.calvoria.ess.model.CardForgottenTime;
import com.calvoria.ess.model.SpinnerData;
import com.calvoria.ess.model.request.ApplyCardForgottenRequest;
import com.calvoria.ess.model.response.ApplyCardForgottenResponse;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.model.response.BaseCardForgottenResponse;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Every ripple button except close is routed to onComplete, and both server calls report back
 * through the ApiCallback methods, which tell them apart only by request code.
 */
public class ApplyCardForgottenActivity extends Activity implements RippleView.OnRippleCompleteListener, ApiCallback {
    AuthenticateUserResponse user;
    Context context;
    Gson gson = new Gson();
    /**
     * LOAD_REQUEST_CODE marks the form-data fetch and SUBMIT_REQUEST_CODE marks add, edit and
     * delete alike; onError treats both codes the same way.
     */
    final int LOAD_REQUEST_CODE = 29, SUBMIT_REQUEST_CODE = 30;
    /**
     * The list the adapter edits in place; populateForm replaces it on every load and builds a new
     * adapter around the new list.
     */
    ArrayList<CardForgottenTime> punchTimes;
    CardForgottenAdapter punchAdapter;
    View loPopup, loMessage, loShift;
    LinearLayout loButtons;
    /**
     * caller controls whether the date picker is editable, whether existing punches are loaded and
     * whether requestData asks for NEW mode; employeeId can name a different employee from the
     * logged-in user.
     */
    String caller, employeeId;
    /**
     * Stays null until the first load succeeds, and the submit and cancel branches of onComplete
     * read it, so those paths depend on a completed load.
     */
    BaseCardForgottenResponse baseResponse;
    ArrayList<SpinnerData> shiftList;
    RippleView cancelButton, submitButton, addRowButton, closeButton;
    TextView titleText, cancelText, submitText, messageLabel;
    EditText reasonInput;
    ApplicationType applicationType;
    /**
     * Starts as today, then is overwritten by the date extra, by picker changes, and in Edit mode
     * by the loaded record's date.
     */
    Calendar selectedDate = Calendar.getInstance();
    MyDatePicker datePicker;
    RecyclerView timeRecycler;
    MySpinner shiftSpinner;
    ApplyCardForgottenResponse applyResponse;
    String applicationTransId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ApplyCardForgottenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Full screen width with height wrapped to the content, so the activity shows as a popup
        // rather than a full page.
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // Empty lists keep the fields non-null until the first reply replaces them in onSuccess
        // and populateForm.
        punchTimes = new ArrayList<>();
        shiftList = new ArrayList<>();
        initViews();
    }

    /**
     * Converts each row's from and to minute counts into formatted time strings, one request punch
     * per row, kept in screen order. On submit every row has already passed the -1 check; on
     * delete only the start times are checked.
     */
    private ArrayList<CardForgottenPunch> buildPunchList() {
        ArrayList<CardForgottenPunch> forgottenPunches = new ArrayList<>();
        for (int i = 0; i < punchTimes.size(); i++) {
            forgottenPunches.add(new CardForgottenPunch(AppUtils.formatTime(punchTimes.get(i).getFromMinutes()),
                    AppUtils.formatTime(punchTimes.get(i).getToMinutes())));
        }
        return forgottenPunches;
    }

    /**
     * Does the reverse of buildPunchList for the loaded record, parsing each in/out string with
     * DateFormats.timeFormat into a row. The local list shadows the field; populateForm assigns
     * the result to the field.
     */
    private ArrayList<CardForgottenTime> buildPunchTimes() {
        ArrayList<CardForgottenTime> punchTimes = new ArrayList<>();
        for (int i = 0; i < baseResponse.getPunchList().size(); i++) {
            punchTimes.add(new CardForgottenTime(
                    AppUtils.parseTimeWithFormat(baseResponse.getPunchList().get(i).getInTime(), DateFormats.timeFormat),
                    AppUtils.parseTimeWithFormat(baseResponse.getPunchList().get(i).getOutTime(), DateFormats.timeFormat)
            ));
        }
        return punchTimes;
    }

    @Override
    public void onError(int requestCode, VolleyError error) {
        // Dismissed first so a failed load or submit never leaves the spinner up.
        AppUtils.dismissProgressDialog();
        // An auth failure while the user still counts as logged in returns quietly and leaves the
        // screen open; any other error shows a toast and closes the activity.
        if (error instanceof AuthFailureError && AppUtils.isLoggedIn()) {
            return;
        }
        AppUtils.showToast(context, error.getMessage(), Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void onSuccess(int requestId, String response) {
        // Load reply: parse it, then either build the form or explain why it can't be built.
        if (requestId == LOAD_REQUEST_CODE) {
            try {
                this.baseResponse = new Gson().fromJson(response, BaseCardForgottenResponse.class);
                if (baseResponse.getIsSuccess()) {
                    // Even a successful reply can report the application as unavailable, and then
                    // the screen closes without building the form.
                    if (baseResponse.isAppUnAvailable()) {
                        AppUtils.showToast(context, baseResponse.getMessage(), Toast.LENGTH_SHORT);
                        finish();
                        return;
                    }
                    // A fresh copy of the shift options; the spinner is filled from it and submit
                    // reads the chosen value back from it by position.
                    shiftList = new ArrayList<>();
                    shiftList.addAll(baseResponse.getShiftList());
                    populateForm();
                    // Dismissed after populateForm so the progress dialog covers the form build.
                    AppUtils.dismissProgressDialog();
                } else {
                    AppUtils.dismissProgressDialog();
                    // A message containing "401" returns without a dialog and leaves the screen as
                    // it is.
                    if (baseResponse.getMessage() != null && baseResponse.getMessage().contains("401")) {
                        return;
                    }
                    AppUtils.showConfirmDialog(context,
                            baseResponse.getIsSuccess() ? "Success" : "Sorry!",
                            baseResponse.getMessage(),
                            "OK",
                            null,
                            new IndexListener() {
                                @Override
                                public void onPrevious(int selected) {
                                    // With no form loaded, dismissing this dialog closes the
                                    // activity.
                                    ApplyCardForgottenActivity.this.finish();
                                }

                                @Override
                                public void onNext(int selected) {
                                    ListenerHelper.notifySecondary(this, selected);
                                }

                                @Override
                                public void onTop(int selected) {
                                    ListenerHelper.notifyPrimary(this, selected);
                                }
                            },
                            0,
                            false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.dismissProgressDialog();
                finish();
            }
        } else if (requestId == SUBMIT_REQUEST_CODE) {
            try {
                // Submit reply for add, edit or delete: progress is dismissed before the result
                // dialog appears.
                AppUtils.dismissProgressDialog();
                applyResponse = gson.fromJson(response, ApplyCardForgottenResponse.class);
                AppUtils.showConfirmDialog(context,
                        applyResponse.getIsSuccess() ? "Success" : "Sorry!",
                        applyResponse.getMessage(),
                        "OK",
                        null,
                        new IndexListener() {
                            @Override
                            public void onPrevious(int selected) {
                                // Only a successful result closes the screen; on failure the
                                // dialog goes away and the form stays open for correction.
                                if (applyResponse.getIsSuccess()) {
                                    finish();
                                }
                            }

                            @Override
                            public void onNext(int selected) {
                                ListenerHelper.notifySecondary(this, selected);
                            }

                            @Override
                            public void onTop(int selected) {
                            }
                        },
                        0,
                        false);
                if (!applyResponse.getIsSuccess() && applyResponse.getMessage() != null) {
                    applyResponse.getMessage().contains("401");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void initViews() {
        // Set first because every later helper call takes the context.
        this.context = this;
        user = AppUtils.getAuthenticatedUser();
        cancelButton = findViewById(R.id.rplCancel);
        submitButton = findViewById(R.id.rplSubmit);
        titleText = findViewById(R.id.atvAppTitle);
        reasonInput = findViewById(R.id.etReason);
        loMessage = findViewById(R.id.loMessage);
        cancelText = findViewById(R.id.tvCancel);
        submitText = findViewById(R.id.tvSubmit);
        loPopup = findViewById(R.id.loPopup);
        // Hidden with a transparent background until populateForm reveals it on white, so no empty
        // form shows during the load.
        loPopup.setVisibility(View.GONE);
        loPopup.setBackgroundColor(ContextCompat.getColor(context, R.color.transperant));
        loButtons = findViewById(R.id.loButtons);
        addRowButton = findViewById(R.id.rplAddRow);
        addRowButton.setOnRippleCompleteListener(this);
        messageLabel = findViewById(R.id.lblMessage);
        closeButton = findViewById(R.id.rplClose);
        cancelButton.setOnRippleCompleteListener(this);
        submitButton.setOnRippleCompleteListener(this);
        // The close button bypasses onComplete and goes straight to closeScreen, with no
        // validation or confirmation.
        closeButton.setOnRippleCompleteListener((rippleView -> onCloseRipple(rippleView)));
        Bundle bundle = getIntent().getExtras();
        // Each extra has a default: the date defaults to today formatted with dateFormat, emp_id
        // to the logged-in user, and caller to a new application.
        String date = bundle.getString("date", DateFormats.dateFormat.format(selectedDate.getTime()));
        employeeId = bundle.getString("emp_id", String.valueOf(user.getEmpId()));
        caller = bundle.getString("caller", "caller_new_application");
        applicationType = gson.fromJson(bundle.getString("application_type", ""), ApplicationType.class);
        applicationTransId = bundle.getString("application_trans_id", "");
        // If parsing fails, selectedDate stays as today.
        try {
            selectedDate.setTime(DateFormats.dateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        datePicker = findViewById(R.id.dp);
        timeRecycler = findViewById(R.id.rvTimeList);
        shiftSpinner = findViewById(R.id.spinnerShifts);
        loShift = findViewById(R.id.loShift);

        // The date is locked when the screen opens from attendance or an existing application;
        // other caller values leave the picker in its default state.
        if (caller.equals("caller_attendance") || caller.equals("caller_applications")) {
            datePicker.setEnabled(false);
        } else if (caller.equals("caller_new_application")) {
            datePicker.setEnabled(true);
        }
        datePicker.setOnDateSelectionListener(new DateListener() {
            @Override
            public void onDaySelected(int day) {
                SelectionHelper.selectItem(this, day);
            }

            @Override
            public void onDateChanged(int day, Calendar date) {
                // Cloned so the later set() calls in onComplete don't change the picker's own
                // Calendar. Each date change triggers a fresh load, which rebuilds the rows and
                // adapter in populateForm.
                selectedDate = (Calendar) date.clone();
                requestData();
            }
        });
        // Shown only for the first load; it is dismissed in onSuccess or onError.
        AppUtils.showProgressDialog(context);
        requestData();

        titleText.setText(applicationType.getAppType());
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Every routed button is disabled as soon as its ripple completes.
        AppUtils.disableRippleView(rippleView);
        if (rippleView.getId() == addRowButton.getId()) {
            // Adds an empty row, notifies the adapter and scrolls to the new last row, the same
            // steps as the adapter's add action.
            punchTimes.add(new CardForgottenTime());
            punchAdapter.notifyDataSetChanged();
            timeRecycler.smoothScrollToPosition(punchAdapter.getItemCount() - 1);
        } else if (rippleView.getId() == submitButton.getId()) {
            // Checks run in order: form validation, then the sanction state, then every row's
            // times. Each failure returns with its own message.
            if (!validateForm()) {
                return;
            }
            if (baseResponse.getIsSanctionDone()) {
                AppUtils.showToast(context, "Application is already sanctioned", Toast.LENGTH_LONG);
                return;
            }
            for (int i = 0; i < punchTimes.size(); i++) {
                int fromMinutes = punchTimes.get(i).getFromMinutes();
                int toMinutes = punchTimes.get(i).getToMinutes();
                // A -1 in either the from or the to time blocks submit.
                if (fromMinutes == -1 || toMinutes == -1) {
                    AppUtils.showToast(context, "Please select punch time", Toast.LENGTH_SHORT);
                    return;
                }
            }
            Calendar newDate = datePicker.getDate();
            // Copies only the year, month and day from the picker into selectedDate, which keeps
            // its time of day, so the request date is what the picker shows.
            selectedDate.set(newDate.get(Calendar.YEAR), newDate.get(Calendar.MONTH), newDate.get(Calendar.DATE));
            // The verb follows the submit label: "Submit" gives "apply" and any other label, such
            // as "Update", gives "update".
            String message = "Are you sure you want to " + (submitText.getText().equals("Submit") ? "apply" :
                    "update") + " " + applicationType.getAppType().toLowerCase() + " application?";
            AppUtils.showConfirmDialog(context,
                    "Confirm",
                    message,
                    "YES",
                    "NO",
                    new IndexListener() {
                        @Override
                        public void onPrevious(int selected) {
                            // The shift defaults to the loaded shift id. With auto shift, the
                            // spinner position picks from shiftList, and any failure there keeps
                            // the default.
                            String shift = baseResponse.getShiftId();
                            try {
                                if (baseResponse.getIsAutoShift()) {
                                    shift = shiftList.get(shiftSpinner.getSelectedItemPosition()).getValue();
                                }
                            } catch (Exception ignored) {
                            }
                            // The "Submit" label sends Add with an empty trans id and status; the
                            // "Update" label sends Edit with the loaded trans id and last status.
                            String mode = submitText.getText().toString().equals("Submit") ? "Add" : "Edit";
                            String transId = submitText.getText().toString().equals("Submit") ? "" : baseResponse.getTransId();
                            String status = submitText.getText().toString().equals("Submit") ? "" : baseResponse.getLastStatus();
                            ApplyCardForgottenRequest request = new ApplyCardForgottenRequest(String.valueOf(user.getEmpId()),
                                    buildPunchList(), baseResponse.getCompanyId(), baseResponse.getLocationId(),
                                    transId, mode, employeeId, shift, DateFormats.dateFormat.format(selectedDate.getTime()),
                                    reasonInput.getText().toString().trim(), baseResponse.getRemark(), status);
                            AppUtils.showCancelableProgress(context, false);
                            // The reply comes back to onSuccess under SUBMIT_REQUEST_CODE.
                            EssApi.applyCardForgotten(context, SUBMIT_REQUEST_CODE, request, ApplyCardForgottenActivity.this);
                        }

                        @Override
                        public void onNext(int selected) {
                            ListenerHelper.notifySecondary(this, selected);
                        }

                        @Override
                        public void onTop(int selected) {

                        }
                    },
                    0,
                    false);

        } else if (rippleView.getId() == cancelButton.getId()) {
            // Outside Edit mode, cancel just closes the screen. In Edit mode the
            // supportsApiVersion8 check picks between a separate cancellation screen and an
            // in-place delete.
            if (baseResponse.getMode().equals("Edit")) {
                if (AppUtils.supportsApiVersion8()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("application_trans_id", baseResponse.getTransId());
                    bundle.putString("emp_id", employeeId);
                    bundle.putString("application_type", gson.toJson(applicationType));
                    Intent intent = new Intent(context, CancelApplicationActivity.class);
                    intent.putExtras(bundle);
                    // Request code 13 is matched in onActivityResult, which closes this screen
                    // once the cancellation screen returns RESULT_OK.
                    startActivityForResult(intent, 13);
                    return;
                }
                if (baseResponse.getIsSanctionDone()) {
                    AppUtils.showToast(context, "Application is already sanctioned", Toast.LENGTH_LONG);
                    return;
                }
                // Only start times are checked before a delete. The loop runs over the loaded
                // punch count, capped at the current row count.
                for (int i = 0; i < Math.min(baseResponse.getPunchList().size(), punchTimes.size()); i++) {
                    int fromMinutes = punchTimes.get(i).getFromMinutes();
                    if (fromMinutes == -1) {
                        AppUtils.showToast(context, "Please select punch time", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                Calendar newDate = datePicker.getDate();
                // The same date copy as on submit, so the delete request carries the picker's day.
                selectedDate.set(newDate.get(Calendar.YEAR), newDate.get(Calendar.MONTH), newDate.get(Calendar.DATE));
                String message = AppUtils.confirmationMessage(applicationType.getAppType(), cancelText.getText().toString());
                AppUtils.showConfirmDialog(context,
                        "Confirm",
                        message,
                        "YES",
                        "NO",
                        new IndexListener() {
                            @Override
                            public void onPrevious(int selected) {
                                String shift = baseResponse.getShiftId();
                                try {
                                    if (baseResponse.getIsAutoShift()) {
                                        shift = shiftList.get(shiftSpinner.getSelectedItemPosition()).getValue();
                                    }
                                } catch (Exception ignored) {
                                }
                                // A delete always sends the loaded trans id and last status with
                                // mode "Delete", along with the rows as they currently are.
                                ApplyCardForgottenRequest request = new ApplyCardForgottenRequest(String.valueOf(user.getEmpId()),
                                        buildPunchList(), baseResponse.getCompanyId(), baseResponse.getLocationId(),
                                        baseResponse.getTransId(), "Delete", employeeId, shift,
                                        DateFormats.dateFormat.format(selectedDate.getTime()), reasonInput.getText().toString().trim(),
                                        baseResponse.getRemark(), baseResponse.getLastStatus());
                                AppUtils.showCancelableProgress(context, false);
                                EssApi.applyCardForgotten(context, SUBMIT_REQUEST_CODE, request, ApplyCardForgottenActivity.this);
                            }

                            @Override
                            public void onNext(int selected) {
                                ListenerHelper.notifySecondary(this, selected);
                            }

                            @Override
                            public void onTop(int selected) {
                            }
                        },
                        0,
                        false);
            } else {
                // In Add mode there is nothing to cancel on the server, so the button just closes
                // the screen.
                closeScreen();
            }
        }
    }

    public void populateForm() {
        String transId = applicationTransId;
        if (transId != null) {
            transId.isEmpty();
        }
        // Set here for new loads; in Edit mode it is set again below from the record's own date.
        datePicker.setDate(selectedDate);
        // A new application starts with no rows, while other callers load the rows from the reply.
        if (caller.equals("caller_new_application")) {
            punchTimes = new ArrayList<>();
        } else {
            punchTimes = buildPunchTimes();
        }
        // The labels are reset on every load, and Edit mode changes them below. onComplete reads
        // these labels to choose between Add and Edit, so they must match the mode.
        cancelText.setText("Cancel");
        submitText.setText("Submit");
        // baseResponse.getShiftList indices match shiftList because shiftList was copied from it
        // in the same order. If no shift id matches, the spinner keeps its default selection.
        if (baseResponse.getIsAutoShift()) {
            shiftSpinner.setData(AppUtils.getSpinnerTexts(shiftList));
            for (int i = 0; i < baseResponse.getShiftList().size(); i++) {
                if (baseResponse.getShiftList().get(i).getValue().equals(baseResponse.getShiftId())) {
                    shiftSpinner.setSelection(i);
                    break;
                }
            }
            loShift.setVisibility(View.VISIBLE);
        } else {
            loShift.setVisibility(View.GONE);
        }
        // Guarantees at least one row to fill in, including for a new application.
        if (punchTimes.size() == 0) {
            punchTimes.add(new CardForgottenTime());
        }
        // A new application forces Add mode and an unsanctioned state, whatever the server sent.
        if (caller.equals("caller_new_application")) {
            baseResponse.setMode("Add");
            baseResponse.setIsSanctionDone(false);
        }
        // With API version 8 support only Add mode allows editing the rows; without it, rows stay
        // editable until the application is sanctioned.
        boolean enabled = AppUtils.supportsApiVersion8() ? baseResponse.getMode().equals("Add") : !baseResponse.getIsSanctionDone();
        punchAdapter = new CardForgottenAdapter(context, punchTimes, enabled);
        ValueListener valueListener = new ValueListener() {
            @Override
            public void onValueIncreased(int position) {
                punchTimes.add(new CardForgottenTime());
                punchAdapter.notifyDataSetChanged();
                timeRecycler.smoothScrollToPosition(punchAdapter.getItemCount() - 1);
            }

            @Override
            public void onValueDecreased(int position) {
                // Removes the row at the position the adapter reports, then scrolls to the new
                // last row.
                punchTimes.remove(position);
                punchAdapter.notifyDataSetChanged();
                timeRecycler.smoothScrollToPosition(punchAdapter.getItemCount() - 1);
            }
        };
        punchAdapter.setActionListener(valueListener);
        timeRecycler.setLayoutManager(new LinearLayoutManager(context));
        timeRecycler.setAdapter(punchAdapter);
        punchAdapter.notifyDataSetChanged();
        timeRecycler.smoothScrollToPosition(punchAdapter.getItemCount() - 1);
        loMessage.setVisibility(View.GONE);
        // In Edit mode with version 8 support the whole popup is disabled except the buttons,
        // submit is hidden, and cancel becomes the route to the cancellation screen. Without that
        // support the buttons become Delete and Update.
        if (baseResponse.getMode().equals("Edit")) {
            if (AppUtils.supportsApiVersion8()) {
                AppUtils.setViewEnabledRecursive(loPopup, false);
                AppUtils.setViewEnabledRecursive(loButtons, true);
                submitButton.setVisibility(View.GONE);
                cancelText.setText("Cancel Application");
            } else {
                cancelText.setText("Delete");
                submitText.setText("Update");
            }
            // For a sanctioned application the status message is shown and the form is locked. The
            // buttons stay usable only with version 8 support and a status that isNotRejected
            // accepts; otherwise both are dimmed to 0.7 and disabled.
            if (baseResponse.getIsSanctionDone()) {
                loMessage.setVisibility(View.VISIBLE);
                messageLabel.setText(AppUtils.getStatusMessage(baseResponse.getLastStatus()));
                AppUtils.setViewEnabledRecursive(loPopup, false);
                if (AppUtils.supportsApiVersion8() && AppUtils.isNotRejected(baseResponse.getLastStatus())) {
                    AppUtils.setViewEnabledRecursive(loButtons, true);
                } else {
                    cancelButton.setAlpha(0.7f);
                    submitButton.setAlpha(0.7f);
                    cancelButton.setEnabled(false);
                    submitButton.setEnabled(false);
                }
            }
            // For another employee's application both buttons are dimmed and disabled, even if the
            // earlier checks enabled them.
            if (!String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()).equals(employeeId)) {
                cancelButton.setAlpha(0.7f);
                submitButton.setAlpha(0.7f);
                cancelButton.setEnabled(false);
                submitButton.setEnabled(false);
            }
            reasonInput.setText(baseResponse.getReason());
            // The cursor is placed after the loaded reason so typing appends to it.
            reasonInput.setSelection(reasonInput.getText().length());
            try {
                // If the record's date fails to parse, the previously selected date is kept.
                selectedDate.setTime(DateFormats.dateFormat.parse(baseResponse.getCardForgottenDate()));
                datePicker.setDate(selectedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The form becomes visible only now that it is built, with the white background replacing
        // the transparent one.
        loPopup.setVisibility(View.VISIBLE);
        loPopup.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
    }

    public void requestData() {
        // New applications ask for NEW mode and all others send an empty mode. The reply reaches
        // onSuccess under LOAD_REQUEST_CODE and rebuilds the form for the selected date.
        String mode = caller.equals("caller_new_application") ? "NEW" : "";
        EssApi.getBaseCardForgotten(context, LOAD_REQUEST_CODE, employeeId,
                mode, DateFormats.dateFormat.format(selectedDate.getTime()), applicationTransId, this);
    }

    /**
     * Stops at the first failing check: an empty trimmed reason, no rows, or, with auto shift, no
     * shift options or no selected shift. Each failure shows one message and returns false.
     */
    public boolean validateForm() {
        if (reasonInput.getText().toString().trim().isEmpty()) {
            AppUtils.showToast(context, "Reason can't be empty", Toast.LENGTH_SHORT);
            reasonInput.requestFocus();
            return false;
        }
        if (punchTimes.size() == 0) {
            AppUtils.showConfirmDialog(context, "Sorry!", "Please enter punch details", "OK", null, null, 0, false);
            return false;
        }
        if (baseResponse.getIsAutoShift()) {
            if (shiftList == null || shiftList.size() == 0) {
                AppUtils.showConfirmDialog(context, "Sorry!", "No shift found", "OK", null, null, 0, false);
                return false;
            }
            if (shiftSpinner.getSelectedItemPosition() < 0) {
                AppUtils.showConfirmDialog(context, "Sorry!", "Please select shift", "OK", null, null, 0, false);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the cancellation screen started with code 13 closes this activity, and only when it
        // reports RESULT_OK.
        if (requestCode == 13 && resultCode == RESULT_OK) {
            finish();
        }
    }

    private void onCloseRipple(RippleView rpl) {
        closeScreen();
    }

    /**
     * The close button and the cancel button outside Edit mode both end here. Unlike the other
     * finish() paths, this one first clears AttendanceFragment.reloadOnResume.
     */
    public void closeScreen() {
        AttendanceFragment.reloadOnResume = false;
        this.finish();
    }

    /**
     * Assigned in onCreate before setContentView; the views themselves are still looked up with
     * findViewById in initViews.
     */
    private ApplyCardForgottenBinding binding;
}
