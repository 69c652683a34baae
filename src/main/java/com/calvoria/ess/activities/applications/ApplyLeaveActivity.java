/*
 * Runs a form screen for filing, updating, deleting or cancelling a leave application through a
 * remote API. On start it reads the employee, caller, application type and date from the launching
 * intent and requests base leave data (request code 22). When that reply succeeds, the form is
 * filled and a balance request (code 23) is sent; a balance request is sent again after each
 * change to a date, day type, part or leave type. The balance reply decides whether an attachment
 * area is shown, and it may start a download of a stored document. Submitting builds an
 * ApplyLeaveRequest inside a confirm dialog and sends it (code 24); that reply can lead to further
 * confirm dialogs that set flags and resend the same request. The callbacks and the two background
 * tasks share fields such as baseResponse, leaveBalResponse, documentBytes and downloading, so
 * most handlers depend on the base reply having arrived first.
 */
package com.calvoria.ess.activities.applications;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.calvoria.ess.R;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.adapter.OTLeaveAdapter;
import com.calvoria.ess.custom.MyDatePicker;
import com.calvoria.ess.custom.MySpinner;
import com.calvoria.ess.fragments.AttendanceFragment;
import com.calvoria.ess.listeners.DateListener;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.listeners.ViewListener;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;
import com.calvoria.ess.util.FileDownloader;
import com.calvoria.ess.util.FileHelper;
import com.calvoria.ess.model.ApplicationType;
import com.calvoria.ess.model.LeaveList;
import com.calvoria.ess.model.OTLeave;
import com.calvoria.ess.model.SpinnerData;
import com.calvoria.ess.model.request.ApplyLeaveRequest;
import com.calvoria.ess.model.response.ApplyLeaveResponse;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.model.response.BaseLeaveResponse;
import com.calvoria.ess.model.response.GetLeaveBalResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is its own ripple-click, API, date and view listener, so onComplete, onSuccess,
 * onError, onDateChanged and onViewUpdated below are where those callbacks enter.
 */
public class ApplyLeaveActivity extends Activity implements RippleView.OnRippleCompleteListener, ApiCallback, DateListener, ViewListener {

    Context context;
    ApplicationType applicationType;
    TextView titleText;

    MyDatePicker fromDatePicker;
    MyDatePicker toDatePicker;
    MySpinner leaveTypeSpinner;
    MySpinner fromPartSpinner;
    MySpinner toPartSpinner;

    TextView leaveBalanceText;
    TextView appliedDaysText;

    RadioGroup fromRadioGroup, toRadioGroup;
    RadioButton fromFullDayRadio, toFullDayRadio;
    RadioButton fromHalfDayRadio, toHalfDayRadio;
    RadioButton fromQuarterRadio, toQuarterRadio;

    RecyclerView leaveListView;
    OTLeaveAdapter otLeaveAdapter;

    LinearLayout leaveListLayout, toSelectionLayout, buttonsLayout;

    View documentLayout;

    RippleView chooseFileView, fileNameView, deleteFileButton, downloadButton;
    TextView fileNameText;

    /**
     * Holds the attachment content, either read from a picked file or written by a download;
     * submitLeave Base64-encodes it when hasDocument is set. The delete confirm and failed reads
     * or downloads clear these two fields together.
     */
    byte[] documentBytes;
    boolean hasDocument;

    RippleView submitButton, cancelButton;
    /**
     * Read once in initViews; its employee id is the default for empId and is sent as the first
     * argument of every ApplyLeaveRequest.
     */
    AuthenticateUserResponse authUser;

    Gson gson = new Gson();

    EditText reasonEdit;
    /**
     * empId is the employee the application belongs to, which can differ from the logged-in user;
     * caller picks new-application behaviour; transId identifies an existing application and is
     * empty for a new one.
     */
    String empId;
    String caller;
    String transId;

    View popupView;
    View messageLayout;

    TextView messageLabel;
    TextView cancelText;
    TextView submitText;

    /**
     * baseResponse is set by the code 22 reply and leaveBalResponse by the code 23 reply.
     * applyRequest is built in a confirm dialog and kept, so submitLeave can resend it after a
     * follow-up dialog changes a flag.
     */
    BaseLeaveResponse baseResponse;
    GetLeaveBalResponse leaveBalResponse;
    ApplyLeaveResponse applyResponse;
    ApplyLeaveRequest applyRequest;

    RippleView closeButton;

    /**
     * The balance request uses the literal 23 rather than a named constant; onSuccess switches on
     * all three codes.
     */
    final int loadLeaveCode = 22;
    final int applyLeaveCode = 24;

    /**
     * Set when submitLeave is called while a download is running; DownloadFileTask.onPostExecute
     * checks it and calls submitLeave once the file is in place.
     */
    boolean pendingSubmit = false;
    /**
     * These flags come from answers to follow-up dialogs after an apply reply. submitLeave copies
     * them into applyRequest on every call, so a resend carries the latest answers.
     */
    boolean actionable, medicalActionable, exceptionAllowed;

    /**
     * Both calendars start at the current time and are then parsed from the date extra. The submit
     * and delete handlers copy the pickers' year, month and day back into them before building a
     * request.
     */
    Calendar fromCalendar = Calendar.getInstance();
    Calendar toCalendar = Calendar.getInstance();
    /**
     * Both lists are replaced on each successful base reply. halfDayList holds only the server's
     * part entries; the part spinners add a "Select" entry in front, so spinner position p matches
     * halfDayList index p - 1.
     */
    ArrayList<LeaveList> leaveList = new ArrayList<>();
    ArrayList<SpinnerData> halfDayList = new ArrayList<>();

    /**
     * downloadedPath is the local path of the current attachment and is empty when there is none.
     * externalPath is set only when a picked file came through a Downloads cache path, and opening
     * the file then prefers it.
     */
    String downloadedPath = "";
    String externalPath = "";

    /**
     * True from the moment requestDownload's permission is granted until
     * DownloadFileTask.onPostExecute runs. While it is set, file opening is blocked, submission is
     * deferred, and the balance reply leaves the progress dialog showing.
     */
    boolean downloading = false;

    /**
     * Loads the whole file into memory through the Play services IOUtils helper; it is used only
     * by ReadFileTask, off the UI thread.
     */
    public static byte[] readFileBytes(File file) throws IOException {
        return com.google.android.gms.common.util.IOUtils.readInputStreamFully(new FileInputStream(file));
    }

    /**
     * Keeps the list order, so spinner index i maps back to leave list index i everywhere
     * getSelectedItemPosition is used; an empty list gives an empty result.
     */
    public static ArrayList<String> getLeaveDescriptions(ArrayList<LeaveList> list) {
        ArrayList<String> descriptions = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            descriptions.add(list.get(i).getLeaveDescription());
        }
        return descriptions;
    }

    /**
     * True only when the URI's authority is Android's Downloads documents provider. equals is
     * called on the constant, so a null authority gives false instead of throwing.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_leave);
        // Makes the window full width but only as tall as its content, so the screen appears as a
        // dialog-sized panel.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    /**
     * The close button takes the same exit as the cancel button does in Add mode.
     */
    private void onCloseClicked(RippleView rv){
        closeActivity();
    }

    /**
     * Wires every view and listener and then starts the first request. The calendars must be
     * parsed before loadLeaveData runs, because the request sends the from date. The progress
     * dialog shown here is dismissed by a later reply or by onError.
     */
    public void initViews() {
        context = this;
        authUser = AppUtils.getAuthenticatedUser();

        cancelButton = findViewById(R.id.rplCancel);
        submitButton = findViewById(R.id.rplSubmit);
        titleText = findViewById(R.id.atvAppTitle);
        reasonEdit = findViewById(R.id.etReason);
        messageLayout = findViewById(R.id.loMessage);
        cancelText = findViewById(R.id.tvCancel);
        submitText = findViewById(R.id.tvSubmit);
        submitText = findViewById(R.id.tvSubmit);
        popupView = findViewById(R.id.loPopup);
        // The form stays hidden and transparent until the first balance reply, which makes it
        // visible and white.
        popupView.setVisibility(View.GONE);
        popupView.setBackgroundColor(ContextCompat.getColor(context, R.color.transperant));
        buttonsLayout = findViewById(R.id.loButtons);
        messageLabel = findViewById(R.id.lblMessage);

        chooseFileView = findViewById(R.id.rplChooseFile);
        fileNameView = findViewById(R.id.rplFileName);
        deleteFileButton = findViewById(R.id.rplDelete);
        downloadButton = findViewById(R.id.rplDownload);
        fileNameText = findViewById(R.id.lblFileName);
        documentLayout = findViewById(R.id.loDocument);
        closeButton = findViewById(R.id.rplClose);

        cancelButton.setOnRippleCompleteListener(this);
        submitButton.setOnRippleCompleteListener(ApplyLeaveActivity.this);
        closeButton.setOnRippleCompleteListener(this::onCloseClicked);

        // Missing extras fall back to today's date, the logged-in employee and a new application.
        // application_type carries an ApplicationType serialized as JSON, and its type name
        // becomes the title.
        Bundle bundle = getIntent().getExtras();
        String dateString = bundle.getString("date", DateFormats.dateFormat.format(fromCalendar.getTime()));
        empId = bundle.getString("emp_id", String.valueOf(authUser.getEmpId()));
        caller = bundle.getString("caller", "caller_new_application");
        applicationType = gson.fromJson(bundle.getString("application_type", ""), ApplicationType.class);
        transId = bundle.getString("application_trans_id", "");

        titleText.setText(applicationType.getAppType());

        fromDatePicker = findViewById(R.id.dpFrom);
        toDatePicker = findViewById(R.id.dpTo);
        leaveTypeSpinner = findViewById(R.id.spinnerLeaveType);
        fromPartSpinner = findViewById(R.id.spinnerFromLeavePart);
        toPartSpinner = findViewById(R.id.spinnerToLeavePart);
        leaveBalanceText = findViewById(R.id.tvLeaveBalance);
        appliedDaysText = findViewById(R.id.tvAppliedDays);
        fromRadioGroup = findViewById(R.id.rgFrom);
        toRadioGroup = findViewById(R.id.rgTo);
        fromFullDayRadio = findViewById(R.id.rdoFromFullDay);
        fromHalfDayRadio = findViewById(R.id.rdoFromHalfDay);
        fromQuarterRadio = findViewById(R.id.rdoFromQuarter);
        toFullDayRadio = findViewById(R.id.rdoToFullDay);
        toHalfDayRadio = findViewById(R.id.rdoToHalfDay);
        toQuarterRadio = findViewById(R.id.rdoToQuarter);
        toSelectionLayout = findViewById(R.id.loToSelection);
        leaveListLayout = findViewById(R.id.loLeaveList);
        leaveListView = findViewById(R.id.rvLeaveList);

        // The attachment area starts in the "nothing attached" state, with only the chooser shown.
        chooseFileView.setVisibility(View.VISIBLE);
        fileNameView.setVisibility(View.GONE);
        deleteFileButton.setVisibility(View.GONE);
        downloadButton.setVisibility(View.GONE);

        fromDatePicker.setOnDateSelectionListener(this);
        toDatePicker.setOnDateSelectionListener(this);
        leaveTypeSpinner.setOnItemSelectionListener(this);
        // The part spinners only refresh the balance; their values are read again when the balance
        // or apply request is built.
        fromPartSpinner.setOnItemSelectionListener(new ViewListener() {
            @Override
            public void onViewClicked(View view, int position) {

            }

            @Override
            public void onViewUpdated(View view, int position, String selectedValue, int selectedIndex) {
                updateLeaveBalance();
            }
        });
        toPartSpinner.setOnItemSelectionListener(new ViewListener() {
            @Override
            public void onViewClicked(View view, int position) {

            }

            @Override
            public void onViewUpdated(View view, int position, String selectedValue, int selectedIndex) {
                updateLeaveBalance();
            }
        });

        // If the date string does not parse, both calendars keep the current date and time.
        try {
            fromCalendar.setTime(DateFormats.dateFormat.parse(dateString));
            toCalendar.setTime(DateFormats.dateFormat.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Each radio change first shows or hides the part spinners and then asks for a fresh
        // balance.
        fromRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                updateHalfDayVisibility();
                updateLeaveBalance();
            }
        });

        toRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                updateHalfDayVisibility();
                updateLeaveBalance();
            }
        });

        // Applies the visibility for whichever radios the layout checks initially, before any data
        // arrives.
        updateHalfDayVisibility();

        AppUtils.showProgressDialog(context);
        loadLeaveData();

        deleteFileButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rv) {
                // In this dialog onPrevious is the "YES" answer. It clears only the in-memory
                // attachment and its controls; downloadedPath and externalPath keep their values.
                AppUtils.showConfirmDialog(context, "Confirm!", "Are you sure you want to delete attachment?", "YES", "NO", new IndexListener() {
                    @Override
                    public void onPrevious(int position) {
                        chooseFileView.setVisibility(View.VISIBLE);
                        deleteFileButton.setVisibility(View.GONE);
                        downloadButton.setVisibility(View.GONE);
                        fileNameView.setVisibility(View.GONE);
                        hasDocument = false;
                        documentBytes = null;
                    }

                    @Override
                    public void onNext(int position) {
                        ListenerHelper.notifySecondary(this,position);
                    }

                    @Override
                    public void onTop(int position) {
                        ListenerHelper.notifyPrimary(this,position);
                    }
                }, 1, false);
            }
        });

        fileNameView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView view) {
                // Opens the attachment only when no download is running and a local path is known,
                // and prefers the Downloads copy when externalPath is set.
                if(!downloading && downloadedPath != null && !downloadedPath.isEmpty()) {
                    if(externalPath.isEmpty()){
                        openFile(downloadedPath);
                    }else{
                        openFile(externalPath);
                    }
                }
            }
        });

        chooseFileView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView view) {
                // The chooser opens only after write-storage permission is granted. The result
                // comes back in onActivityResult with request code 223.
                Permissions.check(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, "Storage permission required for attachment",
                        new Permissions.Options().setSettingsDialogTitle("Warning!").setRationaleDialogTitle("Alert"), new PermissionHandler() {
                            @Override
                            public void onGranted() {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

                                String[] mimeTypes = {AppUtils.getMimeType("jpeg"), AppUtils.getMimeType("png"), AppUtils.getMimeType("gif"),
                                        AppUtils.getMimeType("bmp"), AppUtils.getMimeType("tiff"), AppUtils.getMimeType("pdf"), AppUtils.getMimeType("doc")};

                                // The type is the wildcard, and EXTRA_MIME_TYPES narrows the
                                // choice to images, PDF and Word files in pickers that honour that
                                // extra; EXTRA_LOCAL_ONLY asks for content already on the device.
                                intent.setType("*/*");
                                intent.putExtra(android.content.Intent.EXTRA_LOCAL_ONLY, true);
                                intent.putExtra(android.content.Intent.EXTRA_MIME_TYPES, mimeTypes);

                                startActivityForResult(Intent.createChooser(intent, "Select file"), 223);

                            }
                        });
            }
        });

        downloadButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView view) {
                // The first tap downloads the stored document; once a local path exists, a tap
                // only shows where it was saved.
                if (downloadedPath == null || downloadedPath.isEmpty()) {
                    requestDownload();
                } else {
                    showDownloadedDialog();
                }
            }
        });
    }

    /**
     * Sends userType "NEW" only for the new-application caller and an empty string otherwise. The
     * from date is formatted with the same dateFormat used for parsing, and the reply arrives in
     * onSuccess under loadLeaveCode.
     */
    public void loadLeaveData(){
        String userType = "";
        if (caller.equals("caller_new_application")) userType = "NEW";
        EssApi.getBaseLeave(context, loadLeaveCode, empId, userType, DateFormats.dateFormat.format(fromCalendar.getTime()), transId, this);
    }

    /**
     * Fills the form from baseResponse in this order: spinner data, day-type labels, mode
     * handling, stored values in Edit mode, a full-day default, and finally the OT leave list. It
     * must run after leaveList and halfDayList have been copied from the reply.
     */
    public void populateForm() {
        fromDatePicker.setDate(fromCalendar);
        toDatePicker.setDate(toCalendar);

        cancelText.setText("Cancel");
        submitText.setText("Submit");

        leaveTypeSpinner.setData(getLeaveDescriptions(leaveList));

        // This local list shadows the field. "Select" at index 0 means no part is chosen, which
        // validateInput checks for half-day selections.
        ArrayList<String> halfDayList = new ArrayList<>();
        halfDayList.add("Select");
        halfDayList.addAll(AppUtils.getSpinnerTexts(this.halfDayList));
        fromPartSpinner.setData(halfDayList);

        if (transId == null || transId.isEmpty()) {

        }

        ArrayList<String> halfDays = new ArrayList<>();
        halfDays.add("Select");
        halfDays.addAll(AppUtils.getSpinnerTexts(this.halfDayList));
        toPartSpinner.setData(halfDays);

        // Radio labels come from the server's day-type entries whose values are "F", "H" or "S";
        // other values are ignored, and a radio with no matching entry keeps its layout text.
        for (int i = 0; i < baseResponse.getDayTypeList().size(); i++) {
            if (baseResponse.getDayTypeList().get(i).getValue().equals("F")) {
                fromFullDayRadio.setText(baseResponse.getDayTypeList().get(i).getText());
                toFullDayRadio.setText(baseResponse.getDayTypeList().get(i).getText());
            } else if (baseResponse.getDayTypeList().get(i).getValue().equals("H")) {
                fromHalfDayRadio.setText(baseResponse.getDayTypeList().get(i).getText());
                toHalfDayRadio.setText(baseResponse.getDayTypeList().get(i).getText());
            } else if (baseResponse.getDayTypeList().get(i).getValue().equals("S")) {
                fromQuarterRadio.setText(baseResponse.getDayTypeList().get(i).getText());
                toQuarterRadio.setText(baseResponse.getDayTypeList().get(i).getText());
            }
        }

        // For a new application the screen forces Add mode and an unsanctioned state, whatever the
        // server sent.
        if (caller.equals("caller_new_application")) {
            baseResponse.setMode("Add");
            baseResponse.setIsSanctionDone(false);
        }

        messageLayout.setVisibility(View.GONE);

        // Edit mode locks the leave fields. Where AppUtils.supportsApiVersion8 is true, the whole
        // form except the buttons is disabled, submit is hidden, and cancel leads to
        // CancelApplicationActivity. Otherwise the buttons become Delete and Update, and the
        // "Update" label makes the submit handler send Edit.
        if (baseResponse.getMode().equals("Edit")) {
            disableFields();

            if(AppUtils.supportsApiVersion8()){
                AppUtils.setViewEnabledRecursive(popupView, false);
                AppUtils.setViewEnabledRecursive(buttonsLayout, true);
                submitButton.setVisibility(View.GONE);
                cancelText.setText("Cancel Application");
            }else{
                cancelText.setText("Delete");
                submitText.setText("Update");
            }

            // For a sanctioned application the status message is shown and the form is disabled.
            // The buttons stay usable only when AppUtils.supportsApiVersion8 is true and the last
            // status is not a rejection; otherwise both are dimmed and disabled.
            if (baseResponse.getIsSanctionDone()){
                messageLayout.setVisibility(View.VISIBLE);
                messageLabel.setText(AppUtils.getStatusMessage(baseResponse.getLastStatus()));
                AppUtils.setViewEnabledRecursive(popupView, false);

                if(AppUtils.supportsApiVersion8() && AppUtils.isNotRejected(baseResponse.getLastStatus())){
                    AppUtils.setViewEnabledRecursive(buttonsLayout, true);
                }else{
                    cancelButton.setAlpha(0.7f);
                    submitButton.setAlpha(0.7f);
                    cancelButton.setEnabled(false);
                    submitButton.setEnabled(false);
                }
            }

            // When the application belongs to another employee, both buttons are dimmed and
            // disabled even if earlier checks enabled them.
            if (!String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()).equals(empId)) {
                cancelButton.setAlpha(0.7f);
                submitButton.setAlpha(0.7f);
                cancelButton.setEnabled(false);
                submitButton.setEnabled(false);
            }

            // Selects the stored leave type by id; if nothing matches, the spinner keeps its
            // current position.
            for (int i = 0; i < baseResponse.getLeaveList().size(); i++) {
                if (baseResponse.getLeaveList().get(i).getLeaveId().equals(baseResponse.getLeaveID())) {
                    leaveTypeSpinner.setSelection(i);
                    break;
                }
            }

            reasonEdit.setText(baseResponse.getReason());
            reasonEdit.setSelection(reasonEdit.getText().length());

            try {
                fromCalendar.setTime(DateFormats.dateFormat.parse(baseResponse.getFromDate()));
                toCalendar.setTime(DateFormats.dateFormat.parse(baseResponse.getToDate()));
                fromDatePicker.setDate(fromCalendar);
                toDatePicker.setDate(toCalendar);
            } catch(ParseException e) {
                e.printStackTrace();
            }

            String fromDayType = baseResponse.getFromDayType();

            // The part spinner position is the halfDayList index plus one because of the "Select"
            // entry. For example, with halfDayList [A, B] and a stored value B, index 1 selects
            // spinner position 2.
            if (fromDayType.equals("H") || fromDayType.equals("S")) {

                for (int i = 0; i < baseResponse.getHalfDayList().size(); i++) {
                    if (baseResponse.getHalfDayList().get(i).getValue().equals(baseResponse.getFromHalfTypeValue())) {
                        fromPartSpinner.setSelection(i + 1);
                        break;
                    }
                }
            }

            if (fromDayType.equals("F")) {
                fromFullDayRadio.setChecked(true);
            } else if (fromDayType.equals("H")) {
                fromHalfDayRadio.setChecked(true);
            } else if (fromDayType.equals("S")) {
                fromQuarterRadio.setChecked(true);
            }

            String toDayType = baseResponse.getToDayType();

            if (toDayType.equals("H") || toDayType.equals("S")) {

                for (int i = 0; i < baseResponse.getHalfDayList().size(); i++) {
                    if (baseResponse.getHalfDayList().get(i).getValue().equals(baseResponse.getToHalfTypeValue())) {
                        toPartSpinner.setSelection(i + 1);
                        break;
                    }
                }
            }

            if (toDayType.equals("F")) {
                toFullDayRadio.setChecked(true);
            } else if (toDayType.equals("H")) {
                toHalfDayRadio.setChecked(true);
            } else if (toDayType.equals("S")) {
                toQuarterRadio.setChecked(true);
            }
        }

        // Checks full day on any side that has no radio selected, so the day-type getters return
        // "F" rather than "" right after the form is filled.
        if(!fromQuarterRadio.isChecked() && !fromHalfDayRadio.isChecked() && !fromFullDayRadio.isChecked()) fromFullDayRadio.setChecked(true);
        if(!toQuarterRadio.isChecked() && !toHalfDayRadio.isChecked() && !toFullDayRadio.isChecked()) toFullDayRadio.setChecked(true);

        setupOtLeaveList();
    }

    /**
     * Computes the day count locally with AppUtils.calculateLeaveDays and sends it, together with
     * the leave id at the spinner's position, the mode, both dates, both day types and both part
     * values, as balance request 23. Any exception is only printed and then no request goes out,
     * for example when baseResponse is still null because no base reply has arrived.
     */
    public void updateLeaveBalance() {
        try {
            // When the from and to dates match, the to-side controls are hidden and the to part
            // resets to "Select" and the to day type to full day.
            if (fromDatePicker.getDateInApiString().equals(toDatePicker.getDateInApiString())) {
                toSelectionLayout.setVisibility(View.GONE);
                toPartSpinner.setSelection(0);
                toFullDayRadio.setChecked(true);
            } else {
                toSelectionLayout.setVisibility(View.VISIBLE);
            }

            // The leave days value is sent as text, so the server receives exactly what
            // calculateLeaveDays returned for these calendars and day types.
            double leaveDays = AppUtils.calculateLeaveDays(fromCalendar, toCalendar, getFromDayType(), getToDayType());
            String leaveId = baseResponse.getLeaveList().get(leaveTypeSpinner.getSelectedItemPosition()).getLeaveId();

            // Part index max(0, position - 1) maps "Select" (0) and the first real part (1) both
            // to halfDayList[0], and position 3 to index 2; an empty halfDayList makes this throw,
            // and the catch below absorbs it.
            EssApi.getBaseLeaveBalance(context, 23, empId, baseResponse.getTransId(), leaveId, String.valueOf(leaveDays), baseResponse.getMode(), DateFormats.dateFormat.format(fromCalendar.getTime()),
                    DateFormats.dateFormat.format(toCalendar.getTime()), getFromDayType(), getToDayType(), halfDayList.get(Math.max(0, fromPartSpinner.getSelectedItemPosition() - 1)).getValue(),
                    halfDayList.get(Math.max(0, toPartSpinner.getSelectedItemPosition() - 1)).getValue(), this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the checked radio to the day-type code that populateForm matched against the server
     * values; returns "" when no radio is checked.
     */
    public String getFromDayType() {
        if (fromFullDayRadio.isChecked()) {
            return "F";
        } else if (fromHalfDayRadio.isChecked()) {
            return "H";
        } else if (fromQuarterRadio.isChecked()) {
            return "S";
        } else {
            return "";
        }
    }

    public String getToDayType() {
        if (toFullDayRadio.isChecked()) {
            return "F";
        } else if (toHalfDayRadio.isChecked()) {
            return "H";
        } else if (toQuarterRadio.isChecked()) {
            return "S";
        } else {
            return "";
        }
    }

    /**
     * Checks run in order and only the first failure is reported. Only the half-day radios require
     * a part to be chosen, and the reason must contain text other than whitespace.
     */
    public boolean validateInput() {
        if (fromHalfDayRadio.isChecked() && fromPartSpinner.getSelectedItemPosition() == 0) {
            AppUtils.showAlert(context, "Please select which half you want to apply for on 'From Date'");
            return false;
        } else if (toHalfDayRadio.isChecked() && toPartSpinner.getSelectedItemPosition() == 0) {
            AppUtils.showAlert(context, "Please select which half you want to apply for on 'To Date'");
            return false;
        } else if (reasonEdit.getText().toString().trim().isEmpty()) {
            AppUtils.showAlert(context, "Reason can't be empty");
            reasonEdit.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * A part spinner is hidden only when its side is on full day; it is visible for half day,
     * quarter day or no selection.
     */
    public void updateHalfDayVisibility() {
        fromPartSpinner.setVisibility(fromFullDayRadio.isChecked() ? View.GONE : View.VISIBLE);
        toPartSpinner.setVisibility(toFullDayRadio.isChecked() ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the OT leave list only when the selected leave type has the OT flag set and a
     * non-empty OT list. The entries are the objects held in baseResponse, so checking one here or
     * in the adapter is what the submit handler later reads through isChecked.
     */
    public void setupOtLeaveList() {
        List<OTLeave> list = baseResponse.getLeaveList().get(leaveTypeSpinner.getSelectedItemPosition()).getOTLeaveList();

        if (baseResponse.getLeaveList().get(leaveTypeSpinner.getSelectedItemPosition()).getOTType() && list.size() != 0) {
            if (baseResponse.getOTLeaveTranID() != null) {
                // OTLeaveTranID is a comma-separated id list. For example, "12,15" checks the
                // entries whose leave id is 12 or 15, but only for an existing application.
                String[] selectedList = baseResponse.getOTLeaveTranID().split(",");
                if (!caller.equals("caller_new_application")) {
                    for (int i = 0; i < list.size(); i++) {
                        for (String aSelectedList : selectedList) {
                            if (aSelectedList.equals(list.get(i).getLeaveId())) {
                                list.get(i).setChecked(true);
                            }
                        }
                    }
                }
            }
            leaveListLayout.setVisibility(View.VISIBLE);
            // The adapter allows changes unless the mode is Edit.
            otLeaveAdapter = new OTLeaveAdapter(context, list, this, baseResponse.getMode().equals("Edit") ? false : true);
            leaveListView.setLayoutManager(new LinearLayoutManager(context));
            leaveListView.setAdapter(otLeaveAdapter);
            otLeaveAdapter.notifyDataSetChanged();
        } else {
            leaveListLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 223 && resultCode == RESULT_OK) {
            Uri uri = data.getData();                           //The uri with the location of the file
            // If the helper cannot resolve a path, nothing happens and the previous attachment
            // state stays as it was.
            String fullPath = FileHelper.getPathFromUri(context, uri);

            if (fullPath != null) {
                try {
                    // The maximum size is given in kilobytes and compared in bytes. For example, a
                    // maximum of 500 allows up to 512000 bytes, and a 600000-byte file is rejected
                    // with an alert. This check needs a balance reply to have arrived.
                    if (new File(fullPath).length() > (leaveBalResponse.getDocumentMaxSize() * 1024)) {
                        AppUtils.showAlert(context, "Document maximum size should be: " + leaveBalResponse.getDocumentMaxSize() + "kb");
                        return;
                    }

                    // The displayed name is the text after the last path separator, and
                    // submitLeave later splits it into name and extension.
                    String fileName = fullPath.substring(fullPath.lastIndexOf(File.separator) + 1);
                    fileNameText.setText(fileName);
                    deleteFileButton.setVisibility(View.VISIBLE);
                    chooseFileView.setVisibility(View.GONE);
                    fileNameView.setVisibility(View.VISIBLE);
                    // The screen shows the file as attached before its bytes are read.
                    // ReadFileTask clears the attachment again if reading fails.
                    hasDocument = true;
                    downloadedPath = fullPath;

                    new ReadFileTask().execute(fullPath);

                    // A Downloads document that resolves to a path containing "cache" is opened
                    // later from the public Downloads folder under the same file name.
                    if (fullPath.contains("cache") && isDownloadsDocument(uri)) {
                        externalPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + fileName;
                    } else {
                        externalPath = "";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if(requestCode == 13 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Sends applyRequest, which must already have been built by a confirm handler. Document fields
     * are filled only when the last balance reply allows uploads. The three flags are copied in on
     * every call, so a resend after a follow-up dialog carries the updated answers.
     */
    public void submitLeave() {
        // While the attachment is still downloading, submission is deferred until the download finishes
        if (downloading) {
            pendingSubmit = true;
            return;
        } else {
            pendingSubmit = false;
        }

        if (leaveBalResponse.getUploadDocument()) {
            if (hasDocument) {
                // The extension is the text after the last dot. Without a dot, lastIndexOf gives
                // -1, so the whole name becomes the extension.
                applyRequest.setDocumentExtension(fileNameText.getText().toString().substring(fileNameText.getText().toString().lastIndexOf(".") + 1));
                String docName = fileNameText.getText().toString();
                int dotIndex = docName.lastIndexOf(".");
                // The base name drops everything from the last dot onwards, and every character
                // other than letters, digits, dot and hyphen becomes an underscore. For example,
                // "sick note.v2.pdf" gives extension "pdf" and name "sick_note.v2".
                applyRequest.setDocumentFileName((dotIndex < 0 ? docName : docName.substring(0, dotIndex)).replaceAll("[^a-zA-Z0-9\\.\\-]", "_"));
                // NO_WRAP keeps the Base64 text on one line with no line breaks inside the JSON
                // field.
                applyRequest.setDocument(Base64.encodeToString(documentBytes, Base64.NO_WRAP));
            } else {
                applyRequest.setDocumentExtension(null);
                applyRequest.setDocument(null);
            }
        }

        applyRequest.setMedicalActionable(medicalActionable);
        applyRequest.setActionable(actionable);
        applyRequest.setExceptionAllow(exceptionAllowed);

        // Logs the full request JSON through AppUtils.logIfSideloaded before sending; the reply
        // arrives in onSuccess under applyLeaveCode.
        AppUtils.logIfSideloaded("log", AppUtils.getGson().toJson(applyRequest));
        EssApi.applyLeave(context, applyLeaveCode, applyRequest, this);
    }

    /**
     * Clears AttendanceFragment.reloadOnResume before finishing. The other finish calls in this
     * activity leave that flag unchanged.
     */
    public void closeActivity(){
        AttendanceFragment.reloadOnResume = false;
        finish();
    }

    /**
     * true shows the file name and delete button; false goes back to the chooser and also hides
     * the download button, which true leaves as it is.
     */
    public void showAttachment(boolean flag) {
        if (flag) {
            chooseFileView.setVisibility(View.GONE);
            deleteFileButton.setVisibility(View.VISIBLE);
            fileNameView.setVisibility(View.VISIBLE);
        } else {
            chooseFileView.setVisibility(View.VISIBLE);
            deleteFileButton.setVisibility(View.GONE);
            fileNameView.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
        }
    }

    /**
     * downloading is set before the task starts, so handlers that run meanwhile defer submission
     * and skip opening. The URL is the server base URL followed by the document's relative URL.
     */
    public void requestDownload() {
        Permissions.check(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, "Storage permission required for downloading file",
                new Permissions.Options().setSettingsDialogTitle("Warning!").setRationaleDialogTitle("Alert"), new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        downloading = true;
                        new DownloadFileTask().execute(new String[]{AppUtils.getServerUrl() + baseResponse.getDocumentUrl(), baseResponse.getDocumentFileName()});
                    }
                });
    }

    /**
     * Locks only the leave-type, date, day-type and part controls; the reason field and the
     * buttons are handled separately.
     */
    public void disableFields() {
        leaveTypeSpinner.setEnabled(false);
        fromFullDayRadio.setEnabled(false);
        fromHalfDayRadio.setEnabled(false);
        fromQuarterRadio.setEnabled(false);
        toFullDayRadio.setEnabled(false);
        toHalfDayRadio.setEnabled(false);
        toQuarterRadio.setEnabled(false);
        fromDatePicker.setEnabled(false);
        toDatePicker.setEnabled(false);
        fromPartSpinner.setEnabled(false);
        toPartSpinner.setEnabled(false);
    }

    /**
     * Builds a file URI with NEW_TASK and opens a viewer only when AppUtils.canOpenFileType
     * accepts the extension; otherwise it shows an alert and returns. An exception from
     * startActivity is printed.
     */
    public void openFile(String fullPath) {
        File file = new File(fullPath);
        Uri path = Uri.fromFile(file);
        Intent objIntent = new Intent(Intent.ACTION_VIEW);
        objIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        String extension = AppUtils.getExtension(fullPath);

        if (AppUtils.canOpenFileType(context, extension)) {
            String mimeType = AppUtils.getMimeType(extension);
            objIntent.setDataAndType(path, mimeType);
        } else {
            AppUtils.showConfirmDialog(context, "Alert", "You may not have a proper app for viewing this content", "OK", null, null, -1, false);
            return;
        }
        try {
            startActivity(objIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDownloadedDialog() {
        // onPrevious is the "Open" answer and opens the downloaded path itself, not externalPath.
        AppUtils.showConfirmDialog(context, "File Downloaded", "Downloaded at path:-\n\n" + downloadedPath, "Open", "Cancel", new IndexListener() {
            @Override
            public void onPrevious(int position) {
                openFile(downloadedPath);
            }

            @Override
            public void onNext(int position) {
                ListenerHelper.notifySecondary(this,position);
            }

            @Override
            public void onTop(int position) {
            }
        }, -1, false);
    }

    @Override
    public void onComplete(RippleView rv) {
        AppUtils.disableRippleView(rv);

        int rippleViewId = rv.getId();

        if (rippleViewId == submitButton.getId()) {
            if (!validateInput()) return;

            // A sanctioned application cannot be resubmitted; the request is stopped here before
            // any dates are copied.
            if (baseResponse.getIsSanctionDone()) {
                AppUtils.showToast(context, "Application is already sanctioned", Toast.LENGTH_LONG);
                return;
            }

            // Copies only year, month and day from the pickers into the shared calendars, which
            // keep their time-of-day fields.
            Calendar localCalendar = fromDatePicker.getDate();
            fromCalendar.set(localCalendar.get(Calendar.YEAR), localCalendar.get(Calendar.MONTH), localCalendar.get(Calendar.DAY_OF_MONTH));
            localCalendar = toDatePicker.getDate();
            toCalendar.set(localCalendar.get(Calendar.YEAR), localCalendar.get(Calendar.MONTH), localCalendar.get(Calendar.DAY_OF_MONTH));

            // The confirm text comes from the application type and the current submit label, so
            // "Submit" and "Update" produce different messages.
            String confMessage = AppUtils.confirmationMessage(applicationType.getAppType(), submitText.getText().toString());

            AppUtils.showConfirmDialog(context, "Confirm", confMessage, "YES", "NO", new IndexListener() {
                @Override
                public void onPrevious(int position) {
                    // This local list shadows the field and is the leave type currently selected
                    // in the spinner.
                    LeaveList leaveList = baseResponse.getLeaveList().get(leaveTypeSpinner.getSelectedItemPosition());

                    String leaveTransIds = "";
                    String qty = "";
                    // The button label decides the action. "Submit" sends Add with an empty
                    // transaction id; any other label sends Edit with the base transaction id and
                    // last status.
                    String actionType = submitText.getText().toString().equals("Submit") ? "Add" : "Edit";
                    String applyForTransId = submitText.getText().toString().equals("Submit") ? "" : baseResponse.getTransId();
                    String evectionTranId = submitText.getText().toString().equals("Submit") ? leaveTransIds : baseResponse.getLastStatus();

                    // Collects the checked OT entries' ids and quantities as comma-joined strings,
                    // then trims the trailing comma. For example, entries 12 and 15 give "12," and
                    // then "12,15"; with no checked entries both strings stay empty.
                    if (leaveList.getOTType()) {
                        for (int i = 0; i < leaveList.getOTLeaveList().size(); i++) {
                            if (leaveList.getOTLeaveList().get(i).isChecked()) {
                                leaveTransIds += leaveList.getOTLeaveList().get(i).getLeaveId() + ",";
                                qty += leaveList.getOTLeaveList().get(i).getQty() + ",";
                            }
                        }
                    }

                    if (!leaveTransIds.isEmpty()) {
                        leaveTransIds = leaveTransIds.substring(0, leaveTransIds.length() - 1);
                        qty = qty.substring(0, qty.length() - 1);
                    }

                    // Applied days and balance-after-applied come from the last balance reply, so
                    // they reflect the most recent balance request. Part values use the same
                    // max(0, position - 1) mapping as updateLeaveBalance.
                    applyRequest = new ApplyLeaveRequest(String.valueOf(authUser.getEmpId()), applyForTransId, baseResponse.getCompanyId(), baseResponse.getLocationId(), empId, baseResponse.getLeaveList().get(leaveTypeSpinner.getSelectedItemPosition()).getLeaveId(),
                            String.valueOf(leaveBalResponse.getAppliedDay()), String.valueOf(leaveBalResponse.getLeaveBalAfterApplied()), DateFormats.dateFormat.format(fromCalendar.getTime()), DateFormats.dateFormat.format(toCalendar.getTime()),
                            leaveList.getOTType(), leaveTransIds, qty, getFromDayType(), getToDayType(), halfDayList.get(Math.max(0, fromPartSpinner.getSelectedItemPosition() - 1)).getValue(), halfDayList.get(Math.max(0, toPartSpinner.getSelectedItemPosition() - 1)).getValue(),
                            reasonEdit.getText().toString().trim(), baseResponse.getRemark(), evectionTranId, actionType, actionable, exceptionAllowed);

                    AppUtils.showCancelableProgress(context, false);
                    submitLeave();
                }

                @Override
                public void onNext(int position) {
                    ListenerHelper.notifySecondary(this,position);
                }

                @Override
                public void onTop(int position) {
                }
            }, 0, false);

            // This runs as soon as the dialog is shown, not after the user answers it.
            AppUtils.dismissProgressDialog();

        } else if (rippleViewId == cancelButton.getId()) {
            // In Edit mode, if AppUtils.supportsApiVersion8 is true, the application's id,
            // employee and type go to CancelApplicationActivity, and an OK result closes this
            // screen; otherwise a Delete request is confirmed and sent. Outside Edit mode the
            // button just closes.
            if (baseResponse.getMode().equals("Edit")) {

                if(AppUtils.supportsApiVersion8()){
                    Bundle bundle = new Bundle();
                    bundle.putString("application_trans_id", baseResponse.getTransId());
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

                Calendar localCalendar = fromDatePicker.getDate();
                fromCalendar.set(localCalendar.get(Calendar.YEAR), localCalendar.get(Calendar.MONTH), localCalendar.get(Calendar.DAY_OF_MONTH));
                localCalendar = toDatePicker.getDate();
                toCalendar.set(localCalendar.get(Calendar.YEAR), localCalendar.get(Calendar.MONTH), localCalendar.get(Calendar.DAY_OF_MONTH));

                // Rejects a range that runs backwards before asking for confirmation; equal dates
                // pass.
                if (fromCalendar.after(toCalendar)) {
                    AppUtils.showToast(context, "FROM DATE can't be later than TO DATE", Toast.LENGTH_LONG);
                    return;
                }

                String confMessage = AppUtils.confirmationMessage(applicationType.getAppType(), cancelText.getText().toString());

                AppUtils.showConfirmDialog(context, "Confirm", confMessage, "YES", "NO", new IndexListener() {
                    @Override
                    public void onPrevious(int position) {
                        LeaveList leaveList = baseResponse.getLeaveList().get(leaveTypeSpinner.getSelectedItemPosition());
                        // Delete reuses the same request shape as submit, with the base
                        // transaction id and last status, so the server can identify the existing
                        // application.
                        String actionType = "Delete";
                        String leaveTransIds = "";
                        String qty = "";

                        if (leaveList.getOTType()) {
                            for (int i = 0; i < leaveList.getOTLeaveList().size(); i++) {
                                if (leaveList.getOTLeaveList().get(i).isChecked()) {
                                    leaveTransIds += leaveList.getOTLeaveList().get(i).getLeaveId() + ",";
                                    qty += leaveList.getOTLeaveList().get(i).getQty() + ",";
                                }
                            }
                        }

                        if (!leaveTransIds.isEmpty()) {
                            leaveTransIds = leaveTransIds.substring(0, leaveTransIds.length() - 1);
                            qty = qty.substring(0, qty.length() - 1);
                        }

                        applyRequest = new ApplyLeaveRequest(String.valueOf(authUser.getEmpId()), baseResponse.getTransId(), baseResponse.getCompanyId(), baseResponse.getLocationId(), empId, baseResponse.getLeaveList().get(leaveTypeSpinner.getSelectedItemPosition()).getLeaveId(),
                                String.valueOf(leaveBalResponse.getAppliedDay()), String.valueOf(leaveBalResponse.getLeaveBalAfterApplied()), DateFormats.dateFormat.format(fromCalendar.getTime()), DateFormats.dateFormat.format(toCalendar.getTime()),
                                leaveList.getOTType(), leaveTransIds, qty, getFromDayType(), getToDayType(), halfDayList.get(Math.max(0, fromPartSpinner.getSelectedItemPosition() - 1)).getValue(), halfDayList.get(Math.max(0, toPartSpinner.getSelectedItemPosition() - 1)).getValue(),
                                reasonEdit.getText().toString().trim(), baseResponse.getRemark(), baseResponse.getLastStatus(), actionType, actionable, exceptionAllowed);

                        // Shows a progress dialog the user cannot cancel, then sends; the reply is
                        // handled in onSuccess under applyLeaveCode.
                        AppUtils.showCancelableProgress(context, false);
                        submitLeave();
                    }

                    @Override
                    public void onNext(int position) {
                        ListenerHelper.notifySecondary(this,position);
                    }

                    @Override
                    public void onTop(int position) {
                    }
                }, 0, false);

            } else {
                closeActivity();
            }

        }
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        switch (requestCode) {
            case loadLeaveCode:
                try {
                    baseResponse = new Gson().fromJson(result, BaseLeaveResponse.class);
                    // When the server marks the application type unavailable, the screen shows the
                    // message and closes before reading anything else.
                    if (baseResponse.isAppUnAvailable()) {
                        AppUtils.showToast(context, baseResponse.getMessage(), Toast.LENGTH_SHORT);
                        finish();
                        return;
                    }

                    // On success the lists are copied, the form is filled and a balance request
                    // follows. The progress dialog stays up until that balance reply dismisses it.
                    if (baseResponse.getIsSuccess()) {
                        leaveList = new ArrayList<>();
                        leaveList.addAll(baseResponse.getLeaveList());
                        halfDayList = new ArrayList<>();
                        halfDayList.addAll(baseResponse.getHalfDayList());
                        populateForm();
                        updateLeaveBalance();
                    } else {
                        AppUtils.dismissProgressDialog();
                        String message = baseResponse.getMessage();

                        // A message containing "401" gets no dialog and the screen stays open; any
                        // other failure shows a dialog whose OK closes the screen.
                        if (message == null || !message.contains("401")) {
                            AppUtils.showConfirmDialog(context, baseResponse.getIsSuccess() ? "Success" : "Sorry!", baseResponse.getMessage(), "OK", null, new IndexListener() {
                                @Override
                                public void onPrevious(int position) {
                                    finish();
                                }

                                @Override
                                public void onNext(int position) {
                                    ListenerHelper.notifySecondary(this,position);
                                }

                                @Override
                                public void onTop(int position) {
                                    ListenerHelper.notifyPrimary(this,position);
                                }
                            }, 0, false);
                        }
                    }
                } catch (Exception e) {
                    // If parsing or filling the form throws, the progress dialog is dismissed and
                    // the screen closes.
                    e.printStackTrace();
                    AppUtils.dismissProgressDialog();
                    finish();
                }
                break;

            case 23:
                try {
                    leaveBalResponse = new Gson().fromJson(result, GetLeaveBalResponse.class);
                    if (leaveBalResponse.getIsSuccess()) {
                        // Shows the server's balance and applied-day count; these same values
                        // later go into the apply request.
                        leaveBalanceText.setText(String.valueOf(leaveBalResponse.getLeaveBalance()));
                        appliedDaysText.setText(String.valueOf(leaveBalResponse.getAppliedDay()));
                        if (leaveBalResponse.getUploadDocument()) {
                            documentLayout.setVisibility(View.VISIBLE);

                            try {
                                // When the application already has a stored document, its name and
                                // the download button are shown, and a download starts once,
                                // unless one is running or a local copy exists. Exceptions in this
                                // block are swallowed.
                                if (baseResponse.getDocumentUrl() != null && !baseResponse.getDocumentUrl().isEmpty()) {
                                    downloadButton.setVisibility(View.VISIBLE);
                                    showAttachment(true);
                                    fileNameText.setText(baseResponse.getDocumentFileName());
                                    if (!downloading && (downloadedPath == null || downloadedPath.isEmpty())) {
                                        requestDownload();
                                    }
                                } else {
                                    showAttachment(false);
                                }

                            } catch (Exception ignored) {

                            }
                        } else {
                            documentLayout.setVisibility(View.GONE);
                        }
                    } else {
                        AppUtils.dismissProgressDialog();
                        String message = leaveBalResponse.getMessage();

                        if (message != null) {
                            if (message.contains("401")) {

                            }
                        }

                    }

                    // The form is revealed after any balance reply, whether it succeeded or not.
                    popupView.setVisibility(View.VISIBLE);
                    popupView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));

                    // While a download is running, its task dismisses the progress dialog instead.
                    if (!downloading) {
                        AppUtils.dismissProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case applyLeaveCode:
                try {
                    AppUtils.dismissProgressDialog();
                    applyResponse = gson.fromJson(result, ApplyLeaveResponse.class);
                    // A reply with the actionable flag is checked first, so it wins over the
                    // medical flag. "YES" sets exceptionAllowed and resends; onTop clears
                    // exceptionAllowed and resends. In both cases actionable is now true.
                    if (!applyResponse.getIsSuccess() && applyResponse.isActionable()) {
                        actionable = true;
                        AppUtils.showConfirmDialog(context, "Confirm", applyResponse.getMessage(), "YES", "NO", new IndexListener() {
                            @Override
                            public void onPrevious(int position) {
                                exceptionAllowed = true;
                                AppUtils.showProgressDialog(context);
                                submitLeave();
                            }

                            @Override
                            public void onNext(int position) {
                                ListenerHelper.notifySecondary(this,position);
                            }

                            @Override
                            public void onTop(int position) {
                                exceptionAllowed = false;
                                AppUtils.showProgressDialog(context);
                                submitLeave();
                            }
                        }, 0, false);

                    } else if (!applyResponse.getIsSuccess() && applyResponse.isMedicleActionable()) {
                        AppUtils.showConfirmDialog(context, "Confirm", applyResponse.getMessage(), "YES", "NO", new IndexListener() {
                            @Override
                            public void onPrevious(int position) {
                                medicalActionable = true;
                                AppUtils.showProgressDialog(context);
                                submitLeave();
                            }

                            @Override
                            public void onNext(int position) {
                                ListenerHelper.notifySecondary(this, position);
                            }

                            @Override
                            public void onTop(int position) {
                                medicalActionable = false;
                            }
                        }, 0, false);
                    } else {
                        // For any other reply, a result dialog is shown whose OK closes the screen
                        // only on success; after a failure the form stays open for changes.
                        AppUtils.showConfirmDialog(context, applyResponse.getIsSuccess() ? "Success" : "Sorry!", applyResponse.getMessage(), "OK", null, new IndexListener() {
                            @Override
                            public void onPrevious(int position) {
                                if (applyResponse.getIsSuccess()) {
                                    finish();
                                }
                            }

                            @Override
                            public void onNext(int position) {
                                ListenerHelper.notifySecondary(this,position);
                            }

                            @Override
                            public void onTop(int position) {
                            }
                        }, 0, false);
                    }

                    if (!applyResponse.getIsSuccess() && applyResponse.getMessage() != null) {
                        String message = applyResponse.getMessage();
                        if (message != null) {
                            if (message.contains("401")) {

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onViewClicked(View view, int position) {

    }

    @Override
    public void onViewUpdated(View view, int position, String s, int i) {
        if (baseResponse != null) {
            // Leave types that support quarter days put the quarter radios back at the end of
            // their groups if they were removed earlier. Other types move a checked quarter radio
            // to full day before removing it, so no detached radio stays checked.
            if (baseResponse.getLeaveList().get(leaveTypeSpinner.getSelectedItemPosition()).getIsQuarter()) {
                if (fromQuarterRadio.getParent() == null) fromRadioGroup.addView(fromQuarterRadio);
                if (toQuarterRadio.getParent() == null) toRadioGroup.addView(toQuarterRadio);
            } else {
                if (fromQuarterRadio.isChecked()) {
                    fromFullDayRadio.setChecked(true);
                }
                if (toQuarterRadio.isChecked()) {
                    toFullDayRadio.setChecked(true);
                }
                fromRadioGroup.removeView(fromQuarterRadio);
                toRadioGroup.removeView(toQuarterRadio);
            }

            setupOtLeaveList();
            updateLeaveBalance();
        }
    }

    @Override
    public void onError(int requestCode, VolleyError error) {
        AppUtils.dismissProgressDialog();
        if(error instanceof AuthFailureError && AppUtils.isLoggedIn()) return;
        AppUtils.showToast(context, error.getMessage(), Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void onDaySelected(int position) {

    }

    @Override
    public void onDateChanged(int i, Calendar calendar) {
        updateLeaveBalance();
    }

    /**
     * Takes the URL and file name as its two arguments and saves the file in an "ESS" folder under
     * the external storage root. It returns the saved path, or an empty string on failure.
     */
    private class DownloadFileTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            String downloadedFileUrl = strings[0];
            String fileName = strings[1];
            String PATH = Environment.getExternalStorageDirectory().toString();
            File folder = new File(PATH, "ESS");
            folder.mkdirs();

            AppUtils.logIfSideloaded("FILE_LINK", downloadedFileUrl);

            File file = new File(folder, fileName);
            try {
                // A file name whose canonical path falls outside the ESS folder, for example one
                // containing "../", makes the task return an empty path without creating the file.
                if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                    return "";
                }
                file.createNewFile();
                // The downloader writes to the file and returns the same bytes, which become the
                // attachment content for submitLeave.
                byte[] bytes = FileDownloader.downloadFile(downloadedFileUrl, file);
                documentBytes = bytes;
                return file.getPath();
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        protected void onPostExecute(String path) {
            AppUtils.dismissProgressDialog();
            downloading = false;
            if (path.isEmpty()) {
                downloadedPath = "";
                hasDocument = false;
                showAttachment(false);
                downloadButton.setVisibility(View.GONE);
            } else {
                downloadedPath = path;
                hasDocument = true;
            }

            // A submit that was deferred during the download runs now, with the freshly loaded
            // bytes.
            if (pendingSubmit) {
                AppUtils.showCancelableProgress(context, false);
                submitLeave();
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the download starts; onPostExecute dismisses the
            // dialog.
            AppUtils.showCancelableProgress(context, false);
        }
    }

    /**
     * Reads a picked file's bytes off the UI thread, and its result string is unused. A failed
     * read leaves documentBytes null, and onPostExecute reacts to that.
     */
    private class ReadFileTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            String fullPath = strings[0];

            try {
                File file = new File(fullPath);
                // A read failure clears documentBytes.
                documentBytes = readFileBytes(file);
            } catch (Exception e) {
                e.printStackTrace();
                documentBytes = null;
            }

            return "";
        }

        @Override
        protected void onPostExecute(String string) {
            AppUtils.dismissProgressDialog();
            // null here means the read failed, so the attachment is cleared and the user is told;
            // on success the controls set in onActivityResult remain.
            if (documentBytes == null) {
                hasDocument = false;
                showAttachment(false);
                AppUtils.showAlert(context, "Unable to read the selected file");
            }
        }

        @Override
        protected void onPreExecute() {
            AppUtils.showCancelableProgress(context, false);
        }
    }
}
