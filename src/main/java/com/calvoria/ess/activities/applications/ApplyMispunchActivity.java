/*
 * Shows a popup-sized screen where an employee applies for a mispunch for one date, or updates,
 * deletes or cancels an existing one. initViews reads the launch extras, then loadPunchDetails
 * asks EssApi for that date's punches. The reply reaches onSuccess under the load request code,
 * which fills mispunchResponse and punchList and calls populateViews to build the row adapter and
 * pick the create or edit layout. Button taps reach onComplete, which edits the shared punch list,
 * or validates it and sends an ApplyMispunchRequest whose reply returns through onSuccess under
 * the submit request code. populateViews, validateInput and onComplete all read mispunchResponse,
 * so a load must have succeeded before they run.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvoria.ess.R;
import com.calvoria.ess.adapter.MispunchAdapter;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.custom.MyDatePicker;
import com.calvoria.ess.fragments.AttendanceFragment;
import com.calvoria.ess.listeners.CountListener;
import com.calvoria.ess.listeners.DateListener;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.listeners.SelectionHelper;
import com.calvoria.ess.model.ApplicationType;
import com.calvoria.ess.model.Punch;
import com.calvoria.ess.model.SpinnerData;
import com.calvoria.ess.model.request.ApplyMispunchRequest;
import com.calvoria.ess.model.response.ApplyMispunchResponse;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.model.response.BaseMispunchResponse;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Serves as the ripple listener for the cancel, submit and add-row buttons and as the ApiCallback
 * for both network calls, which are told apart by request code.
 */
public class ApplyMispunchActivity extends Activity implements RippleView.OnRippleCompleteListener, ApiCallback {

    Context context;
    TextView titleView, cancelText, submitText, dateView, modeView, messageLabel;
    EditText reasonField;
    LinearLayout buttonsLayout;
    RecyclerView timeListView;
    RippleView cancelButton, submitButton, addRowButton, closeButton;
    View messageLayout, popupView;
    MyDatePicker datePicker;
    MispunchAdapter punchAdapter;
    /**
     * caller picks the flow: "caller_new_application" enables the date picker and forces Add mode,
     * while "caller_attendance" and "caller_applications" lock the date; applicationTransId is
     * empty for a new application.
     */
    String caller, empId, applicationTransId;
    Gson gson = new Gson();
    /**
     * The punch list inside mispunchResponse is the same list the adapter shows and the request
     * sends, so adding or removing rows changes it directly.
     */
    BaseMispunchResponse mispunchResponse;
    ApplyMispunchResponse applyResponse;
    /**
     * Both codes are checked in onSuccess; onError handles either code the same way.
     */
    final int loadRequestCode = 14;
    final int submitRequestCode = 15;
    /**
     * Holds the selected date, starting at now and then replaced by the "date" extra, by picker
     * changes and, in edit mode, by the loaded mispunch date; every request formats it with
     * DateFormats.dateFormat.
     */
    Calendar calendar = Calendar.getInstance();
    AuthenticateUserResponse authUser;
    ApplicationType applicationType;
    /**
     * In/out choices from the load response, handed to the adapter alongside the punch rows.
     */
    ArrayList<SpinnerData> punchList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_mispunch);
        // Full width but only as tall as its content, so the activity appears as a popup rather
        // than a full screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    public void initViews() {
        context = this;
        authUser = AppUtils.getAuthenticatedUser();
        cancelButton = findViewById(R.id.rplCancel);
        submitButton = findViewById(R.id.rplSubmit);
        titleView = findViewById(R.id.atvAppTitle);
        reasonField = findViewById(R.id.etReason);
        messageLayout = findViewById(R.id.loMessage);
        cancelText = (TextView) findViewById(R.id.tvCancel);
        submitText = findViewById(R.id.tvSubmit);
        popupView = findViewById(R.id.loPopup);
        // The form stays hidden and transparent until populateViews shows it with a white
        // background after a successful load.
        popupView.setVisibility(View.GONE);
        popupView.setBackgroundColor(ContextCompat.getColor(context, R.color.transperant));
        buttonsLayout = findViewById(R.id.loButtons);
        messageLabel = findViewById(R.id.lblMessage);
        closeButton = (RippleView) findViewById(R.id.rplClose);
        cancelButton.setOnRippleCompleteListener(this);
        submitButton.setOnRippleCompleteListener(this);
        closeButton.setOnRippleCompleteListener(this::onCloseClicked);
        Bundle extras = getIntent().getExtras();
        // Missing extras fall back to today's date, the user's employee id, a new application and no
        // transaction. The intent itself must carry extras, because getExtras() returns null when
        // there are none.
        String date = extras.getString("date", DateFormats.dateFormat.format(calendar.getTime()));
        empId = extras.getString("emp_id", String.valueOf(authUser.getEmpId()));
        caller = extras.getString("caller", "caller_new_application");
        applicationTransId = extras.getString("application_trans_id", "");
        // The title here and the confirmation messages in onComplete call getAppType on this
        // value, so callers must pass "application_type" as JSON.
        applicationType = gson.fromJson(extras.getString("application_type", ""), ApplicationType.class);
        try {
            // If the date string fails to parse, calendar keeps the current time.
            this.calendar.setTime(DateFormats.dateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        datePicker = (MyDatePicker) findViewById(R.id.dp);
        timeListView = (RecyclerView) findViewById(R.id.rvTimeList);
        modeView = (TextView) findViewById(R.id.tvMode);
        dateView = (TextView) findViewById(R.id.tvDate);
        addRowButton = (RippleView) findViewById(R.id.rplAddRow);
        addRowButton.setOnRippleCompleteListener(this);
        // Any other caller value leaves the picker's enabled state as the layout set it.
        if (caller.equals("caller_attendance") || caller.equals("caller_applications")) datePicker.setEnabled(false);
        else if (caller.equals("caller_new_application")) datePicker.setEnabled(true);
        datePicker.setOnDateSelectionListener(new DateListener() {

            @Override
            public void onDaySelected(int selected) {
                SelectionHelper.selectItem(this, selected);
            }

            @Override
            public void onDateChanged(int count, final Calendar calendar) {
                // A clone is stored, so the calendar.set calls in onComplete change this
                // activity's copy and not the picker's own instance.
                ApplyMispunchActivity.this.calendar = (Calendar) calendar.clone();
                // Every date change reloads punches for the new date, and the reply rebuilds the
                // adapter through populateViews; unlike the first load, no progress dialog is
                // shown here.
                loadPunchDetails();
            }
        });
        // Dismissed by onSuccess or onError when the load reply arrives.
        AppUtils.showProgressDialog(context);
        loadPunchDetails();
        titleView.setText(applicationType.getAppType());
    }

    private void onCloseClicked(RippleView view) {
        close();
    }

    public void close() {
        // Clears the attendance screen's reload flag before finishing; the finish calls after a
        // load failure or a successful submit leave the flag as it is.
        AttendanceFragment.reloadOnResume = false;
        finish();
    }

    // Requests the punch details for the selected date; new applications are flagged with "NEW".
    public void loadPunchDetails() {
        // Any caller other than a new application sends an empty mode.
        String mode = caller.equals("caller_new_application") ? "NEW" : "";
        EssApi.getBaseMispunch(context, loadRequestCode, empId, mode, DateFormats.dateFormat.format(calendar.getTime()), applicationTransId, this);
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        if (requestCode == loadRequestCode) {
            try {
                Gson gson = new Gson();
                mispunchResponse = gson.fromJson(response, BaseMispunchResponse.class);
                if (mispunchResponse.getIsSuccess()) {
                    // When the server reports the application as unavailable, its message is shown
                    // and the screen closes without building the form.
                    if (mispunchResponse.isAppUnAvailable()) {
                        AppUtils.showToast(context, mispunchResponse.getMessage(), Toast.LENGTH_SHORT);
                        finish();
                        return;
                    }
                    // A fresh list on each load keeps the choices from a previously selected date
                    // from piling up.
                    punchList = new ArrayList<SpinnerData>();
                    punchList.addAll(mispunchResponse.getInOutList());
                    populateViews();
                    AppUtils.dismissProgressDialog();
                } else {
                    AppUtils.dismissProgressDialog();
                    // Unauthorized responses show no dialog here
                    if (mispunchResponse.getMessage() != null && mispunchResponse.getMessage().contains("401")) return;
                    // Only reached when getIsSuccess is false, so the title is "Sorry!", and
                    // pressing OK (onPrevious) closes the screen.
                    AppUtils.showConfirmDialog(context, mispunchResponse.getIsSuccess() ? "Success" : "Sorry!", mispunchResponse.getMessage(), "OK", null, new IndexListener() {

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
        } else if (requestCode == submitRequestCode) {
            try {
                AppUtils.dismissProgressDialog();
                applyResponse = gson.fromJson(response, ApplyMispunchResponse.class);
                AppUtils.showConfirmDialog(context, applyResponse.getIsSuccess() ? "Success" : "Sorry!", applyResponse.getMessage(), "OK", null, new IndexListener() {

                    @Override
                    public void onPrevious(int index) {
                        // OK closes only after a successful submit; after a failure the form stays
                        // open so the user can correct it and try again.
                        if (applyResponse.getIsSuccess()) finish();
                    }

                    @Override
                    public void onNext(int index) {
                        ListenerHelper.notifySecondary(this, index);
                    }

                    @Override
                    public void onTop(int index) {}
                }, 0, false);
                if (!applyResponse.getIsSuccess() && applyResponse.getMessage() != null) applyResponse.getMessage().contains("401");
            } catch (Exception ex) {
                // The progress dialog was already dismissed at the start of this block, so a parse
                // failure just leaves the form open.
                ex.printStackTrace();
            }
        }
    }

    public void populateViews() {
        datePicker.setDate(calendar);
        cancelText.setText("Cancel");
        submitText.setText("Submit");
        if (applicationTransId != null && !applicationTransId.isEmpty()) {
        }
        // INVISIBLE rather than GONE keeps the label's space in the layout when in/out mode is
        // off.
        if (mispunchResponse.getIsInOutMode()) modeView.setVisibility(View.VISIBLE); else modeView.setVisibility(View.INVISIBLE);
        // The date label shows only when the reported API version is 3.8 or higher.
        if (AppUtils.getApiVersion() >= 3.8) dateView.setVisibility(View.VISIBLE); else dateView.setVisibility(View.GONE);
        // An empty list gets one placeholder row with the selected date, an empty time and the "Y"
        // and "I" flags, so there is always a row to fill in.
        if (mispunchResponse.getPunchList().size() == 0) mispunchResponse.getPunchList().add(new Punch(DateFormats.dateFormat.format(calendar.getTime()), "", "Y", "I"));
        boolean createMode;
        // A new application is treated as Add and unsanctioned whatever the server returned.
        if (caller.equals("caller_new_application")) {
            mispunchResponse.setMode("Add");
            mispunchResponse.setIsSanctionDone(false);
        }
        // Servers with version 8 support decide create mode from the mode string, and older ones
        // from the sanction flag; for example, an unsanctioned "Edit" record gives createMode
        // false on the first path and true on the second.
        if (AppUtils.supportsApiVersion8()) {
            createMode = mispunchResponse.getMode().equals("Add");
        } else {
            createMode = !mispunchResponse.getIsSanctionDone();
        }
        // The adapter receives the same punch list object that is later submitted, so edits made
        // in rows go straight into the request.
        punchAdapter = new MispunchAdapter(context, mispunchResponse.getPunchList(), punchList, createMode, mispunchResponse.getIsInOutMode());
        CountListener countListener = new CountListener() {

            @Override
            public void onCountChanged(int index) {
                // The adapter reports which row to drop; the list is shortened, redrawn and
                // scrolled to its last row.
                mispunchResponse.getPunchList().remove(index);
                punchAdapter.notifyDataSetChanged();
                timeListView.smoothScrollToPosition(punchAdapter.getItemCount() - 1);
            }
        };
        punchAdapter.setListener(countListener);
        timeListView.setLayoutManager(new LinearLayoutManager(context));
        timeListView.setAdapter(punchAdapter);
        punchAdapter.notifyDataSetChanged();
        timeListView.smoothScrollToPosition(punchAdapter.getItemCount() - 1);
        messageLayout.setVisibility(View.GONE);
        // On servers with version 8 support, the whole form is disabled except the buttons, submit
        // is hidden and cancel becomes "Cancel Application", which opens
        // CancelApplicationActivity. Older servers get "Delete" and "Update" instead, and the
        // "Update" label makes submit send Edit mode.
        if (mispunchResponse.getMode().equals("Edit")) {
            if (AppUtils.supportsApiVersion8()) {
                AppUtils.setViewEnabledRecursive(popupView, false);
                AppUtils.setViewEnabledRecursive(buttonsLayout, true);
                submitButton.setVisibility(View.GONE);
                cancelText.setText("Cancel Application");
            } else {
                cancelText.setText("Delete");
                submitText.setText("Update");
            }
            // A sanctioned application shows its status message and a disabled form; the buttons
            // stay usable only with version 8 support and a non-rejected status, otherwise they
            // are dimmed and disabled.
            if (mispunchResponse.getIsSanctionDone()) {
                messageLayout.setVisibility(View.VISIBLE);
                messageLabel.setText(AppUtils.getStatusMessage(mispunchResponse.getLastStatus()));
                AppUtils.setViewEnabledRecursive(popupView, false);
                if (AppUtils.supportsApiVersion8() && AppUtils.isNotRejected(mispunchResponse.getLastStatus())) {
                    AppUtils.setViewEnabledRecursive(buttonsLayout, true);
                } else {
                    cancelButton.setAlpha(0.7f);
                    submitButton.setAlpha(0.7f);
                    cancelButton.setEnabled(false);
                    submitButton.setEnabled(false);
                }
            }
            // Only the owner of the application may change it
            String loggedInUserEmpId = String.valueOf(AppUtils.getAuthenticatedUser().getEmpId());
            if (!loggedInUserEmpId.equals(empId)) {
                cancelButton.setAlpha(0.7f);
                submitButton.setAlpha(0.7f);
                cancelButton.setEnabled(false);
                submitButton.setEnabled(false);
            }
            reasonField.setText(mispunchResponse.getReason());
            // Puts the cursor after the loaded reason text.
            reasonField.setSelection(reasonField.getText().length());
            try {
                // The stored mispunch date replaces the selected date, so an update or delete is
                // sent for the application's own date.
                calendar.setTime(DateFormats.dateFormat.parse(mispunchResponse.getMisPunchDate()));
                datePicker.setDate(calendar);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        popupView.setVisibility(View.VISIBLE);
        popupView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
    }

    @Override
    public void onError(int requestCode, VolleyError error) {
        AppUtils.dismissProgressDialog();
        // An auth failure while still logged in returns silently and keeps the screen open; any
        // other error shows its message and closes the screen, for both request codes.
        if (error instanceof AuthFailureError && AppUtils.isLoggedIn()) return;
        AppUtils.showToast(context, error.getMessage(), Toast.LENGTH_SHORT);
        finish();
    }

    /**
     * Requires a non-blank reason and at least one punch row, showing a message and returning
     * false on the first check that fails; empty punch times are checked separately in onComplete.
     */
    public boolean validateInput() {
        if (reasonField.getText().toString().trim().isEmpty()) {
            AppUtils.showAlert(context, "Reason can't be empty");
            reasonField.requestFocus();
            return false;
        }
        if (mispunchResponse.getPunchList().size() == 0) {
            AppUtils.showConfirmDialog(context, "Sorry!", "Please enter punch details", "OK", null, null, 0, false);
            return false;
        }
        return true;
    }

    @Override
    public void onComplete(RippleView v) {
        AppUtils.disableRippleView(v);
        int tag = v.getId();
        // The tapped ripple view is routed by comparing its id against each button's id.
        if (tag == addRowButton.getId()) {
            // New rows use the same defaults as the placeholder row in populateViews.
            final Punch punchTime = new Punch(DateFormats.dateFormat.format(calendar.getTime()), "", "Y", "I");
            mispunchResponse.getPunchList().add(punchTime);
            punchAdapter.notifyDataSetChanged();
            timeListView.smoothScrollToPosition(punchAdapter.getItemCount() - 1);
        } else if (tag == submitButton.getId()) {
            if (!validateInput()) return;
            // A sanctioned application can't be resubmitted, even if the submit button is still
            // enabled.
            if (mispunchResponse.getIsSanctionDone()) {
                AppUtils.showToast(context, "Application is already sanctioned", Toast.LENGTH_LONG);
                return;
            }
            // Every row needs a punch time, and the first empty one stops the submit.
            for (int i = 0; i < mispunchResponse.getPunchList().size(); i++) {
                Punch punchTime = mispunchResponse.getPunchList().get(i);
                String text = punchTime.getPunchTime();
                if (text == null || text.isEmpty()) {
                    AppUtils.showToast(context, "Please select punch time", Toast.LENGTH_SHORT);
                    return;
                }
            }
            Calendar selDate = datePicker.getDate();
            // Only year, month and day are copied from the picker, so the request date follows the
            // picker even if calendar held another day.
            calendar.set(selDate.get(Calendar.YEAR), selDate.get(Calendar.MONTH), selDate.get(Calendar.DAY_OF_MONTH));
            String message = AppUtils.confirmationMessage(applicationType.getAppType(), submitText.getText().toString());
            AppUtils.showConfirmDialog(context, "Confirm", message, "YES", "NO", new IndexListener() {

                @Override
                public void onPrevious(int index) {
                    // The button label selects the action: "Submit" sends Add with an empty
                    // transaction id and last status, while "Update" sends Edit with the loaded
                    // transId and lastStatus.
                    String mode = submitText.getText().toString().equals("Submit") ? "Add" : "Edit";
                    String transId = submitText.getText().toString().equals("Submit") ? "" : mispunchResponse.getTransId();
                    String lastStatus = submitText.getText().toString().equals("Submit") ? "" : mispunchResponse.getLastStatus();
                    // The logged-in user's id, company and location go in alongside empId, the
                    // employee whose application this is.
                    ApplyMispunchRequest request = new ApplyMispunchRequest(String.valueOf(authUser.getEmpId()), mispunchResponse.getPunchList(), authUser.getCompanyId(), authUser.getLocationId(), transId, mode, empId, DateFormats.dateFormat.format(calendar.getTime()), reasonField.getText().toString().trim(), mispunchResponse.getRemark(), lastStatus, mispunchResponse.getIsInOutMode());
                    // The submit reply, or an error, dismisses this progress dialog.
                    AppUtils.showCancelableProgress(context, false);
                    EssApi.applyMispunch(context, submitRequestCode, request, ApplyMispunchActivity.this);
                }

                @Override
                public void onNext(int index) {
                    ListenerHelper.notifySecondary(this, index);
                }

                @Override
                public void onTop(int index) {}
            }, 0, false);
        } else if (tag == cancelButton.getId()) {
            // Only edit mode deletes or cancels; otherwise the cancel button just closes the
            // screen.
            if (mispunchResponse.getMode().equals("Edit")) {
                if (AppUtils.supportsApiVersion8()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("application_trans_id", mispunchResponse.getTransId());
                    bundle.putString("emp_id", empId);
                    bundle.putString("application_type", gson.toJson(applicationType));
                    Intent i = new Intent(context, CancelApplicationActivity.class);
                    i.putExtras(bundle);
                    // Request code 13 is matched in onActivityResult to close this screen once the
                    // cancel screen succeeds.
                    startActivityForResult(i, 13);
                    return;
                }
                // Without version 8 support, Delete runs the same checks as submit and then sends
                // mode "Delete" with the loaded transaction id and last status.
                if (!validateInput()) return;
                if (mispunchResponse.getIsSanctionDone()) {
                    AppUtils.showToast(context, "Application is already sanctioned", Toast.LENGTH_LONG);
                    return;
                }
                for (int i = 0; i < mispunchResponse.getPunchList().size(); i++) {
                    Punch punchTime = mispunchResponse.getPunchList().get(i);
                    String text = punchTime.getPunchTime();
                    if (text == null || text.isEmpty()) {
                        AppUtils.showToast(context, "Please select punch time", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                Calendar selDate = datePicker.getDate();
                calendar.set(selDate.get(Calendar.YEAR), selDate.get(Calendar.MONTH), selDate.get(Calendar.DAY_OF_MONTH));
                String message = AppUtils.confirmationMessage(applicationType.getAppType(), cancelText.getText().toString());
                AppUtils.showConfirmDialog(context, "Confirm", message, "YES", "NO", new IndexListener() {

                    @Override
                    public void onPrevious(int index) {
                        String mode = "Delete";
                        ApplyMispunchRequest request = new ApplyMispunchRequest(String.valueOf(authUser.getEmpId()), mispunchResponse.getPunchList(), authUser.getCompanyId(), authUser.getLocationId(), mispunchResponse.getTransId(), mode, empId, DateFormats.dateFormat.format(calendar.getTime()), reasonField.getText().toString().trim(), mispunchResponse.getRemark(), mispunchResponse.getLastStatus(), mispunchResponse.getIsInOutMode());
                        AppUtils.showCancelableProgress(context, false);
                        // Uses the submit request code, so the delete reply is handled by the same
                        // branch of onSuccess as a submit.
                        EssApi.applyMispunch(context, submitRequestCode, request, ApplyMispunchActivity.this);
                    }

                    @Override
                    public void onNext(int index) {
                        ListenerHelper.notifySecondary(this, index);
                    }

                    @Override
                    public void onTop(int index) {}
                }, 0, false);
            } else close();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Close once the application was cancelled
        if (requestCode == 13 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
