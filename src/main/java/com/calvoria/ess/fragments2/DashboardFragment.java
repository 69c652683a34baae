/*
 * Shows a monthly attendance dashboard inside NavigationActivity. Once the host activity exists,
 * initViews wires the listeners and reads the stored user and dashboard rights. refreshData then
 * sends a dashboard request (code 67) and an outdoor-punch request (code 47) through EssApi, with
 * this fragment as the callback. onSuccess parses each reply with Gson according to its request
 * code, caches it in AppConfig, and fills the first-in and last-out texts, the holiday and leave
 * carousels and the attendance grid. The geo-punch reply decides whether the start-day or the
 * end-day ripple is shown. Starting or ending the day opens activities with request codes 10 and
 * 8, and onActivityResult reloads the data when they return.
 */
package com.calvoria.ess.fragments2;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.SnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.andexert.library.RippleView;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.nabinbhandari.android.permissions.Permissions;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.maps.AddNewTaskActivity;
import com.calvoria.ess.activities.maps.EndDayActivity;
import com.calvoria.ess.activities.maps.StartDayActivity;
import com.calvoria.ess.activities.revamp.AttendanceActivity;
import com.calvoria.ess.activities.revamp.NavigationActivity;
import com.calvoria.ess.adapter.dashboard.DashboardCellAdapter;
import com.calvoria.ess.adapter.dashboard.HolidayAdapter;
import com.calvoria.ess.adapter.dashboard.LeaveAdapter;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.custom.holiday.DotIndicatorDecoration;
import com.calvoria.ess.databinding.ProfileCardBinding;
import com.calvoria.ess.databinding.RecyclerScreenBinding;
import com.calvoria.ess.listeners.DateSelectionListener;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.listeners.MenuHelper;
import com.calvoria.ess.listeners.MenuListener;
import com.calvoria.ess.listeners.RefreshListener;
import com.calvoria.ess.model.DashBoardList;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.model.response.DashboardDataResponse;
import com.calvoria.ess.model.response.GetBaseGeoPunch;
import com.calvoria.ess.model.response.GetCelebrationResponse;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;
import com.calvoria.ess.util.ModuleLabels;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DashboardFragment extends Fragment implements View.OnClickListener, RippleView.OnRippleCompleteListener, ApiCallback, SwipeRefreshLayout.OnRefreshListener, DateSelectionListener, RefreshListener, MenuListener {

    /**
     * Inflated in onCreateView and used for every view access, so each method that touches it
     * assumes the view hierarchy already exists.
     */
    RecyclerScreenBinding binding;
    /**
     * Set to the host activity in initViews and null before then, so API calls and dialogs only
     * work after initViews has run.
     */
    Context context;

    DashboardCellAdapter attendanceGridAdapter;

    HolidayAdapter holidayAdapter;
    LeaveAdapter leaveAdapter;

    /**
     * Month and year that the dashboard request, the date label and the attendance detail screen
     * all use; it starts at the current time and changes only through onDateSelected.
     */
    Calendar selectedDate = Calendar.getInstance();
    /**
     * Created in showDatePicker; onDateSelected and onCleared dismiss this instance, so both rely
     * on the picker having been shown first.
     */
    Dialog datePickerDialog;

    /**
     * Last successfully parsed reply to request 67; the holiday, leave and grid setup methods all
     * read it.
     */
    DashboardDataResponse dashboardData;
    Gson gson = new Gson();

    /**
     * Dashboard entries from the user rights; when the rights have none, initViews adds a single
     * attendance entry instead.
     */
    List<DashBoardList> dashBoardList = new ArrayList<>();

    /**
     * Set to true when the start-day or end-day flow is launched, sent with the next dashboard
     * request, and reset to false when that request's reply arrives.
     */
    boolean startingDay = false;

    NavigationActivity navigationActivity;

    int refreshTimeoutMs = 5000;
    String pendingMessage = "";
    String pendingTitle = "";

    /**
     * Fresh copy of the dashboard graph list. The grid adapter draws from it, and
     * openAttendanceDetail indexes into it by the adapter position.
     */
    ArrayList<DashboardDataResponse.GraphFields> graphFields = new ArrayList<>();

    ArrayList<String> dashboardTexts;
    /**
     * Delay before the shimmer is swapped for content after reply 67. It is 2000 ms until
     * showContent first runs and 1000 ms afterwards.
     */
    long refreshDelayMs = 2000;
    /**
     * Last parsed reply to request 47; handleGeoPunch reads its day-start, day-end and meeting
     * flags.
     */
    GetBaseGeoPunch geoPunch;

    /**
     * Parsed from stored config in initViews; onSuccess shows the retry screen when its success
     * flag is false.
     */
    AuthenticateUserResponse authResponse;
    /**
     * Read from the "from_odpunch" argument and used once, on the first return from the start-day
     * flow.
     */
    boolean fromOdPunch;


    /**
     * initViews runs here because it needs both the binding from onCreateView and the host
     * activity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }


    /**
     * Replaces the shimmer placeholder with the real content; it runs after dashboard replies and
     * dashboard errors.
     */
    private void showContent() {


        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.shimmerLayout.setVisibility(View.GONE);


        // After the first reveal, later reloads show their content after one second instead of
        // two.
        refreshDelayMs = 1000;


    }

    /**
     * Request codes 8 and 10 match the startActivityForResult calls in onComplete; resultCode is
     * not checked, so returning by any means triggers the handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 8: returned from end day
        if (requestCode == 8) {


            // The last-out text is replaced by a progress bar for 10 seconds. bindDashboardData
            // hides the bar earlier if new data arrives first.
            binding.pagingBar.setVisibility(View.VISIBLE);
            binding.noteText.setVisibility(View.INVISIBLE);


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.pagingBar.setVisibility(View.INVISIBLE);
                    binding.noteText.setVisibility(View.VISIBLE);

                }
            }, 10000);

            refreshData();
        }
        // 10: returned from start day
        if (requestCode == 10) {

            // The first-in text is covered the same way while the start-day result is being
            // reloaded.
            binding.loadingBar.setVisibility(View.VISIBLE);
            binding.amountText.setVisibility(View.INVISIBLE);


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.loadingBar.setVisibility(View.INVISIBLE);
                    binding.amountText.setVisibility(View.VISIBLE);

                }
            }, 10000);

            // When the fragment was opened from an outdoor punch, the first return from the
            // start-day flow switches the host to its task tab instead of reloading. Clearing the
            // flag makes later returns reload normally.
            if (fromOdPunch) {
                fromOdPunch = false;
                ((NavigationActivity) getActivity()).showTaskTab();
            } else refreshData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCleared() {

        // Dismisses the month picker stored by showDatePicker.
        datePickerDialog.dismiss();

    }

    /**
     * Runs from the retry screen. The progress dialog shown here is dismissed later by
     * bindDashboardData, onError or the offline branch of refreshData.
     */
    @Override
    public void onRetry() {
        AppUtils.showProgressDialog(context);
        refreshData();
    }

    @Override
    public void onSuccess(int requestCode, String response) {

        // The pull-to-refresh spinner stops for every reply, whatever its request code.
        binding.swipeRefresh.setRefreshing(false);

        switch (requestCode) {

            // dashboard data
            case 67:

                // The reveal is scheduled before parsing, so the content appears even if parsing
                // throws or the server reports failure.
                try {
                    new Handler().postDelayed(() -> {
                        showContent();
                    }, refreshDelayMs);

                    // Resets the flag so that later dashboard requests no longer carry the
                    // start-day state.
                    startingDay = false;
                    Gson gson = new Gson();
                    dashboardData = gson.fromJson(response, DashboardDataResponse.class);
                    if (dashboardData.getIsSuccess()) {
                        // A new list is made on each reply, and setupAttendanceGrid builds a new
                        // adapter over it, so old grid cells are not reused.
                        graphFields = new ArrayList<>();
                        graphFields.addAll(dashboardData.getGraphList());
                        binding.swipeRefresh.setRefreshing(false);
                        // The retry screen depends on the stored authentication result, not on
                        // this dashboard reply, so a successful dashboard can still be hidden.
                        setEmptyState(!authResponse.getIsSuccess());
                        AppConfig.putString("ATTENDANCE_MONTH_WISE", gson.toJson(dashboardData));
                        bindDashboardData();

                        // Celebrations are fetched at most once per qualifying day. A successful
                        // reply 68 sets CELEBRATION_SHOWN, and any dashboard load on a
                        // non-qualifying day clears it. For example, the first load on a birthday
                        // fetches, later loads that day skip, and the next ordinary day resets the
                        // flag for the following occasion.
                        if (AppUtils.isBirthdayOrJoinDay()) {
                            if (!AppConfig.getBoolean("CELEBRATION_SHOWN", false))
                                fetchCelebrations();
                        } else {
                            AppConfig.putBoolean("CELEBRATION_SHOWN", false);
                        }

                    } else {
                        if (dashboardData.getMessage() != null) {
                            if (dashboardData.getMessage().contains("401")) {
                            }
                        }
                        // On a failed reply the server message is shown as an alert and the cached
                        // dashboard is left unchanged.
                        binding.swipeRefresh.setRefreshing(false);
                        AppUtils.dismissProgressDialog();
                        AppUtils.showAlert(context, dashboardData.getMessage());
                    }


                } catch (Exception E) {
                    // Parse errors and null fields end up here; the content is still revealed by
                    // the runnable posted above.
                    E.printStackTrace();
                }
                break;
            // celebrations
            case 68:
                // One dialog is opened per celebration, so several entries stack on screen. The
                // shown flag is set only when the reply reports success.
                AppUtils.dismissProgressDialog();
                try {
                    GetCelebrationResponse celebrationResponse = gson.fromJson(response, GetCelebrationResponse.class);

                    if (celebrationResponse.getIsSuccess()) {
                        for (GetCelebrationResponse.Celebration celebration : celebrationResponse.getCelebrationList()) {
                            showCelebrationDialog(celebration);
                        }
                        AppConfig.putBoolean("CELEBRATION_SHOWN", true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            // base outdoor punch
            case 47:
                try {
                    // On success the raw JSON is cached under BASE_OUTDOOR_PUNCH before
                    // handleGeoPunch runs, and the start-day and end-day alarms are rescheduled
                    // after it.
                    Gson gson = new Gson();
                    geoPunch = gson.fromJson(response, GetBaseGeoPunch.class);
                    if (geoPunch.isIsSuccess()) {
                        AppConfig.putString("BASE_OUTDOOR_PUNCH", response);
                        handleGeoPunch();
                        AppUtils.rescheduleStartDayAlarm(context);
                        AppUtils.rescheduleEndDayAlarm(context);

                    } else {
                        if (geoPunch.getMessage().equals("401")) {
                        }
                        AppUtils.dismissProgressDialog();
                        AppUtils.showAlert(context, geoPunch.getMessage());
                    }
                } catch (Exception E) {
                    E.printStackTrace();
                }
                break;


        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here keeps a progress dialog from staying on screen after the dashboard
        // leaves the foreground.
        AppUtils.dismissProgressDialog();
    }

    @Override
    public void onComplete(RippleView rippleView) {
        int id = rippleView.getId();
        if (id == binding.secondRipple.getId()) {

            if (AppUtils.checkInternetConnection(context, true))
                showDatePicker();
        }

        if (id == binding.thirdRipple.getId()) {
            // Starting the day needs connectivity and also requires that AppUtils finds no
            // mock-location apps.
            if (isLocationReady() && !AppUtils.checkMockLocationApps(context)) {

                // Both branches launch with request code 10. When supportsApiVersion4 is false,
                // StartDayActivity opens after a confirm dialog; otherwise AddNewTaskActivity
                // opens with START_DAY_NEEDED set.
                if (AppUtils.supportsApiVersion4() == false) {
                    AppUtils.showConfirmDialog(context, "Confirm", "Are you sure you want to start your day?", "Yes", "No", new IndexListener() {
                        @Override
                        public void onPrevious(int i) {
                            startingDay = true;
                            Intent data = new Intent(context, StartDayActivity.class);
                            startActivityForResult(data, 10);
                            NavigationActivity.skipMeetingCheck = false;
                        }

                        @Override
                        public void onNext(int i) {
                            ListenerHelper.notifySecondary(this, i);
                        }

                        @Override
                        public void onTop(int i) {
                            ListenerHelper.notifyPrimary(this, i);
                        }
                    }, 0, true);
                } else {

                    Bundle b = new Bundle();
                    b.putBoolean("START_DAY_NEEDED", true);
                    Intent intent = new Intent(context, AddNewTaskActivity.class);
                    intent.putExtras(b);
                    startActivityForResult(intent, 10);
                    NavigationActivity.skipMeetingCheck = false;
                }
            }
        }
        if (id == binding.firstRipple.getId()) {
            // Ending the day checks only connectivity, with no mock-location check, and launches
            // EndDayActivity with request code 8.
            if (isLocationReady()) {
                startingDay = true;
                Intent data = new Intent(context, EndDayActivity.class);
                startActivityForResult(data, 8);
                NavigationActivity.skipMeetingCheck = false;
            }
        }

    }

    /**
     * Returns only the result of the connectivity check; no location permission or position is
     * examined.
     */
    public boolean isLocationReady() {


        if (!AppUtils.checkInternetConnection(context, true)) {
            return false;
        } else {
            return true;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.writeApiLog("OnResume in Dashboard...", context, false);
        // For users with the outdoor-punch right, each resume asks for fine location and refetches
        // the geo punch. The request is sent without waiting for the permission result, because
        // onGranted is empty.
        if (AppUtils.getUserRights().isIsOutDoorPunch()) {
            Permissions.check(context, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                    },
                    "Location access is required for outdoor punch.", new Permissions.Options()
                            .setSettingsDialogTitle("Warning!")
                            .setRationaleDialogTitle("Alert"), new com.nabinbhandari.android.permissions.PermissionHandler() {
                        @Override
                        public void onGranted() {
                        }
                    });
            fetchBaseGeoPunch();
        }
    }

    /**
     * The picker closes even when offline, but the new month is applied and fetched only when a
     * connection is available; otherwise the previous month stays.
     */
    @Override
    public void onDateSelected(Calendar calendar) {
        datePickerDialog.dismiss();
        if (AppUtils.checkInternetConnection(context, true)) {
            selectedDate = calendar;
            updateDateLabel();
            fetchAttendance();
        }
    }

    /**
     * Only a graph cell whose field name is "present", in any case, opens AttendanceActivity,
     * which receives the selected month formatted by DateFormats.monthYear.
     */
    public void openAttendanceDetail(int position) {

        if (graphFields.get(position).getFieldName().equalsIgnoreCase("present")) {
            Bundle b = new Bundle();
            b.putString("attendance_yyyymm", DateFormats.monthYear.format(selectedDate.getTime()));
            AppUtils.startActivity(getActivity(), AttendanceActivity.class, false, false, b);
        }
    }

    /**
     * The retry screen and the swipe-refresh container are always shown one at a time.
     */
    public void setEmptyState(boolean show) {
        if (show) {
            binding.retryScreen.setVisibility(View.VISIBLE);
            binding.swipeRefresh.setVisibility(View.GONE);
        } else {
            binding.retryScreen.setVisibility(View.GONE);
            binding.swipeRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The shimmer covers the content until showContent runs from reply 67 or its error. Calendar
     * months start at zero, so March has MONTH 2 and is sent as 3.
     */
    public void fetchAttendance() {

        binding.contentLayout.setVisibility(View.GONE);
        binding.shimmerLayout.setVisibility(View.VISIBLE);
        binding.shimmerLayout.startShimmer();


        EssApi.getDashboardData(context, 67, selectedDate.get(Calendar.YEAR),
                (selectedDate.get(Calendar.MONTH) + 1), startingDay, this);

    }

    public void fetchBaseGeoPunch() {
        // Users without the outdoor-punch right never send request 47, so the start-day and
        // end-day ripples keep their layout visibility.
        if (AppUtils.getUserRights().isIsOutDoorPunch()) {
            EssApi.getBaseGeoPunch(context, 47, DateFormats.dateFormat.format(new Date()), this);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Dashboard");
    }

    public void fetchCelebrations() {
        // Requests celebrations with code 68 and a null third argument; the reply is handled in
        // onSuccess.
        EssApi.getCelebrations(context, 68, null, this);

    }

    @Override
    public void onRefresh() {
        // The progress dialog is dismissed right away and again after 100 ms, so a dialog that
        // appears in between is also closed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.dismissProgressDialog();
            }
        }, 100);
        AppUtils.writeApiLog("SwipeRefresh By User...", context, false);
        refreshData();
        AppUtils.dismissProgressDialog();
    }

    public void initViews() {

        // The host must be a NavigationActivity, or this cast throws ClassCastException.
        context = getActivity();
        navigationActivity = (NavigationActivity) getActivity();
        navigationActivity.setSearchListener(this);


        binding.retryScreen.setOnRetryClickListener(this);
        binding.swipeRefresh.setOnRefreshListener(this);
        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent),
                ContextCompat.getColor(context, R.color.spectraBlue));
        binding.thirdRipple.setOnRippleCompleteListener(this);
        binding.firstRipple.setOnRippleCompleteListener(this);
        binding.secondRipple.setOnRippleCompleteListener(this);

        AppUtils.writeApiLog("init() in Dashboard...", context, false);
        updateDateLabel();

        try {
            // If parsing the stored user or reading the rights throws, the method returns before
            // refreshData, so no data is requested.
            authResponse = gson.fromJson(AppConfig.getString("AUTHENTICATED_UESR", ""), AuthenticateUserResponse.class);
            dashBoardList = AppUtils.getUserRights().getDashBoardList();
            // A null or empty rights list falls back to a single attendance entry, so
            // dashboardTexts always has at least one item.
            if (dashBoardList == null || dashBoardList.size() == 0) {

                if (dashBoardList == null) {
                    dashBoardList = new ArrayList<>();
                }
                dashBoardList.add(new DashBoardList(ModuleLabels.attendanceLabel, ModuleLabels.attendanceLabel));
            }


        } catch (Exception E) {
            E.printStackTrace();
            return;
        }


        dashboardTexts = new ArrayList<>();

        for (int i = 0; i < dashBoardList.size(); i++) {
            dashboardTexts.add(dashBoardList.get(i).getText());
        }
        ArrayAdapter<String> dashboardOptions = new ArrayAdapter<>(context,
                R.layout.custom_text_spinner, dashboardTexts);
        dashboardOptions.setDropDownViewResource(R.layout.custom_text_spinner_item);

        // Data is requested before the arguments are read. fromOdPunch is only used in
        // onActivityResult, so reading it afterwards is enough.
        refreshData();
        Bundle data = getArguments();
        if (data != null) {
            fromOdPunch = data.getBoolean("from_odpunch", false);
        }
    }

    /**
     * Any click routed here opens the host's attendance view for the selected month.
     */
    @Override
    public void onClick(View v) {


        ((NavigationActivity) getActivity()).showAttendance(DateFormats.monthYear.format(selectedDate.getTime()));


    }

    public void bindDashboardData() {


        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        // Shows the first-in and last-out times and hides both progress bars. Any failure here is
        // ignored, so the lists are still built.
        try {
            binding.amountText.setText(dashboardData.getFirstIn());
            binding.noteText.setText(dashboardData.getLastOut());
            binding.loadingBar.setVisibility(View.INVISIBLE);
            binding.pagingBar.setVisibility(View.INVISIBLE);
            binding.amountText.setVisibility(View.VISIBLE);
            binding.noteText.setVisibility(View.VISIBLE);

        } catch (Exception e) {


        }

        setupHolidayList();
        setupLeaveList();
        setupAttendanceGrid();

        // This is where a dashboard load dismisses the progress dialog.
        AppUtils.dismissProgressDialog();

    }

    public void setupAttendanceGrid() {

        // Three columns by default. When a leave policy is assigned and both leave and holiday
        // groups are non-empty, the grid uses max(graph count, 3) columns to keep all cells in one
        // row. For example, 5 fields give 5 columns and 2 fields give 3.
        int numberOfColumns = 3;

        boolean twoColumnGraphNeeded = dashboardData.isLeavePolicyAssigned() && dashboardData.getLeaveGroups().size() > 0 && dashboardData.getHolidayGroups().size() > 0;
        attendanceGridAdapter = new DashboardCellAdapter(context, graphFields, twoColumnGraphNeeded, this);

        if (twoColumnGraphNeeded)
            numberOfColumns = Math.max(graphFields.size(), 3);


        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), numberOfColumns);

        binding.firstList.setLayoutManager(layoutManager);
        binding.firstList.setAdapter(attendanceGridAdapter);
        binding.firstList.setNestedScrollingEnabled(false);
        attendanceGridAdapter.notifyDataSetChanged();

    }


    /**
     * Turns the geo-punch flags into one of three states: day ended, day started, or not started.
     * Each state sets which day button is visible and which alarms stay.
     */
    public void handleGeoPunch() {

        // Once the day has ended, the end-day alarm is cancelled, both day buttons are hidden and the method
        // returns before the meeting flags are updated.
        if (geoPunch.isIsDayEnd()) {
            AppUtils.cancelEndDayAlarm(context);

        }
        Calendar now = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        try {
            // The shift start time is parsed with DateFormats.slashDateTime; a parse failure is
            // only printed.
            now.setTime(DateFormats.slashDateTime.parse(geoPunch.getShiftStartTime()));
        } catch (Exception E) {
            E.printStackTrace();
        }

        // Day ended: both day buttons are hidden and the background punch alarm is cancelled.
        if (geoPunch.isIsDayEnd()) {
            binding.thirdRipple.setVisibility(View.INVISIBLE);
            binding.firstRipple.setVisibility(View.INVISIBLE);
            AppUtils.cancelBackgroundPunchAlarm(context);
            return;
        } else if (geoPunch.isIsDayStart()) {
            binding.thirdRipple.setVisibility(View.INVISIBLE);
            binding.firstRipple.setVisibility(View.VISIBLE);
            AppUtils.cancelBackgroundPunchAlarm(context);
            AppUtils.startBackgroundTrackerIfEnabled(context);

            if (!AppConfig.getBoolean("TRACKING_STARTED", false))
                AppConfig.putBoolean("TRACKING_STARTED", true);
        } else {
            // Not started: only the start-day button shows.
            AppUtils.cancelBackgroundPunchAlarm(context);
            binding.thirdRipple.setVisibility(View.VISIBLE);
            binding.firstRipple.setVisibility(View.INVISIBLE);


        }


        // MEETING_STARTED mirrors the server flag, and the meeting alarm is cancelled whenever that flag
        // is false.
        AppConfig.putBoolean("MEETING_STARTED", geoPunch.isIsMeetingStart());
        if (geoPunch.isIsMeetingStart() == false) {
            AppUtils.cancelMeetingAlarm(context);
        }

        // The end-day alarm is kept only while the server reports the day as started.
        if (geoPunch.isIsDayStart() == false) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            AppUtils.cancelEndDayAlarm(context);
        }

    }

    /**
     * Builds the holiday carousel: a horizontal list that snaps one card at a time.
     */
    public void setupHolidayList() {

        holidayAdapter = new HolidayAdapter(context, dashboardData.getHolidayGroups());
        binding.secondList.setHasFixedSize(true);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        binding.secondList.setLayoutManager(layoutManager);
        binding.secondList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        layoutManager.findFirstVisibleItemPosition();
                        break;
                }
            }
        });
        try {
            binding.secondList.scrollToPosition(0);
        } catch (Exception e) {

        }


        // The dot indicator is added only when there is more than one holiday group to page
        // through.
        if (dashboardData.getHolidayGroups().size() > 1)
            binding.secondList.addItemDecoration(new DotIndicatorDecoration(0xde004976));


        // The holiday section is hidden when there are no groups.
        binding.actionLayout.setVisibility(dashboardData.getHolidayGroups() == null || dashboardData.getHolidayGroups().size() == 0 ? View.GONE : View.VISIBLE);


        binding.secondList.setAdapter(holidayAdapter);
        binding.secondList.setNestedScrollingEnabled(false);
        holidayAdapter.notifyDataSetChanged();

        final SnapHelper snapHelper = new LinearSnapHelper();
        // attachToRecyclerView throws IllegalStateException if a fling listener is already set, so
        // clearing it lets each rebind attach a new snap helper.
        binding.secondList.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(binding.secondList);

    }

    /**
     * Builds the leave carousel the same way as the holiday one, over the leave groups.
     */
    public void setupLeaveList() {

        leaveAdapter = new LeaveAdapter(context, dashboardData.getLeaveGroups());
        binding.thirdList.setHasFixedSize(true);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        binding.thirdList.setLayoutManager(layoutManager);
        binding.thirdList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        layoutManager.findFirstVisibleItemPosition();
                        break;
                }
            }
        });
        try {
            binding.thirdList.scrollToPosition(0);
        } catch (Exception e) {

        }


        // The dot indicator is added only when there is more than one leave group.
        if (dashboardData.getLeaveGroups().size() > 1)
            binding.thirdList.addItemDecoration(new DotIndicatorDecoration(0xde004976));


        // The leave section is hidden when there are no groups.
        binding.bottomLayout.setVisibility(dashboardData.getLeaveGroups() == null || dashboardData.getLeaveGroups().size() == 0 ? View.GONE : View.VISIBLE);


        binding.thirdList.setAdapter(leaveAdapter);
        binding.thirdList.setNestedScrollingEnabled(false);
        leaveAdapter.notifyDataSetChanged();

        final SnapHelper snapHelper = new LinearSnapHelper();
        // Cleared for the same reason as in setupHolidayList, so repeated binds can reattach the
        // snap helper.
        binding.thirdList.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(binding.thirdList);

    }


    public void showDatePicker() {

        // The picker starts at selectedDate and reports the chosen month back through
        // onDateSelected.
        datePickerDialog = AppUtils.createMonthYearPicker(selectedDate, getActivity(), this);
        datePickerDialog.show();

    }

    @Override
    public void onError(int requestCode, VolleyError error) {
        AppUtils.dismissProgressDialog();
        AppUtils.dismissProgressDialog();
        binding.swipeRefresh.setRefreshing(false);
        // An auth failure while the user is logged in returns early, so the error is not handled
        // further here.
        if (error instanceof AuthFailureError) {
            if (AppUtils.isLoggedIn()) {
                return;
            }
        }
        switch (requestCode) {

            // dashboard data
            case 67:
                binding.shimmerLayout.stopShimmer();
                showContent();
                AppUtils.dismissProgressDialog();
                binding.swipeRefresh.setRefreshing(false);
                if (error instanceof NoConnectionError) {
                    AppUtils.showAlert(context, "Server seems down, kindly get in touch with your admin/HR");
                }

        }

    }

    /**
     * When online, it refreshes the host's notification count, the dashboard and the geo punch.
     * When offline, it only stops the progress dialog and the spinner.
     */
    public void refreshData() {
        if (AppUtils.checkInternetConnection(context, true)) {
            ((NavigationActivity) getActivity()).fetchNotificationCount();
            fetchAttendance();
            fetchBaseGeoPunch();
        } else {
            AppUtils.dismissProgressDialog();
            binding.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Builds a centred, dimmed dialog that cannot be cancelled, so the only way to close it is
     * loCancel.
     */
    public void showCelebrationDialog(GetCelebrationResponse.Celebration celebration) {
        // Initialize Dialog
        Dialog celebrationDialog = new Dialog(context);
        celebrationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        celebrationDialog.setCancelable(false);

        ProfileCardBinding profileCardBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_birthday, null, false);

        celebrationDialog.setContentView(profileCardBinding.getRoot());
        celebrationDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        celebrationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Apply the style
        Window window = celebrationDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.dimAmount = 0.5f;
        wlp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        celebrationDialog.show();

        // Load the profile image
        if (AppUtils.getAuthenticatedUser().getImagedata() == null) {
            profileCardBinding.imgProfile.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_user));
        } else {
            byte[] imageBytes = Base64.decode(AppUtils.getAuthenticatedUser().getImagedata(), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            profileCardBinding.imgProfile.setImageBitmap(AppUtils.toCircleBitmap(bitmap));
        }

        // Dynamic name
        profileCardBinding.tvName.setText("Dear " + celebration.getName());
        profileCardBinding.tvTitle.setText(celebration.getTitle());
        profileCardBinding.tvMessage.setText(celebration.getDescription());

        // Header image and badge based on the celebration type
        if (celebration.getType().equalsIgnoreCase("Anniversary")) {
            profileCardBinding.imgHeader.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_anniversary_header));
            profileCardBinding.imgFooterAnniversary.setVisibility(View.VISIBLE);
            profileCardBinding.imgFooterBirthday.setVisibility(View.GONE);
        } else {
            profileCardBinding.imgHeader.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_birthday_header));
            profileCardBinding.imgFooterBirthday.setVisibility(View.VISIBLE);
            profileCardBinding.imgFooterAnniversary.setVisibility(View.GONE);

        }



        // Button action
        profileCardBinding.loCancel.setOnClickListener(v -> celebrationDialog.dismiss());

    }

    /**
     * Shows selectedDate in the DateFormats.monthYear pattern; it runs at init and after each
     * month selection.
     */
    public void updateDateLabel() {

        SimpleDateFormat sdf = DateFormats.monthYear;
        binding.totalText.setText((sdf.format(selectedDate.getTime())));

    }

    /**
     * The menu callbacks below all pass straight to MenuHelper, with this fragment as the first
     * argument.
     */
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
    public void onMessageShown(String title) {

        MenuHelper.showTitle(this, title);

    }

}
