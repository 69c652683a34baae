/*
 * Shows a dashboard with one module at a time, picked from two spinners that stay in step: monthly
 * attendance as a pie chart with time and late/early figures, leave balances as a horizontal bar
 * chart, or pending application counts as a second bar chart. It also shows start-day and end-day
 * buttons for outdoor punching. initViews binds the views, loads the stored user and the allowed
 * module list, fills both spinners from one adapter and calls refreshData. refreshData sends the
 * request for the selected module plus an outdoor punch status request. Replies arrive in
 * onSuccess or onError keyed by request codes 5, 6, 9 and 47; onSuccess parses them with Gson into
 * fields that the populate and apply methods then read. initViews must run before any other
 * method, because it sets context and every view field they use.
 */
package com.calvoria.ess.fragments;

import android.Manifest;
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
import androidx.fragment.app.FragmentActivity;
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
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.Gson;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.NavigationOldActivity;
import com.calvoria.ess.activities.maps.EndDayActivity;
import com.calvoria.ess.activities.maps.StartDayActivity;
import com.calvoria.ess.activities.revamp.NavigationActivity;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.custom.ColorBarDataSet;
import com.calvoria.ess.custom.IntegerAxisFormatter;
import com.calvoria.ess.custom.LeaveBalanceAxisFormatter;
import com.calvoria.ess.custom.MyLegend;
import com.calvoria.ess.custom.PendingAppAxisFormatter;
import com.calvoria.ess.custom.PercentAxisFormatter;
import com.calvoria.ess.custom.RetryScreen;
import com.calvoria.ess.custom.ValueLabelFormatter;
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
import com.calvoria.ess.model.response.PendingAppInfoResponse;
import com.calvoria.ess.util.ModuleLabels;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the listener for ripple taps, spinner selection, API replies, swipe refresh, month
 * picking, the retry screen and menu events. initViews registers this instance with the views and
 * with the host activity.
 */
public class DashboardFragment2 extends Fragment implements View.OnClickListener, RippleView.OnRippleCompleteListener, AdapterView.OnItemSelectedListener,
        com.calvoria.ess.api.ApiCallback, SwipeRefreshLayout.OnRefreshListener, com.calvoria.ess.listeners.DateSelectionListener, RefreshListener, MenuListener {
    /**
     * Main content that toggleRetryScreen swaps with retryScreen; exactly one of the two is
     * visible after each toggle.
     */
    ViewGroup contentLayout;
    RetryScreen retryScreen;
    /**
     * Month and year used for the attendance request, the month label and the attendance screen
     * opened from a legend tap. It starts at the current time and is replaced in onDateSelected.
     */
    Calendar selectedDate = Calendar.getInstance();
    View rootView;
    RippleView startDayRipple, endDayRipple, monthYearRipple;
    TextView monthYearText;
    TextView timeInText, timeOutText, misPunchText, earlyText, lateText, totalBalanceText;
    Spinner moduleSpinner, moduleSpinnerAlt;
    SwipeRefreshLayout swipeRefresh;
    Gson gson = new Gson();
    /**
     * Modules the user may view. Spinner positions index straight into this list, so both
     * spinners' items must keep the same order as this list.
     */
    List<DashBoardList> dashboardList = new ArrayList<>();
    /**
     * Display text of each dashboardList entry, at the same index, used as the spinner items.
     */
    ArrayList<String> dashboardTexts;
    HorizontalBarChart leaveBarChart, appsBarChart;
    PieChart attendancePieChart;
    MyLegend presentLegend, absentLegend, leaveLegend, holidayLegend, weekOffLegend, tourLegend;
    ProgressBar inProgressBar, outProgressBar;
    /**
     * Last parsed attendance reply; populateAttendanceChart and showAttendance read it, so it must
     * be set before they run.
     */
    MonthlyAttendanceResponse monthlyAttendance;
    /**
     * Last parsed leave reply, read by populateLeaveChart.
     */
    LeaveResponse leaveResponse;
    LinearLayout attendanceChartLayout, pendingAppChartLayout, lateEarlyLayout;
    RelativeLayout leaveChartLayout;
    /**
     * Stored login reply, parsed in initViews and checked in the attendance success path to choose
     * between the retry screen and the content.
     */
    AuthenticateUserResponse authUser;
    PendingAppInfoResponse pendingAppResponse;
    /**
     * Last parsed outdoor punch status, read by applyPunchState to pick which day buttons to show.
     */
    GetBaseGeoPunch outdoorPunch;
    /**
     * Month picker dialog; it is assigned in showDatePicker and dismissed by onDateSelected and
     * onCleared.
     */
    Dialog dialog;
    Context context;
    /**
     * True from the moment a start or end day screen is launched until the next successful
     * attendance reply. While true it is passed to the attendance request.
     */
    boolean dayActionPending = false;
    int retryDelayMs = 5000;
    /**
     * Read from the "from_odpunch" argument in initViews and consumed once when the start day
     * screen returns.
     */
    boolean fromOdPunch;
    String statusMessage = "";
    String errorMessage = "";

    /**
     * Returns whatever AppUtils.checkInternetConnection reports for this context, with the same
     * second argument used by the other connection checks here.
     */
    public boolean isNetworkAvailable() {
        if (com.calvoria.ess.util.AppUtils.checkInternetConnection(context, true)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Closes the picker first in every case. The new month is stored, shown and requested only
     * when a connection is available; otherwise the previous month stays selected.
     */
    @Override
    public void onDateSelected(Calendar calendar) {
        dialog.dismiss();
        if (com.calvoria.ess.util.AppUtils.checkInternetConnection(context, true)) {
            selectedDate = calendar;
            updateDateLabel();
            requestAttendance();
        }
    }

    /**
     * Swipe refresh handler; shows the progress dialog that onSuccess, onError or the offline
     * branch of refreshData later dismiss.
     */
    @Override
    public void onRefresh() {
        com.calvoria.ess.util.AppUtils.showProgressDialog(context);
        refreshData();
    }

    /**
     * Runs initViews here because by now onCreateView has set rootView and getActivity returns the
     * host used as context.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 8 is the end day screen launched in onComplete. The out-time text is replaced by a
        // progress bar for 10000 ms; showAttendance restores it sooner if new attendance arrives
        // first.
        if (requestCode == 8) {
            outProgressBar.setVisibility(View.VISIBLE);
            timeOutText.setVisibility(View.INVISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    outProgressBar.setVisibility(View.INVISIBLE);
                    timeOutText.setVisibility(View.VISIBLE);
                }
            }, 10000);
            refreshData();
        }
        // Code 10 is the start day screen, handled the same way for the in-time views.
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
            // The flag is cleared before navigating, so only the first return after an outdoor
            // punch launch goes to the punch screen; later returns refresh the dashboard instead.
            if (fromOdPunch) {
                fromOdPunch = false;
                ((NavigationOldActivity) getActivity()).startPunchScreen();
            } else {
                refreshData();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        // Inflates without attaching to the container and keeps the root; views are looked up from
        // it later in initViews.
        rootView = inflater.inflate(
                R.layout.fragment_dashboard_old, container, false);
        return rootView;
    }

    /**
     * Closes the month picker created by showDatePicker.
     */
    @Override
    public void onCleared() {
        dialog.dismiss();
    }

    /**
     * Dispatches on the request code given to EssApi: 5 attendance, 6 leave balance, 9 pending
     * applications, 47 outdoor punch status. Each case runs inside a try block, so a malformed
     * reply or a missing field is printed and the earlier field values and chart stay as they
     * were.
     */
    @Override
    public void onSuccess(int requestCode, String response) {
        swipeRefresh.setRefreshing(false);
        switch (requestCode) {
            case 5:
                try {
                    // Clears the pending day action, so later attendance requests send false until
                    // another start or end day screen is launched.
                    dayActionPending = false;
                    Gson gson = new Gson();
                    monthlyAttendance = gson.fromJson(response, MonthlyAttendanceResponse.class);
                    com.calvoria.ess.util.AppUtils.dismissProgressDialog();
                    // On success the retry screen is shown if the stored login reply was
                    // unsuccessful, and the content otherwise. The reply is then cached under
                    // "ATTENDANCE_MONTH_WISE" before the views are filled.
                    if (monthlyAttendance.getIsSuccess()) {
                        swipeRefresh.setRefreshing(false);
                        if (!authUser.getIsSuccess()) {
                            toggleRetryScreen(true);
                        } else {
                            toggleRetryScreen(false);
                        }
                        AppConfig.putString("ATTENDANCE_MONTH_WISE", gson.toJson(monthlyAttendance));
                        showAttendance();
                    } else {
                        if (monthlyAttendance.getMessage() != null) {
                            monthlyAttendance.getMessage().contains("401");
                        }
                        swipeRefresh.setRefreshing(false);
                        com.calvoria.ess.util.AppUtils.dismissProgressDialog();
                        com.calvoria.ess.util.AppUtils.showAlert(context, monthlyAttendance.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                try {
                    Gson gson = new Gson();
                    leaveResponse = gson.fromJson(response, LeaveResponse.class);
                    // On success the leave reply is cached under "LEAVE_BALANCE" before the bar
                    // chart is drawn.
                    if (leaveResponse.getIsSuccess()) {
                        AppConfig.putString("LEAVE_BALANCE", gson.toJson(leaveResponse));
                        com.calvoria.ess.util.AppUtils.dismissProgressDialog();
                        populateLeaveChart();
                    } else {
                        if (leaveResponse.getMessage() != null) {
                            leaveResponse.getMessage().contains("401");
                        }
                        swipeRefresh.setRefreshing(false);
                        com.calvoria.ess.util.AppUtils.dismissProgressDialog();
                        com.calvoria.ess.util.AppUtils.showAlert(context, leaveResponse.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 9:
                try {
                    swipeRefresh.setRefreshing(false);
                    Gson gson = new Gson();
                    pendingAppResponse = gson.fromJson(response, PendingAppInfoResponse.class);
                    // On success the pending counts are drawn directly; unlike attendance and
                    // leave, this reply is not cached.
                    if (pendingAppResponse.getIsSuccess()) {
                        com.calvoria.ess.util.AppUtils.dismissProgressDialog();
                        populatePendingAppChart();
                    } else {
                        if (pendingAppResponse.getMessage() != null) {
                            pendingAppResponse.getMessage().contains("401");
                        }
                        swipeRefresh.setRefreshing(false);
                        com.calvoria.ess.util.AppUtils.dismissProgressDialog();
                        com.calvoria.ess.util.AppUtils.showAlert(context, pendingAppResponse.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The progress dialog is dismissed before parsing. On success the raw reply text is
            // stored under "BASE_OUTDOOR_PUNCH", the buttons and alarms are updated, and then the
            // start and end day alarms are rescheduled.
            case 47:
                com.calvoria.ess.util.AppUtils.dismissProgressDialog();
                try {
                    outdoorPunch = new Gson().fromJson(response, GetBaseGeoPunch.class);
                    if (outdoorPunch.isIsSuccess()) {
                        AppConfig.putString("BASE_OUTDOOR_PUNCH", response);
                        applyPunchState();
                        com.calvoria.ess.util.AppUtils.rescheduleStartDayAlarm(context);
                        com.calvoria.ess.util.AppUtils.rescheduleEndDayAlarm(context);
                    } else {
                        outdoorPunch.getMessage().equals("401");
                        com.calvoria.ess.util.AppUtils.dismissProgressDialog();
                        com.calvoria.ess.util.AppUtils.showAlert(context, outdoorPunch.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Dismisses any progress dialog when the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        com.calvoria.ess.util.AppUtils.dismissProgressDialog();
    }

    /**
     * Matches the tapped ripple by view id in three separate checks. The month picker opens only
     * when a connection is available.
     */
    @Override
    public void onComplete(RippleView view) {
        int id = view.getId();
        if (id == monthYearRipple.getId()) {
            if (com.calvoria.ess.util.AppUtils.checkInternetConnection(context, true)) {
                showDatePicker();
            }
        }
        if (id == startDayRipple.getId()) {
            if (isNetworkAvailable()) {
                // Start day goes ahead only when checkMockLocationApps returns false, and then
                // only after a confirm dialog.
                if (!com.calvoria.ess.util.AppUtils.checkMockLocationApps(context)) {
                    com.calvoria.ess.util.AppUtils.showConfirmDialog(context, "Confirm", "Are you sure you want to start your day?", "Yes", "No", new IndexListener() {
                        @Override
                        public void onPrevious(int position) {
                            // The onPrevious callback of the confirm dialog marks a day action as
                            // pending and launches the start day screen with code 10. It also
                            // clears the static skipMeetingCheck flag on NavigationActivity.
                            dayActionPending = true;
                            Intent intent = new Intent(context, StartDayActivity.class);
                            startActivityForResult(intent, 10);
                            NavigationActivity.skipMeetingCheck = false;
                        }

                        @Override
                        public void onNext(int position) {
                            // The other two dialog callbacks pass the position on through
                            // ListenerHelper and do not launch anything.
                            ListenerHelper.notifySecondary(this, position);
                        }

                        @Override
                        public void onTop(int position) {
                            ListenerHelper.notifyPrimary(this, position);
                        }
                    }, 0, true);
                }
            }
        }
        // End day has no confirm dialog and no mock location check; it launches the end day screen
        // with code 8 when the network check passes.
        if (id == endDayRipple.getId()) {
            if (isNetworkAvailable()) {
                dayActionPending = true;
                startActivityForResult(new Intent(context, EndDayActivity.class), 8);
                NavigationActivity.skipMeetingCheck = false;
            }
        }
    }

    /**
     * Each resume clears any progress dialog. For users whose rights allow outdoor punch it asks
     * for fine location permission, with an empty grant callback. The punch status request is sent
     * right after the check, without waiting for the permission result.
     */
    @Override
    public void onResume() {
        super.onResume();
        com.calvoria.ess.util.AppUtils.dismissProgressDialog();
        if (com.calvoria.ess.util.AppUtils.getUserRights().isIsOutDoorPunch()) {
            Permissions.check(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, "Location access is required for outdoor punch.", new Permissions.Options()
                            .setSettingsDialogTitle("Warning!")
                            .setRationaleDialogTitle("Alert"),
                    new PermissionHandler() {
                        @Override
                        public void onGranted() {

                        }
                    });
            requestOutdoorPunchStatus();
        }
    }

    /**
     * Draws six slices from monthlyAttendance in the fixed order Present, Absent, Leave, Holiday,
     * Tour, Week Off, and writes the same values into the matching legend views. It is called from
     * showAttendance, whose empty catch swallows any exception thrown here.
     */
    public void populateAttendanceChart() {
        attendancePieChart.invalidate();
        attendancePieChart.clear();
        // Percent mode makes the chart show each slice as a share of the total. For example, 20
        // present out of a total of 31 days is drawn as about 64.5.
        attendancePieChart.setUsePercentValues(true);
        attendancePieChart.getDescription().setEnabled(false);
        attendancePieChart.setExtraOffsets(10, 10, 10, 10);
        attendancePieChart.setDragDecelerationFrictionCoef(0.95f);
        attendancePieChart.setCenterText("");
        attendancePieChart.setDrawHoleEnabled(true);
        attendancePieChart.setHoleColor(Color.WHITE);
        attendancePieChart.setTransparentCircleColor(Color.WHITE);
        attendancePieChart.setTransparentCircleAlpha(110);
        // A hole radius and transparent circle radius of zero draw a full pie even though the hole
        // is enabled.
        attendancePieChart.setHoleRadius(0f);
        attendancePieChart.setTransparentCircleRadius(0f);
        attendancePieChart.setDrawCenterText(true);
        attendancePieChart.setRotationEnabled(false);
        attendancePieChart.setHighlightPerTapEnabled(true);
        attendancePieChart.setEntryLabelColor(Color.BLACK);
        attendancePieChart.setNoDataText("Data not available");

        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(Float.valueOf(monthlyAttendance.getPresent()), "Present"));
        entries.add(new PieEntry(Float.valueOf(monthlyAttendance.getAbsent()), "Absent"));
        entries.add(new PieEntry(Float.valueOf(monthlyAttendance.getLeave()), "Leave"));
        entries.add(new PieEntry(Float.valueOf(monthlyAttendance.getHoliday()), "Holiday"));
        entries.add(new PieEntry(Float.valueOf(monthlyAttendance.getTour()), "Tour"));
        entries.add(new PieEntry(Float.valueOf(monthlyAttendance.getWeekOff()), "Week Off"));

        presentLegend.setValue(monthlyAttendance.getPresent());
        absentLegend.setValue(monthlyAttendance.getAbsent());
        holidayLegend.setValue(monthlyAttendance.getHoliday());
        leaveLegend.setValue(monthlyAttendance.getLeave());
        tourLegend.setValue(monthlyAttendance.getTour());
        weekOffLegend.setValue(monthlyAttendance.getWeekOff());

        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(c);
        }

        for (int c : ColorTemplate.JOYFUL_COLORS) {
            colors.add(c);
        }

        for (int c : ColorTemplate.COLORFUL_COLORS) {
            colors.add(c);
        }

        for (int c : ColorTemplate.LIBERTY_COLORS) {
            colors.add(c);
        }

        colors.add(ColorTemplate.getHoloBlue());

        // Only the six graph colors added below reach the data set. Their order matches the entry
        // order, so graph1 is Present and graph6 is Week Off.
        colors.clear();
        colors.add(ContextCompat.getColor(context, R.color.graph1));
        colors.add(ContextCompat.getColor(context, R.color.graph2));
        colors.add(ContextCompat.getColor(context, R.color.graph3));
        colors.add(ContextCompat.getColor(context, R.color.graph4));
        colors.add(ContextCompat.getColor(context, R.color.graph5));
        colors.add(ContextCompat.getColor(context, R.color.graph6));

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);
        dataSet.setDrawValues(true);
        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new MPPointF(0f, 40f));
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(1.2f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
        PieData data = new PieData(dataSet);
        // Slice values use PercentAxisFormatter and are drawn in white inside each slice.
        data.setValueFormatter(new PercentAxisFormatter());
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(11f);
        attendancePieChart.setData(data);
        Legend legend = attendancePieChart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_CENTER);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setMaxSizePercent(50f);
        // The chart's built-in legend ends up disabled; the MyLegend views filled above act as the
        // legend instead.
        legend.setEnabled(false);

        attendancePieChart.setDrawSliceText(false);
        // Clears any slice highlight left from the previous data before the chart is redrawn.
        attendancePieChart.highlightValues(null);
        attendancePieChart.animate();
        attendancePieChart.invalidate();
        attendancePieChart.setVisibility(View.VISIBLE);
    }

    /**
     * Draws one bar per leave type from leaveResponse, with bars spaced 3 units apart on the x
     * axis and a white, empty padding entry at each end. It also shows the total balance as text.
     */
    public void populateLeaveChart() {
        leaveBarChart.invalidate();
        leaveBarChart.clear();
        totalBalanceText.setText(com.calvoria.ess.util.AppUtils.formatDouble(leaveResponse.getTotalBalance()));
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
        // With granularity 3, an axis maximum of (n+1)*3 and n+2 forced labels, the labels fall on
        // every bar slot. For two leave types the maximum is 9 and the labels sit at 0, 3, 6 and
        // 9.
        xAxis.setGranularity(3f);
        xAxis.setAxisMinimum(0);
        xAxis.setTextSize(12);
        YAxis leftAxis = leaveBarChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setEnabled(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawLabels(false);
        AxisBase rightAxis = leaveBarChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setAxisMinimum(0f);
        IntegerAxisFormatter formatter = new IntegerAxisFormatter();
        leftAxis.setValueFormatter(formatter);
        rightAxis.setValueFormatter(formatter);

        // LeaveBalanceAxisFormatter receives the leave list to turn x positions into labels.
        xAxis.setValueFormatter(new LeaveBalanceAxisFormatter(leaveResponse.getLeaveBalance()));
        xAxis.setAxisMaximum((leaveResponse.getLeaveBalance().size() + 1) * 3.0f);
        xAxis.setLabelCount(leaveResponse.getLeaveBalance().size() + 2, true);

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(ContextCompat.getColor(context, R.color.graph1));
        colors.add(ContextCompat.getColor(context, R.color.graph2));
        colors.add(ContextCompat.getColor(context, R.color.graph3));
        colors.add(ContextCompat.getColor(context, R.color.graph4));
        colors.add(ContextCompat.getColor(context, R.color.graph5));
        colors.add(ContextCompat.getColor(context, R.color.graph6));

        for (int c : ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(c);
        }

        for (int c : ColorTemplate.JOYFUL_COLORS) {
            colors.add(c);
        }

        for (int c : ColorTemplate.COLORFUL_COLORS) {
            colors.add(c);
        }

        for (int c : ColorTemplate.LIBERTY_COLORS) {
            colors.add(c);
        }

        colors.add(ColorTemplate.getHoloBlue());

        // Empty padding entries at both ends of the bars
        BarEntry dummy = new BarEntry(0, 0, new com.calvoria.ess.custom.ChartEntry(ContextCompat.getColor(context, R.color.colorWhite), ""));
        yVals1.add(dummy);

        // Walks the list from last to first. Each item i is placed at x = (n - i) * 3 and keeps
        // colors.get(i), so its color follows its list position. With three types, item 2 is at x
        // 3, item 1 at x 6 and item 0 at x 9.
        for (int i = leaveResponse.getLeaveBalance().size() - 1; i >= 0; i--) {
            float val = Float.valueOf(String.valueOf(leaveResponse.getLeaveBalance().get(i).getLeaveBal()));
            // Zero and negative balances are drawn as a tiny bar height so that they stay above
            // the axis minimum of 0. Their label text still shows "0" or the formatted negative
            // value.
            if (val == 0) {
                yVals1.add(new BarEntry((leaveResponse.getLeaveBalance().size() + 1 - (i + 1)) * 3, .0369852f,
                        new com.calvoria.ess.custom.ChartEntry(colors.get(i), "0")));
            } else if (val < 0.0f) {

                yVals1.add(new BarEntry((leaveResponse.getLeaveBalance().size() + 1 - (i + 1)) * 3, .0369852f,
                        new com.calvoria.ess.custom.ChartEntry(colors.get(i), com.calvoria.ess.util.AppUtils.formatFloat(val))));
            } else {
                yVals1.add(new BarEntry((leaveResponse.getLeaveBalance().size() + 1 - (i + 1)) * 3, val,
                        new com.calvoria.ess.custom.ChartEntry(colors.get(i), com.calvoria.ess.util.AppUtils.formatFloat(val))));
            }
        }
        // The closing padding entry's x is the count of entries so far, n + 1; with three leave
        // types that is 4.
        yVals1.add(new BarEntry(yVals1.size(), 0, new com.calvoria.ess.custom.ChartEntry(ContextCompat.getColor(context, R.color.colorWhite), "")));

        // When the chart already holds a data set, the new entries are swapped into it and the
        // chart is notified. Otherwise a ColorBarDataSet is built with the same colors and value
        // formatter.
        if (leaveBarChart.getData() != null &&
                leaveBarChart.getData().getDataSetCount() > 0) {
            ColorBarDataSet set1 = (ColorBarDataSet) leaveBarChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            leaveBarChart.getData().notifyDataChanged();
            leaveBarChart.notifyDataSetChanged();
        } else {
            ColorBarDataSet set1;

            set1 = new ColorBarDataSet(yVals1, "DataSet 1", context);
            set1.setColors(colors);
            set1.setValueFormatter(new ValueLabelFormatter());
            set1.setDrawIcons(false);

            ArrayList<BarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(13f);
            // A bar width of 2 in slots that are 3 apart leaves a gap of one unit between bars.
            data.setBarWidth(2f);

            leaveBarChart.setData(data);
            leaveBarChart.getLegend().setEnabled(false);
        }

        // Fit-bars pads the axis by half a bar width, so the end bars are not cut off.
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
     * Builds the same layout as the leave chart from pendingAppResponse. Each count is parsed with
     * Integer.parseInt, so a non-numeric count throws here and is caught by the case 9 block in
     * onSuccess.
     */
    public void populatePendingAppChart() {
        appsBarChart.invalidate();
        appsBarChart.clear();
        appsBarChart.setDrawBarShadow(false);
        appsBarChart.setDrawValueAboveBar(true);
        appsBarChart.getDescription().setEnabled(false);
        appsBarChart.setPinchZoom(false);
        appsBarChart.setDrawGridBackground(false);
        appsBarChart.setDoubleTapToZoomEnabled(false);
        appsBarChart.setScaleEnabled(false);
        appsBarChart.setTouchEnabled(false);
        XAxis xAxis = appsBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(3f);
        xAxis.setAxisMinimum(0);
        xAxis.setTextSize(12);
        YAxis leftAxis = appsBarChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setEnabled(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawLabels(false);
        AxisBase rightAxis = appsBarChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setAxisMinimum(0f);
        IntegerAxisFormatter formatter = new IntegerAxisFormatter();
        leftAxis.setValueFormatter(formatter);
        rightAxis.setValueFormatter(formatter);

        xAxis.setValueFormatter(new PendingAppAxisFormatter(pendingAppResponse.getPendingAppInfo()));
        // The integer product (n+1)*3 becomes the axis maximum; for two application types it is 9.
        xAxis.setAxisMaximum((pendingAppResponse.getPendingAppInfo().size() + 1) * 3);
        xAxis.setLabelCount(pendingAppResponse.getPendingAppInfo().size() + 2, true);

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(ContextCompat.getColor(context, R.color.graph1));
        colors.add(ContextCompat.getColor(context, R.color.graph2));
        colors.add(ContextCompat.getColor(context, R.color.graph3));
        colors.add(ContextCompat.getColor(context, R.color.graph4));
        colors.add(ContextCompat.getColor(context, R.color.graph5));
        colors.add(ContextCompat.getColor(context, R.color.graph6));

        for (int c : ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(c);
        }

        for (int c : ColorTemplate.JOYFUL_COLORS) {
            colors.add(c);
        }

        for (int c : ColorTemplate.COLORFUL_COLORS) {
            colors.add(c);
        }

        for (int c : ColorTemplate.LIBERTY_COLORS) {
            colors.add(c);
        }

        colors.add(ColorTemplate.getHoloBlue());

        // Empty padding entries at both ends of the bars
        BarEntry dummy = new BarEntry(0, 0, new com.calvoria.ess.custom.ChartEntry(ContextCompat.getColor(context, R.color.colorWhite), ""));
        yVals1.add(dummy);

        // Reversed walk as in the leave chart: item i is at x = (n - i) * 3 with colors.get(i).
        for (int i = pendingAppResponse.getPendingAppInfo().size() - 1; i >= 0; i--) {
            float val = Integer.parseInt(pendingAppResponse.getPendingAppInfo().get(i).getCount());
            yVals1.add(new BarEntry((pendingAppResponse.getPendingAppInfo().size() + 1 - (i + 1)) * 3, val,
                    new com.calvoria.ess.custom.ChartEntry(colors.get(i), com.calvoria.ess.util.AppUtils.formatFloat(val))));
        }
        // Here the closing padding entry is placed at the count times 3, which equals the axis
        // maximum; for two types that is 9.
        yVals1.add(new BarEntry(yVals1.size() * 3, 0, new com.calvoria.ess.custom.ChartEntry(ContextCompat.getColor(context, R.color.colorWhite), "")));

        if (appsBarChart.getData() != null &&
                appsBarChart.getData().getDataSetCount() > 0) {
            ColorBarDataSet set1 = (ColorBarDataSet) appsBarChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            appsBarChart.getData().notifyDataChanged();
            appsBarChart.notifyDataSetChanged();
        } else {
            ColorBarDataSet set1;

            set1 = new ColorBarDataSet(yVals1, "DataSet 1", context);
            set1.setColors(colors);
            set1.setValueFormatter(new ValueLabelFormatter());
            set1.setDrawIcons(false);

            ArrayList<BarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(13f);
            data.setBarWidth(2f);

            appsBarChart.setData(data);
            appsBarChart.getLegend().setEnabled(false);
        }

        appsBarChart.setFitBars(true);

        Legend legend = appsBarChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setFormSize(8f);
        legend.setXEntrySpace(4f);
    }

    /**
     * Shows either the retry screen or the content, never both.
     */
    public void toggleRetryScreen(boolean showRetry) {
        if (showRetry) {
            retryScreen.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            retryScreen.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Dashboard");
    }

    /**
     * Keeps exactly one spinner visible. The alternate spinner is shown for pending applications,
     * and the main one for attendance and leave.
     */
    public void toggleModuleSpinner(boolean showAlt) {
        if (showAlt) {
            moduleSpinner.setVisibility(View.GONE);
            moduleSpinnerAlt.setVisibility(View.VISIBLE);
        } else {
            moduleSpinner.setVisibility(View.VISIBLE);
            moduleSpinnerAlt.setVisibility(View.GONE);
        }
    }

    /**
     * Queues a dismiss 100 ms later, refreshes, and also dismisses right away, so a dialog that
     * appears within that short window is still cleared.
     */
    @Override
    public void onRetry() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                com.calvoria.ess.util.AppUtils.dismissProgressDialog();
            }
        }, 100);
        refreshData();
        com.calvoria.ess.util.AppUtils.dismissProgressDialog();
    }

    public void requestAttendance() {
        // Calendar months run from 0, so one is added before sending; March is month 2 in the
        // Calendar and is sent as 3. Request code 5 routes the reply to the attendance case.
        EssApi.getAttendanceMonthWise(context, 5, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH) + 1, dayActionPending, this);
    }

    /**
     * Every legend view shares this handler. It opens the attendance screen for selectedDate
     * formatted as month-year, through the NavigationOldActivity host.
     */
    @Override
    public void onClick(View v) {
        ((NavigationOldActivity) getActivity()).openAttendance(com.calvoria.ess.util.DateFormats.monthYear.format(selectedDate.getTime()));
    }

    /**
     * Shows a fresh progress dialog, then handles whichever spinner fired. It takes that spinner's
     * position, hides every module layout, copies the position to the other spinner, shows the
     * layout for the module at that position in dashboardList, and refreshes.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        com.calvoria.ess.util.AppUtils.dismissProgressDialog();
        com.calvoria.ess.util.AppUtils.showProgressDialog(context);
        if (adapterView.getId() == moduleSpinner.getId()) {
            position = moduleSpinner.getSelectedItemPosition();
            hideCharts();
            moduleSpinnerAlt.setSelection(moduleSpinner.getSelectedItemPosition());
            // Modules are matched by their value against the ModuleLabels constants, not by their
            // display text.
            if (dashboardList.get(position).getValue().equals(ModuleLabels.attendanceLabel)) {
                monthYearRipple.setVisibility(View.VISIBLE);
                attendanceChartLayout.setVisibility(View.VISIBLE);
                lateEarlyLayout.setVisibility(View.VISIBLE);
                toggleModuleSpinner(false);
            } else if (dashboardList.get(position).getValue().equals(ModuleLabels.leaveLabel)) {
                leaveChartLayout.setVisibility(View.VISIBLE);
                setChartHeight(getResources().getDimensionPixelSize(R.dimen._95sdp));
                lateEarlyLayout.setVisibility(View.VISIBLE);
                toggleModuleSpinner(false);
            } else if (dashboardList.get(position).getValue().equals(ModuleLabels.pendingApplicationsLabel)) {
                pendingAppChartLayout.setVisibility(View.VISIBLE);
                setChartHeight(getResources().getDimensionPixelSize(R.dimen._210sdp));
                toggleModuleSpinner(true);
            } else {
                com.calvoria.ess.util.AppUtils.dismissProgressDialog();
            }
            refreshData();
        } else if (adapterView.getId() == moduleSpinnerAlt.getId()) {
            position = moduleSpinnerAlt.getSelectedItemPosition();
            hideCharts();
            moduleSpinner.setSelection(moduleSpinnerAlt.getSelectedItemPosition());
            if (dashboardList.get(position).getValue().equals(ModuleLabels.attendanceLabel)) {
                monthYearRipple.setVisibility(View.VISIBLE);
                attendanceChartLayout.setVisibility(View.VISIBLE);
                lateEarlyLayout.setVisibility(View.VISIBLE);
                toggleModuleSpinner(false);
            } else if (dashboardList.get(position).getValue().equals(ModuleLabels.leaveLabel)) {
                leaveChartLayout.setVisibility(View.VISIBLE);
                setChartHeight(getResources().getDimensionPixelSize(R.dimen._95sdp));
                lateEarlyLayout.setVisibility(View.VISIBLE);
                toggleModuleSpinner(false);
            } else if (dashboardList.get(position).getValue().equals(ModuleLabels.pendingApplicationsLabel)) {
                pendingAppChartLayout.setVisibility(View.VISIBLE);
                setChartHeight(getResources().getDimensionPixelSize(R.dimen._210sdp));
                toggleModuleSpinner(true);
            } else {
                com.calvoria.ess.util.AppUtils.dismissProgressDialog();
            }
            refreshData();
        } else {
            com.calvoria.ess.util.AppUtils.dismissProgressDialog();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Sent only when the user's rights allow outdoor punch. It sends today's date in the shared
     * dateFormat with code 47, and onSuccess then calls applyPunchState.
     */
    public void requestOutdoorPunchStatus() {
        if (com.calvoria.ess.util.AppUtils.getUserRights().isIsOutDoorPunch()) {
            com.calvoria.ess.api.EssApi.getBaseOutDoorPunch(context, 47, com.calvoria.ess.util.DateFormats.dateFormat.format(new Date()), this);
        }
    }

    /**
     * Code 6 routes the reply to the leave case of onSuccess.
     */
    public void requestLeaveBalance() {
        com.calvoria.ess.api.EssApi.getLeaveBalanceSummary(context, 6, this);
    }

    /**
     * Code 9 routes the reply to the pending applications case of onSuccess.
     */
    public void requestPendingApps() {
        com.calvoria.ess.api.EssApi.getPendingAppCount(context, 9, this);
    }

    /**
     * Order matters. context is set first because the lookups below use it; this fragment is
     * registered with whichever of the two host activity types it is in; views and listeners are
     * bound; the module list is loaded; and the adapters are set before refreshData reads the
     * spinner position.
     */
    public void initViews() {
        context = getActivity();
        FragmentActivity activity = getActivity();
        // Set listeners based on activity type
        if (activity instanceof NavigationActivity) {
            NavigationActivity navActivity = (NavigationActivity) activity;
            navActivity.setSearchListener(this);
        } else if (activity instanceof NavigationOldActivity) {
            NavigationOldActivity navOldActivity = (NavigationOldActivity) activity;
            navOldActivity.setSearchListener(this);
        }

        startDayRipple = (RippleView) rootView.findViewById(R.id.rplStartDay);
        endDayRipple = (RippleView) rootView.findViewById(R.id.rplEndDay);
        monthYearRipple = (RippleView) rootView.findViewById(R.id.rplMonthYear);
        monthYearText = rootView.findViewById(R.id.tvMonthYear);
        moduleSpinner = (Spinner) rootView.findViewById(R.id.spinnerModules);
        moduleSpinnerAlt = (Spinner) rootView.findViewById(R.id.spinnerModulesAlt);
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
        appsBarChart = rootView.findViewById(R.id.horBarChartApps);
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
        retryScreen.setOnRetryClickListener(this);
        contentLayout = rootView.findViewById(R.id.loScreen);
        swipeRefresh = rootView.findViewById(R.id.loScreen);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent), ContextCompat.getColor(context, R.color.spectraBlue));
        startDayRipple.setOnRippleCompleteListener(this);
        endDayRipple.setOnRippleCompleteListener(this);
        monthYearRipple.setOnRippleCompleteListener(this);
        moduleSpinner.setOnItemSelectedListener(this);
        moduleSpinnerAlt.setOnItemSelectedListener(this);
        weekOffLegend.setOnClickListener(this);
        tourLegend.setOnClickListener(this);
        leaveLegend.setOnClickListener(this);
        holidayLegend.setOnClickListener(this);
        absentLegend.setOnClickListener(this);
        presentLegend.setOnClickListener(this);
        updateDateLabel();


        try {
            // The stored login JSON is read under this exact key. If nothing is stored, the
            // default is an empty string.
            String userJson = AppConfig.getString("AUTHENTICATED_UESR", "");
            authUser = gson.fromJson(userJson, AuthenticateUserResponse.class);
            dashboardList = com.calvoria.ess.util.AppUtils.getUserRights().getDashBoardList();
            // A null or empty module list falls back to a single attendance entry, so position 0
            // always exists for the spinners and refreshData. If an exception occurs here,
            // initViews returns early and the spinners get no adapter and no first refresh.
            if (dashboardList == null || dashboardList.size() == 0) {
                if (dashboardList == null) {
                    dashboardList = new ArrayList<>();
                }
                dashboardList.add(new DashBoardList(com.calvoria.ess.util.ModuleLabels.attendanceLabel, com.calvoria.ess.util.ModuleLabels.attendanceLabel));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        dashboardTexts = new ArrayList<>();
        // Copies display texts in list order, so spinner position p shows dashboardList entry p.
        for (int i = 0; i < dashboardList.size(); i++) {
            dashboardTexts.add(dashboardList.get(i).getText());
        }
        // One adapter is shared by both spinners, so they hold the same items at the same
        // positions, which the position copying in onItemSelected relies on.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.custom_text_spinner, dashboardTexts);
        dataAdapter.setDropDownViewResource(R.layout.custom_text_spinner_item);
        moduleSpinner.setAdapter(dataAdapter);
        moduleSpinnerAlt.setAdapter(dataAdapter);
        try {
            moduleSpinner.setSelection(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // First data load, sent for whichever module is now selected at position 0.
        refreshData();
        // Handle arguments for OD punch navigation
        android.os.Bundle args = getArguments();
        // The outdoor punch argument is read after the first refresh but before any start day
        // result can come back.
        if (args != null) {
            fromOdPunch = args.getBoolean("from_odpunch", false);
        }
    }

    /**
     * Fills the in, out, mispunch, early and late texts and the pie chart from monthlyAttendance.
     * It then hides both progress bars and shows the time texts, which ends the 10 second progress
     * display from onActivityResult early. Any exception leaves the rest of these steps undone
     * without a message.
     */
    public void showAttendance() {
        SimpleDateFormat simple = new SimpleDateFormat("HH:mm");
        try {
            timeInText.setText(monthlyAttendance.getFirstIn());
            timeOutText.setText(monthlyAttendance.getLastOut());
            misPunchText.setText(monthlyAttendance.getMisPunch());
            earlyText.setText(monthlyAttendance.getEarly());
            lateText.setText(monthlyAttendance.getLate());
            populateAttendanceChart();
            inProgressBar.setVisibility(View.INVISIBLE);
            outProgressBar.setVisibility(View.INVISIBLE);
            timeInText.setVisibility(View.VISIBLE);
            timeOutText.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    /**
     * Sets the day buttons and alarms from outdoorPunch in three states. When the day has ended,
     * both buttons are hidden, the end day and background punch alarms are cancelled, and the
     * method returns before the meeting handling. When the day has started, only End Day shows and
     * tracking is started. Otherwise only Start Day shows.
     */
    public void applyPunchState() {
        if (outdoorPunch.isIsDayEnd()) {
            com.calvoria.ess.util.AppUtils.cancelEndDayAlarm(context);
        }
        Calendar startDayAlarm = Calendar.getInstance();
        Calendar currentTime = Calendar.getInstance();
        try {
            startDayAlarm.setTime(com.calvoria.ess.util.DateFormats.slashDateTime.parse(outdoorPunch.getShiftStartTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (outdoorPunch.isIsDayEnd()) {
            startDayRipple.setVisibility(View.INVISIBLE);
            endDayRipple.setVisibility(View.INVISIBLE);
            com.calvoria.ess.util.AppUtils.cancelBackgroundPunchAlarm(context);
            return;
        } else if (outdoorPunch.isIsDayStart()) {
            startDayRipple.setVisibility(View.INVISIBLE);
            endDayRipple.setVisibility(View.VISIBLE);
            com.calvoria.ess.util.AppUtils.cancelBackgroundPunchAlarm(context);
            com.calvoria.ess.util.AppUtils.startBackgroundTrackerIfEnabled(context);
            // Records that tracking has started; the flag is written only when it is not already
            // set.
            if (!AppConfig.getBoolean("TRACKING_STARTED", false)) {
                AppConfig.putBoolean("TRACKING_STARTED", true);
            }
        } else {
            com.calvoria.ess.util.AppUtils.cancelBackgroundPunchAlarm(context);
            startDayRipple.setVisibility(View.VISIBLE);
            endDayRipple.setVisibility(View.INVISIBLE);
            // Alarms rescheduled in onSuccess after backend response
        }
        // The meeting flag is stored in both of the last two states, and the meeting alarm is
        // cancelled when no meeting is running.
        AppConfig.putBoolean("MEETING_STARTED", outdoorPunch.isIsMeetingStart());
        if (!outdoorPunch.isIsMeetingStart()) {
            com.calvoria.ess.util.AppUtils.cancelMeetingAlarm(context);
        }
        // With the day not started, any end day alarm is cancelled.
        if (!outdoorPunch.isIsDayStart()) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            com.calvoria.ess.util.AppUtils.cancelEndDayAlarm(context);
        }
    }

    /**
     * Keeps the dialog in a field so that onDateSelected and onCleared can close it later.
     */
    public void showDatePicker() {
        dialog = com.calvoria.ess.util.AppUtils.createMonthYearPicker(selectedDate, getActivity(), this);
        dialog.show();
    }

    /**
     * When online, it asks the host for the notification count, sends the request for the module
     * at the main spinner's position, and then the punch status request. An exception anywhere in
     * that branch is printed, and the requests after it are not sent. When offline, it only stops
     * the progress indicators.
     */
    public void refreshData() {
        try {
            if (com.calvoria.ess.util.AppUtils.checkInternetConnection(context, true)) {
                if (getActivity() != null) {
                    ((NavigationOldActivity) getActivity()).fetchNotificationCount();
                }
                int position = moduleSpinner.getSelectedItemPosition();
                String comp = dashboardList.get(position).getValue();
                if (comp.equals(ModuleLabels.attendanceLabel)) {
                    requestAttendance();
                } else if (comp.equals(ModuleLabels.leaveLabel)) {
                    requestLeaveBalance();
                } else if (comp.equals(ModuleLabels.pendingApplicationsLabel)) {
                    requestPendingApps();
                }
                requestOutdoorPunchStatus();
            } else {
                com.calvoria.ess.util.AppUtils.dismissProgressDialog();
                swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int requestCode, VolleyError error) {
        com.calvoria.ess.util.AppUtils.dismissProgressDialog();
        swipeRefresh.setRefreshing(false);
        if (error instanceof AuthFailureError) {
            if (com.calvoria.ess.util.AppUtils.isLoggedIn()) {
                return;
            }
        }
        switch (requestCode) {
            // For attendance this only repeats the dismissals; for leave it runs the connection
            // check again. Other codes need nothing further.
            case 5:
                com.calvoria.ess.util.AppUtils.dismissProgressDialog();
                swipeRefresh.setRefreshing(false);
                break;
            case 6:
                com.calvoria.ess.util.AppUtils.checkInternetConnection(context, true);
                break;
        }
    }

    /**
     * Resets the screen to show no module: it hides every module layout and the month picker.
     * onItemSelected then shows the one that was chosen.
     */
    public void hideCharts() {
        leaveChartLayout.setVisibility(View.GONE);
        monthYearRipple.setVisibility(View.INVISIBLE);
        attendanceChartLayout.setVisibility(View.GONE);
        pendingAppChartLayout.setVisibility(View.GONE);
        lateEarlyLayout.setVisibility(View.GONE);
        setChartHeight(getResources().getDimensionPixelSize(R.dimen._135sdp));
    }

    public void setChartHeight(int height) {
        ViewGroup.LayoutParams params = moduleSpinner.getLayoutParams();
    }

    /**
     * Writes selectedDate to the month label using the shared monthYear format, the same format
     * used when opening attendance from a legend tap.
     */
    public void updateDateLabel() {
        SimpleDateFormat sdf = com.calvoria.ess.util.DateFormats.monthYear;
        monthYearText.setText(sdf.format(selectedDate.getTime()));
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
    public void onMessageShown(String version) {
        MenuHelper.showTitle(this, version);
    }
}
