/*
 * Drives a form for applying for, updating or cancelling a remote-work application. On start it
 * reads the intent extras, fetches the base record from the server, and binds it into one of two
 * layouts: punch rows with times and descriptions, or a from/to date range with a reason. Button
 * taps pass through validation and a confirm dialog, then build an ApplyRemoteWorkRequest sent
 * with mode Add, Edit or Delete. Both server calls report back through onSuccess or onError, told
 * apart by their request codes. The form stays hidden until the first successful fetch has bound
 * data.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.calvoria.ess.R;
import com.calvoria.ess.adapter.RemoteWorkAdapter;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.custom.MyDatePicker;
import com.calvoria.ess.fragments.AttendanceFragment;
import com.calvoria.ess.listeners.DateListener;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.listeners.SelectionHelper;
import com.calvoria.ess.listeners.ValueListener;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;
import com.calvoria.ess.model.ApplicationType;
import com.calvoria.ess.model.RemoteWorkPunch;
import com.calvoria.ess.model.RemoteWorkTime;
import com.calvoria.ess.model.request.ApplyRemoteWorkRequest;
import com.calvoria.ess.model.response.ApplyRemoteWorkResponse;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.model.response.GetBaseRemoteWorkResponse;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Hosted as a popup-sized activity and acts as its own ripple-click listener and API callback, so
 * every button tap and server reply goes through the single onComplete and onSuccess/onError
 * methods.
 */
public class ApplyRemoteWorkActivity extends Activity implements RippleView.OnRippleCompleteListener, ApiCallback {

    View popupView, messageView, wtLayout, wotLayout;
    LinearLayout buttonsLayout;
    RecyclerView timeList;
    TextView appTitle, cancelText, submitText, messageLabel;
    EditText reasonEdit;
    RippleView submitRipple, cancelRipple, addRowRipple, closeRipple;
    TextInputLayout reasonLayout;
    /**
     * Signed-in user, read in initViews; its employee id goes in every request as the acting user
     * and is compared with empId to decide whether the buttons stay usable.
     */
    AuthenticateUserResponse user;

    /**
     * Server state for the current date or application, replaced on every fetch; most branches
     * read it, so any tap handled before the first fetch succeeds finds it null.
     */
    GetBaseRemoteWorkResponse baseResponse;
    ApplyRemoteWorkResponse applyResponse;

    RemoteWorkAdapter adapter;

    Gson gson = new Gson();
    MyDatePicker datePicker, fromPicker, toPicker;

    String empId, caller, transId;
    Context context;

    /**
     * Request codes passed to EssApi so onSuccess can tell a base fetch (57) from a submit or
     * delete (58).
     */
    final int fetchCode = 57, submitCode = 58;
    /**
     * All three calendars start at the current time and are then set from the intent's date;
     * calDate feeds the single-date layout and the fetch, calFrom/calTo the range layout.
     */
    Calendar calDate = Calendar.getInstance();
    Calendar calFrom = Calendar.getInstance();
    Calendar calTo = Calendar.getInstance();

    /**
     * Punch rows shown by the adapter; bindData swaps in a new list and a new adapter together, so
     * the add/remove listener and the adapter always work on the same list.
     */
    ArrayList<RemoteWorkTime> times = new ArrayList<>();
    ApplicationType applicationType;

    /**
     * Turns each row's from/to minutes into time strings with AppUtils.formatTime, keeping row
     * order; the description is passed through as is.
     */
    private ArrayList<RemoteWorkPunch> buildPunchList() {
        ArrayList<RemoteWorkPunch> arrayList = new ArrayList<>();
        for (int i = 0; i < times.size(); i++) {
            arrayList.add(new RemoteWorkPunch(AppUtils.formatTime(times.get(i).getFromMinutes()),
                    AppUtils.formatTime(times.get(i).getToMinutes()),
                    times.get(i).getDescription()));
        }
        return arrayList;
    }

    /**
     * Inverse of buildPunchList: parses each server in/out time with DateFormats.timeFormat into a
     * row, in the server's order.
     */
    private ArrayList<RemoteWorkTime> buildTimes() {
        ArrayList<RemoteWorkTime> arrayList = new ArrayList<>();
        for (int i = 0; i < baseResponse.getPunchList().size(); i++) {

            arrayList.add(new RemoteWorkTime(AppUtils.parseTimeWithFormat(baseResponse.getPunchList().get(i).getInTime(), DateFormats.timeFormat),
                    AppUtils.parseTimeWithFormat(baseResponse.getPunchList().get(i).getOutTime(), DateFormats.timeFormat), baseResponse.getPunchList().get(i).getDescription()));
        }
        return arrayList;
    }

    private void onCloseClicked(RippleView view) {
        closeScreen();
    }

    /**
     * isEndDay is true from one confirm-dialog callback and false from the other; it is copied
     * onto the request unchanged.
     */
    public void submitApplication(boolean isEndDay) {
        // The button label records the mode: bindData sets "Submit" for a new application and
        // "Update" for an editable existing one, so "Submit" means Add with empty transId and
        // status, and any other label means Edit using the server's transId and last status.
        String mode= submitText.getText().toString().equals("Submit") ? "Add" : "Edit"  ;
        // This local transId hides the field of the same name; only the value chosen here goes
        // into the request.
        String transId=submitText.getText().toString().equals("Submit") ? "" : baseResponse.getTransId()  ;
        String status=submitText.getText().toString().equals("Submit") ? "" : baseResponse.getLastStatus()  ;
        String date=null, dateFrom=null, dateTo=null;

        // Only one date form is sent: the single attendance date for the punch layout, or the
        // from/to pair for the range layout, with the other values left null.
        if (baseResponse.isTypeWithTime()) {
            date=DateFormats.dateFormat.format(calDate.getTime());
        } else {
            dateFrom = DateFormats.dateFormat.format(calFrom.getTime());
            dateTo = DateFormats.dateFormat.format(calTo.getTime());
        }

        ApplyRemoteWorkRequest wfHomeRequest = new ApplyRemoteWorkRequest(String.valueOf(user.getEmpId()), buildPunchList(),
                baseResponse.getCompanyId(), baseResponse.getLocationId(), transId, mode,
                empId, date, dateFrom, dateTo, baseResponse.getWhType(),
                reasonEdit.getText().toString().trim(), baseResponse.getRemark(), status);
        wfHomeRequest.setEndDay(isEndDay);
        // The progress dialog stays up until onSuccess or onError dismisses it.
        AppUtils.showCancelableProgress(context, false);
        EssApi.applyRemoteWork(context, submitCode, wfHomeRequest, ApplyRemoteWorkActivity.this);
    }

    public void closeScreen() {
        // Closing through the close or cancel buttons turns off the attendance screen's reload
        // flag; paths that call finish() directly leave it as it is.
        AttendanceFragment.reloadOnResume = false;
        finish();
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        switch (requestCode) {
            case fetchCode:
                try {
                    // Parsed with a fresh Gson instance into baseResponse, replacing any earlier
                    // state, so a date change rebinds the whole form.
                    baseResponse = new Gson().fromJson(response, GetBaseRemoteWorkResponse.class);
                    if (baseResponse.getIsSuccess()) {
                        // The server can report that the application type is unavailable; the
                        // screen shows the message and closes without binding.
                        if (baseResponse.isAppUnAvailable()) {
                            AppUtils.showToast(context, baseResponse.getMessage(), Toast.LENGTH_SHORT);
                            finish();
                            return;
                        }

                        // Binding runs before the progress dialog is dismissed, so the popup
                        // becomes visible before the dialog goes away.
                        bindData();
                        AppUtils.dismissProgressDialog();
                    } else {
                        AppUtils.dismissProgressDialog();

                        // Failures whose message contains "401" return without a dialog after the
                        // progress dialog is dismissed, leaving the screen open.
                        if (baseResponse.getMessage() != null && baseResponse.getMessage().contains("401")) {
                            return;
                        }

                        // In this branch getIsSuccess is false, so the title always resolves to
                        // "Sorry!"; onPrevious closes the screen.
                        AppUtils.showConfirmDialog(context, baseResponse.getIsSuccess() ? "Success" : "Sorry!",
                                baseResponse.getMessage(), "OK", null, new IndexListener() {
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
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.dismissProgressDialog();
                    finish();
                }
                break;
            case submitCode:
                try {
                    AppUtils.dismissProgressDialog();
                    applyResponse = gson.fromJson(response, ApplyRemoteWorkResponse.class);

                    AppUtils.showConfirmDialog(context, applyResponse.getIsSuccess() ? "Success" : "Sorry!",
                            applyResponse.getMessage(), "OK", null, new IndexListener() {
                                @Override
                                public void onPrevious(int index) {
                                    // Only a successful result closes the screen on this callback;
                                    // after a failure the form stays open for correction and a
                                    // retry.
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
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * The server gets mode "NEW" only when opened as a new application, otherwise an empty mode,
     * along with the date in calDate and the stored transId; it runs at start and again on every
     * main date change.
     */
    public void fetchBase() {
        String mode = caller.equals("caller_new_application") ? "NEW" : "";
        EssApi.getBaseRemoteWork(context, fetchCode, empId, mode,
                DateFormats.dateFormat.format(calDate.getTime()), transId, ApplyRemoteWorkActivity.this);
    }


    public void initViews() {
        // Set first because every later helper call and dialog in this class uses context.
        context = this;
        user = AppUtils.getAuthenticatedUser();

        cancelRipple = findViewById(R.id.rplCancel);
        submitRipple = findViewById(R.id.rplSubmit);
        appTitle = findViewById(R.id.atvAppTitle);
        reasonLayout = findViewById(R.id.input_reason);
        reasonEdit = findViewById(R.id.etReason);
        messageView = findViewById(R.id.loMessage);
        cancelText = findViewById(R.id.tvCancel);
        submitText = findViewById(R.id.tvSubmit);
        popupView = findViewById(R.id.loPopup);
        // Hidden and transparent until bindData shows it with a white background, so the empty
        // form is not seen while the first fetch runs.
        popupView.setVisibility(View.GONE);
        popupView.setBackgroundColor(ContextCompat.getColor(context, R.color.transperant));

        buttonsLayout = findViewById(R.id.loButtons);
        addRowRipple = findViewById(R.id.rplAddRow);
        addRowRipple.setOnRippleCompleteListener(this);

        messageLabel = findViewById(R.id.lblMessage);

        wotLayout = findViewById(R.id.loWot);
        wtLayout = findViewById(R.id.loWt);
        fromPicker = findViewById(R.id.dpFrom);
        toPicker = findViewById(R.id.dpTo);
        closeRipple = findViewById(R.id.rplClose);

        cancelRipple.setOnRippleCompleteListener(this);
        submitRipple.setOnRippleCompleteListener(this);
        // Close bypasses onComplete and goes straight to closeScreen.
        closeRipple.setOnRippleCompleteListener(this::onCloseClicked);

        Bundle bundle = getIntent().getExtras();
        // The defaults are today's date, the user's own employee id, and the
        // new-application caller.
        String appDate = bundle.getString("date", DateFormats.dateFormat.format(calDate.getTime()));
        // The employee whose application is shown; it can differ from the signed-in user, which
        // bindData uses to lock the buttons.
        empId = bundle.getString("emp_id", String.valueOf(user.getEmpId()));
        caller = bundle.getString("caller", "caller_new_application");
        // The application type arrives as JSON and is parsed with the shared Gson; its
        // getAppType() supplies the title and dialog wording.
        applicationType = gson.fromJson(bundle.getString("application_type", ""), ApplicationType.class);
        transId = bundle.getString("application_trans_id", "");

        // A date that fails to parse is only logged, leaving all three calendars at the current
        // time.
        try {
            calDate.setTime(DateFormats.dateFormat.parse(appDate));
            calFrom.setTime(DateFormats.dateFormat.parse(appDate));
            calTo.setTime(DateFormats.dateFormat.parse(appDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        datePicker = findViewById(R.id.dp);
        timeList = findViewById(R.id.rvTimeList);

        // Existing applications opened from attendance or the applications list keep a fixed date;
        // a new application lets the user pick one. Any other caller leaves the picker's default
        // state.
        if (caller.equals("caller_attendance") || caller.equals("caller_applications")) {
            datePicker.setEnabled(false);
        } else if (caller.equals("caller_new_application")) {
            datePicker.setEnabled(true);
        }

        datePicker.setOnDateSelectionListener(new DateListener() {
            @Override
            public void onDateChanged(int position, Calendar date) {
                // A copy is stored so the picker's own Calendar is not shared, and the base record
                // is fetched again for the new date, which rebinds the form.
                calDate = (Calendar) date.clone();
                fetchBase();
            }

            @Override
            public void onDaySelected(int position) {
                SelectionHelper.selectItem(this, position);
            }
        });

        fromPicker.setOnDateSelectionListener(new DateListener() {
            @Override
            public void onDateChanged(int position, Calendar date) {
                // Range dates are only stored; unlike the main date they do not trigger a fetch.
                calFrom = (Calendar) date.clone();
            }

            @Override
            public void onDaySelected(int position) {
                SelectionHelper.selectItem(this, position);
            }
        });
        toPicker.setOnDateSelectionListener(new DateListener() {
            @Override
            public void onDateChanged(int position, Calendar date) {
                calTo = (Calendar) date.clone();
            }

            @Override
            public void onDaySelected(int position) {
                SelectionHelper.selectItem(this, position);
            }
        });

        // The progress dialog opened here is closed in onSuccess or onError after this first
        // fetch.
        AppUtils.showProgressDialog(context);
        fetchBase();
        appTitle.setText(applicationType.getAppType());
    }

    @Override
    public void onComplete(final RippleView rippleView) {
        AppUtils.disableRippleView(rippleView);
        if (rippleView.getId() == addRowRipple.getId()) {
            // Adds a blank row; as RemoteWorkTime values, unset from/to minutes are -1, which the
            // submit check rejects.
            times.add(new RemoteWorkTime());
            adapter.notifyDataSetChanged();

            timeList.scrollToPosition(adapter.getItemCount() - 1);
            showAddButton();
        } else if (rippleView.getId() == submitRipple.getId()) {
            // Checks run in order: reason and row descriptions, then sanction state, then that
            // every row has both times, and only then the confirm dialog.
            if (!validateReason()) {
                return;
            }

            if (baseResponse.getIsSanctionDone()) {
                AppUtils.showToast(context, "Application is already sanctioned", Toast.LENGTH_LONG);
                return;
            }

            for (int i = 0; i < times.size(); i++) {

                int tempInTime = times.get(i).getFromMinutes();
                int tempOutTime = times.get(i).getToMinutes();

                // -1 marks a time that was never picked; one such row blocks the whole submit.
                if (tempInTime == -1 || tempOutTime == -1) {
                    AppUtils.showToast(context, "Please select punch time", Toast.LENGTH_SHORT);
                    return;
                }
            }

            Calendar date = datePicker.getDate();
            // Copies only year, month and day from the picker into calDate, keeping its time of
            // day, so the submitted date matches what is shown.
            calDate.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE));

            String message = "Are you sure you want to " + (submitText.getText().equals("Submit") ? "apply" : "update")
                    + " " + applicationType.getAppType().toLowerCase() + " application?";

            String title = "Confirm";
            String positiveButton = "YES";
            String negativeButton = "NO";

            // From API 4.5, punch-based applications use an end-day dialog instead: onPrevious
            // submits with end-day set and onTop submits with it cleared. For every other case
            // onTop does nothing.
            if (baseResponse.isTypeWithTime() && AppUtils.getApiVersion() >= 4.5) {
                message = "Ending a day will generate an application and send to approver. Once your day ends, you won't be allowed to do any modification in the application.";
                title = "End Day?";
                positiveButton = "End Day";
                negativeButton = "Continue My Day";
            }

            AppUtils.showConfirmDialog(context, title, message, positiveButton,
                    negativeButton, new IndexListener() {
                        @Override
                        public void onPrevious(int index) {
                            submitApplication(true);
                        }

                        @Override
                        public void onTop(int index) {
                            if (baseResponse.isTypeWithTime() && AppUtils.getApiVersion() >= 4.5) {
                                submitApplication(false);
                            }
                        }

                        @Override
                        public void onNext(int index) {
                            ListenerHelper.notifySecondary(this, index);
                        }
                    }, 0, false);
        } else if (rippleView.getId() == cancelRipple.getId()) {
            // In Edit mode the cancel button withdraws the application; in any other mode it
            // simply closes the screen.
            if (baseResponse.getMode().equals("Edit")) {

                // Servers with API version 9 support get a separate cancel screen, started with
                // request code 13; onActivityResult closes this screen once it returns RESULT_OK.
                if (AppUtils.supportsApiVersion9()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("application_trans_id", transId);
                    bundle.putString("emp_id", empId);
                    bundle.putString("application_type", gson.toJson(applicationType));

                    Intent intent = new Intent(context, CancelApplicationActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 13);
                    return;
                }

                if (baseResponse.getIsSanctionDone()) {
                    AppUtils.showToast(context, "Application is already sanctioned", Toast.LENGTH_LONG);
                    return;
                }

                // Older servers check only the from-time, and only for rows up to the smaller of
                // the server's punch count and the local row count. For example, 3 server punches
                // and 5 local rows checks rows 0 to 2.
                for (int i=0; i<Math.min(baseResponse.getPunchList().size(), times.size()); i++){

                    int tempInTime = times.get(i).getFromMinutes();

                    if (tempInTime == -1 ) {
                        AppUtils.showToast(context, "Please select punch time", Toast.LENGTH_SHORT);
                        return;
                    }
                }


                Calendar date = datePicker.getDate();
                calDate.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE));

                String message = AppUtils.confirmationMessage(applicationType.getAppType(), cancelText.getText().toString());

                AppUtils.showConfirmDialog(context, "Confirm", message,
                        "YES", "NO", new IndexListener() {
                            @Override
                            public void onPrevious(int index) {
                                String date = null, dateFrom = null, dateTo = null;
                                if (baseResponse.isTypeWithTime()) {
                                    date=DateFormats.dateFormat.format(calDate.getTime());
                                } else {
                                    dateFrom = DateFormats.dateFormat.format(calFrom.getTime());
                                    dateTo = DateFormats.dateFormat.format(calTo.getTime());
                                }
                                // Deletion sends mode "Delete" with the server's transId and last
                                // status, along with the current rows, dates and reason, and
                                // shares the submit request code, so the reply goes to the same
                                // result dialog.
                                ApplyRemoteWorkRequest applyRemoteWork = new ApplyRemoteWorkRequest(String.valueOf(user.getEmpId()),
                                        buildPunchList(), baseResponse.getCompanyId(), baseResponse.getLocationId(),
                                        baseResponse.getTransId(), "Delete", empId, date,
                                        dateFrom, dateTo, baseResponse.getWhType(), reasonEdit.getText().toString().trim(),
                                        baseResponse.getRemark(), baseResponse.getLastStatus());
                                AppUtils.showCancelableProgress(context, false);
                                EssApi.applyRemoteWork(context, submitCode, applyRemoteWork, ApplyRemoteWorkActivity.this);
                            }

                            @Override
                            public void onNext(int index) {
                                ListenerHelper.notifySecondary(this, index);
                            }

                            @Override
                            public void onTop(int index) {
                            }
                        }, 0, false);

            } else {
                closeScreen();
            }
        }
    }

    public void bindData() {
        // Pickers show the calendars as they stand; in Edit mode they are set again below from the
        // server's dates.
        datePicker.setDate(calDate);
        fromPicker.setDate(calFrom);
        toPicker.setDate(calTo);

        // A new application opened without a transId takes the one the server assigned, so later
        // fetches and cancels use it.
        if (transId == null || transId.isEmpty()) {
            transId = baseResponse.getTransId();
        }


        // Labels are reset on every bind because submitApplication and the confirm message work
        // out the mode from submitText.
        cancelText.setText("Cancel");
        submitText.setText("Submit");

        // isTypeWithTime picks the layout: punch rows without a reason field, or a date range with
        // a required reason.
        wtLayout.setVisibility(baseResponse.isTypeWithTime() ? View.VISIBLE : View.GONE);
        wotLayout.setVisibility(baseResponse.isTypeWithTime() ? View.GONE : View.VISIBLE);
        reasonLayout.setVisibility(baseResponse.isTypeWithTime() ? View.GONE : View.VISIBLE);

        if (baseResponse.isTypeWithTime()) {
            // New applications start with no server punches; existing ones load theirs. Either
            // way, an empty list gets one blank row so the form always has at least one row to
            // fill in.
            if (caller.equals("caller_new_application")) {
                times = new ArrayList<>();
            } else {
                times = buildTimes();
            }

            if (times.size() == 0) {
                times.add(new RemoteWorkTime());
            }

            // Rows can be edited unless the application is sanctioned, or, from API 4.5, it is an
            // existing punch-based application whose last status is not "I". For example, API 4.5,
            // punch-based, status "A", mode "Edit" gives false.
            boolean isEditable = !baseResponse.getIsSanctionDone() && !(AppUtils.getApiVersion() >= 4.5 && baseResponse.isTypeWithTime()
                    && !baseResponse.getLastStatus().equals("I") && !baseResponse.getMode().equals("Add"));

            adapter = new RemoteWorkAdapter(context, times, isEditable);

            ValueListener listener = new ValueListener() {
                @Override
                public void onValueIncreased(int position) {
                    times.add(new RemoteWorkTime());
                    adapter.notifyDataSetChanged();

                    timeList.scrollToPosition(adapter.getItemCount() - 1);
                    showAddButton();
                }

                @Override
                public void onValueDecreased(int position) {
                    // position comes from the adapter's row and is removed from the shared list
                    // before the refresh.
                    times.remove(position);
                    adapter.notifyDataSetChanged();

                    timeList.scrollToPosition(adapter.getItemCount() - 1);
                    showAddButton();
                }
            };

            adapter.setListener(listener);
            timeList.setLayoutManager(new LinearLayoutManager(context));
            timeList.setAdapter(adapter);

            adapter.notifyDataSetChanged();
            timeList.scrollToPosition(adapter.getItemCount() - 1);
            showAddButton();

            baseResponse.getWhType().equals("WT");
        }

        // A new application always starts as an unsanctioned Add, whatever the server returned.
        if (caller.equals("caller_new_application")) {
            baseResponse.setMode("Add");
            baseResponse.setIsSanctionDone(false);
        }

        messageView.setVisibility(View.GONE);

        if (baseResponse.getMode().equals("Edit")) {

            // With version 9 support and a last status other than "I", the form is read-only, only
            // the buttons stay enabled, and the only action left is cancelling the application.
            // Otherwise the user can update, and the cancel label depends on version 9 support.
            if (AppUtils.supportsApiVersion9() && !baseResponse.getLastStatus().equals("I")) {
                AppUtils.setViewEnabledRecursive(popupView, false);
                AppUtils.setViewEnabledRecursive(buttonsLayout, true);
                submitRipple.setVisibility(View.GONE);
                cancelText.setText("Cancel Application");
            } else {
                if (AppUtils.supportsApiVersion9()) {
                    cancelText.setText("Cancel Application");
                } else {
                    cancelText.setText("Delete");
                }
                submitText.setText("Update");
            }

            // A sanctioned application shows its status message and locks the form; with version 9
            // the buttons stay enabled so cancellation can still be requested, and without it both
            // buttons are dimmed and disabled.
            if (baseResponse.getIsSanctionDone()) {
                messageView.setVisibility(View.VISIBLE);
                messageLabel.setText(AppUtils.getStatusMessage(baseResponse.getLastStatus()));
                AppUtils.setViewEnabledRecursive(popupView, false);

                if (AppUtils.supportsApiVersion9()) {
                    AppUtils.setViewEnabledRecursive(buttonsLayout, true);
                } else {
                    cancelRipple.setAlpha(0.7f);
                    submitRipple.setAlpha(0.7f);
                    cancelRipple.setEnabled(false);
                    submitRipple.setEnabled(false);
                }
                addRowRipple.setVisibility(View.GONE);
            } else if (AppUtils.getApiVersion() >= 4.5 && baseResponse.isTypeWithTime() && !baseResponse.getLastStatus().equals("I")) {
                AppUtils.setViewEnabledRecursive(popupView, false);
                submitRipple.setAlpha(0.7f);
                submitRipple.setEnabled(false);
                submitRipple.setVisibility(View.GONE);
                addRowRipple.setVisibility(View.GONE);
                cancelRipple.setEnabled(true);
            }

            // Viewing another employee's application dims and disables both buttons, overriding
            // whatever the branches above set.
            if (!String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()).equals(empId)) {
                cancelRipple.setAlpha(0.7f);
                submitRipple.setAlpha(0.7f);
                cancelRipple.setEnabled(false);
                submitRipple.setEnabled(false);
            }

            reasonEdit.setText(baseResponse.getReason());
            // Moves the cursor to the end of the loaded reason text.
            reasonEdit.setSelection(reasonEdit.getText().length());

            if (baseResponse.isTypeWithTime()) {
                try {
                    // Server dates replace those from the intent; a parse failure is only logged,
                    // leaving the earlier calendar values.
                    calDate.setTime(DateFormats.dateFormat.parse(baseResponse.getAttendanceDate()));
                    datePicker.setDate(calDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    calFrom.setTime(DateFormats.dateFormat.parse(baseResponse.getFromDate()));
                    calTo.setTime(DateFormats.dateFormat.parse(baseResponse.getToDate()));
                    fromPicker.setDate(calFrom);
                    toPicker.setDate(calTo);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }
        popupView.setVisibility(View.VISIBLE);
        popupView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));


    }

    /**
     * Called after every row change and bind, so add-row is shown again even if an earlier step
     * hid it.
     */
    public void showAddButton() {
        addRowRipple.setVisibility(View.VISIBLE);

        times.size();
    }

    public boolean validateReason() {
        // The range layout needs a non-blank reason; the punch layout needs at least one row and a
        // description on every row. The first failing check shows its message and returns false.
        if (!baseResponse.isTypeWithTime() && reasonEdit.getText().toString().trim().isEmpty()) {
            AppUtils.showToast(context, "Reason can't be empty", Toast.LENGTH_SHORT);
            reasonEdit.requestFocus();
            return false;
        } else if (baseResponse.isTypeWithTime() && times.size() == 0) {
            AppUtils.showConfirmDialog(context, "Sorry!", "Please enter punch details"
                    , "OK", null, null, 0, false);
            return false;
        }

        if (baseResponse.isTypeWithTime()) {
            for (RemoteWorkTime time : times) {
                if (time.getDescription().isEmpty()) {
                    AppUtils.showToast(context, "Please enter descriptions for all the punches", Toast.LENGTH_SHORT);
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 13 is the request code used to start the cancel screen; this screen closes only when
        // that screen returns RESULT_OK.
        if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_remote_work);
        // Full width but content height, so the activity sizes like a popup; initViews must follow
        // setContentView because it looks up views from this layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    @Override
    public void onError(int requestCode, VolleyError error) {
        AppUtils.dismissProgressDialog();

        // An auth failure while still logged in is dropped silently after the progress dialog is
        // dismissed; every other error shows its message and closes the screen.
        if (error instanceof AuthFailureError) {
            if (AppUtils.isLoggedIn()) {
                return;
            }
        }
        AppUtils.showToast(context, error.getMessage(), Toast.LENGTH_SHORT);
        finish();
    }


}
