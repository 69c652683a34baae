/*
 * Shows one employee's attendance for a chosen month and can export it to a PDF file or share that
 * file. initViews wires the views and calls refreshData, which requests base attendance data
 * (request 8: statuses, employees, remarks). A successful reply feeds setupFilters.
 * loadAttendanceSheet requests the month's rows (request 7); a successful reply is bound to the
 * list and then triggers the application types request (33), whose reply ends the progress
 * indicator. Column toggles cycle static indices held on AttendanceSheetAdapter, and the static
 * reloadOnResume flag makes onResume reload the sheet after returning from the application list.
 */
package com.calvoria.ess.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.andexert.library.RippleView;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.NavigationOldActivity;
import com.calvoria.ess.activities.SearchEmployeeActivity;
import com.calvoria.ess.activities.applications.ApplicationListActivity;
import com.calvoria.ess.activities.revamp.AttendanceActivity;
import com.calvoria.ess.activities.revamp.NavigationActivity;
import com.calvoria.ess.adapter.AttendanceSheetAdapter;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.custom.MySpinnerFull;
import com.calvoria.ess.custom.RetryScreen;
import com.calvoria.ess.listeners.DateSelectionListener;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.listeners.MenuHelper;
import com.calvoria.ess.listeners.MenuListener;
import com.calvoria.ess.listeners.RefreshListener;
import com.calvoria.ess.listeners.ViewListener;
import com.calvoria.ess.model.ApplicationType;
import com.calvoria.ess.model.AttendanceSheet;
import com.calvoria.ess.model.SpinnerData;
import com.calvoria.ess.model.response.AttendanceSheetResponse;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.model.response.BaseAttendanceResponse;
import com.calvoria.ess.model.response.GetBaseAllApplicationResponse;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;

import java.io.FileOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the callback target for almost everything it starts. EssApi replies arrive in onSuccess
 * and onError keyed by request code (8, 7, 33). Ripple taps arrive in onComplete, spinner changes
 * in onViewUpdated, the month picker in onDateSelected, and confirm dialog buttons in onPrevious.
 * Request codes must therefore stay distinct within onSuccess, and dialog tags within onPrevious.
 */
public class AttendanceFragment extends Fragment implements IndexListener, ApiCallback, RippleView.OnRippleCompleteListener, ViewListener, SwipeRefreshLayout.OnRefreshListener, DateSelectionListener, RefreshListener,
        MenuListener {
    TextView monthYearText;
    ViewGroup contentContainer;
    /**
     * filterSpinner positions line up with attendanceResponse's status list indices.
     * employeeSpinner position 0 is the logged-in user, and position n is employee list index n -
     * 1.
     */
    MySpinnerFull filterSpinner, employeeSpinner;
    SwipeRefreshLayout refreshLayout;
    /**
     * Parsed in initViews from stored JSON. getTargetEmployeeId and setupFilters dereference it,
     * so they must run after initViews.
     */
    AuthenticateUserResponse authResponse;
    ImageView shareButton, pdfButton, searchButton, col1Icon, col2Icon, col3Icon, col4Icon, col5Icon;
    /**
     * Set by the request 8 reply. loadAttendanceSheet does nothing while it is null. The search
     * button, onActivityResult and the PDF remarks section dereference it directly.
     */
    BaseAttendanceResponse attendanceResponse;
    /**
     * Replaced on every bindAttendanceSheet. Column toggles 2 to 5 call it without a null check,
     * so they rely on a bind or a column 1 toggle having built it first.
     */
    AttendanceSheetAdapter sheetAdapter;
    /**
     * Holds the last sheet reply that parsed. The PDF and share buttons refuse to export while it
     * is null. buildPdf, getDateAt and the column 1 toggle read it.
     */
    AttendanceSheetResponse sheetResponse;
    RecyclerView sheetRecycler;
    /**
     * Assigned only in showDatePicker. onDateSelected and onCleared dismiss it, so they assume the
     * picker was shown at least once.
     */
    Dialog dateDialog;
    RippleView toggleDateRipple, monthYearRipple, toggleCol1Ripple, toggleCol2Ripple, toggleCol3Ripple, toggleCol4Ripple, toggleCol5Ripple;
    TextView messageText, toggleCol1Text, toggleCol2Text, toggleCol3Text, toggleCol4Text, toggleCol5Text;
    RetryScreen retryScreen;
    LinearLayout employeeListLayout;
    /**
     * Filled by the request 33 reply. openApplicationList forwards its type list only when this is
     * non-null.
     */
    GetBaseAllApplicationResponse applicationTypeResponse;
    /**
     * Loaded from an asset in initViews. If loading throws, it stays null, and every PDF Font is
     * then built from that null value.
     */
    BaseFont baseFont;
    ProgressBar pdfProgress;
    TextView irregularLabel, pendingLabel, approvedLabel;
    View irregularBar, approvedBar, pendingBar;
    /**
     * Static, so all instances share it. openApplicationList sets it, and onResume consumes and
     * clears it after starting a reload.
     */
    public static boolean reloadOnResume;
    View rootView;
    /**
     * The year and zero-based month from this Calendar drive the sheet request, the month label
     * and the PDF file name. initViews may overwrite it from the "attendance_yyyymm" argument, and
     * onDateSelected replaces it with the picker's Calendar.
     */
    Calendar selectedMonth = Calendar.getInstance();
    Gson gson = new Gson();
    /**
     * Remembers the filter position chosen during the last change made while online, so that an
     * offline change can be reverted to it.
     */
    int filterIndex = 0;
    int employeeSelection = 0, selectedPosition = 0;
    /**
     * Stays -1 until initViews sets it to the logged-in user's id or the "emp_id" argument.
     * Requests 8 and 7 send this value.
     */
    int employeeId = -1;
    boolean isManagerView = false;
    final int initialPage = 1;
    /**
     * Written by buildPdf before the file is created. sharePdf and the export dialog's Open action
     * read it afterwards.
     */
    String pdfPath = "";
    ArrayList<SpinnerData> spinnerItems = new ArrayList<>();
    /**
     * Serialized to JSON by openApplicationList and passed on as "application_type".
     */
    ApplicationType selectedApplicationType = null;
    /**
     * shareAfterExport records which button started the last export attempt, so that a permission
     * grant can replay the same button. isOwnAttendance gates day clicks and the bottom text.
     */
    boolean shareAfterExport = false, isOwnAttendance = true;
    /**
     * Both default to the logged-in user when the fragment is constructed. initViews may overwrite
     * them from the arguments, and buildPdf uses them in the file name and the report header.
     */
    String employeeCode = AppUtils.getAuthenticatedUser().getEmployeeCode(), employeeName = AppUtils.getAuthenticatedUser().getEmployeeName();
    TextView bottomText;
    /**
     * Holds the host activity, assigned at the start of initViews. It is null before
     * onViewCreated.
     */
    Context context;
    /**
     * Holds the list scroll state saved in onResume before a reload. bindAttendanceSheet restores
     * it after attaching the new adapter.
     */
    Parcelable recyclerState;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled here; any other code goes to the superclass.
        switch (requestCode)
        {
            case 1:

                // When permission is granted, the button that started the export is clicked again,
                // so the user does not need to tap it a second time.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    //  Permission granted
                    if (shareAfterExport) {
                        // The share handler sets shareAfterExport to true again and starts
                        // ShareTask.
                        shareButton.performClick();
                    } else {
                        pdfButton.performClick();
                    }
                    // The reset runs after the replayed click, so the share handler's own
                    // assignment does not carry over to the next attempt.
                    shareAfterExport = false;
                } else if (permissions.length > 0) {
                    // A false result after a denial means the user chose not to be asked again.
                    // That choice is stored under WRITE_STORAGE_DENIED; otherwise the rationale
                    // dialog is shown.
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        AppConfig.putBoolean("WRITE_STORAGE_DENIED", true);
                    } else
                        showStoragePermissionRationale();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Shows a confirm dialog with tag 4 and "Try Again" as the first button. That button comes
     * back through onPrevious(4), which calls isExportAllowed.
     */
    public void showStoragePermissionRationale() {
        AppUtils.showConfirmDialog(context, "Permission required", "App requires permission to read/write phone storage" +
                        " to export data in pdf. Are you still want to deny this permission?", "Try Again",
                "DENY", this, 4, false);
    }

    @Override
    public void onDateSelected(Calendar selectedDate) {
        // The dialog closes before the network check, so an offline pick closes the picker and
        // leaves the month unchanged.
        dateDialog.dismiss();
        if (AppUtils.checkInternetConnection(context, true)) {
            // Keeps the picker's Calendar instance itself, then relabels and reloads the rows for
            // the new month.
            selectedMonth = selectedDate;
            updateMonthLabel();
            loadAttendanceSheet();
        }
    }

    public void updateMonthLabel() {
        // DateFormats.monthYear is also the format initViews uses to parse the "attendance_yyyymm"
        // argument, so the label and that argument share one layout.
        monthYearText.setText(DateFormats.monthYear.format(selectedMonth.getTime()));
    }

    @Override
    public void onRefresh() {
        // A swipe reloads everything from the base data request onward, not just the sheet rows.
        refreshData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 is the employee search started by the search button. The chosen "emp_id"
        // is matched against attendanceResponse's employee list.
        if (requestCode == 4) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    Bundle b = data.getExtras();
                    if (b != null) {
                        String selectedEmployeeId = b.getString("emp_id");

                        // Scans the list in order and stops at the first id that matches. If
                        // nothing matches, the spinner selection stays as it was.
                        for (int index = 0; index < attendanceResponse.getEmployeeList().size(); index++) {
                            if (selectedEmployeeId.equals(attendanceResponse.getEmployeeList().get(index).getEmpId())) {
                                // Adds one because spinner position 0 holds the logged-in user. An
                                // employee at list index 0 becomes spinner position 1.
                                employeeSpinner.setSelection(index + 1);
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView, and initViews looks up every child view through
        // it, so initViews must run after this method.
        rootView = inflater.inflate(R.layout.fragment_attendance, container, false);
        return rootView;
    }

    @Override
    public void onCleared() {
        // Dereferences dateDialog, so it assumes showDatePicker has already run.
        dateDialog.dismiss();
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        switch (requestCode) {
            // Request 33 is the last step of the load chain. Both its success and failure paths
            // end the progress dialog and the swipe indicator here.
            case 33: {
                try {
                    applicationTypeResponse = gson.fromJson(response, GetBaseAllApplicationResponse.class);
                    if (!applicationTypeResponse.getIsSuccess()) {
                        // Messages containing "401" are not shown. A null message still produces
                        // an alert.
                        if (applicationTypeResponse.getMessage() == null || !applicationTypeResponse.getMessage().contains("401"))
                            AppUtils.showAlert(context, applicationTypeResponse.getMessage());
                    }
                    AppUtils.dismissProgressDialog();
                    refreshLayout.setRefreshing(false);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                break;
            }
            case 7: {
                try {
                    sheetResponse = gson.fromJson(response, AttendanceSheetResponse.class);
                    if (sheetResponse.getIsSuccess()) {
                        // Binds the rows first, then asks for the application types for the target
                        // employee. The progress dialog stays up until that reply arrives.
                        bindAttendanceSheet();
                        EssApi.getBaseAllApplications(context, 33, getTargetEmployeeId(), this);
                    } else {
                        AppUtils.dismissProgressDialog();
                        refreshLayout.setRefreshing(false);
                        // On failure the chain stops here, so the progress and refresh indicators
                        // are cleared in this branch.
                        if (sheetResponse.getMessage() == null || !sheetResponse.getMessage().contains("401"))
                            AppUtils.showAlert(context, sheetResponse.getMessage());
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                break;
            }
            case 8: {
                try {
                    attendanceResponse = gson.fromJson(response, BaseAttendanceResponse.class);
                    if (attendanceResponse.getIsSuccess()) {
                        showRetryScreen(false);
                        // setupFilters runs inside the try. A malformed status colour throws,
                        // skips the rest of the setup, and is only logged.
                        setupFilters();
                    } else {
                        // This branch clears the progress dialog; the success branch leaves it up
                        // for the later requests in the chain.
                        AppUtils.dismissProgressDialog();
                        if (attendanceResponse.getMessage() == null || !attendanceResponse.getMessage().contains("401"))
                            AppUtils.showAlert(context, attendanceResponse.getMessage());
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                // Sits outside the try, so the swipe indicator stops whether parsing succeeded,
                // failed or threw.
                refreshLayout.setRefreshing(false);
                break;
            }
        }
    }

    @Override
    public void onComplete(RippleView v) {
        int id = v.getId();
        // Each ripple id is checked with its own if, so exactly one branch matches a given tap.
        if (id == monthYearRipple.getId()) {
            if (AppUtils.checkInternetConnection(context, true)) {
                showDatePicker();
            }
        }
        if (id == toggleCol1Ripple.getId()) {
            // Advances the static column index and wraps it to 0 past the last label. With 3
            // labels the index cycles 0, 1, 2, 0.
            AttendanceSheetAdapter.colIndex1++;
            if (AttendanceSheetAdapter.colIndex1 > AttendanceSheetAdapter.group1Labels.size() - 1) {
                AttendanceSheetAdapter.colIndex1 = 0;
            }
            toggleCol1Text.setText(AttendanceSheetAdapter.group1Labels.get(AttendanceSheetAdapter.colIndex1));
            // Only column 1 builds an empty-list adapter when none exists yet. That adapter still
            // takes its header from sheetResponse.
            if (sheetAdapter == null) {
                sheetAdapter = new AttendanceSheetAdapter(context, new ArrayList<>(), sheetResponse.getAttendanceSheetHeader(), this);
            }

            // The new static index takes effect when the adapter rebinds its rows.
            sheetAdapter.notifyDataSetChanged();
        }
        if (id == toggleCol2Ripple.getId()) {
            AttendanceSheetAdapter.colIndex2++;
            if (AttendanceSheetAdapter.colIndex2 > AttendanceSheetAdapter.group2Labels.size() - 1) {
                AttendanceSheetAdapter.colIndex2 = 0;
            }
            toggleCol2Text.setText(AttendanceSheetAdapter.group2Labels.get(AttendanceSheetAdapter.colIndex2));
            // Calls sheetAdapter directly, so a bind or a column 1 toggle must have created it
            // first.
            sheetAdapter.notifyDataSetChanged();
        }
        if (id == toggleCol3Ripple.getId()) {
            AttendanceSheetAdapter.colIndex3++;
            if (AttendanceSheetAdapter.colIndex3 > AttendanceSheetAdapter.group3Labels.size() - 1) {
                AttendanceSheetAdapter.colIndex3 = 0;
            }
            toggleCol3Text.setText(AttendanceSheetAdapter.group3Labels.get(AttendanceSheetAdapter.colIndex3));
            sheetAdapter.notifyDataSetChanged();
        }
        if (id == toggleCol4Ripple.getId()) {
            AttendanceSheetAdapter.colIndex4++;
            if (AttendanceSheetAdapter.colIndex4 > AttendanceSheetAdapter.group4Labels.size() - 1) {
                AttendanceSheetAdapter.colIndex4 = 0;
            }
            toggleCol4Text.setText(AttendanceSheetAdapter.group4Labels.get(AttendanceSheetAdapter.colIndex4));
            sheetAdapter.notifyDataSetChanged();
        }
        if (id == toggleCol5Ripple.getId()) {
            AttendanceSheetAdapter.colIndex5++;
            if (AttendanceSheetAdapter.colIndex5 > AttendanceSheetAdapter.group5Labels.size() - 1) {
                AttendanceSheetAdapter.colIndex5 = 0;
            }
            toggleCol5Text.setText(AttendanceSheetAdapter.group5Labels.get(AttendanceSheetAdapter.colIndex5));
            sheetAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The flag is set by openApplicationList, so this reload happens when returning from
            // the application list.
            if (reloadOnResume) {
                // Saves the scroll position before the reload replaces the adapter. Before the
                // first bind the layout manager is null and this throws. The flag is then left set
                // and the exception is only logged.
                recyclerState = sheetRecycler.getLayoutManager().onSaveInstanceState();
                loadAttendanceSheet();
                reloadOnResume = false;
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * The retry screen and the content container are shown one at a time.
     */
    public void showRetryScreen(boolean showRetry) {
        if (showRetry) {
            retryScreen.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.GONE);
        } else {
            retryScreen.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws a cell with a white background. Data rows use it too, not only the header row.
     */
    private void addHeaderCell(PdfPTable table, String title, int align, int colspan, Font font) {
        addCell(table, title, align, colspan, font, "#FFFFFF");
    }

    private void addCell(PdfPTable table, String title, int align, int colspan, Font font, String bgColor) {
        // Trims the text before display. Callers prefix "" + value, so a null value prints as the
        // text "null" instead of throwing.
        com.itextpdf.text.pdf.PdfPCell cell = new com.itextpdf.text.pdf.PdfPCell(new Phrase(title.trim(), font));
        cell.setHorizontalAlignment(align);
        cell.setColspan(colspan);
        if (title.trim().equalsIgnoreCase("")) {
            cell.setMinimumHeight(13f);
        }
        cell.setPaddingBottom(2);
        cell.setPaddingTop(2);
        // This runs for every cell, so every row is at least 13 points tall, whatever the
        // blank-title check above decides.
        cell.setMinimumHeight(13f);
        // Color.parseColor returns a packed ARGB int, and BaseColor accepts that int. An unknown
        // colour string throws IllegalArgumentException, which buildPdf's generic catch turns into
        // an error toast.
        cell.setBackgroundColor(new BaseColor(Color.parseColor(bgColor)));

        // With the ascender enabled, middle alignment centres the text on its glyphs rather than
        // on the line leading.
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        table.addCell(cell);
    }

    /**
     * Runs on an AsyncTask background thread, so all UI feedback goes through runOnUiThread. It
     * returns true only when every element was added and the document and writer closed without
     * error. It also sets pdfPath for the caller.
     */
    public boolean buildPdf() {
        Document document = new Document();
        DecimalFormat df = new DecimalFormat("0.00");
        PdfWriter pdfWriter = null;
        boolean exported = false;

        try {
            // Counts the columns the header enables. The header cells and each data row test the
            // same twelve flags in the same order, so the count matches the cells added per row.
            int totalColumns = 0;
            //  total columns
            if (sheetResponse.getAttendanceSheetHeader().getIsDate()) {
                totalColumns++;
            }
            if (sheetResponse.getAttendanceSheetHeader().getIsStatus()) {
                totalColumns++;
            }
            if (sheetResponse.getAttendanceSheetHeader().getIsWorkHour()) {
                totalColumns++;
            }
            if (sheetResponse.getAttendanceSheetHeader().getIsShift()) {
                totalColumns++;
            }
            if (sheetResponse.getAttendanceSheetHeader().getIsFirstIn()) {
                totalColumns++;
            }
            if (sheetResponse.getAttendanceSheetHeader().getIsLastOut()) {
                totalColumns++;
            }
            if (sheetResponse.getAttendanceSheetHeader().getIsLate()) {
                totalColumns++;
            }
            if (sheetResponse.getAttendanceSheetHeader().getIsEarly()) {
                totalColumns++;
            }
            if (sheetResponse.getAttendanceSheetHeader().getIsLeave()) {
                totalColumns++;
            }
            if (sheetResponse.getAttendanceSheetHeader().getIsOverTime()) {
                totalColumns++;
            }
            if (sheetResponse.getAttendanceSheetHeader().getIsTour()) {
                totalColumns++;
            }
            if (sheetResponse.getAttendanceSheetHeader().getIsOutDoorDuty()) {
                totalColumns++;
            }
            // With no enabled columns, an alert is shown and false is returned before any file or
            // writer is created.
            if (totalColumns == 0) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showAlert(context, "No data available.");
                    }
                });
                return false;
            }
            Font font = new Font(baseFont, 8, Font.BOLD, new BaseColor(0, 0, 0));

            // For example, employee code E7 and a selected month of March give
            // "Attendance_E7_<year>_03.pdf".
            String fileName = "Attendance_" + employeeCode + "_" + new SimpleDateFormat("yyyy_MM").format(selectedMonth.getTime()) + ".pdf";
            // pdfPath is updated before writing starts, so it names this file even if a later step
            // fails.
            pdfPath = AppUtils.getExternalFile(context, fileName).getPath();
            // The writer must be bound to the document before document.open(), so output goes to
            // this stream.
            pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(pdfPath));
            document.addAuthor("ExampleSoft");
            document.addCreationDate();
            document.addProducer();
            document.addCreator("https://www.examplesoft.example/");
            document.addTitle("Employee Attendance Report");
            // Set before open(), so the Letter size applies to the first page.
            document.setPageSize(PageSize.LETTER);
            document.open();
            Paragraph desc = new Paragraph(AppUtils.getAuthenticatedUser().getCompanyName(), new Font(baseFont, 16, Font.BOLD, new BaseColor(0, 0, 0)));
            desc.setAlignment(Paragraph.ALIGN_CENTER);
            document.add(desc);

            desc = new Paragraph("[Attendance Sheet]", new Font(baseFont, 14, Font.BOLD, new BaseColor(0, 0, 0)));
            desc.setAlignment(Paragraph.ALIGN_CENTER);
            document.add(desc);


            SimpleDateFormat mmmyyyy = new SimpleDateFormat("MMMM, yyyy");
            String reportHeader = "";
            reportHeader += "\nEmployee ID: " + employeeCode;
            reportHeader += "\nEmployee Name: " + employeeName;
            reportHeader += "\nAttendance Month: " + mmmyyyy.format(selectedMonth.getTime());
            // This paragraph is not added yet. The table is appended to it later, so the employee
            // lines and the table enter the document together.
            desc = new Paragraph(reportHeader, new Font(baseFont, 10, Font.NORMAL, new BaseColor(0, 0, 0)));

            // The array length sets the table's column count. PdfPTable wraps to a new row every
            // totalColumns cells, so each data row must add exactly that many cells. The loop
            // below assigns 1.0 to every width.
            float[] columnWidths = new float[totalColumns];
            if (sheetResponse.getAttendanceSheetHeader().getIsDate())
                columnWidths[0] = 0.7f;
            for (int index = 0; index < totalColumns; index++) {
                columnWidths[index] = 1.0f;
            }
            PdfPTable dataTable = new PdfPTable(columnWidths);
            dataTable.setWidthPercentage(100f);

            if (sheetResponse.getAttendanceSheetHeader().getIsDate())
                addHeaderCell(dataTable, "Date", 1, 1, font);
            if (sheetResponse.getAttendanceSheetHeader().getIsStatus())
                addHeaderCell(dataTable, "Status", 1, 1, font);
            if (sheetResponse.getAttendanceSheetHeader().getIsWorkHour())
                addHeaderCell(dataTable, "Hours", 1, 1, font);
            if (sheetResponse.getAttendanceSheetHeader().getIsShift())
                addHeaderCell(dataTable, "Shift", 1, 1, font);
            if (sheetResponse.getAttendanceSheetHeader().getIsFirstIn())
                addHeaderCell(dataTable, "In", 1, 1, font);
            if (sheetResponse.getAttendanceSheetHeader().getIsLastOut())
                addHeaderCell(dataTable, "Out", 1, 1, font);
            if (sheetResponse.getAttendanceSheetHeader().getIsLate())
                addHeaderCell(dataTable, "Late", 1, 1, font);
            if (sheetResponse.getAttendanceSheetHeader().getIsEarly())
                addHeaderCell(dataTable, "Early", 1, 1, font);
            if (sheetResponse.getAttendanceSheetHeader().getIsLeave())
                addHeaderCell(dataTable, "Leave", 1, 1, font);
            if (sheetResponse.getAttendanceSheetHeader().getIsOverTime())
                addHeaderCell(dataTable, "OT", 1, 1, font);
            if (sheetResponse.getAttendanceSheetHeader().getIsTour())
                addHeaderCell(dataTable, "Tour", 1, 1, font);
            if (sheetResponse.getAttendanceSheetHeader().getIsOutDoorDuty())
                addHeaderCell(dataTable, "OD", 1, 1, font);
            // Marks the first row as the header, which PdfPTable repeats at the top of every page
            // the table spans.
            dataTable.setHeaderRows(1);

            // Each day adds one cell per enabled column, in the same order as the header cells.
            for (AttendanceSheet as : sheetResponse.getAttendanceSheet()) {
                if (sheetResponse.getAttendanceSheetHeader().getIsDate()) {
                    // An empty colour string falls back to black. A null colour would throw, which
                    // fails the whole export.
                    String color = as.getDateColor().isEmpty() ? "#000000" : as.getDateColor();
                    addHeaderCell(dataTable, "" + as.getDay(), 1, 1, new Font(baseFont, 8, Font.NORMAL, new BaseColor(Color.parseColor(color))));
                }
                if (sheetResponse.getAttendanceSheetHeader().getIsStatus()) {
                    String color = as.getStatusColor().isEmpty() ? "#000000" : as.getStatusColor();
                    addHeaderCell(dataTable, "" + as.getStatus(), 1, 1, new Font(baseFont, 8, Font.NORMAL, new BaseColor(Color.parseColor(color))));
                }
                if (sheetResponse.getAttendanceSheetHeader().getIsWorkHour()) {
                    // Work hours have no colour field and are always printed in black.
                    addHeaderCell(dataTable, "" + as.getWorkHour(), 1, 1, new Font(baseFont, 8, Font.NORMAL, new BaseColor(Color.parseColor("#000000"))));
                }
                if (sheetResponse.getAttendanceSheetHeader().getIsShift()) {
                    String color = as.getShiftColor().isEmpty() ? "#000000" : as.getShiftColor();
                    addHeaderCell(dataTable, "" + as.getShift(), 1, 1, new Font(baseFont, 8, Font.NORMAL, new BaseColor(Color.parseColor(color))));
                }
                if (sheetResponse.getAttendanceSheetHeader().getIsFirstIn()) {
                    String color = as.getFirstInColor().isEmpty() ? "#000000" : as.getFirstInColor();
                    addHeaderCell(dataTable, "" + as.getFirstIn(), 1, 1, new Font(baseFont, 8, Font.NORMAL, new BaseColor(Color.parseColor(color))));
                }
                if (sheetResponse.getAttendanceSheetHeader().getIsLastOut()) {
                    String color = as.getLastOutColor().isEmpty() ? "#000000" : as.getLastOutColor();
                    addHeaderCell(dataTable, "" + as.getLastOut(), 1, 1, new Font(baseFont, 8, Font.NORMAL, new BaseColor(Color.parseColor(color))));
                }
                if (sheetResponse.getAttendanceSheetHeader().getIsLate()) {
                    String color = as.getLateColor().isEmpty() ? "#000000" : as.getLateColor();
                    addHeaderCell(dataTable, "" + as.getLate(), 1, 1, new Font(baseFont, 8, Font.NORMAL, new BaseColor(Color.parseColor(color))));
                }
                if (sheetResponse.getAttendanceSheetHeader().getIsEarly()) {
                    String color = as.getEarlyColor().isEmpty() ? "#000000" : as.getEarlyColor();
                    addHeaderCell(dataTable, "" + as.getEarly(), 1, 1, new Font(baseFont, 8, Font.NORMAL, new BaseColor(Color.parseColor(color))));
                }
                // "-" cells with a colour get that colour as background
                if (sheetResponse.getAttendanceSheetHeader().getIsLeave()) {
                    String color = as.getLeaveColor().isEmpty() ? "#000000" : as.getLeaveColor();
                    Font cellFont = new Font(baseFont, 8, Font.NORMAL, new BaseColor(Color.parseColor(color)));
                    if (as.getLeave().equals("-") && !as.getLeaveColor().isEmpty()) {
                        addCell(dataTable, "" + as.getLeave(), 1, 1, cellFont, as.getLeaveColor());
                    } else {
                        addHeaderCell(dataTable, "" + as.getLeave(), 1, 1, cellFont);
                    }
                }
                if (sheetResponse.getAttendanceSheetHeader().getIsOverTime()) {
                    String color = as.getOverTimeColor().isEmpty() ? "#000000" : as.getOverTimeColor();
                    Font cellFont = new Font(baseFont, 8, Font.NORMAL, new BaseColor(Color.parseColor(color)));
                    if (as.getOverTime().equals("-") && !as.getOverTimeColor().isEmpty()) {
                        addCell(dataTable, "" + as.getOverTime(), 1, 1, cellFont, as.getOverTimeColor());
                    } else {
                        addHeaderCell(dataTable, "" + as.getOverTime(), 1, 1, cellFont);
                    }
                }
                if (sheetResponse.getAttendanceSheetHeader().getIsTour()) {
                    String color = as.getTourColor().isEmpty() ? "#000000" : as.getTourColor();
                    Font cellFont = new Font(baseFont, 8, Font.NORMAL, new BaseColor(Color.parseColor(color)));
                    if (as.getTour().equals("-") && !as.getTourColor().isEmpty()) {
                        addCell(dataTable, "" + as.getTour(), 1, 1, cellFont, as.getTourColor());
                    } else {
                        addHeaderCell(dataTable, "" + as.getTour(), 1, 1, cellFont);
                    }
                }
                if (sheetResponse.getAttendanceSheetHeader().getIsOutDoorDuty()) {
                    String color = as.getOutDoorDutyColor().isEmpty() ? "#000000" : as.getOutDoorDutyColor();
                    Font cellFont = new Font(baseFont, 8, Font.NORMAL, new BaseColor(Color.parseColor(color)));
                    if (as.getOutDoorDuty().equals("-") && !as.getOutDoorDutyColor().isEmpty()) {
                        addCell(dataTable, "" + as.getOutDoorDuty(), 1, 1, cellFont, as.getOutDoorDutyColor());
                    } else {
                        addHeaderCell(dataTable, "" + as.getOutDoorDuty(), 1, 1, cellFont);
                    }
                }
            }

            // Appends the table to the header paragraph and adds both in one step.
            desc.add(dataTable);
            document.add(desc);

            Paragraph spacer = new Paragraph("\n", new Font(baseFont, 8, Font.ITALIC, new BaseColor(0, 0, 0)));
            spacer.setAlignment(Paragraph.ALIGN_RIGHT);
            document.add(spacer);

            // Remarks are printed only when AppUtils.getApiVersion() is 2.8 or higher. They are read
            // from attendanceResponse, which must already be loaded.
            if (AppUtils.getApiVersion() >= 2.8) {
                // Prints each remark on its own line as "key: value".
                for (int index = 0; index < attendanceResponse.getRemarkList().size(); index++) {
                    Paragraph remark = new Paragraph(attendanceResponse.getRemarkList().get(index).getKey() + ": "
                            + attendanceResponse.getRemarkList().get(index).getValue(),
                            new Font(baseFont, 8, Font.NORMAL, new BaseColor(0, 0, 0)));
                    remark.setAlignment(Paragraph.ALIGN_LEFT);
                    document.add(remark);
                }
            }

            // Stamps the device's current time, using DateFormats.dateTime.
            Paragraph exportedOn = new Paragraph("\nExported on: " + DateFormats.dateTime.format(new Date()),
                    new Font(baseFont, 8, Font.ITALIC, new BaseColor(0, 0, 0)));
            exportedOn.setAlignment(Paragraph.ALIGN_RIGHT);
            document.add(exportedOn);

            // Set only after every element was added. The finally block can still clear it if
            // closing fails.
            exported = true;
        } catch (DocumentException de) {
            de.printStackTrace();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showToast(context, "Error while exporting pdf", Toast.LENGTH_SHORT);
                }
            });
            // The early return still runs the finally block, so the document and writer are closed
            // on this path too.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showToast(context, "Error while exporting pdf", Toast.LENGTH_SHORT);
                }
            });
            return false;
        } finally {
            try {
                // Closing the document flushes and finishes the file. A failure here sets exported
                // back to false and shows the same toast.
                document.close();
                if (pdfWriter != null) {
                    pdfWriter.close();
                }
            } catch (Exception ex) {
                exported = false;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showToast(context, "Error while exporting pdf", Toast.LENGTH_SHORT);
                    }
                });
            }
        }
        return exported;
    }

    /**
     * Sends the employee id, the year, and the month made one-based (Calendar.MONTH 2, March,
     * becomes 3). It also sends the status code at the filter spinner's position, which works
     * because setupFilters fills the spinner in status list order. A bad position throws and is
     * only logged.
     */
    public void loadAttendanceSheet() {
        try {
            if (attendanceResponse != null) {
                EssApi.getAttendanceSheet(context, 7, employeeId, selectedMonth.get(Calendar.YEAR), selectedMonth.get(Calendar.MONTH) + 1,
                        attendanceResponse.getStatusList().get(filterSpinner.getSelectedItemPosition()).getStatusCode(), this);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    public void loadBaseAttendance() {
        // Starts the load chain for the employeeId field. Its reply arrives in onSuccess or
        // onError with code 8.
        EssApi.getBaseAttendance(context, 8, employeeId, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * position is the row index in sheetResponse's list, as passed to onDayClicked.
     */
    public String getDateAt(int selectedPosition) {
        return sheetResponse.getAttendanceSheet().get(selectedPosition).getDate();
    }

    @Override
    public void onRetry() {
        // Both dismiss calls run after refreshData: one right away and one 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.dismissProgressDialog();
            }
        }, 100);
        refreshData();
        AppUtils.dismissProgressDialog();
    }

    public String getTargetEmployeeId() {
        // Starts from the logged-in user's id taken from authResponse, not from the employeeId
        // field.
        String employeeId = String.valueOf(authResponse.getEmpId());
        if (authResponse.getIsManager() && isManagerView) {
            // Spinner position 0 is the logged-in user and keeps that id. Position 2 maps to
            // employee list index 1.
            if (employeeSpinner.getSelectedItemPosition() > 0)
                employeeId = attendanceResponse.getEmployeeList().get(employeeSpinner.getSelectedItemPosition() - 1).getEmpId();
        }
        return employeeId;
    }

    @Override
    public void onPrevious(int tag) {
        switch (tag) {
            // Tag 4 is the "Try Again" button of the storage rationale dialog.
            case 4: {
                isExportAllowed();
                break;
            }
            case 5: {
                // Tag 5 opens this app's details page in the system settings.
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 0);
                break;
            }
        }
    }

    public void refreshData() {
        // When offline, the swipe indicator is stopped and no request is sent.
        if (AppUtils.checkInternetConnection(context, true)) {
            AppUtils.showCancelableProgress(context, false);
            loadBaseAttendance();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Must run after onCreateView, because every lookup goes through rootView. The order inside
     * matters: context comes first, authResponse is parsed before refreshData, and the toggles
     * start hidden until bindAttendanceSheet decides which to show.
     */
    public void initViews() {
        context = getActivity();
        FragmentActivity activity = getActivity();
        // Registers this fragment with the three known host types. Any other host gets no search
        // or menu listener.
        if (activity instanceof NavigationActivity) {
            ((NavigationActivity) activity).setSearchListener(this);
        } else if (activity instanceof NavigationOldActivity) {
            ((NavigationOldActivity) activity).setSearchListener(this);
        } else if (activity instanceof AttendanceActivity) {
            ((AttendanceActivity) activity).setListener(this);
        }
        employeeId = AppUtils.getAuthenticatedUser().getEmpId();
        try {
            // emp_id is parsed first, so a missing or non-numeric value throws before emp_code and
            // emp_name are read and leaves all three at their defaults.
            employeeId = Integer.parseInt(getArguments().getString("emp_id"));
            employeeCode = getArguments().getString("emp_code");
            employeeName = getArguments().getString("emp_name");
        } catch (Exception e) {
        }
        // True when the shown employee is the logged-in user. This enables day taps and the bottom
        // text.
        isOwnAttendance = employeeId == AppUtils.getAuthenticatedUser().getEmpId();
        monthYearText = rootView.findViewById(R.id.tvMonthYear);
        employeeSpinner = rootView.findViewById(R.id.spinnerEmployees);
        filterSpinner = rootView.findViewById(R.id.spinnerFilter);
        refreshLayout = rootView.findViewById(R.id.loScreen);
        pdfButton = rootView.findViewById(R.id.imgPdg);
        shareButton = rootView.findViewById(R.id.imgShare);
        sheetRecycler = rootView.findViewById(R.id.rvAttendanceSheet);
        messageText = rootView.findViewById(R.id.lblMessage);

        toggleDateRipple = rootView.findViewById(R.id.rplToggleDate);
        monthYearRipple = rootView.findViewById(R.id.rplMonthYear);
        toggleCol1Ripple = rootView.findViewById(R.id.rplToggleCol1);
        toggleCol2Ripple = rootView.findViewById(R.id.rplToggleCol2);
        toggleCol3Ripple = rootView.findViewById(R.id.rplToggleCol3);
        toggleCol4Ripple = rootView.findViewById(R.id.rplToggleCol4);
        toggleCol5Ripple = rootView.findViewById(R.id.rplToggleCol5);

        toggleCol1Text = rootView.findViewById(R.id.tvToggleCol1);
        toggleCol2Text = rootView.findViewById(R.id.tvToggleCol2);
        toggleCol3Text = rootView.findViewById(R.id.tvToggleCol3);
        toggleCol4Text = rootView.findViewById(R.id.tvToggleCol4);
        toggleCol5Text = rootView.findViewById(R.id.tvToggleCol5);

        col1Icon = rootView.findViewById(R.id.imgCol1);
        col2Icon = rootView.findViewById(R.id.imgCol2);
        col3Icon = rootView.findViewById(R.id.imgCol3);
        col4Icon = rootView.findViewById(R.id.imgCol4);
        col5Icon = rootView.findViewById(R.id.imgCol5);

        retryScreen = rootView.findViewById(R.id.retryScreen);
        retryScreen.setOnRetryClickListener(this);
        // Uses the same view id as refreshLayout, so showRetryScreen hides and shows the swipe
        // layout itself.
        contentContainer = rootView.findViewById(R.id.loScreen);
        employeeListLayout = rootView.findViewById(R.id.loEmployeeList);
        pdfProgress = rootView.findViewById(R.id.pBarPDF);

        approvedBar = rootView.findViewById(R.id.viewApproved);
        irregularBar = rootView.findViewById(R.id.viewIrregular);
        pendingBar = rootView.findViewById(R.id.viewPending);
        approvedLabel = rootView.findViewById(R.id.lblApproved);
        irregularLabel = rootView.findViewById(R.id.lblIrregular);
        pendingLabel = rootView.findViewById(R.id.lblPending);
        searchButton = rootView.findViewById(R.id.imgSearch);
        bottomText = rootView.findViewById(R.id.tvBottom);

        // All toggle ripples start hidden. bindAttendanceSheet reveals the ones the loaded sheet
        // needs.
        toggleDateRipple.setVisibility(View.GONE);
        toggleCol1Ripple.setVisibility(View.GONE);
        toggleCol2Ripple.setVisibility(View.GONE);
        toggleCol3Ripple.setVisibility(View.GONE);
        toggleCol4Ripple.setVisibility(View.GONE);
        toggleCol5Ripple.setVisibility(View.GONE);

        bottomText.setVisibility(isOwnAttendance ? View.VISIBLE : View.GONE);

        try {
            Bundle b = getArguments();
            // A missing or unparsable argument is only logged, and the current month stays
            // selected.
            selectedMonth.setTime(DateFormats.monthYear.parse(b.getString("attendance_yyyymm")));
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        try {
            // Failure is only logged and leaves baseFont null.
            baseFont = BaseFont.createFont("assets/GothamBook.otf", "UTF-8", true);
        } catch (Exception e) {
            e.printStackTrace();
        }


        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                // Passes attendanceResponse's employee list, so the button works only after
                // request 8 has succeeded. The pick returns through onActivityResult with code 4.
                b.putSerializable("employees_list", (Serializable) attendanceResponse.getEmployeeList());
                Intent intent = new Intent(getActivity(), SearchEmployeeActivity.class);
                intent.putExtras(b);
                startActivityForResult(intent, 4);
            }
        });

        monthYearRipple.setOnRippleCompleteListener(this);
        toggleCol1Ripple.setOnRippleCompleteListener(this);
        toggleCol2Ripple.setOnRippleCompleteListener(this);
        toggleCol3Ripple.setOnRippleCompleteListener(this);
        toggleCol4Ripple.setOnRippleCompleteListener(this);
        toggleCol5Ripple.setOnRippleCompleteListener(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent), ContextCompat.getColor(context, R.color.spectraBlue));

        updateMonthLabel();
        // The stored JSON is read under the key "AUTHENTICATED_UESR" as written. An empty string
        // makes Gson return null.
        authResponse = gson.fromJson(AppConfig.getString("AUTHENTICATED_UESR", ""), AuthenticateUserResponse.class);
        // Starts the first data load; the replies arrive later in onSuccess.
        refreshData();

        pdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAfterExport = false;
                if (isExportAllowed()) {
                    // Exports only once a sheet reply has parsed; otherwise an alert is shown.
                    if (sheetResponse != null) {
                        AppUtils.showCancelableProgress(getActivity(), false);
                        // buildPdf runs off the main thread inside ExportTask. The progress dialog
                        // shown just before is dismissed in onPostExecute.
                        new ExportTask().execute();
                    } else {
                        AppUtils.showAlert(context, "No data available");
                    }
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAfterExport = true;
                if (isExportAllowed()) {
                    if (sheetResponse != null) {
                        AppUtils.showCancelableProgress(getActivity(), false);
                        // ShareTask builds the file and shares it in the background. Its
                        // onPostExecute ends the progress dialog.
                        new ShareTask().execute();
                    } else {
                        AppUtils.showAlert(context, "No data available");
                    }
                }
            }
        });
        // Both buttons are forced visible for PDF users or when AppUtils.getApiVersion() is below
        // 3.2. Otherwise they keep their visibility from the layout.
        if (AppUtils.getAuthenticatedUser().isPDF() || AppUtils.getApiVersion() < 3.2) {
            pdfButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
        }
        // The column indices are static on the adapter and outlive any one fragment instance. This
        // call runs once each time the views are set up.
        AttendanceSheetAdapter.resetIndices();

    }

    public void bindAttendanceSheet() {
        // Builds a new adapter for every reply. The group label lists are read only after this
        // construction.
        sheetAdapter = new AttendanceSheetAdapter(context, sheetResponse.getAttendanceSheet(), sheetResponse.getAttendanceSheetHeader(),
                this);
        if (sheetResponse.getAttendanceSheetHeader().getIsDate()) {
            toggleDateRipple.setVisibility(View.VISIBLE);
        } else {
            toggleDateRipple.setVisibility(View.GONE);
        }
        if (AttendanceSheetAdapter.group1Labels.size() > 0) {
            toggleCol1Ripple.setVisibility(View.VISIBLE);
            // The cycle icon appears only when there are at least two labels, since cycling needs
            // somewhere to go.
            col1Icon.setVisibility(AttendanceSheetAdapter.group1Labels.size() > 1 ? View.VISIBLE : View.GONE);
            // The group's column index must be below the label list's size here, or get throws.
            toggleCol1Text.setText(AttendanceSheetAdapter.group1Labels.get(AttendanceSheetAdapter.colIndex1));
        } else
            toggleCol1Ripple.setVisibility(View.GONE);
        if (AttendanceSheetAdapter.group2Labels.size() > 0) {
            toggleCol2Ripple.setVisibility(View.VISIBLE);
            col2Icon.setVisibility(AttendanceSheetAdapter.group2Labels.size() > 1 ? View.VISIBLE : View.GONE);
            toggleCol2Text.setText(AttendanceSheetAdapter.group2Labels.get(AttendanceSheetAdapter.colIndex2));
        } else
            toggleCol2Ripple.setVisibility(View.GONE);
        if (AttendanceSheetAdapter.group3Labels.size() > 0) {
            toggleCol3Ripple.setVisibility(View.VISIBLE);
            col3Icon.setVisibility(AttendanceSheetAdapter.group3Labels.size() > 1 ? View.VISIBLE : View.GONE);
            toggleCol3Text.setText(AttendanceSheetAdapter.group3Labels.get(AttendanceSheetAdapter.colIndex3));
        } else
            toggleCol3Ripple.setVisibility(View.GONE);
        if (AttendanceSheetAdapter.group4Labels.size() > 0) {
            toggleCol4Ripple.setVisibility(View.VISIBLE);
            col4Icon.setVisibility(AttendanceSheetAdapter.group4Labels.size() > 1 ? View.VISIBLE : View.GONE);
            toggleCol4Text.setText(AttendanceSheetAdapter.group4Labels.get(AttendanceSheetAdapter.colIndex4));
        } else
            toggleCol4Ripple.setVisibility(View.GONE);

        if (AttendanceSheetAdapter.group5Labels.size() > 0) {
            toggleCol5Ripple.setVisibility(View.VISIBLE);
            col5Icon.setVisibility(AttendanceSheetAdapter.group5Labels.size() > 1 ? View.VISIBLE : View.GONE);
            toggleCol5Text.setText(AttendanceSheetAdapter.group5Labels.get(AttendanceSheetAdapter.colIndex5));
        } else
            toggleCol5Ripple.setVisibility(View.GONE);
        // Attaches a fresh layout manager and adapter. The saved scroll state is restored only
        // after both are set.
        sheetRecycler.setLayoutManager(new LinearLayoutManager(context));
        sheetRecycler.setAdapter(sheetAdapter);
        sheetRecycler.setNestedScrollingEnabled(false);
        sheetAdapter.notifyDataSetChanged();
        // recyclerState is not cleared after restoring, so later binds, such as filter changes,
        // return to the same saved position.
        if (recyclerState != null && sheetRecycler != null)
            sheetRecycler.getLayoutManager().onRestoreInstanceState(recyclerState);
        // The "no records" message shows for a null list as well as an empty one.
        if (sheetResponse.getAttendanceSheet() == null || sheetResponse.getAttendanceSheet().size() == 0) {
            messageText.setVisibility(View.VISIBLE);
        } else {
            messageText.setVisibility(View.GONE);
        }
    }

    public void setupFilters() {
        List<String> filtersList = new ArrayList<>();
        // Fills the filter spinner in status list order, which is what loadAttendanceSheet's
        // position lookup depends on.
        for (int index = 0; index < attendanceResponse.getStatusList().size(); index++) {
            filtersList.add(attendanceResponse.getStatusList().get(index).getStatus());
            String code = attendanceResponse.getStatusList().get(index).getStatusCode();
            // Codes "I", "G" and "A" colour and label the three legend bars. A code that does not
            // appear leaves its bar as the layout defines it.
            if (code.equals("I")) {
                irregularBar.setBackgroundColor(Color.parseColor(attendanceResponse.getStatusList().get(index).getColorCode()));
                irregularLabel.setText(attendanceResponse.getStatusList().get(index).getStatus());
            }

            if (code.equals("G")) {
                approvedBar.setBackgroundColor(Color.parseColor(attendanceResponse.getStatusList().get(index).getColorCode()));
                approvedLabel.setText(attendanceResponse.getStatusList().get(index).getStatus());
            }
            if (code.equals("A")) {
                pendingBar.setBackgroundColor(Color.parseColor(attendanceResponse.getStatusList().get(index).getColorCode()));
                pendingLabel.setText(attendanceResponse.getStatusList().get(index).getStatus());
            }
        }
        filterSpinner.setData(filtersList);
        filterSpinner.setVisibility(View.VISIBLE);
        if (authResponse.getIsManager() && isManagerView) {
            // Puts the manager's own name first, which is why the employee spinner positions are
            // offset by one elsewhere.
            List<String> employeesList = new ArrayList<>();
            employeesList.add(authResponse.getEmployeeName());
            for (int index = 0; index < attendanceResponse.getEmployeeList().size(); index++) {
                employeesList.add(attendanceResponse.getEmployeeList().get(index).getEmpName());
            }
            employeeSpinner.setData(employeesList);
            employeeListLayout.setVisibility(View.VISIBLE);
        }
        // These ids let the shared selection callback tell the two spinners apart.
        filterSpinner.setSpinnerId(1);
        employeeSpinner.setSpinnerId(2);
        filterSpinner.setOnItemSelectionListener(this);
        employeeSpinner.setOnItemSelectionListener(this);
    }

    @Override
    public void onViewClicked(View view, int position) {
    }

    public void onDayClicked(int position) {
        // Only the logged-in user's own sheet opens applications for a tapped day.
        if (isOwnAttendance) {
            openApplicationList(position);
        }
    }

    @Override
    public void onViewUpdated(View view, int viewId, String value, int position) {
        switch (position) {
            // Case 1 is the id setupFilters gives filterSpinner. Changes from the employee
            // spinner, id 2, have no case here.
            case 1: {
                try {
                    if (AppUtils.checkInternetConnection(context, false)) {
                        // viewId holds the newly selected filter position. It is stored before the
                        // reload so an offline change can revert to it.
                        filterIndex = viewId;
                        loadAttendanceSheet();
                    } else {
                        // Offline, the spinner is put back to the last position that loaded.
                        filterSpinner.setSelection(filterIndex);
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                break;
            }
        }
    }

    public void openApplicationList(int position) {
        Bundle b = new Bundle();
        // Passes the type, a caller marker, the target employee and the tapped day's date. The
        // type list is added only after request 33 has succeeded.
        b.putString("application_type", gson.toJson(selectedApplicationType));
        b.putString("caller", "caller_attendance");
        b.putString("emp_id", getTargetEmployeeId());
        b.putString("date", getDateAt(position));
        if (applicationTypeResponse != null) {
            b.putSerializable("application_type_list", (Serializable) applicationTypeResponse.getApplicationTypeList());
        }

        AppUtils.launchActivityWithAnimation(getActivity(), ApplicationListActivity.class, false, false, b, false);
        // Makes onResume reload the sheet when the user comes back from the application list.
        reloadOnResume = true;
    }

    @Override
    public void onError(int requestCode, VolleyError error) {
        // Auth failures that handleAuthFailure takes over skip this handling. The attendance
        // requests, 8 and 7, and the application types request, 33, clear the progress and
        // refresh indicators here, whether or not the network check passes.
        if (!(error instanceof AuthFailureError && AppUtils.isLoggedIn())) {
            switch (requestCode) {
                case 8:
                case 7:
                case 33: {
                    AppUtils.checkInternetConnection(context, true);
                    AppUtils.dismissProgressDialog();
                    refreshLayout.setRefreshing(false);
                    break;
                }
            }
        }
    }

    public void showDatePicker() {
        // The picker reports to onDateSelected. The dialog is kept in dateDialog so later
        // callbacks can dismiss it.
        dateDialog = AppUtils.buildMonthYearPickerDialog(selectedMonth, getActivity(), this, false);
        dateDialog.show();
    }

    public void sharePdf() {
        // Runs on ShareTask's background thread and shares the file only when the build returned
        // true.
        if (buildPdf()) {
            AppUtils.shareFile(context, pdfPath, "Attendance Sheet");
        }
    }

    /**
     * Every export path checks this gate first; it currently always allows export.
     */
    public boolean isExportAllowed() {
        return true;
    }

    @Override
    public void onMenuItemClick(MenuItem item) {
        MenuHelper.handleMenuItem(this, item);
    }

    @Override
    public void onTitleChanged(String title) {
        MenuHelper.showSubtitle(this, title);
    }

    @Override
    public void onMenuClosed() {
        MenuHelper.showMenu(this);
    }

    @Override
    public void onMessageShown(String text) {
        MenuHelper.showTitle(this, text);
    }

    @Override
    public void onNext(int tag) {
        // Forwards the secondary dialog button to ListenerHelper with the same tag.
        ListenerHelper.notifySecondary(this, tag);
    }

    @Override
    public void onTop(int tag) {
    }

    /**
     * Builds and shares the PDF off the main thread. Errors are reported by buildPdf itself, so
     * the result here is not inspected.
     */
    class ShareTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String[] urls) {
            sharePdf();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Ends the progress dialog that the share button showed.
            AppUtils.dismissProgressDialog();
        }
    }


    class ExportTask extends AsyncTask<String, Boolean, Boolean> {

        @Override
        protected Boolean doInBackground(String[] urls) {
            // Returns buildPdf's result unchanged, so onPostExecute knows whether a file was
            // written.
            boolean out = buildPdf();
            return out;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // On success, asks whether to open the file. On failure, buildPdf has already shown a
            // toast or alert.
            if (result) {
                AppUtils.showConfirmDialog(context, "File Exported", "PDF File exported successfully.", "Open", "Cancel", new IndexListener() {
                    @Override
                    public void onPrevious(int tag) {
                        // Opens the file at pdfPath, which this build has just written.
                        AppUtils.openPdf(context, pdfPath);
                    }

                    @Override
                    public void onNext(int tag) {
                        ListenerHelper.notifySecondary(this, tag);
                    }

                    @Override
                    public void onTop(int tag) {

                    }
                }, -1, false);
            }
            // Runs on both outcomes, so the progress dialog never outlives the export.
            AppUtils.dismissProgressDialog();
        }
    }
}
