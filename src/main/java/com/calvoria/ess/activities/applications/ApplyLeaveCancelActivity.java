/*
 * Shows a popup that lists a month's leave applications that can be cancelled and sends one cancel
 * request for the rows the user ticks. initViews sets the month from the date extra, and
 * fetchLeaveCancelList requests that month's list (code 60), which showLeaveCancelList binds to a
 * LeaveCancelAdapter. The month-year picker replaces the shared calendar and fetches again. The
 * rows' selected flags in cancelResponse are the shared selection, written by the adapter and the
 * select-all box and read by validateSelection and the submit body (code 61).
 */
package com.calvoria.ess.activities.applications;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.calvoria.ess.adapter.LeaveCancelAdapter;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.fragments.AttendanceFragment;
import com.calvoria.ess.listeners.DateSelectionListener;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.model.ApplicationType;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.model.response.BaseLeaveCancelResponse;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyLeaveCancelActivity extends Activity implements RippleView.OnRippleCompleteListener, ApiCallback {

    TextView titleText, cancelText, submitText, monthYearText, emptyText;
    EditText reasonField;
    RippleView cancelButton, submitButton, monthYearButton;
    View popupView, headerLayout, reasonLayout;
    LinearLayout buttonsLayout;
    CheckBox selectAllBox;
    RecyclerView listView;
    Dialog datePickerDialog;

    Gson gson = new Gson();
    /**
     * Echoed back to onSuccess and onError to tell the list reply from the submit reply.
     */
    final int fetchRequestCode = 60;
    final int submitRequestCode = 61;

    String empId, caller;

    LeaveCancelAdapter adapter;
    /**
     * Replaced by each successful fetch. Its rows' selected flags are the selection state every
     * part of this class reads.
     */
    BaseLeaveCancelResponse cancelResponse;

    Context context;
    AuthenticateUserResponse authUser;
    ApplicationType applicationType;

    /**
     * Only the month and year of this calendar are used.
     */
    Calendar calendar = Calendar.getInstance();

    public void closeScreen() {
        AttendanceFragment.reloadOnResume = false;
        finish();
    }

    public void fetchLeaveCancelList() {
        // Calendar.MONTH counts from zero, so one is added. For example, March is 2 and is sent as
        // "3".
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);

        EssApi.getBaseLeaveCancel(context, fetchRequestCode, String.valueOf(month), String.valueOf(year), this);
    }

    public void initViews() {
        context                 = this;

        authUser                = AppUtils.getAuthenticatedUser();

        cancelButton            = findViewById(R.id.rplCancel);
        submitButton            = findViewById(R.id.rplSubmit);

        titleText               = findViewById(R.id.atvAppTitle);
        reasonField             = findViewById(R.id.etReason);

        cancelText              = findViewById(R.id.tvCancel);
        submitText              = findViewById(R.id.tvSubmit);

        popupView               = findViewById(R.id.loPopup);
        // Hidden and transparent until showLeaveCancelList reveals it with a white background.
        popupView.setVisibility(View.GONE);
        popupView.setBackgroundColor(ContextCompat.getColor(context, R.color.transperant));
        buttonsLayout           = findViewById(R.id.loButtons);
        reasonLayout            = findViewById(R.id.loReason);
        headerLayout            = findViewById(R.id.loHeader);
        selectAllBox            = findViewById(R.id.chkAll);
        // The box is unchecked before its listener is attached, so this does not fire it.
        selectAllBox.setChecked(false);

        cancelButton.setOnRippleCompleteListener(this);
        submitButton.setOnRippleCompleteListener(this);

        Bundle extras           = getIntent().getExtras();
        // If an extra is absent, the date defaults to today and empId to the logged-in user's id.
        String date             = extras.getString("date", DateFormats.dateFormat.format(calendar.getTime()));

        empId                   = extras.getString("emp_id", String.valueOf(authUser.getEmpId()));
        caller                  = extras.getString("caller", "caller_new_application");

        applicationType         = gson.fromJson(extras.getString("application_type", ""), ApplicationType.class);

        try {
            // If the date does not parse, the current month is used and the error is only printed.
            Date d = DateFormats.dateFormat.parse(date);
            calendar.setTime(d);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        monthYearButton         = findViewById(R.id.rplMonthYear);
        monthYearText           = findViewById(R.id.tvMonthYear);
        emptyText               = findViewById(R.id.tvNoDataFound);
        listView                = findViewById(R.id.rv);

        monthYearButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView e) {
                showDatePicker();
            }
        });

        setupSelectAllListener();

        AppUtils.showProgressDialog(context);
        // The label is set before fetching, so it shows the month being requested.
        updateMonthYear();
        fetchLeaveCancelList();
        titleText.setText(applicationType.getAppType());
    }

    @Override
    public void onSuccess(int requestCode, String response) {

        if (requestCode == fetchRequestCode) {

            try {
                cancelResponse = new Gson().fromJson(response, BaseLeaveCancelResponse.class);

                // On success the list is shown. On failure the message is shown, unless it
                // contains "401", and OK closes the screen. An exception dismisses the dialog and
                // finishes.
                if (cancelResponse.getSuccess()) {
                    showLeaveCancelList();
                    AppUtils.dismissProgressDialog();

                } else {
                    AppUtils.dismissProgressDialog();

                    if (cancelResponse.getMessage() == null || !cancelResponse.getMessage().contains("401")) {

                        // This branch runs only when getSuccess() is false, so the header resolves
                        // to "Sorry!".
                        String header = cancelResponse.getSuccess() ? "Success" : "Sorry!";
                        String ok = "OK";

                        AppUtils.showConfirmDialog(context, header, cancelResponse.getMessage(), ok, null, new IndexListener() {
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

                // The reply is read as raw JSON with IsSuccess and Message keys. If a key is
                // missing, JSONException is caught and printed, and no dialog appears because the
                // progress dialog was already dismissed.
                JSONObject json = new JSONObject(response);

                AppUtils.showConfirmDialog(context, json.getBoolean("IsSuccess") ? "Success" : "Sorry!",
                        json.getString("Message"), "OK", null,
                        new IndexListener() {
                            @Override
                            public void onPrevious(int position) {

                                // getBoolean throws the checked JSONException, so reading
                                // IsSuccess again inside the listener needs its own try.
                                try {
                                    if (json.getBoolean("IsSuccess")) {
                                        finish();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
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

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The listener is removed before unchecking, because otherwise the select-all handler would
     * clear every row's selected flag. It is attached again afterwards.
     */
    public void resetSelectAll() {
        selectAllBox.setOnCheckedChangeListener(null);
        selectAllBox.setChecked(false);
        setupSelectAllListener();
    }

    public void showLeaveCancelList() {
        cancelText.setText("Cancel");
        submitText.setText("Submit");
        // With the listener attached, a box that was checked fires it here and clears the selected
        // flag on the rows just fetched, because cancelResponse has already been replaced.
        selectAllBox.setChecked(false);

        adapter = new LeaveCancelAdapter(context, cancelResponse.getLeaveCancelList(), this);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // An empty list hides the header, reason, Submit button and list, and shows the empty text
        // instead.
        boolean isEmpty = cancelResponse.getLeaveCancelList().size() == 0;
        toggleEmptyState(isEmpty);

        popupView.setVisibility(View.VISIBLE);
        popupView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
    }

    public void showDatePicker() {
        // The picker opens on the current calendar. The chosen month is applied and fetched only
        // when the internet check passes; otherwise the dialog closes and the month stays. The
        // picker's own Calendar object is stored, not a copy.
        datePickerDialog = AppUtils.showMonthYearPicker(calendar, this, false, new DateSelectionListener() {
            @Override
            public void onDateSelected(Calendar calendar1) {
                datePickerDialog.dismiss();

                if (AppUtils.checkInternetConnection(context, true)) {
                    calendar = calendar1;
                    updateMonthYear();
                    fetchLeaveCancelList();
                }
            }

            @Override
            public void onCleared() {

            }
        });

        datePickerDialog.show();
    }

    public void setupSelectAllListener() {
        // Copies the box state into every row's selected flag and refreshes the adapter.
        // Exceptions are ignored, which covers a tap before the first list has loaded.
        selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                try {

                    for (BaseLeaveCancelResponse.LeaveCancel obj : cancelResponse.getLeaveCancelList()) {
                        obj.setSelected(selectAllBox.isChecked());
                    }

                    adapter.notifyDataSetChanged();

                } catch (Exception ignored) { }
            }
        });
    }

    public void toggleEmptyState(boolean showEmptyState) {

        if (showEmptyState) {
            emptyText.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            reasonLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);

        } else {
            emptyText.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
            reasonLayout.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        AppUtils.disableRippleView(rippleView);

        int vid = rippleView.getId();

        if (vid == submitButton.getId()) {

            // The confirm dialog appears only when the reason is non-blank and at least one row is
            // selected.
            if (!validateSelection())
                return;

            String message = AppUtils.confirmationMessage(applicationType.getAppType(), submitText.getText().toString());

            AppUtils.showConfirmDialog(context, "Confirm", message, "YES", "NO",
                    new IndexListener() {
                        @Override
                        public void onPrevious(int position) {
                            AppUtils.showCancelableProgress(context, false);

                            JSONArray array = new JSONArray();

                            // Collects the transIds of the selected rows in list order. For
                            // example, if rows 0 and 2 are selected, TransId becomes [id0, id2].
                            for (int i = 0; i < cancelResponse.getLeaveCancelList().size(); i++) {

                                if (cancelResponse.getLeaveCancelList().get(i).isSelected()) {
                                    array.put(cancelResponse.getLeaveCancelList().get(i).getTransId());
                                }
                            }

                            JSONObject obj = new JSONObject();

                            try {
                                obj.put("TransId", array);
                                // EmpId is the logged-in user's id and Reason is sent untrimmed.
                                // Failures while building the body are ignored and the request is
                                // sent anyway.
                                obj.put("EmpId", String.valueOf(authUser.getEmpId()));
                                obj.put("Reason", reasonField.getText().toString());
                            } catch (Exception ignored) { }

                            EssApi.applyLeaveCancel(context, submitRequestCode, obj, ApplyLeaveCancelActivity.this);
                        }

                        @Override
                        public void onNext(int position) {
                            ListenerHelper.notifySecondary(this, position);
                        }

                        @Override
                        public void onTop(int position) {

                        }
                    }, 0, false);

        } else if (vid == cancelButton.getId()) {
            // Cancel only closes the screen. This screen has no delete mode.
            closeScreen();
        }
    }

    public void updateMonthYear() {
        monthYearText.setText(DateFormats.monthYear.format(calendar.getTime()));
    }

    /**
     * The reason is checked first, so a blank reason shows its alert even when no row is selected.
     * The loop scans every row without stopping early. The result is true if any row is selected.
     */
    public boolean validateSelection() {
        String reason = reasonField.getText().toString().trim();

        if (reason.isEmpty()) {
            AppUtils.showAlert(context, "Reason can't be empty");
            reasonField.requestFocus();
            return false;
        }

        boolean hasOneSelected = false;

        for (int i = 0; i < cancelResponse.getLeaveCancelList().size(); i++) {

            if (cancelResponse.getLeaveCancelList().get(i).isSelected()) {
                hasOneSelected = true;
            }
        }

        if (!hasOneSelected) {
            // A null listener means the dialog's OK does nothing beyond closing it.
            AppUtils.showConfirmDialog(context, "Sorry!", "Please select at least one row!", "OK", null, null, 0, false);
            return false;
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_leave_cancel);

        // Full width and content height give the window its popup shape. initViews needs the views
        // inflated first.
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
