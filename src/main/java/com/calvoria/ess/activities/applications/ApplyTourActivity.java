/*
 * Shows a window-width form for applying for, editing or withdrawing a tour application, driven by
 * server data. initViews reads the intent extras and requests tour data through EssApi. onSuccess
 * routes replies by request code: it fills the tour-type and half-day lists and calls
 * bindTourForm, which sets the form up for add or edit mode from the response. Submit and cancel
 * taps arrive in onComplete, which validates, asks for confirmation and posts an ApplyTourRequest
 * whose reply returns to onSuccess. The from and to calendars, the two lists and tourResponse are
 * shared across these steps, so bindTourForm and onComplete rely on a successful tour-data load
 * having run first.
 */
package com.calvoria.ess.activities.applications;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;
import com.calvoria.ess.model.ApplicationType;
import com.calvoria.ess.model.SpinnerData;
import com.calvoria.ess.model.request.ApplyTourRequest;
import com.calvoria.ess.model.response.ApplyTourResponse;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.model.response.BaseTourResponse;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as its own ripple listener for the cancel and submit buttons, as the API callback for both
 * requests, and as a date listener whose onDateChanged refreshes half-day visibility.
 */
public class ApplyTourActivity extends Activity implements RippleView.OnRippleCompleteListener, ApiCallback, DateListener {
    MyDatePicker fromDatePicker;
    MyDatePicker toDatePicker;
    MySpinner tourTypeSpinner;
    CheckBox fromHalfDayCheck;
    CheckBox toHalfDayCheck;

    MySpinner fromHalfSpinner;
    MySpinner toHalfSpinner;

    /**
     * The from and to half-day rows; updateHalfDayVisibility hides only the to-row, and only when
     * both dates fall on the same day.
     */
    RelativeLayout fromHalfLayout;
    RelativeLayout toHalfLayout;

    LinearLayout buttonsLayout;

    RippleView closeRipple;
    RippleView cancelRipple;
    RippleView submitRipple;

    TextView cancelText;
    TextView submitText;
    TextView titleText;
    TextView messageLabel;

    EditText reasonEdit;

    /**
     * Holds the whole form. It stays gone and transparent from initViews until bindTourForm shows
     * it with a white background, and it is disabled recursively when an edit must be read-only.
     */
    View popupView;
    View messageLayout;

    Context context;

    AuthenticateUserResponse user;
    ApplicationType applicationType;
    /**
     * Last tour-data reply. Its mode, sanction flag, status, trans id, visa type and remark are
     * read again when building submit and delete requests, so it must be set before any button
     * acts on it.
     */
    BaseTourResponse tourResponse;
    ApplyTourResponse applyResponse;

    Gson gson = new Gson();

    /**
     * Employee the application belongs to; it may differ from the logged-in user, in which case
     * bindTourForm disables both buttons in edit mode.
     */
    String empId;
    /**
     * Launch source; the value caller_new_application makes loadTourData ask for NEW mode and
     * makes bindTourForm force Add mode.
     */
    String caller;
    String transId;

    /**
     * Request codes passed to EssApi and switched on in onSuccess to tell the tour-data reply (20)
     * from the apply reply (21).
     */
    final int tourTypeRequest = 20;
    final int applyRequest = 21;

    /**
     * Both start at the current moment. They are overwritten from the date extra in initViews,
     * from the server dates in edit mode, and from the pickers before each request.
     */
    Calendar fromCalendar = Calendar.getInstance();
    Calendar toCalendar = Calendar.getInstance();
    /**
     * Replaced from each successful tour-data reply. tourTypes maps spinner positions one to one,
     * while halfDays sits one position behind the half-day spinners because of their leading
     * Select entry.
     */
    ArrayList<SpinnerData> tourTypes = new ArrayList<>();
    ArrayList<SpinnerData> halfDays = new ArrayList<>();

    private void onCloseClicked(RippleView view) {
        closeScreen();
    }

    /**
     * Clears AttendanceFragment's static reloadOnResume flag before finishing; the other finish
     * calls in this class leave that flag as it is.
     */
    public void closeScreen() {
        AttendanceFragment.reloadOnResume = false;
        finish();
    }

    /**
     * Requests tour data for the current from-date and trans id; the reply arrives in onSuccess
     * under tourTypeRequest. The mode is NEW only for a new application and empty otherwise.
     */
    public void loadTourData() {
        String mode = caller.equals("caller_new_application") ? "NEW" :  "";
        EssApi.getBaseTour(context, tourTypeRequest, empId, mode
                , DateFormats.dateFormat.format(fromCalendar.getTime()), transId, this);
    }

    /**
     * Compares the pickers' API date strings. On the same day the to-date checkbox turns
     * invisible, keeping its space, and its spinner row is removed; otherwise both show. Because
     * onComplete only counts a visible checkbox, a checked to-half on a one-day tour is sent as
     * false.
     */
    public void updateHalfDayVisibility() {
        if(fromDatePicker.getDateInApiString().equals(toDatePicker.getDateInApiString())) {
            toHalfDayCheck.setVisibility(View.INVISIBLE);
            toHalfLayout.setVisibility(View.GONE);
        } else {
            toHalfDayCheck.setVisibility(View.VISIBLE);
            toHalfLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(int requestCode, String jsonString) {
        // Routes each EssApi reply by its request code; any other code is ignored.
        switch(requestCode) {
            case tourTypeRequest:

                try {
                    // Parsed with a fresh Gson rather than the shared field. Any failure here,
                    // including a null reply, falls to the catch, which dismisses progress and
                    // closes the screen.
                    tourResponse = new Gson().fromJson(jsonString, BaseTourResponse.class);

                    if (tourResponse.getIsSuccess()) {
                        // A successful reply can still mark the application as unavailable; its
                        // message is then shown as a toast and the screen closes before the form
                        // is built.
                        if(tourResponse.isAppUnAvailable()) {
                            AppUtils.showToast(context, tourResponse.getMessage(), Toast.LENGTH_SHORT);
                            finish();
                            return;
                        }

                        // New lists replace the old ones, so a reload after a from-date change
                        // does not append duplicates to what the spinners show.
                        tourTypes = new ArrayList<>();
                        tourTypes.addAll(tourResponse.getTourTypeList());

                        halfDays = new ArrayList<>();
                        halfDays.addAll(tourResponse.getHalfDayList());

                        // The progress dialog is dismissed only after binding has finished.
                        bindTourForm();
                        AppUtils.dismissProgressDialog();

                    } else {
                        AppUtils.dismissProgressDialog();

                        // Failures whose message contains 401 show no dialog and leave the screen
                        // open. Any other failure shows the message, and pressing OK closes the
                        // screen. The title is always Sorry! here, since this branch runs only
                        // when isSuccess is false.
                        if(tourResponse.getMessage() == null || !tourResponse.getMessage().contains("401")) {
                            AppUtils.showConfirmDialog(context, tourResponse.getIsSuccess() ? "Success" : "Sorry!",
                                    tourResponse.getMessage(), "OK", null, new IndexListener() {
                                        @Override
                                        public void onPrevious(int index) {
                                            finish();
                                        }
                                    }, 0, false);
                        }
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                    AppUtils.dismissProgressDialog();
                    finish();
                }

                break;

            case applyRequest:
                try {
                    // The progress dialog is closed before parsing, so it is gone even if parsing
                    // throws.
                    AppUtils.dismissProgressDialog();

                    applyResponse = gson.fromJson(jsonString, ApplyTourResponse.class);

                    // The result message is shown either way. OK closes the screen only on
                    // success, so a failed submission leaves the form open for another attempt.
                    AppUtils.showConfirmDialog(context, applyResponse.getIsSuccess() ? "Success" : "Sorry!",
                            applyResponse.getMessage(), "OK", null, new IndexListener() {
                                @Override
                                public void onTop(int index) {

                                }

                                @Override
                                public void onPrevious(int index) {
                                    if (applyResponse.getIsSuccess()) {
                                        finish();
                                    }

                                }
                            }, 0, false);


                    if (!applyResponse.getIsSuccess() && applyResponse.getMessage() != null) {
                        if (applyResponse.getMessage().contains("401")) {
                        }
                    }
                } catch(Exception e) {
                    // A parse failure is only logged, and the screen stays open.
                    e.printStackTrace();
                }
        }
    }

    /**
     * Must run after setContentView, since it looks up every view. It ends by showing the progress
     * dialog and starting the first tour-data load.
     */
    public void initViews() {
        context = this;
        user = AppUtils.getAuthenticatedUser();
        cancelRipple = (RippleView)findViewById(R.id.rplCancel);
        submitRipple = (RippleView)findViewById(R.id.rplSubmit);
        titleText = (TextView)findViewById(R.id.atvAppTitle);
        reasonEdit = (EditText)findViewById(R.id.etReason);
        messageLayout = findViewById(R.id.loMessage);
        cancelText = (TextView)findViewById(R.id.tvCancel);
        submitText = (TextView)findViewById(R.id.tvSubmit);
        popupView = findViewById(R.id.loPopup);
        popupView.setVisibility(View.GONE);
        popupView.setBackgroundColor(ContextCompat.getColor(context, R.color.transperant));
        buttonsLayout = (LinearLayout)findViewById(R.id.loButtons);
        messageLabel  = (TextView)findViewById(R.id.lblMessage);
        closeRipple = (RippleView) findViewById(R.id.rplClose);

        cancelRipple.setOnRippleCompleteListener(this);
        submitRipple.setOnRippleCompleteListener(this);
        closeRipple.setOnRippleCompleteListener(view -> onCloseClicked(view));


        // Every value has a default: today's date, the logged-in user's id, the new-application
        // caller and an empty trans id. The application type arrives as JSON and supplies the
        // title.
        Bundle extras = getIntent().getExtras();
        String date = extras.getString("date", DateFormats.dateFormat.format(fromCalendar.getTime()));

        empId = extras.getString("emp_id", String.valueOf(user.getEmpId()));
        caller = extras.getString("caller", "caller_new_application");
        applicationType = gson.fromJson(extras.getString("application_type", ""), ApplicationType.class);

        transId = extras.getString("application_trans_id", "");

        titleText.setText(applicationType.getAppType());
        fromDatePicker = (MyDatePicker)findViewById(R.id.dpFrom);
        toDatePicker = (MyDatePicker)findViewById(R.id.dpTo);
        tourTypeSpinner = (MySpinner)findViewById(R.id.spinnerTourType);
        fromHalfSpinner = (MySpinner)findViewById(R.id.spinnerFromHalf);
        toHalfSpinner = (MySpinner)findViewById(R.id.spinnerToHalf);
        fromHalfDayCheck = (CheckBox)findViewById(R.id.chkFromHalfDay);
        toHalfDayCheck = (CheckBox)findViewById(R.id.chkToHalfDay);
        fromHalfLayout = (RelativeLayout)findViewById(R.id.loFromHalf);
        toHalfLayout = (RelativeLayout)findViewById(R.id.loToHalf);

        fromDatePicker.setOnDateSelectionListener(this);
        toDatePicker.setOnDateSelectionListener(this);
        // If the date extra fails to parse, both calendars keep the current moment.
        try {
            fromCalendar.setTime(DateFormats.dateFormat.parse(date));
            toCalendar.setTime(DateFormats.dateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Each half-day checkbox shows or hides its spinner; validateInputs then requires a choice
        // other than Select while the box is checked.
        fromHalfDayCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                fromHalfSpinner.setVisibility(fromHalfDayCheck.isChecked() ? View.VISIBLE : View.GONE);
            }
        });

        toHalfDayCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toHalfSpinner.setVisibility(toHalfDayCheck.isChecked() ? View.VISIBLE : View.GONE);
            }
        });

        // A new from-date reloads the tour data for that date
        fromDatePicker.setOnDateSelectionListener(new DateListener() {
            @Override
            public void onDateChanged(int id, Calendar calendar) {
                // Cloned so the picker's calendar and fromCalendar are separate objects. The
                // reload refetches tour types and half days for the new date and rebinds the form.
                fromCalendar = (Calendar)calendar.clone();

                loadTourData();
            }
        });

        // Dismissed in onSuccess or onError once the tour-data reply arrives.
        AppUtils.showProgressDialog(context);

        loadTourData();
    }

    /**
     * Fills the form from tourResponse and the two lists, then makes it visible. It re-runs after
     * every tour-data reload, so it first resets the dates, the button texts and the message row.
     */
    public void bindTourForm() {
        fromDatePicker.setDate(fromCalendar);
        toDatePicker.setDate(toCalendar);

        cancelText.setText("Cancel");
        submitText.setText("Submit");

        // Tour types get no placeholder, so spinner position i is tourTypes[i]. Because
        // validateInputs rejects position 0, the first type in the server list counts as no
        // selection.
        tourTypeSpinner.setData(AppUtils.getSpinnerTexts(tourTypes));

        // The half-day spinners start with a "Select" entry, so their positions are shifted by one
        ArrayList<String> halfTexts = new ArrayList<>();
        halfTexts.add("Select");
        halfTexts.addAll(AppUtils.getSpinnerTexts(halfDays));
        fromHalfSpinner.setData(halfTexts);

        halfTexts = new ArrayList<>();
        halfTexts.add("Select");
        halfTexts.addAll(AppUtils.getSpinnerTexts(halfDays));
        toHalfSpinner.setData(halfTexts);


        if (transId != null && !transId.isEmpty()) {

        }

        messageLayout.setVisibility(View.GONE);

        // A new application is always treated as an unsanctioned Add, whatever mode the server
        // returned.
        if (caller.equals("caller_new_application")) {
            tourResponse.setMode("Add");
            tourResponse.setIsSanctionDone(false);
        }

        // In edit mode with supportsApiVersion8, the form becomes read-only with only the cancel
        // button, which opens the cancel screen. Otherwise the buttons become Delete and Update,
        // and Update makes onComplete send mode Edit.
        if (tourResponse.getMode().equals("Edit")) {
            if (AppUtils.supportsApiVersion8()) {
                AppUtils.setViewEnabledRecursive(popupView, false);
                AppUtils.setViewEnabledRecursive(buttonsLayout, true);
                submitRipple.setVisibility(View.GONE);
                cancelText.setText("Cancel Application");
            }
            else {
                cancelText.setText("Delete");
                submitText.setText("Update");
            }

            // Once sanctioned, the form is locked and the status shown. The buttons stay usable
            // only when supportsApiVersion8 holds and the status is not a rejection; otherwise
            // both are dimmed to 0.7 alpha and disabled.
            if (tourResponse.getIsSanctionDone()) {
                messageLayout.setVisibility(View.VISIBLE);
                messageLabel.setText(AppUtils.getStatusMessage(tourResponse.getLastStatus()));
                AppUtils.setViewEnabledRecursive(popupView, false);
                if(AppUtils.supportsApiVersion8() && AppUtils.isNotRejected(tourResponse.getLastStatus())) {
                    AppUtils.setViewEnabledRecursive(buttonsLayout, true);
                } else {
                    cancelRipple.setAlpha(0.7f);
                    submitRipple.setAlpha(0.7f);
                    cancelRipple.setEnabled(false);
                    submitRipple.setEnabled(false);
                }
            }

            // Viewing another employee's application dims and disables both buttons, overriding
            // any enabling above.
            if (!String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()).equals(empId)) {
                cancelRipple.setAlpha(0.7f);
                submitRipple.setAlpha(0.7f);
                cancelRipple.setEnabled(false);
                submitRipple.setEnabled(false);
            }

            // Selects the spinner entry whose value matches the saved tour type; with no match the
            // selection is left unchanged.
            for (int i = 0; i < tourResponse.getTourTypeList().size(); i++) {
                if(tourResponse.getTourTypeList().get(i).getValue().equals(tourResponse.getTourType())) {
                    tourTypeSpinner.setSelection(i);
                    break;
                }
            }

            reasonEdit.setText(tourResponse.getReason());
            // Places the cursor after the restored reason.
            reasonEdit.setSelection(reasonEdit.getText().length());


            // Server dates replace the calendars. If either fails to parse, the pickers are not
            // updated here and keep the dates set at the start of this method.
            try {
                fromCalendar.setTime(DateFormats.dateFormat.parse(tourResponse.getFromDate()));
                toCalendar.setTime(DateFormats.dateFormat.parse(tourResponse.getToDate()));

                fromDatePicker.setDate(fromCalendar);
                toDatePicker.setDate(toCalendar);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            fromHalfDayCheck.setChecked(tourResponse.getIsFromDateHalf());
            toHalfDayCheck.setChecked(tourResponse.getIsToDateHalf());

            // Half-day positions are shifted by one for the Select entry: a saved value matching
            // halfDays[1] selects spinner position 2.
            if (tourResponse.getIsFromDateHalf()) {
                for (int i = 0; i < tourResponse.getHalfDayList().size(); i++) {
                    if(tourResponse.getHalfDayList().get(i).getValue().equals(tourResponse.getFromDateHalfValue())) {
                        fromHalfSpinner.setSelection(i + 1);
                        break;
                    }
                }
            }

            if (tourResponse.getIsToDateHalf()) {
                for (int i = 0; i < tourResponse.getHalfDayList().size(); i++) {
                    if(tourResponse.getHalfDayList().get(i).getValue().equals(tourResponse.getToDateHalfValue())) {
                        toHalfSpinner.setSelection(i + 1);
                        break;
                    }
                }
            }


            // Run after the pickers hold the server dates, so the to-half row matches them.
            updateHalfDayVisibility();
        }

        popupView.setVisibility(View.VISIBLE);
        popupView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));

        updateHalfDayVisibility();
    }

    /**
     * Checks in a fixed order and stops at the first failure with an alert: from-half choice,
     * to-half choice, a non-blank reason, then a tour type other than position 0. The to-half
     * check reads only whether the box is checked, even when it is invisible for a one-day tour.
     */
    public boolean validateInputs() {
        if (fromHalfDayCheck.isChecked() && fromHalfSpinner.getSelectedItemPosition() == 0) {
            AppUtils.showAlert(context, "Please select which half you want to apply for on 'From Date'");
            return false;
        }
        else if (toHalfDayCheck.isChecked() && toHalfSpinner.getSelectedItemPosition() == 0) {
            AppUtils.showAlert(context, "Please select which half you want to apply for on 'To Date'");
            return false;
        }
        else if (reasonEdit.getText().toString().trim().isEmpty()) {
            AppUtils.showAlert(context, "Reason can't be empty");
            reasonEdit.requestFocus();
            return false;
        }
        else if (tourTypeSpinner.getSelectedItemPosition() == 0) {
            AppUtils.showAlert(context, "Please select tour type");
            return false;
        }
        else return true;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        AppUtils.disableRippleView(rippleView);
        // Submit path: validation and the sanction check come first; only then are the picker
        // dates copied and confirmation asked.
        if (rippleView.getId() == submitRipple.getId()) {
            if (!validateInputs()) return;

            if (tourResponse.getIsSanctionDone()) {
                AppUtils.showToast(context, "Application is already sanctioned", Toast.LENGTH_LONG);
                return;
            }

            // Copies only year, month and day from the pickers, leaving the calendars' time fields
            // as they were.
            Calendar date = fromDatePicker.getDate();
            fromCalendar.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE));

            date = toDatePicker.getDate();
            toCalendar.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE));

            String message = AppUtils.confirmationMessage(applicationType.getAppType(), submitText.getText().toString());

            AppUtils.showConfirmDialog(context, "Confirm", message, "YES", "NO", new IndexListener() {
                @Override
                public void onTop(int index) {

                }

                @Override
                public void onPrevious(int index) {
                    // A half-day flag counts only while its checkbox is visible, so the to-half
                    // flag is false whenever both dates match.
                    boolean isFromHalf = fromHalfDayCheck.isChecked() && fromHalfDayCheck.getVisibility() == View.VISIBLE;
                    boolean isToHalf = toHalfDayCheck.isChecked() && toHalfDayCheck.getVisibility() == View.VISIBLE;

                    // The submit button's text decides the operation. Submit sends Add with an
                    // empty trans id and status, while Update, set in edit mode, sends Edit with
                    // the server's trans id and last status.
                    String mode = submitText.getText().toString().equals("Submit") ? "Add" : "Edit";
                    String transId = submitText.getText().toString().equals("Submit") ? "" : tourResponse.getTransId();
                    String status = submitText.getText().toString().equals("Submit") ? "" : tourResponse.getLastStatus();

                    // Half-day values use the spinner position minus one, clamped at zero. Select
                    // (0) and the first option (1) both map to halfDays[0], but with Select the
                    // box is unchecked and its flag is false. The tour type uses the position
                    // directly.
                    ApplyTourRequest applyTourRequest = new ApplyTourRequest(String.valueOf(user.getEmpId())
                            , transId, user.getCompanyId(), user.getLocationId(), empId
                            , DateFormats.dateFormat.format(fromCalendar.getTime()), DateFormats.dateFormat.format(toCalendar.getTime())
                            , isFromHalf, halfDays.get(Math.max(0, fromHalfSpinner.getSelectedItemPosition() - 1)).getValue()
                            , isToHalf, halfDays.get(Math.max(0, toHalfSpinner.getSelectedItemPosition() - 1)).getValue()
                            , tourTypes.get(tourTypeSpinner.getSelectedItemPosition()).getValue(), tourResponse.getVisaType()
                            , reasonEdit.getText().toString().trim(), tourResponse.getRemark(), status, mode);

                    AppUtils.showCancelableProgress(context, false);
                    // The reply returns to onSuccess under applyRequest.
                    EssApi.applyTour(context, applyRequest, applyTourRequest, ApplyTourActivity.this);
                }
            }, 0, false);
        }
        else if (rippleView.getId() == cancelRipple.getId()) {
            // In edit mode, cancel either opens the cancel screen (supportsApiVersion8) or
            // deletes; outside edit mode it only closes the screen.
            if (tourResponse.getMode().equals("Edit")) {
                if(AppUtils.supportsApiVersion8()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("application_trans_id", tourResponse.getTransId());
                    bundle.putString("emp_id", empId);
                    bundle.putString("application_type", gson.toJson(applicationType));
                    Intent intent = new Intent(context, CancelApplicationActivity.class);
                    intent.putExtras(bundle);
                    // Request code 13 is matched in onActivityResult, which closes this screen
                    // when the cancel screen returns RESULT_OK.
                    startActivityForResult(intent, 13);
                    return;
                }
                if (tourResponse.getIsSanctionDone()) {
                    AppUtils.showToast(context, "Application is already sanctioned", Toast.LENGTH_LONG);
                    return;
                }


                Calendar date = fromDatePicker.getDate();
                fromCalendar.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE));

                date = toDatePicker.getDate();
                toCalendar.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE));

                // Unlike submit, the delete path checks that the from-date is not after the
                // to-date, and it skips validateInputs.
                if (fromCalendar.after(toCalendar)) {
                    AppUtils.showToast(context, "FROM DATE can't be later than TO DATE", Toast.LENGTH_LONG);
                } else {
                    String message = AppUtils.confirmationMessage(applicationType.getAppType(), cancelText.getText().toString());

                    AppUtils.showConfirmDialog(context, "Confirm", message, "YES", "NO", new IndexListener() {
                        @Override
                        public void onTop(int index) {

                        }

                        @Override
                        public void onPrevious(int index) {
                            boolean isFromHalf = fromHalfDayCheck.isChecked() && fromHalfDayCheck.getVisibility() == View.VISIBLE;
                            boolean isToHalf = toHalfDayCheck.isChecked() && toHalfDayCheck.getVisibility() == View.VISIBLE;

                            // Sends the current form values with the server's trans id and last
                            // status under mode Delete.
                            ApplyTourRequest applyTourRequest = new ApplyTourRequest(String.valueOf(user.getEmpId())
                                    , tourResponse.getTransId(), user.getCompanyId(), user.getLocationId(), empId
                                    , DateFormats.dateFormat.format(fromCalendar.getTime()), DateFormats.dateFormat.format(toCalendar.getTime())
                                    , isFromHalf, halfDays.get(Math.max(0, fromHalfSpinner.getSelectedItemPosition() - 1)).getValue()
                                    , isToHalf, halfDays.get(Math.max(0, toHalfSpinner.getSelectedItemPosition() - 1)).getValue()
                                    , tourTypes.get(tourTypeSpinner.getSelectedItemPosition()).getValue(), tourResponse.getVisaType()
                                    , reasonEdit.getText().toString().trim(), tourResponse.getRemark(), tourResponse.getLastStatus(), "Delete");

                            AppUtils.showCancelableProgress(context, false);
                            EssApi.applyTour(context, applyRequest, applyTourRequest, ApplyTourActivity.this);
                        }
                    }, 0, false);
                }
            } else {
                closeScreen();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13){
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_tour);
        // Stretches the window to full width, with its height fitting the content.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        initViews();
    }

    @Override
    public void onDateChanged(int id, Calendar calendar) {
        updateHalfDayVisibility();
    }

    @Override
    public void onError(int requestCode, VolleyError error) {
        AppUtils.dismissProgressDialog();
        // An auth failure while still logged in returns quietly and leaves the screen open. Any
        // other error shows its message and closes the screen, whichever request failed.
        if (error instanceof AuthFailureError && AppUtils.isLoggedIn()) {
            return;
        }
        AppUtils.showToast(context, error.getMessage(), Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void onDaySelected(int id) {

    }

}
