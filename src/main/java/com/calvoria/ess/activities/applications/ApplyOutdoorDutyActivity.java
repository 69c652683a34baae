/*
 * Lets the user apply for, update, delete or cancel outdoor-duty punches for one date and
 * employee, in a window that fills the width and wraps its height. initViews reads the intent
 * extras and starts loadBaseDetails. The base reply arrives in onSuccess, is kept in baseResponse,
 * and is drawn by populateViews, which also chooses Add or Edit behaviour and sets the button
 * states. Taps on the submit and cancel ripples go through onComplete, which validates the input,
 * asks for confirmation and sends an ApplyOutDoorDutyRequest; that reply also comes back to
 * onSuccess. The handlers share baseResponse, originalPunches, shiftItems and selectedDate, so
 * submit and cancel depend on a base load having finished first.
 */
package com.calvoria.ess.activities.applications;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvoria.ess.R;
import com.calvoria.ess.adapter.OutDoorDutyAdapter;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.custom.MyDatePicker;
import com.calvoria.ess.custom.MySpinner;
import com.calvoria.ess.fragments.AttendanceFragment;
import com.calvoria.ess.listeners.DateListener;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;
import com.calvoria.ess.model.ApplicationType;
import com.calvoria.ess.model.OutDoorPunch;
import com.calvoria.ess.model.SpinnerData;
import com.calvoria.ess.model.request.ApplyOutDoorDutyRequest;
import com.calvoria.ess.model.response.ApplyOutDoorDutyResponse;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.model.response.GetBaseOutDoorDutyResponse;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ApplyOutdoorDutyActivity extends Activity implements RippleView.OnRippleCompleteListener, ApiCallback {

    /**
     * Date whose base details are requested. It starts as now and is then overwritten from the
     * "date" extra, by the picker, by the picker date at submit time, or by the server's
     * attendance date in Edit mode.
     */
    Calendar selectedDate = Calendar.getInstance();


    AuthenticateUserResponse user;
    Context context;

    GetBaseOutDoorDutyResponse baseResponse;
    ApplicationType applicationType;



    RecyclerView recyclerView; OutDoorDutyAdapter adapter;

    /**
     * Request codes that tell the two kinds of reply apart in onSuccess; onError receives the code
     * but treats both the same way.
     */
    final int getBaseRequestCode = 35;
    final int submitRequestCode = 36;

    RippleView cancelRipple, submitRipple, closeRipple;
    View messageLayout;

    TextView titleView, messageLabel;
    TextView cancelText, submitText;

    Gson gson = new Gson();

    /**
     * Copy of the server's shift list; the spinner's selected position indexes into it to find the
     * shift id that is sent.
     */
    ArrayList<SpinnerData> shiftItems = new ArrayList<>();
    /**
     * Copy of the punch list as it was loaded. getSelectedPunches compares it with the live list
     * index by index, so both lists must keep the same length and order.
     */
    ArrayList<OutDoorPunch> originalPunches = new ArrayList<>();
    boolean editMode = false;

    LinearLayout buttonsLayout;

    RelativeLayout shiftLayout;
    MySpinner shiftSpinner;

    MyDatePicker datePicker;
    /**
     * caller is "caller_new_application", "caller_attendance" or "caller_applications"; it
     * controls whether the date picker is enabled, the mode sent with the load, filtering of the
     * list and the fallback mode.
     */
    String caller, empId;
    String transId;

    private void onCloseClicked(RippleView rippleView) {
        closeActivity();
    }

    /**
     * Clears AttendanceFragment.reloadOnResume before finishing; the other finish() calls in this
     * class leave that flag unchanged.
     */
    public void closeActivity() {
        AttendanceFragment.reloadOnResume = false;
        finish();
    }

    /**
     * Sends mode "NEW" only for a new application and an empty string for any other caller,
     * together with the formatted selectedDate and the transaction id, which is empty unless it
     * was passed in. The reply reaches onSuccess under getBaseRequestCode. Runs once at start and
     * again on every date change from the picker.
     */
    public void loadBaseDetails() {

        String empId = this.empId;
        String mode = caller.equals("caller_new_application") ? "NEW" : "";
        String date = DateFormats.dateFormat.format(selectedDate.getTime());
        EssApi.getBaseOutDoorDuty(context, getBaseRequestCode, empId, mode, date, transId, this);
    }

    /**
     * Returns the punches that are checked in the live list, in list order. It needs baseResponse
     * to be loaded.
     */
    public ArrayList<OutDoorPunch> getCheckedPunches() {
        ArrayList<OutDoorPunch> list = new ArrayList<>();
        for (int i = 0; i < baseResponse.getOutDoorPunchList().size(); i++) {
            if (baseResponse.getOutDoorPunchList().get(i).getIsChecked()) {
                list.add(baseResponse.getOutDoorPunchList().get(i));
            }
        }
        return list;
    }

    @Override
    public void onSuccess(int requestCode, String response) {

        if (requestCode == getBaseRequestCode) {
            try {
                // A successful reply that marks the application as unavailable shows the server
                // message as a toast and closes the screen without drawing the form.
                baseResponse = new Gson().fromJson(response, GetBaseOutDoorDutyResponse.class);
                if (baseResponse.getIsSuccess()) {

                    if (baseResponse.isAppUnAvailable()) {
                        AppUtils.showToast(context, baseResponse.getMessage(), Toast.LENGTH_SHORT);
                        finish();
                        return;
                    }

                    // Replaced rather than appended, so reloading for another date does not pile
                    // up old shifts.
                    shiftItems = new ArrayList<>();
                    shiftItems.addAll(baseResponse.getShiftList());
                    populateViews();
                    AppUtils.dismissProgressDialog();
                } else {
                    AppUtils.dismissProgressDialog();
                    // A failure whose message contains "401" shows no dialog and leaves the screen
                    // open. Any other failure, including one with a null message, shows the
                    // message under "Sorry!", and its button closes the activity.
                    if (baseResponse.getMessage() == null || !baseResponse.getMessage().contains("401")) {
                        AppUtils.showConfirmDialog(context, baseResponse.getIsSuccess() ? "Success" : "Sorry!", baseResponse.getMessage(), "OK", null, new IndexListener() {
                            @Override
                            public void onPrevious(int index) {
                                finish();
                            }
                        }, 0, false);
                    }
                }
            } catch (Exception ex) {
                // A parse or rendering error closes the screen after the progress dialog is
                // dismissed.
                ex.printStackTrace();
                AppUtils.dismissProgressDialog();
                finish();
            }
        } else if (requestCode == submitRequestCode) {
            try {
                AppUtils.dismissProgressDialog();
                // Stored in a field because the dialog listener reads it later, when the button is
                // pressed. Only a successful reply closes the screen; after a failure the form
                // stays open for changes.
                applyResponse = gson.fromJson(response, ApplyOutDoorDutyResponse.class);
                AppUtils.showConfirmDialog(context, applyResponse.getIsSuccess() ? "Success" : "Sorry!", applyResponse.getMessage(), "OK", null, new IndexListener() {
                    @Override
                    public void onNext(int index) {
                    }

                    @Override
                    public void onPrevious(int index) {
                        if (applyResponse.getIsSuccess()) {
                            finish();
                        }
                    }
                }, 0, false);


                if (!applyResponse.getIsSuccess() && applyResponse.getMessage() != null
                        && applyResponse.getMessage().contains("401")) {
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    View loPopup;

    /**
     * Returns rows that are checked now and were also checked when loaded, which are the
     * already-applied rows the user kept ticked; Delete uses it. Example: loaded flags
     * [true,false,true] and current flags [true,true,false] return only row 0. populateViews makes
     * originalPunches from the list after filtering, so the lengths match.
     */
    public ArrayList<OutDoorPunch> getSelectedPunches() {

        ArrayList<OutDoorPunch> list = new ArrayList<>();
        for (int i = 0; i < baseResponse.getOutDoorPunchList().size(); i++) {
            if (baseResponse.getOutDoorPunchList().get(i).getIsChecked()
                    && originalPunches.get(i).getIsChecked()) {
                list.add(baseResponse.getOutDoorPunchList().get(i));
            }
        }

        return list;
    }

    /**
     * Must run after setContentView, because every view is looked up here. The progress dialog is
     * shown before loadBaseDetails and dismissed in onSuccess or onError.
     */
    public void initViews() {

        context = this;
        user = AppUtils.getAuthenticatedUser();

        cancelRipple = findViewById(R.id.rplCancel);
        submitRipple = findViewById(R.id.rplSubmit);
        titleView = findViewById(R.id.atvAppTitle);
        messageLayout = findViewById(R.id.loMessage);
        cancelText = findViewById(R.id.tvCancel);
        submitText = findViewById(R.id.tvSubmit);
        loPopup = findViewById(R.id.loPopup);
        // Kept hidden and transparent until populateViews fills it, then shown with a white
        // background.
        loPopup.setVisibility(View.GONE);
        loPopup.setBackgroundColor(ContextCompat.getColor(context, R.color.transperant));

        buttonsLayout = findViewById(R.id.loButtons);
        messageLabel = findViewById(R.id.lblMessage);

        closeRipple = findViewById(R.id.rplClose);

        cancelRipple.setOnRippleCompleteListener(this);
        submitRipple.setOnRippleCompleteListener(this);
        // The close ripple uses its own handler instead of onComplete and always goes through
        // closeActivity.
        closeRipple.setOnRippleCompleteListener(view -> onCloseClicked(view));

        Bundle data = getIntent().getExtras();
        // Defaults are today's date, the user's own emp id, and the new-application
        // caller. application_type is read as ApplicationType JSON.
        String date = data.getString("date", DateFormats.dateFormat.format(selectedDate.getTime()));
        empId = data.getString("emp_id", String.valueOf(user.getEmpId()));
        caller = data.getString("caller", "caller_new_application");
        applicationType = gson.fromJson(data.getString("application_type", ""), ApplicationType.class);
        transId = data.getString("application_trans_id", "");
        try {
            // If parsing fails, selectedDate keeps its current value.
            selectedDate.setTime(DateFormats.dateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        shiftLayout = findViewById(R.id.loShift);
        shiftSpinner = findViewById(R.id.spinnerShifts);
        datePicker = findViewById(R.id.dp);

        recyclerView = findViewById(R.id.rv);

        // The date is fixed when the screen is opened from attendance or from the applications
        // list; any unknown caller keeps the picker's default enabled state.
        if (caller.equals("caller_attendance") || caller.equals("caller_applications")) {
            datePicker.setEnabled(false);
        } else if(caller.equals("caller_new_application")){
            datePicker.setEnabled(true);
        }
        AppUtils.showProgressDialog(context);
        loadBaseDetails();
        titleView.setText(applicationType.getAppType());
        datePicker.setOnDateSelectionListener(new DateListener() {
            @Override
            public void onDateChanged(int month, Calendar calendar) {
                // Copied so that selectedDate and the picker's calendar are separate objects and
                // later changes to one do not alter the other.
                selectedDate = (Calendar) calendar.clone();
                loadBaseDetails();
            }
        });
    }

    /**
     * Runs after each successful base load and rebuilds the adapter and button states from
     * baseResponse.
     */
    public void populateViews() {
        datePicker.setDate(selectedDate);
        cancelText.setText("Cancel");
        submitText.setText("Submit");
        editMode = baseResponse.getMode().equals("Edit");
        if (baseResponse.getIsAutoShift()) {
            // The spinner shows the texts of shiftItems, so its positions line up with that list.
            shiftSpinner.setData(AppUtils.getSpinnerTexts(shiftItems));
            shiftLayout.setVisibility(View.VISIBLE);
        } else {
            shiftLayout.setVisibility(View.GONE);
        }

        messageLayout.setVisibility(View.GONE);


        // From the applications list, only the first checked punch whose transId matches is kept,
        // so the list has one element or none. Example: with transId "T2" and checked punches T1
        // and T2, only T2 remains. The response-level sanction flag is reset here, and the
        // punch-level flag is checked below instead.
        if (caller.equals("caller_applications")) {
            baseResponse.setIsSanctionDone(false);
            ArrayList<OutDoorPunch> list = new ArrayList<>();
            for (int i = 0; i < baseResponse.getOutDoorPunchList().size(); i++) {
                if (baseResponse.getOutDoorPunchList().get(i).getIsChecked() &&
                        baseResponse.getOutDoorPunchList().get(i).getTransId().equals(transId)) {
                    list.add(baseResponse.getOutDoorPunchList().get(i));
                    break;
                }
            }
            baseResponse.setOutDoorPunchList(list);
        }

        // The adapter is given the list held by baseResponse, which getCheckedPunches and
        // validateInputs also read.
        adapter = new OutDoorDutyAdapter(context, baseResponse.getOutDoorPunchList(), caller);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        recyclerView.smoothScrollToPosition(0);
        // Deep copy of the punches as loaded, used to tell which rows were already applied
        String json = gson.toJson(baseResponse.getOutDoorPunchList(), new TypeToken<List<OutDoorPunch>>() {
        }.getType());
        // The JSON round trip builds new objects, so later changes to the live punches do not
        // reach originalPunches.
        ArrayList<OutDoorPunch> cloned = gson.fromJson(json, new TypeToken<List<OutDoorPunch>>() {
        }.getType());
        originalPunches = cloned;

        // Without API version 8 support, the mode comes from the caller rather than the server:
        // Add for a new application or attendance, Edit for the applications list. Other callers
        // keep the server's mode.
        if (!AppUtils.supportsApiVersion8()) {
            if (caller.equals("caller_new_application") ||
                    caller.equals("caller_attendance")) {
                baseResponse.setMode("Add");
            } else if (caller.equals("caller_applications")) {
                baseResponse.setMode("Edit");
            }
        }

        // In Edit mode with version 8, the form is disabled, submit is hidden and cancel leads to
        // CancelApplicationActivity. Without version 8, the buttons become Delete and Update. An
        // empty list closes the screen, for example when no punch matched transId.
        if (baseResponse.getMode().equals("Edit")) {
            if (AppUtils.supportsApiVersion8()) {
                AppUtils.setViewEnabledRecursive(loPopup, false);
                AppUtils.setViewEnabledRecursive(buttonsLayout, true);
                submitRipple.setVisibility(View.GONE);
                cancelText.setText("Cancel Application");
            } else {
                cancelText.setText("Delete");
                submitText.setText("Update");
            }
            if (baseResponse.getOutDoorPunchList().size() == 0) {
                finish();
                return;
            }
            // Only the first punch's sanction state is checked. When it is sanctioned, the form is
            // locked. With version 8 and a status that isNotRejected accepts, the buttons stay on
            // so a cancellation can be requested; otherwise both buttons are dimmed and disabled.
            if (baseResponse.getOutDoorPunchList().get(0).getIsSanctionDone()) {
                AppUtils.setViewEnabledRecursive(loPopup, false);
                if (AppUtils.supportsApiVersion8() && AppUtils.isNotRejected(baseResponse.getOutDoorPunchList().get(0).getLastStatus())) {
                    AppUtils.setViewEnabledRecursive(buttonsLayout, true);
                } else {
                    cancelRipple.setAlpha(0.7f);
                    submitRipple.setAlpha(0.7f);
                    cancelRipple.setEnabled(false);
                    submitRipple.setEnabled(false);
                }
            }
            //check for authenticated user
            if (!String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()).equals(empId)) {
                cancelRipple.setAlpha(0.7f);
                submitRipple.setAlpha(0.7f);
                cancelRipple.setEnabled(false);
                submitRipple.setEnabled(false);
            }
            try {
                // The server's attendance date replaces the requested date in Edit mode.
                selectedDate.setTime(DateFormats.dateFormat.parse(baseResponse.getAttdDate()));
                datePicker.setDate(selectedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // In Add mode, submit stays disabled unless at least one punch is unchecked. Example:
        // flags [true,true] leave it dimmed at 0.7; flags [true,false] enable both buttons at full
        // alpha.
        if (baseResponse.getMode().equals("Add")) {
            submitRipple.setAlpha(0.7f);
            submitRipple.setEnabled(false);
            for (int i = 0; i < baseResponse.getOutDoorPunchList().size(); i++) {
                if (!baseResponse.getOutDoorPunchList().get(i).getIsChecked()) {
                    cancelRipple.setAlpha(1f);
                    submitRipple.setAlpha(1f);
                    cancelRipple.setEnabled(true);
                    submitRipple.setEnabled(true);
                    break;
                }
            }
        }


        loPopup.setVisibility(View.VISIBLE);
        loPopup.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // The tapped ripple is passed to AppUtils.disableRippleView before any checks run.
        AppUtils.disableRippleView(rippleView);
        int id = rippleView.getId();

        if (id == submitRipple.getId()) {
            if (!validateInputs()) {
                return;
            }
            // This checks the response-level flag, which is false whenever the screen was opened
            // from the applications list.
            if (baseResponse.getIsSanctionDone()) {
                AppUtils.showToast(context, "Application is already sanctioned", Toast.LENGTH_LONG);
                return;
            }

            // Only year, month and day are copied from the picker, so the request uses the shown
            // date while selectedDate keeps its time of day.
            final Calendar date = datePicker.getDate();
            selectedDate.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));

            String message = AppUtils.confirmationMessage(applicationType.getAppType(), submitText.getText().toString());
            AppUtils.showConfirmDialog(context, "Confirm", message, "YES", "NO", new IndexListener() {
                @Override
                public void onNext(int index) {
                }

                @Override
                public void onPrevious(int index) {
                    // The server's shift id is used unless shifts are automatic; in that case the
                    // spinner position is mapped through shiftItems.
                    String shiftId = baseResponse.getShiftId();
                    if (baseResponse.getIsAutoShift()) {
                        shiftId = shiftItems.get(shiftSpinner.getSelectedItemPosition()).getValue();
                    }
                    // Sends every checked punch, with the logged-in user's id as the first id and
                    // empId as the second, using the current mode (Add or Edit).
                    ApplyOutDoorDutyRequest request = new ApplyOutDoorDutyRequest(getCheckedPunches(),
                            String.valueOf(user.getEmpId()),
                            empId,
                            shiftId,
                            DateFormats.dateFormat.format(selectedDate.getTime()),
                            baseResponse.getIsAutoShift(), baseResponse.getMode());

                    AppUtils.showCancelableProgress(context, false);
                    EssApi.applyOutDoorDuty(context, submitRequestCode, request, ApplyOutdoorDutyActivity.this);
                }
            }, 0, false);


        } else if (id == cancelRipple.getId()) {

            if (baseResponse.getMode().equals("Edit")) {
                if (AppUtils.supportsApiVersion8()) {
                    // Counts punches that have a transaction id; more than one blocks the
                    // cancellation. With exactly one, the transaction id of the first list element
                    // is passed on.
                    int count = 0;
                    for (OutDoorPunch punch :
                            baseResponse.getOutDoorPunchList()) {
                        if (punch.getTransId() == null) {
                            continue;
                        }
                        count++;
                        if (count > 1) {
                            AppUtils.showToast(context, "You are not allowed to cancel", Toast.LENGTH_LONG);
                            return;
                        }
                    }

                    Bundle data = new Bundle();
                    data.putString("application_trans_id", baseResponse.getOutDoorPunchList().get(0).getTransId());
                    data.putString("emp_id", empId);
                    data.putString("application_type", gson.toJson(applicationType));

                    Intent intent = new Intent(context, CancelApplicationActivity.class);
                    intent.putExtras(data);
                    // Request code 13 matches onActivityResult, where RESULT_OK closes this screen
                    // as well.
                    startActivityForResult(intent, 13);
                    return;
                } else {
                    // Without version 8, cancel in Edit mode becomes Delete: it refuses a
                    // sanctioned application and needs at least one row from getSelectedPunches.
                    if (baseResponse.getIsSanctionDone()) {
                        AppUtils.showToast(context, "Application is already sanctioned", Toast.LENGTH_LONG);
                        return;
                    }
                    if (!canDeleteApplication()) {
                        return;
                    }
                    final Calendar date = datePicker.getDate();
                    selectedDate.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));

                    String message = AppUtils.confirmationMessage(applicationType.getAppType(), cancelText.getText().toString());
                    AppUtils.showConfirmDialog(context, "Confirm", message, "YES", "NO", new IndexListener() {
                        @Override
                        public void onNext(int index) {
                        }

                        @Override
                        public void onPrevious(int index) {
                            String shiftId = baseResponse.getShiftId();
                            if (baseResponse.getIsAutoShift()) {
                                shiftId = shiftItems.get(shiftSpinner.getSelectedItemPosition()).getValue();
                            }
                            // Delete sends getSelectedPunches instead of getCheckedPunches, so
                            // ticked rows that were not loaded as checked are left out, and the
                            // mode is "Delete".
                            ApplyOutDoorDutyRequest request = new ApplyOutDoorDutyRequest(getSelectedPunches(),
                                    String.valueOf(user.getEmpId()),
                                    empId,
                                    shiftId,
                                    DateFormats.dateFormat.format(selectedDate.getTime()),
                                    baseResponse.getIsAutoShift(), "Delete");

                            AppUtils.showCancelableProgress(context, false);
                            EssApi.applyOutDoorDuty(context, submitRequestCode, request, ApplyOutdoorDutyActivity.this);
                        }
                    }, 0, false);
                }
            } else {
                // Outside Edit mode, cancel just closes the screen and clears the reload flag.
                closeActivity();
            }

        }
    }

    /**
     * Unchecked rows are skipped. The first checked row missing a field stops validation and
     * scrolls to that row; fields are checked in the order from-date, from-time, to-date, to-time,
     * reason, and the reason must also be non-empty.
     */
    public boolean validateInputs() {

        if (getCheckedPunches().size() == 0) {
            AppUtils.showToast(context, "Please select at least one row.", Toast.LENGTH_SHORT);
            return false;
        }
        for (int i = 0; i < baseResponse.getOutDoorPunchList().size(); i++) {
            if(baseResponse.getOutDoorPunchList().get(i).getIsChecked()) {
                if (baseResponse.getOutDoorPunchList().get(i).getFromDate() == null) {
                    recyclerView.getLayoutManager().scrollToPosition(i);
                    AppUtils.showToast(context, "Please select from-date", Toast.LENGTH_SHORT);
                    return false;
                } else if (baseResponse.getOutDoorPunchList().get(i).getFromTime() == null) {
                    recyclerView.getLayoutManager().scrollToPosition(i);
                    AppUtils.showToast(context, "Please select from-time", Toast.LENGTH_SHORT);
                    return false;
                } else if (baseResponse.getOutDoorPunchList().get(i).getToDate() == null) {
                    recyclerView.getLayoutManager().scrollToPosition(i);
                    AppUtils.showToast(context, "Please select to-date", Toast.LENGTH_SHORT);
                    return false;
                } else if (baseResponse.getOutDoorPunchList().get(i).getToTime() == null) {
                    recyclerView.getLayoutManager().scrollToPosition(i);
                    AppUtils.showToast(context, "Please select to-time", Toast.LENGTH_SHORT);
                    return false;
                } else if (baseResponse.getOutDoorPunchList().get(i).getReason() == null ||
                        baseResponse.getOutDoorPunchList().get(i).getReason().isEmpty()) {
                    recyclerView.getLayoutManager().scrollToPosition(i);
                    AppUtils.showToast(context, "Reason can't be empty", Toast.LENGTH_SHORT);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Deleting needs at least one row that is still checked and was checked when loaded.
     */
    public boolean canDeleteApplication() {
        if (getSelectedPunches().size() == 0) {
            AppUtils.showToast(context, "No application to delete", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    ApplyOutDoorDutyResponse applyResponse;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen as well once CancelApplicationActivity reports success.
        if (requestCode == 13 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_outdoor_duty);
        // The window fills the screen width but its height wraps the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initViews();
    }

    @Override
    public void onError(int requestCode, VolleyError error) {
        AppUtils.dismissProgressDialog();
        // An auth failure while the user is logged in returns silently and leaves the screen open.
        // Any other error shows its message and closes the screen.
        if (error instanceof AuthFailureError && AppUtils.isLoggedIn()) {
            return;
        }
        AppUtils.showToast(context, error.getMessage(), Toast.LENGTH_SHORT);
        finish();
    }

}
