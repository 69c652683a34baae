/*
 * Runs a dashboard screen where a module spinner chooses one of three views: a monthly attendance
 * pie chart with grids of counts, a leave balance bar chart, or a pending application count bar
 * chart. initViews binds the views, loads the stored user and dashboard modules, fills the
 * spinners, then calls refreshDashboard, which requests the chosen module's data and the outdoor
 * punch state. Every request carries a code (5 attendance, 6 leave, 9 pending apps, 47 punch) that
 * onSuccess and onError switch on. Parsed responses are kept in fields and drawn from there.
 * Start/end-day activities return through onActivityResult, which refreshes the data.
 */
package com.calvoria.ess.fragments;

import android.Manifest.permission;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.andexert.library.RippleView;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.Gson;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.NavigationOldActivity;
import com.calvoria.ess.activities.maps.AddNewTaskActivity;
import com.calvoria.ess.activities.maps.EndDayActivity;
import com.calvoria.ess.activities.maps.StartDayActivity;
import com.calvoria.ess.adapter.GraphAdapter;
import com.calvoria.ess.adapter.GraphFooterAdapter;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.custom.ChartEntry;
import com.calvoria.ess.custom.ColorBarDataSet;
import com.calvoria.ess.custom.IntegerAxisFormatter;
import com.calvoria.ess.custom.LeaveBalanceAxisFormatter;
import com.calvoria.ess.custom.MyLegend;
import com.calvoria.ess.custom.PendingAppAxisFormatter;
import com.calvoria.ess.custom.PercentAxisFormatter;
import com.calvoria.ess.custom.RetryScreen;
import com.calvoria.ess.custom.ValueLabelFormatter;
import com.calvoria.ess.listeners.DateSelectionListener;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.listeners.MenuHelper;
import com.calvoria.ess.listeners.MenuListener;
import com.calvoria.ess.listeners.RefreshListener;
import com.calvoria.ess.model.DashBoardList;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.model.response.GetBaseGeoPunch;
import com.calvoria.ess.model.response.LeaveResponse;
import com.calvoria.ess.model.response.MonthlyAttendanceResponse;
import com.calvoria.ess.model.response.MonthlyAttendanceResponse.GraphFields;
import com.calvoria.ess.model.response.PendingAppInfoResponse;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;
import com.calvoria.ess.util.ModuleLabels;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DashboardFragment extends Fragment implements View.OnClickListener, RippleView.OnRippleCompleteListener, AdapterView.OnItemSelectedListener,
        ApiCallback, SwipeRefreshLayout.OnRefreshListener, DateSelectionListener, RefreshListener, MenuListener {

    /**
     * Shown in place of the time-in and time-out text while a start-day or end-day result is
     * pending; onActivityResult shows them and showMonthlyAttendance hides them again.
     */
    ProgressBar inProgressBar, outProgressBar;

    ViewGroup screenContainer;

    TextView monthYearText, timeInText, timeOutText, misPunchText, earlyText, lateText, totalBalanceText;

    PieChart attendancePieChart;

    /**
     * Last parsed attendance response (request code 5); setupAttendancePieChart and
     * showMonthlyAttendance read it, so they may run only after a successful parse has set it.
     */
    MonthlyAttendanceResponse monthlyAttendance;

    View rootView;

    /**
     * Month and year whose attendance is requested; Calendar months are zero-based, so
     * fetchMonthlyAttendance adds one before sending.
     */
    Calendar selectedDate = Calendar.getInstance();

    Context context;

    RippleView endDayButton, startDayButton, monthYearButton;

    NavigationOldActivity navigationActivity;

    SwipeRefreshLayout swipeRefresh;

    Gson gson = new Gson();

    /**
     * Parsed in initViews from the stored "AUTHENTICATED_UESR" JSON; read in the code 5 success
     * path to decide whether the retry screen replaces the content.
     */
    AuthenticateUserResponse authUserResponse;

    LeaveResponse leaveResponse;

    PendingAppInfoResponse pendingAppResponse;

    HorizontalBarChart leaveBarChart, pendingAppBarChart;

    LinearLayout attendanceChartLayout, pendingAppChartLayout, lateEarlyLayout;

    RelativeLayout leaveChartLayout;

    /**
     * Spinner positions index straight into this list, so it must hold an entry for every spinner
     * item; initViews adds an attendance entry when the rights give none.
     */
    List<DashBoardList> dashboardList = new ArrayList<>();

    /**
     * Both spinners share one adapter and copy each other's selection, and setSpinnerVisibility
     * keeps only one of them visible at a time.
     */
    Spinner moduleSpinner, moduleSpinnerAlt;

    /**
     * Created by showDatePicker; onDateSelected and onCleared dismiss it, so they expect the
     * picker to have been shown first.
     */
    Dialog datePickerDialog;

    RetryScreen retryScreen;

    MyLegend weekOffLegend, tourLegend, leaveLegend, holidayLegend, absentLegend, presentLegend;

    ArrayList<String> moduleNames;

    /**
     * isLoadingAttendance is passed with the attendance request; it is set true before
     * start/end-day launches and reset to false on an attendance success. fromOutdoorPunch comes
     * from the "from_odpunch" argument and is used once, on a request 10 result.
     */
    boolean isLoadingAttendance = false, fromOutdoorPunch;

    int requestTimeoutMs = 5000;

    RecyclerView headerRecycler, footerRecycler;

    GraphAdapter headerAdapter;

    GraphFooterAdapter footerAdapter;

    /**
     * Last parsed punch-state response (request code 47); applyPunchState reads it to decide which
     * day buttons and alarms apply.
     */
    GetBaseGeoPunch punchResponse;

    String selectedModuleValue = "", selectedModuleText = "";
    /**
     * Filled by splitting the attendance graph list on isHeader; replaced with new lists on each
     * successful attendance response, and setupRecyclerViews wraps them in new adapters.
     */
    ArrayList<GraphFields> headerGraphItems = new ArrayList<>();
    ArrayList<GraphFields> footerGraphItems = new ArrayList<>();

    /**
     * Time of the last handled spinner change; a change within 500 ms of it is ignored, so the
     * callback that the copied setSelection on the other spinner produces does not start a second
     * refresh.
     */
    long lastSelectionTime;

    public DashboardFragment() {
    }

    /**
     * Formats selectedDate with DateFormats.monthYear; called at setup and after each accepted
     * date pick.
     */
    public void updateMonthYearLabel() {
        monthYearText.setText(DateFormats.monthYear.format(selectedDate.getTime()));
    }

    /**
     * Picker callback: the dialog is always dismissed, but the new month is adopted only when
     * online, so offline the label and the data keep the previous month.
     */
    @Override
    public void onDateSelected(Calendar cal) {
        datePickerDialog.dismiss();

        if (AppUtils.checkInternetConnection(context, true)) {
            selectedDate = cal;
            updateMonthYearLabel();
            fetchMonthlyAttendance();
        }
    }

    /**
     * Gives the result of the same connectivity check used elsewhere in this class; the start-day
     * and end-day paths call it before doing anything else.
     */
    public boolean isConnected() {
        if (!AppUtils.checkInternetConnection(context, true)) {
            return false;
        }

        return true;
    }

    /**
     * Retry screen click handler, registered in initViews; the progress dialog shown here is
     * closed by the onSuccess or onError that the refresh leads to.
     */
    @Override
    public void onRetry() {
        AppUtils.showProgressDialog(context);
        refreshDashboard();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    /**
     * Request 8 comes back from EndDayActivity and request 10 from either start-day activity; both
     * are handled whatever the result code, so a cancelled activity also refreshes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 8) {
            outProgressBar.setVisibility(View.VISIBLE);
            timeOutText.setVisibility(View.INVISIBLE);

            // Handler() binds to the current thread's looper; after 10000 ms it restores the text
            // even if no attendance response has arrived to do so.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    outProgressBar.setVisibility(View.INVISIBLE);
                    timeOutText.setVisibility(View.VISIBLE);
                }
            }, 10000);

            refreshDashboard();
        }

        // Same timed indicator as request 8, but for the time-in field.
        if (requestCode == 10) {
            inProgressBar.setVisibility(View.VISIBLE);
            timeInText.setVisibility(View.INVISIBLE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    inProgressBar.setVisibility(View.INVISIBLE);
                    timeInText.setVisibility(View.VISIBLE);
                }
            }, 10000);

            // The flag is cleared before use, so only the first start-day result after opening
            // with "from_odpunch" goes to the punch screen; later results refresh as usual.
            if (fromOutdoorPunch) {
                fromOutdoorPunch = false;
                ((NavigationOldActivity) getActivity()).startPunchScreen();
            } else {
                refreshDashboard();
            }
        }
    }

    /**
     * Only inflates and keeps the root; views are bound later in initViews from onActivityCreated,
     * which relies on rootView being set here first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dashboard_dynamic, container, false);
        return rootView;
    }

    /**
     * Closes the month picker when the listener is cleared; assumes showDatePicker has created it.
     */
    @Override
    public void onCleared() {
        datePickerDialog.dismiss();
    }

    /**
     * Dispatches on the code passed to each EssApi call: 5 attendance, 9 pending apps, 6 leave
     * balance, 47 outdoor punch state. Any parse failure or null field inside a case is printed
     * and swallowed, so the screen keeps its previous state.
     */
    @Override
    public void onSuccess(int requestCode, String result) {
        // Stops the pull-to-refresh indicator for any response, whichever request it answers.
        swipeRefresh.setRefreshing(false);

        switch (requestCode) {
            case 5:
                AppUtils.dismissProgressDialog();

                try {
                    isLoadingAttendance = false;

                    // A local Gson shadows the field; the result is used both to parse and to
                    // reserialize the response for the cache.
                    Gson gson = new Gson();
                    monthlyAttendance = gson.fromJson(result, MonthlyAttendanceResponse.class);

                    // Example: a graph list of five items, two flagged as header, gives two pie
                    // slices and three footer cells.
                    if (monthlyAttendance.getIsSuccess()) {
                        headerGraphItems = new ArrayList<>();
                        footerGraphItems = new ArrayList<>();

                        for (int i = 0; i < monthlyAttendance.getGraphList().size(); i++) {
                            if (monthlyAttendance.getGraphList().get(i).isHeader()) {
                                headerGraphItems.add(monthlyAttendance.getGraphList().get(i));
                            } else {
                                footerGraphItems.add(monthlyAttendance.getGraphList().get(i));
                            }
                        }

                        swipeRefresh.setRefreshing(false);

                        // show retry screen if the authenticated user response has isSuccess false
                        showRetryScreen(!authUserResponse.getIsSuccess());

                        // Cached as reserialized JSON under "ATTENDANCE_MONTH_WISE" only after a
                        // successful response; failed responses leave the earlier cache in place.
                        AppConfig.putString("ATTENDANCE_MONTH_WISE", gson.toJson(monthlyAttendance));

                        showMonthlyAttendance();
                    } else {
                        if (monthlyAttendance.getMessage() != null && monthlyAttendance.getMessage().contains("401")) {
                        }

                        swipeRefresh.setRefreshing(false);
                        AppUtils.dismissProgressDialog();
                        // On a failed response the server's message is shown as an alert and the
                        // previous chart stays in place.
                        AppUtils.showAlert(context, monthlyAttendance.getMessage());
                    }

                } catch (Exception e) {
                    // Reached when the JSON does not parse, a getter returns null, or drawing
                    // throws; only the stack trace is printed.
                    e.printStackTrace();
                }
                break;
            case 9:
                AppUtils.dismissProgressDialog();

                try {
                    swipeRefresh.setRefreshing(false);

                    Gson gson = new Gson();
                    // Pending application counts; only a successful response redraws the bar
                    // chart.
                    pendingAppResponse = gson.fromJson(result, PendingAppInfoResponse.class);

                    if (pendingAppResponse.getIsSuccess()) {
                        setupPendingAppChart();
                    } else {
                        if (pendingAppResponse.getMessage() != null && pendingAppResponse.getMessage().contains("401")) {
                        }

                        swipeRefresh.setRefreshing(false);
                        AppUtils.dismissProgressDialog();
                        AppUtils.showAlert(context, pendingAppResponse.getMessage());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                AppUtils.dismissProgressDialog();

                try {
                    Gson gson = new Gson();
                    leaveResponse = gson.fromJson(result, LeaveResponse.class);

                    if (leaveResponse.getIsSuccess()) {
                        // Leave balances are cached under "LEAVE_BALANCE" before drawing, so the
                        // cache is written even if drawing then throws.
                        AppConfig.putString("LEAVE_BALANCE", gson.toJson(leaveResponse));

                        AppUtils.dismissProgressDialog();
                        setupLeaveBarChart();
                    } else {
                        if (leaveResponse.getMessage() != null && leaveResponse.getMessage().contains("401")) {
                        }

                        swipeRefresh.setRefreshing(false);
                        AppUtils.dismissProgressDialog();
                        AppUtils.showAlert(context, leaveResponse.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 47:
                AppUtils.dismissProgressDialog();

                try {
                    Gson gson = new Gson();
                    punchResponse = gson.fromJson(result, GetBaseGeoPunch.class);

                    if (punchResponse.isIsSuccess()) {
                        // Stores the raw response text under "BASE_OUTDOOR_PUNCH" rather than a
                        // reserialized copy.
                        AppConfig.putString("BASE_OUTDOOR_PUNCH", result);

                        // Buttons and tracking alarms are set from the response first; the
                        // start-day and end-day alarms are then rescheduled on every successful
                        // punch response.
                        applyPunchState();

                        AppUtils.rescheduleStartDayAlarm(context);
                        AppUtils.rescheduleEndDayAlarm(context);
                    } else {
                        if (punchResponse.getMessage().equals("401")) {
                        }

                        AppUtils.dismissProgressDialog();
                        AppUtils.showAlert(context, punchResponse.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Closes any open progress dialog when the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppUtils.dismissProgressDialog();
    }

    /**
     * Ripple callback for the three buttons; the id checks are separate ifs, each comparing
     * against one button.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        int id = rippleView.getId();

        if (id == monthYearButton.getId()) {
            if (AppUtils.checkInternetConnection(context, true)) {
                showDatePicker();
            }
        }

        // Start day runs only when online and when AppUtils.checkMockLocationApps returns false.
        if (id == startDayButton.getId()) {
            if (isConnected()) {
                if (!AppUtils.checkMockLocationApps(context)) {
                    // Both start-day paths use request code 10, so onActivityResult treats them alike. Only the
                    // confirmation path sets isLoadingAttendance.
                    if (AppUtils.supportsApiVersion4()) {
                        // Asks AddNewTaskActivity to include the start-day step through the
                        // "START_DAY_NEEDED" extra.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("START_DAY_NEEDED", true);

                        Intent intent = new Intent(context, AddNewTaskActivity.class);
                        intent.putExtras(bundle);

                        startActivityForResult(intent, 10);
                        NavigationOldActivity.skipNextResume = false;
                    } else {
                        // The onPrevious callback launches StartDayActivity; onNext and onTop only
                        // forward the index to ListenerHelper.
                        AppUtils.showConfirmDialog(context, "Confirm", "Are you sure you want to start your day?", "Yes", "No", new IndexListener() {
                            @Override
                            public void onPrevious(int index) {
                                isLoadingAttendance = true;
                                Intent intent = new Intent(context, StartDayActivity.class);
                                startActivityForResult(intent, 10);
                                NavigationOldActivity.skipNextResume = false;
                            }

                            @Override
                            public void onNext(int index) {
                                ListenerHelper.notifySecondary(this, index);
                            }

                            @Override
                            public void onTop(int index) {
                                ListenerHelper.notifyPrimary(this, index);
                            }
                        }, 0, true);


                    }
                }
            }
        }

        // End day needs only connectivity; it marks attendance as loading before launching, and
        // the result returns as request 8.
        if (id == endDayButton.getId()) {
            if (isConnected()) {
                isLoadingAttendance = true;

                Intent intent = new Intent(context, EndDayActivity.class);
                startActivityForResult(intent, 8);
                NavigationOldActivity.skipNextResume = false;
            }
        }
    }

    /**
     * Outdoor punch users are asked for fine location each time the fragment resumes; other users
     * skip both the permission check and the punch request.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppUtils.dismissProgressDialog();
        AppUtils.writeApiLog("OnResume in Dashboard...", context, false);
        if (AppUtils.getUserRights().isIsOutDoorPunch()) {

            String[] perms = new String[]{permission.ACCESS_FINE_LOCATION};

            com.nabinbhandari.android.permissions.Permissions.check(context, perms, "Location access is required for outdoor punch.",
                    new com.nabinbhandari.android.permissions.Permissions.Options().setSettingsDialogTitle("Warning!").setRationaleDialogTitle("Alert"),
                    new com.nabinbhandari.android.permissions.PermissionHandler() {
                @Override
                public void onGranted() {

                }
            });

            // Called right after the permission check call rather than from onGranted, so the
            // punch state is requested whether or not the permission is granted.
            fetchOutdoorPunchState();
        }
    }

    /**
     * Builds the pie from headerGraphItems: each field value is parsed with Float.valueOf and each
     * color with Color.parseColor, so a non-numeric value or bad color string throws;
     * showMonthlyAttendance catches it.
     */
    public void setupAttendancePieChart() {
        attendancePieChart.invalidate();
        attendancePieChart.clear();
        // Slices show their share of the total: values 20 and 5 are labelled 80% and 20% through
        // PercentAxisFormatter.
        attendancePieChart.setUsePercentValues(true);
        attendancePieChart.getDescription().setEnabled(false);
        attendancePieChart.setExtraOffsets(10, 10, 10, 10);

        attendancePieChart.setDragDecelerationFrictionCoef(0.95f);

        attendancePieChart.setCenterText("");

        attendancePieChart.setDrawHoleEnabled(true);
        attendancePieChart.setHoleColor(Color.WHITE);

        attendancePieChart.setTransparentCircleColor(Color.WHITE);
        attendancePieChart.setTransparentCircleAlpha(110);

        // Hole and transparent circle radius of 0 draw a full pie, so the hole settings above have
        // no visible area.
        attendancePieChart.setHoleRadius(0f);
        attendancePieChart.setTransparentCircleRadius(0f);

        attendancePieChart.setDrawCenterText(true);

        attendancePieChart.setRotationEnabled(false);
        attendancePieChart.setHighlightPerTapEnabled(true);

        attendancePieChart.setEntryLabelColor(Color.BLACK);

        attendancePieChart.setNoDataText("Data not available");

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        ArrayList<Integer> graphColors = new ArrayList<>();

        graphColors.clear();

        // Slices and colors are added pairwise, so slice i is drawn with the color of header item
        // i.
        for (int i = 0; i < headerGraphItems.size(); i++) {
            entries.add(new PieEntry(Float.valueOf(headerGraphItems.get(i).getFieldValue()), headerGraphItems.get(i).getFieldName()));
            graphColors.add(Color.parseColor(headerGraphItems.get(i).getColor()));
        }

        // The six legend views show the response's own counts, independent of the slices built
        // above.
        presentLegend.setValue(monthlyAttendance.getPresent());
        absentLegend.setValue(monthlyAttendance.getAbsent());
        holidayLegend.setValue(monthlyAttendance.getHoliday());
        leaveLegend.setValue(monthlyAttendance.getLeave());
        tourLegend.setValue(monthlyAttendance.getTour());
        weekOffLegend.setValue(monthlyAttendance.getWeekOff());

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);
        dataSet.setDrawValues(true);
        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setColors(graphColors);

        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(1.2f);
        // Values are drawn inside the slices; the value-line settings above only apply to values
        // drawn outside.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);

        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new PercentAxisFormatter());
        pieData.setValueTextColor(Color.WHITE);
        pieData.setValueTextSize(11f);
        attendancePieChart.setData(pieData);

        attendancePieChart.getLegend().setEnabled(true);
        attendancePieChart.getLegend().setPosition(Legend.LegendPosition.ABOVE_CHART_CENTER);
        attendancePieChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
        attendancePieChart.getLegend().setMaxSizePercent(50f);

        attendancePieChart.getLegend().setEnabled(false);

        attendancePieChart.setDrawSliceText(false);

        // Clears any highlight left from the previous data.
        attendancePieChart.highlightValues(null);

        attendancePieChart.animate();
        attendancePieChart.invalidate();
        attendancePieChart.setVisibility(View.VISIBLE);
    }

    /**
     * Draws one bar per leave type at x positions three apart, with empty white entries at both
     * ends as padding. Example with three balances: axis maximum is (3+1)*3 = 12, five forced
     * labels fall at 0, 3, 6, 9 and 12, and bars sit at 3, 6 and 9.
     */
    public void setupLeaveBarChart() {
        leaveBarChart.invalidate();
        leaveBarChart.clear();

        // The total is shown as text beside the chart, formatted by AppUtils.formatDouble.
        totalBalanceText.setText(AppUtils.formatDouble(leaveResponse.getTotalBalance()));

        leaveBarChart.setDrawBarShadow(false);
        leaveBarChart.setDrawValueAboveBar(true);
        leaveBarChart.getDescription().setEnabled(false);
        leaveBarChart.setPinchZoom(false);
        leaveBarChart.setDoubleTapToZoomEnabled(false);
        leaveBarChart.setDrawGridBackground(false);
        leaveBarChart.setScaleEnabled(false);
        leaveBarChart.setTouchEnabled(false);

        XAxis xAxis = leaveBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);

        // Granularity 3 matches the bar spacing, so each label lands on one bar position.
        xAxis.setGranularity(3f);
        xAxis.setAxisMinimum(0f);

        xAxis.setTextSize(12);

        YAxis axisLeft = leaveBarChart.getAxisLeft();
        axisLeft.setDrawGridLines(false);
        axisLeft.setEnabled(false);
        axisLeft.setAxisMinimum(0f);
        axisLeft.setDrawLabels(false);

        AxisBase axisRight = leaveBarChart.getAxisRight();
        axisRight.setDrawAxisLine(false);
        axisRight.setDrawGridLines(false);
        axisRight.setDrawLabels(false);
        axisRight.setAxisMinimum(0f);

        IntegerAxisFormatter valueFormatter = new IntegerAxisFormatter();
        axisLeft.setValueFormatter(valueFormatter);
        axisRight.setValueFormatter(valueFormatter);

        xAxis.setValueFormatter(new LeaveBalanceAxisFormatter(leaveResponse.getLeaveBalance()));
        // Room for all balances plus one step: n balances give an axis maximum of (n+1)*3 and n+2
        // labels, the extra two being the padding ends.
        xAxis.setAxisMaximum((leaveResponse.getLeaveBalance().size() + 1) * 3);
        xAxis.setLabelCount(leaveResponse.getLeaveBalance().size() + 2, true);

        ArrayList<BarEntry> values = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(ContextCompat.getColor(context, R.color.graph1));
        colors.add(ContextCompat.getColor(context, R.color.graph2));
        colors.add(ContextCompat.getColor(context, R.color.graph3));
        colors.add(ContextCompat.getColor(context, R.color.graph4));
        colors.add(ContextCompat.getColor(context, R.color.graph5));
        colors.add(ContextCompat.getColor(context, R.color.graph6));

        for (int color : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(color);
        for (int color : ColorTemplate.JOYFUL_COLORS)
            colors.add(color);
        for (int color : ColorTemplate.COLORFUL_COLORS)
            colors.add(color);
        for (int color : ColorTemplate.LIBERTY_COLORS)
            colors.add(color);
        colors.add(ColorTemplate.getHoloBlue());

        // Leading white padding entry at x 0 with an empty label.
        values.add(new BarEntry(0, 0,
                new ChartEntry(ContextCompat.getColor(context, R.color.colorWhite), "")));

        float leaveValue;

        // Walks the list from last to first: with three items, i = 3 is placed at x 3 and i = 1 at
        // x 9, while colors.get(i - 1) keeps each leave type's own color. The palette is finite,
        // so i - 1 must stay below its size.
        for (int i = leaveResponse.getLeaveBalance().size(); i > 0; i--) {
            // The balance is turned into a string and parsed back, so any numeric type whose text
            // form Float.valueOf accepts works.
            leaveValue = Float.valueOf(String.valueOf(leaveResponse.getLeaveBalance().get(i - 1).getLeaveBal()));

            // zero and negative balances get a minimal bar so their label is still drawn
            if (leaveValue == 0) {
                values.add(new BarEntry((((leaveResponse.getLeaveBalance().size() + 1) - i)) * 3, 0.0369852f,
                        new ChartEntry(colors.get(i - 1), "0")));
            } else if (leaveValue < 0) {
                // A negative balance still gets the minimal bar height, but its label shows the
                // real value, e.g. -1.5 formatted by AppUtils.formatFloat.
                values.add(new BarEntry((((leaveResponse.getLeaveBalance().size() + 1) - i)) * 3, 0.0369852f,
                        new ChartEntry(colors.get(i - 1), AppUtils.formatFloat(leaveValue))));
            } else {
                values.add(new BarEntry((((leaveResponse.getLeaveBalance().size() + 1) - i)) * 3, leaveValue,
                        new ChartEntry(colors.get(i - 1), AppUtils.formatFloat(leaveValue))));
            }
        }

        // Trailing white padding entry, placed at x equal to the number of entries added so far.
        values.add(new BarEntry((values.size()), 0, new ChartEntry(ContextCompat.getColor(context, R.color.colorWhite), "")));

        // Either updates the values of an existing first data set or builds a new ColorBarDataSet
        // with the palette and the label formatter.
        if (leaveBarChart.getData() != null &&
                leaveBarChart.getData().getDataSetCount() > 0) {
            ((ColorBarDataSet) leaveBarChart.getData().getDataSetByIndex(0)).setValues(values);
            leaveBarChart.getData().notifyDataChanged();
            leaveBarChart.notifyDataSetChanged();
        } else {
            DataSet<BarEntry> ds;
            ds = new ColorBarDataSet(values, "DataSet 1", context);
            ds.setColors(colors);
            ds.setValueFormatter(new ValueLabelFormatter());
            ds.setDrawIcons(false);

            ArrayList dataSets = new ArrayList<>();
            dataSets.add(ds);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(13f);
            // Bars 2 units wide on a 3-unit spacing leave a gap of 1 between neighbours.
            data.setBarWidth(2f);

            leaveBarChart.setData(data);
            leaveBarChart.getLegend().setEnabled(false);
        }

        // Pads the axis by half a bar width so the first and last bars are not cut off.
        leaveBarChart.setFitBars(true);


        Legend legend = leaveBarChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setFormSize(8f);
        legend.setXEntrySpace(4f);
    }

    /**
     * Same layout as the leave chart, built from pending application counts; each count is parsed
     * with Integer.parseInt, so a non-integer count throws into the code 9 catch.
     */
    public void setupPendingAppChart() {
        pendingAppBarChart.invalidate();
        pendingAppBarChart.clear();

        pendingAppBarChart.setDrawBarShadow(false);
        pendingAppBarChart.setDrawValueAboveBar(true);
        pendingAppBarChart.getDescription().setEnabled(false);
        pendingAppBarChart.setPinchZoom(false);
        pendingAppBarChart.setDrawGridBackground(false);
        pendingAppBarChart.setDoubleTapToZoomEnabled(false);
        pendingAppBarChart.setScaleEnabled(false);
        pendingAppBarChart.setTouchEnabled(false);

        XAxis xAxis = pendingAppBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);

        xAxis.setGranularity(3f);
        xAxis.setAxisMinimum(0f);

        xAxis.setTextSize(12);

        YAxis axisLeft = pendingAppBarChart.getAxisLeft();
        axisLeft.setDrawGridLines(false);
        axisLeft.setEnabled(false);
        axisLeft.setAxisMinimum(0f);
        axisLeft.setDrawLabels(false);

        AxisBase axisRight = pendingAppBarChart.getAxisRight();
        axisRight.setDrawAxisLine(false);
        axisRight.setDrawGridLines(false);
        axisRight.setDrawLabels(false);
        axisRight.setAxisMinimum(0f);

        IntegerAxisFormatter valueFormatter = new IntegerAxisFormatter();
        axisLeft.setValueFormatter(valueFormatter);
        axisRight.setValueFormatter(valueFormatter);

        // Example with two entries: axis maximum (2+1)*3 = 9 and four forced labels at 0, 3, 6 and
        // 9.
        xAxis.setValueFormatter(new PendingAppAxisFormatter(pendingAppResponse.getPendingAppInfo()));
        xAxis.setAxisMaximum((pendingAppResponse.getPendingAppInfo().size() + 1) * 3);
        xAxis.setLabelCount(pendingAppResponse.getPendingAppInfo().size() + 2, true);

        ArrayList<BarEntry> values = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(ContextCompat.getColor(context, R.color.graph1));
        colors.add(ContextCompat.getColor(context, R.color.graph2));
        colors.add(ContextCompat.getColor(context, R.color.graph3));
        colors.add(ContextCompat.getColor(context, R.color.graph4));
        colors.add(ContextCompat.getColor(context, R.color.graph5));
        colors.add(ContextCompat.getColor(context, R.color.graph6));

        for (int color : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(color);
        for (int color : ColorTemplate.JOYFUL_COLORS)
            colors.add(color);
        for (int color : ColorTemplate.COLORFUL_COLORS)
            colors.add(color);
        for (int color : ColorTemplate.LIBERTY_COLORS)
            colors.add(color);
        colors.add(ColorTemplate.getHoloBlue());

        float leaveValue;

        values.add(new BarEntry(0, 0,
                new ChartEntry(ContextCompat.getColor(context, R.color.colorWhite), "")));

        // Reverse order as in the leave chart: with two entries, i = 2 goes to x 3 and i = 1 to x
        // 6, each keeping palette color i - 1.
        for (int i = pendingAppResponse.getPendingAppInfo().size(); i > 0; i--) {
            leaveValue = Integer.parseInt(pendingAppResponse.getPendingAppInfo().get(i - 1).getCount());
            values.add(new BarEntry((((pendingAppResponse.getPendingAppInfo().size() + 1) - i)) * 3, leaveValue,
                    new ChartEntry(colors.get(i - 1), AppUtils.formatFloat(leaveValue))));
        }

        // Trailing white entry at values.size() * 3; with two counts that is 3 * 3 = 9, the axis
        // maximum.
        values.add(new BarEntry(values.size() * 3, 0,
                new ChartEntry(ContextCompat.getColor(context, R.color.colorWhite), "")));

        if (pendingAppBarChart.getData() != null &&
                pendingAppBarChart.getData().getDataSetCount() > 0) {
            ((ColorBarDataSet) pendingAppBarChart.getData().getDataSetByIndex(0)).setValues(values);
            pendingAppBarChart.getData().notifyDataChanged();
            pendingAppBarChart.notifyDataSetChanged();
        } else {
            DataSet<BarEntry> ds;
            ds = new ColorBarDataSet(values, "DataSet 1", context);
            ds.setColors(colors);
            ds.setValueFormatter(new ValueLabelFormatter());
            ds.setDrawIcons(false);

            ArrayList dataSets = new ArrayList<>();
            dataSets.add(ds);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(13f);
            data.setBarWidth(2f);

            pendingAppBarChart.setData(data);
            pendingAppBarChart.getLegend().setEnabled(false);
        }

        pendingAppBarChart.setFitBars(true);


        Legend legend = pendingAppBarChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setFormSize(8f);
        legend.setXEntrySpace(4f);
    }

    /**
     * Swaps the retry screen and the main content; they are never shown together.
     */
    public void showRetryScreen(boolean shown) {
        if (shown) {
            retryScreen.setVisibility(View.VISIBLE);
            screenContainer.setVisibility(View.GONE);
        } else {
            retryScreen.setVisibility(View.GONE);
            screenContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the host activity's title once the view exists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Dashboard");
    }

    /**
     * true shows the alternate spinner and hides the main one; the pending applications module
     * selects this layout.
     */
    public void setSpinnerVisibility(boolean isWithWrap) {
        if (isWithWrap) {
            moduleSpinner.setVisibility(View.GONE);
            moduleSpinnerAlt.setVisibility(View.VISIBLE);
        } else {
            moduleSpinner.setVisibility(View.VISIBLE);
            moduleSpinnerAlt.setVisibility(View.GONE);
        }
    }

    /**
     * Pull-to-refresh handler: any progress dialog is dismissed right after refreshDashboard
     * returns and again 100 ms later, so the swipe indicator is the progress shown.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.dismissProgressDialog();
            }
        }, 100);

        AppUtils.writeApiLog("SwipeRefresh By User...", context, false);
        refreshDashboard();

        AppUtils.dismissProgressDialog();
    }

    /**
     * Sends year and one-based month: March is Calendar.MONTH 2, so 3 is sent, under request code
     * 5 with the current loading flag.
     */
    public void fetchMonthlyAttendance() {
        EssApi.getAttendanceMonthWise(context, 5, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH) + 1, isLoadingAttendance, DashboardFragment.this);
    }

    /**
     * Shared by all six legend views: any of them opens the attendance screen for the selected
     * month, using the same format as the label.
     */
    @Override
    public void onClick(View v) {
        ((NavigationOldActivity) getActivity()).openAttendance(DateFormats.monthYear.format(selectedDate.getTime()));
    }

    /**
     * Handles both spinners alike: it debounces, hides every section, copies the position to the
     * other spinner, reveals only the chosen module's views, then refreshes. Changes from any
     * other adapter view only dismiss the progress dialog.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        if (adapterView.getId() == moduleSpinner.getId()) {
            // Returns before lastSelectionTime is updated, so a burst of changes is measured from
            // the last handled one.
            if ((System.currentTimeMillis() - lastSelectionTime) < 500) {
                return;
            }

            AppUtils.dismissProgressDialog();
            // A cancelable progress dialog covers the load; the branch for an unknown module
            // closes it, since no chart request follows.
            AppUtils.showCancelableProgress(context, false);

            lastSelectionTime = System.currentTimeMillis();

            final int selection = moduleSpinner.getSelectedItemPosition();
            hideAllSections();

            // Keeps the two spinners on the same position; the callback this causes falls inside
            // the 500 ms window and is ignored.
            moduleSpinnerAlt.setSelection(moduleSpinner.getSelectedItemPosition());

            // Modules are matched by their value against ModuleLabels; only the attendance branch
            // shows the month button.
            if (dashboardList.get(selection).getValue().equals(ModuleLabels.attendanceLabel)) {
                monthYearButton.setVisibility(View.VISIBLE);
                attendanceChartLayout.setVisibility(View.VISIBLE);
                footerRecycler.setVisibility(View.VISIBLE);
                setSpinnerVisibility(false);
            } else if (dashboardList.get(selection).getValue().equals(ModuleLabels.leaveLabel)) {
                leaveChartLayout.setVisibility(View.VISIBLE);
                adjustListHeight(getResources().getDimensionPixelSize(R.dimen._95sdp));
                footerRecycler.setVisibility(View.VISIBLE);
                setSpinnerVisibility(false);
            } else if (dashboardList.get(selection).getValue().equals(ModuleLabels.pendingApplicationsLabel)) {
                pendingAppChartLayout.setVisibility(View.VISIBLE);
                adjustListHeight(getResources().getDimensionPixelSize(R.dimen._210sdp));
                setSpinnerVisibility(true);
            } else {
                // An unmatched module shows no section; refreshDashboard below then requests only
                // the punch state.
                AppUtils.dismissProgressDialog();
            }

            refreshDashboard();
        } else if (adapterView.getId() == moduleSpinnerAlt.getId()) {
            // Mirror of the main spinner branch, with the roles of the two spinners swapped.
            if ((System.currentTimeMillis() - lastSelectionTime) < 500) {
                return;
            }

            AppUtils.dismissProgressDialog();
            AppUtils.showCancelableProgress(context, false);

            final int selection = moduleSpinnerAlt.getSelectedItemPosition();
            lastSelectionTime = System.currentTimeMillis();

            hideAllSections();

            moduleSpinner.setSelection(moduleSpinnerAlt.getSelectedItemPosition());

            if (dashboardList.get(selection).getValue().equals(ModuleLabels.attendanceLabel)) {
                monthYearButton.setVisibility(View.VISIBLE);
                attendanceChartLayout.setVisibility(View.VISIBLE);
                footerRecycler.setVisibility(View.VISIBLE);
                setSpinnerVisibility(false);
            } else if (dashboardList.get(selection).getValue().equals(ModuleLabels.leaveLabel)) {
                leaveChartLayout.setVisibility(View.VISIBLE);
                adjustListHeight(getResources().getDimensionPixelSize(R.dimen._95sdp));
                footerRecycler.setVisibility(View.VISIBLE);
                setSpinnerVisibility(false);
            } else if (dashboardList.get(selection).getValue().equals(ModuleLabels.pendingApplicationsLabel)) {
                pendingAppChartLayout.setVisibility(View.VISIBLE);
                adjustListHeight(getResources().getDimensionPixelSize(R.dimen._210sdp));
                setSpinnerVisibility(true);
            } else {
                AppUtils.dismissProgressDialog();
            }

            refreshDashboard();
        } else {
            AppUtils.dismissProgressDialog();
        }
    }

    /**
     * No selection needs no action; the last shown section stays as it is.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Requests today's punch state, with the date formatted by DateFormats.dateFormat, under code
     * 47, and only for users with the outdoor punch right.
     */
    public void fetchOutdoorPunchState() {
        if (AppUtils.getUserRights().isIsOutDoorPunch()) {
            EssApi.getBaseOutDoorPunch(context, 47, DateFormats.dateFormat.format(new Date()), DashboardFragment.this);
        }
    }

    /**
     * Leave balance summary request; the reply arrives as code 6.
     */
    public void fetchLeaveBalance() {
        EssApi.getLeaveBalanceSummary(context, 6, DashboardFragment.this);
    }

    /**
     * Pending application count request; the reply arrives as code 9.
     */
    public void fetchPendingApps() {
        EssApi.getPendingAppCount(context, 9, DashboardFragment.this);
    }

    /**
     * Must run after onCreateView, as it binds every view from rootView; context is set first
     * because later steps use it.
     */
    public void initViews() {
        context = getActivity();

        navigationActivity = (NavigationOldActivity) getActivity();

        ((NavigationOldActivity) getActivity()).setSearchListener(this);

        startDayButton = rootView.findViewById(R.id.rplStartDay);
        endDayButton = rootView.findViewById(R.id.rplEndDay);
        monthYearButton = rootView.findViewById(R.id.rplMonthYear);

        monthYearText = rootView.findViewById(R.id.tvMonthYear);

        moduleSpinner = rootView.findViewById(R.id.spinnerModules);
        moduleSpinnerAlt = rootView.findViewById(R.id.spinnerModulesAlt);

        timeInText = rootView.findViewById(R.id.tvTimeIn);
        timeOutText = rootView.findViewById(R.id.tvTimeOut);

        inProgressBar = rootView.findViewById(R.id.pBarIn);
        outProgressBar = rootView.findViewById(R.id.pBarOut);

        misPunchText = rootView.findViewById(R.id.tvMispunch);
        earlyText = rootView.findViewById(R.id.tvEarly);
        lateText = rootView.findViewById(R.id.tvLate);

        totalBalanceText = rootView.findViewById(R.id.tvTotalBalance);

        attendancePieChart = rootView.findViewById(R.id.pieChart);
        leaveBarChart = rootView.findViewById(R.id.horBarChart);
        pendingAppBarChart = rootView.findViewById(R.id.horBarChartApps);

        presentLegend = rootView.findViewById(R.id.legPresent);
        absentLegend = rootView.findViewById(R.id.legAbsent);
        leaveLegend = rootView.findViewById(R.id.legLeave);
        holidayLegend = rootView.findViewById(R.id.legHoliday);
        tourLegend = rootView.findViewById(R.id.legTour);
        weekOffLegend = rootView.findViewById(R.id.legWeekoff);

        attendanceChartLayout = rootView.findViewById(R.id.loAttendenceChart);
        leaveChartLayout = rootView.findViewById(R.id.loLeaveChart);
        pendingAppChartLayout = rootView.findViewById(R.id.loPendingAppChart);
        lateEarlyLayout = rootView.findViewById(R.id.loLateEarly);

        retryScreen = rootView.findViewById(R.id.retryScreen);
        headerRecycler = rootView.findViewById(R.id.rvHeader);
        footerRecycler = rootView.findViewById(R.id.rvFooter);

        retryScreen.setOnRetryClickListener(this);

        screenContainer = rootView.findViewById(R.id.loScreen);

        // Looked up by the same id as screenContainer, so both fields refer to one view, and
        // hiding the content also hides the refresh layout.
        swipeRefresh = rootView.findViewById(R.id.loScreen);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(context, R.color.colorAccent),
                ContextCompat.getColor(context, R.color.spectraBlue));

        startDayButton.setOnRippleCompleteListener(this);
        endDayButton.setOnRippleCompleteListener(this);
        monthYearButton.setOnRippleCompleteListener(this);

        moduleSpinner.setOnItemSelectedListener(this);
        moduleSpinnerAlt.setOnItemSelectedListener(this);

        weekOffLegend.setOnClickListener(this);
        tourLegend.setOnClickListener(this);
        leaveLegend.setOnClickListener(this);
        holidayLegend.setOnClickListener(this);
        absentLegend.setOnClickListener(this);
        presentLegend.setOnClickListener(this);

        AppUtils.writeApiLog("init() in Dashboard...", context, false);

        updateMonthYearLabel();

        // If reading the stored user or the dashboard list throws, setup stops here: the spinners
        // get no adapter and no refresh is made.
        try {
            String authUserData = AppConfig.getString("AUTHENTICATED_UESR", "");
            authUserResponse = gson.fromJson(authUserData, AuthenticateUserResponse.class);

            dashboardList = AppUtils.getUserRights().getDashBoardList();

            // A null or empty module list becomes a single attendance entry, so the spinner always
            // has at least one item to index.
            if (dashboardList == null || dashboardList.size() == 0) {
                if (dashboardList == null) {
                    dashboardList = new ArrayList<>();
                }
                dashboardList.add(new DashBoardList(ModuleLabels.attendanceLabel, ModuleLabels.attendanceLabel));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Spinner text comes from each entry's text, while module matching elsewhere uses its
        // value.
        moduleNames = new ArrayList<>();

        for (int i = 0; i < dashboardList.size(); i++) {
            moduleNames.add(dashboardList.get(i).getText());
        }

        // One adapter serves both spinners, so their positions always refer to the same entries.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.custom_text_spinner, moduleNames);
        dataAdapter.setDropDownViewResource(R.layout.custom_text_spinner_item);
        moduleSpinner.setAdapter(dataAdapter);
        moduleSpinnerAlt.setAdapter(dataAdapter);

        try {
            moduleSpinner.setSelection(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Loads the data for the selected position, which is 0 after the call above.
        refreshDashboard();

        // The outdoor punch flag is read after the refresh is sent; it is used only when a
        // start-day result comes back.
        Bundle bundle = getArguments();

        if (bundle != null) {
            fromOutdoorPunch = bundle.getBoolean("from_odpunch", false);
        }
    }

    /**
     * Fills the time and count fields, draws the pie chart and restores the time fields; any
     * failure in that block is swallowed, and the recycler grids are built in either case.
     */
    public void showMonthlyAttendance() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            timeInText.setText(monthlyAttendance.getFirstIn());
            timeOutText.setText(monthlyAttendance.getLastOut());

            misPunchText.setText(monthlyAttendance.getMisPunch());
            earlyText.setText(monthlyAttendance.getEarly());
            lateText.setText(monthlyAttendance.getLate());

            // The pie chart is drawn before the progress bars are hidden, so a drawing failure
            // leaves the time-in and time-out indicators as they were.
            setupAttendancePieChart();

            inProgressBar.setVisibility(View.INVISIBLE);
            outProgressBar.setVisibility(View.INVISIBLE);

            timeInText.setVisibility(View.VISIBLE);
            timeOutText.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }

        // Rebuilt on every successful attendance response from the current header and footer
        // lists.
        setupRecyclerViews();
    }

    /**
     * Applies the punch state in priority order: a day that has ended hides both buttons and stops
     * here; a started day shows only End Day; otherwise only Start Day is shown. Meeting and
     * end-day alarm handling follows only when the day has not ended.
     */
    public void applyPunchState() {
        // The end-day alarm is cancelled as soon as the day is reported ended.
        if (punchResponse.isIsDayEnd()) {
            AppUtils.cancelEndDayAlarm(context);
        }

        Calendar startCal = Calendar.getInstance(), endCal = Calendar.getInstance();

        try {
            startCal.setTime(DateFormats.slashDateTime.parse(punchResponse.getShiftStartTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning here skips the meeting flag update below, so a day that has ended leaves
        // "MEETING_STARTED" as it was.
        if (punchResponse.isIsDayEnd()) {
            startDayButton.setVisibility(View.INVISIBLE);
            endDayButton.setVisibility(View.INVISIBLE);

            // cancel the existing background punch tracker if any
            AppUtils.cancelBackgroundPunchAlarm(context);
            return;
        }

        // A started day cancels and then restarts the background tracker, so one tracker runs
        // after this call when tracking is enabled.
        if (punchResponse.isIsDayStart()) {
            startDayButton.setVisibility(View.INVISIBLE);
            endDayButton.setVisibility(View.VISIBLE);

            AppUtils.cancelBackgroundPunchAlarm(context);
            AppUtils.startBackgroundTrackerIfEnabled(context);

            // Sets "TRACKING_STARTED" the first time a started day is seen; it is never reset
            // here.
            if (!AppConfig.getBoolean("TRACKING_STARTED", false)) {
                AppConfig.putBoolean("TRACKING_STARTED", true);
            }
        } else {
            AppUtils.cancelBackgroundPunchAlarm(context);
            startDayButton.setVisibility(View.VISIBLE);
            endDayButton.setVisibility(View.INVISIBLE);
        }

        // The meeting flag follows the response, and the meeting alarm is cancelled whenever no
        // meeting has started.
        AppConfig.putBoolean("MEETING_STARTED", punchResponse.isIsMeetingStart());

        if (!punchResponse.isIsMeetingStart()) {
            AppUtils.cancelMeetingAlarm(context);
        }

        // Before the day starts there is nothing to end, so the end-day alarm is cancelled.
        if (!punchResponse.isIsDayStart()) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            AppUtils.cancelEndDayAlarm(context);
        }
    }

    /**
     * Header items go in a two-column grid and footer items in a three-column grid; nested
     * scrolling is off so both scroll with the outer layout.
     */
    public void setupRecyclerViews() {
        headerAdapter = new GraphAdapter(context, headerGraphItems, this);
        GridLayoutManager headerGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        headerRecycler.setLayoutManager(headerGridLayoutManager);
        headerRecycler.setAdapter(headerAdapter);
        headerRecycler.setNestedScrollingEnabled(false);
        headerAdapter.notifyDataSetChanged();

        footerAdapter = new GraphFooterAdapter(context, footerGraphItems, this);
        // The footer grid uses three columns, against two for the header.
        GridLayoutManager footerGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        footerRecycler.setLayoutManager(footerGridLayoutManager);
        footerRecycler.setAdapter(footerAdapter);
        footerRecycler.setNestedScrollingEnabled(false);
        footerAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new month/year picker each time, starting at selectedDate, and keeps it in the
     * field that the dismiss paths use.
     */
    public void showDatePicker() {
        datePickerDialog = AppUtils.createMonthYearPicker(selectedDate, getActivity(), this);
        datePickerDialog.show();
    }

    /**
     * Dismisses progress and stops the refresh indicator for any failed request before checking
     * the error type.
     */
    @Override
    public void onError(final int requestCode, VolleyError error) {
        AppUtils.dismissProgressDialog();
        AppUtils.dismissProgressDialog();
        swipeRefresh.setRefreshing(false);

        // An auth failure while logged in returns here without the per-request handling below.
        if (error instanceof AuthFailureError && AppUtils.isLoggedIn()) {
            return;
        }

        // Only codes 5 and 6 get extra handling; failed pending-app and punch requests end after
        // the dismissals above.
        switch (requestCode) {
            case 5:
                AppUtils.dismissProgressDialog();
                swipeRefresh.setRefreshing(false);
                break;
            case 6:
                AppUtils.checkInternetConnection(context, true);
                break;
        }
    }

    /**
     * Offline, this only stops the progress indicators. Online, it asks the host activity for the
     * notification count, requests data for the selected module, and always requests the punch
     * state, which itself checks the outdoor punch right.
     */
    public void refreshDashboard() {
        if (AppUtils.checkInternetConnection(context, true)) {
            ((NavigationOldActivity)getActivity()).fetchNotificationCount();
            // The main spinner's position picks the module, so it must be a valid index into
            // dashboardList.
            String selectedModule = dashboardList.get(moduleSpinner.getSelectedItemPosition()).getValue();

            if (selectedModule.equals(ModuleLabels.attendanceLabel)) {
                fetchMonthlyAttendance();
            } else if (selectedModule.equals(ModuleLabels.leaveLabel)) {
                fetchLeaveBalance();
            } else if (selectedModule.equals(ModuleLabels.pendingApplicationsLabel)) {
                fetchPendingApps();
            }

            // Sent after the module request on every online refresh, whichever module is selected.
            fetchOutdoorPunchState();
        } else {
            AppUtils.dismissProgressDialog();
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Hides every module section and the month button; each spinner branch then shows only the
     * views of the chosen module.
     */
    public void hideAllSections() {
        leaveChartLayout.setVisibility(View.GONE);
        monthYearButton.setVisibility(View.INVISIBLE);
        attendanceChartLayout.setVisibility(View.GONE);
        pendingAppChartLayout.setVisibility(View.GONE);
        footerRecycler.setVisibility(View.GONE);

        adjustListHeight(getResources().getDimensionPixelSize(R.dimen._135sdp));
    }

    public void adjustListHeight(int height) {
        moduleSpinner.getLayoutParams();
    }

    /**
     * Menu and title callbacks each hand the fragment and their argument to one MenuHelper method.
     */
    @Override
    public void onMenuItemClick(MenuItem item) {
        MenuHelper.handleMenuItem(this, item);
    }

    @Override
    public void onTitleChanged(String subtitle) {
        MenuHelper.showSubtitle(this, subtitle);
    }

    @Override
    public void onMenuClosed() {
        MenuHelper.showMenu(this);
    }

    @Override
    public void onMessageShown(String message) {
        MenuHelper.showTitle(this, message);
    }
}
