package com.calvoria.ess.fragments.outdoor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.maps.EndMeetingActivity;
import com.calvoria.ess.activities.maps.StartMeetingActivity;
import com.calvoria.ess.adapter.MeetingRouteAdapter;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.custom.RetryScreen;
import com.calvoria.ess.gps.GeolocationService;
import com.calvoria.ess.listeners.LocationListener;
import com.calvoria.ess.listeners.RefreshListener;
import com.calvoria.ess.model.GeoTracking;
import com.calvoria.ess.model.response.GetBaseGeoPunch;
import com.calvoria.ess.model.response.GetGeoPunchesResponse;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The "Outdoor Punch" screen of servers before API 4: one employee's route of the day (start day,
 * meetings with their company, end day) from the server. For the signed-in employee's own day
 * (from_employee) it also starts a meeting at the current location or ends the running one.
 * Arguments: emp_id, emp_name, from_employee and an optional date (dd/MM/yyyy, default today).
 */
public class OutdoorPunchFragment extends Fragment implements ApiCallback, RefreshListener, LocationListener {

    Context context;
    View rootView;
    RetryScreen retryScreen;
    ViewGroup contentLayout;
    RecyclerView recyclerView;
    TextView nameText, dateText, noDataText, actionText;
    RippleView actionButton;
    MeetingRouteAdapter adapter;
    List<GeoTracking> routePoints = new ArrayList<>();
    GetBaseGeoPunch basePunch;

    String empId = "", empName = "", date = "";
    boolean fromEmployee;
    /**
     * Set while a fix for a new meeting is awaited, so only that fix opens the meeting form.
     */
    boolean fetchingLocation = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_outdoor_punch, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public void initViews() {
        context = getActivity();
        retryScreen = rootView.findViewById(R.id.retryScreen);
        retryScreen.setOnRetryClickListener(this);
        contentLayout = rootView.findViewById(R.id.loScreen);
        recyclerView = rootView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        nameText = rootView.findViewById(R.id.tvName);
        dateText = rootView.findViewById(R.id.tvDate);
        noDataText = rootView.findViewById(R.id.tvNoData);
        actionButton = rootView.findViewById(R.id.rplAction);
        actionText = rootView.findViewById(R.id.tvAction);

        // Without arguments the screen shows the signed-in employee's own day.
        empId = String.valueOf(AppUtils.getAuthenticatedUser().getEmpId());
        empName = AppUtils.getAuthenticatedUser().getEmployeeName();
        date = DateFormats.dateFormat.format(new Date());
        fromEmployee = true;
        Bundle args = getArguments();
        if (args != null) {
            empId = args.getString("emp_id", empId);
            empName = args.getString("emp_name", empName);
            date = args.getString("date", date);
            fromEmployee = args.getBoolean("from_employee", false);
        }
        nameText.setText(empName);
        dateText.setText(date);

        actionButton.setVisibility(View.GONE);
        actionButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onActionClicked();
            }
        });
        setRetryVisible(false);
        loadData();
    }

    /**
     * The route is fetched for emp_id and date. The day's state, which decides the action button,
     * is fetched only for the signed-in employee's own day.
     */
    public void loadData() {
        if (!AppUtils.checkInternetConnection(context, false)) {
            setRetryVisible(true);
            return;
        }
        AppUtils.showProgressDialog(context);
        EssApi.getGeoPunches(context, 45, empId, date, this);
        if (fromEmployee) {
            EssApi.getBaseOutDoorPunch(context, 47, DateFormats.dateFormat.format(new Date()), this);
        }
    }

    /**
     * true shows the retry screen and hides the content, false does the reverse.
     */
    public void setRetryVisible(boolean retry) {
        if (retry) {
            AppUtils.dismissProgressDialog();
            retryScreen.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            retryScreen.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showRoute() {
        // A row without an end time is "(Ongoing)" only on today's route.
        boolean isToday = date.equals(DateFormats.dateFormat.format(new Date()));
        adapter = new MeetingRouteAdapter(context, routePoints, isToday);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        noDataText.setVisibility(routePoints.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A running meeting can be ended; on a started day without one a new meeting can be started.
     * Once the day has ended, or before it starts, no action is offered.
     */
    public void showAction() {
        if (basePunch.isIsMeetingStart()) {
            actionText.setText("End Meeting");
            actionButton.setVisibility(View.VISIBLE);
        } else if (basePunch.isIsDayStart() && !basePunch.isIsDayEnd()) {
            actionText.setText("Start Meeting");
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }

    public void onActionClicked() {
        if (basePunch == null || AppUtils.checkMockLocationApps(context)) {
            return;
        }
        if (basePunch.isIsMeetingStart()) {
            startActivityForResult(new Intent(context, EndMeetingActivity.class), 14);
        } else {
            requestLocation();
        }
    }

    /**
     * The meeting form needs the current position, so a fix is fetched first; onLocationFound
     * opens the form.
     */
    public void requestLocation() {
        Permissions.check(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                "Location access is required for outdoor punch.",
                new Permissions.Options().setSettingsDialogTitle("Warning!").setRationaleDialogTitle("Alert"),
                new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        if (!AppUtils.isGpsEnabled(context)) {
                            AppUtils.showAlert(context, "Please turn on the location (GPS) of your phone to start a meeting.");
                            return;
                        }
                        AppUtils.showProgressWithMessage(context, "Fetching location...");
                        fetchingLocation = true;
                        GeolocationService.setPrimaryCallback(OutdoorPunchFragment.this);
                        GeolocationService.setActivity(getActivity());
                        AppUtils.toggleGeolocationService(context, false);
                        AppUtils.toggleGeolocationService(context, true);
                    }
                });
    }

    @Override
    public void onLocationFound(Location location) {
        if (!fetchingLocation || !isAdded()) {
            return;
        }
        fetchingLocation = false;
        AppUtils.dismissProgressDialog();
        if (location == null) {
            AppUtils.showAlert(context, "Location could not be fetched, please try again.");
            return;
        }
        // The form rebuilds a Location from the JSON and takes its coordinates from the doubles.
        Location meetingLocation = new Location(location);
        meetingLocation.setExtras(null);
        Bundle bundle = new Bundle();
        bundle.putString("START_MEETING_LAT_LNG", new Gson().toJson(meetingLocation));
        bundle.putDouble("START_MEETING_LAT", location.getLatitude());
        bundle.putDouble("START_MEETING_LNG", location.getLongitude());
        Intent intent = new Intent(context, StartMeetingActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 13);
    }

    @Override
    public void onError(String errorMessage) {
        if (fetchingLocation) {
            fetchingLocation = false;
            AppUtils.dismissProgressDialog();
            AppUtils.showAlert(context, errorMessage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            // The meeting form returns RESULT_OK even when its punch failed.
            if (data.getExtras().getBoolean("START_MEETING_API_FAILED", true)) {
                AppUtils.showAlert(context, "Meeting could not be started, please try again.");
            } else {
                // The chosen reminder is kept as the next default and arms the end-meeting
                // reminder.
                int reminder = data.getExtras().getInt("meeting_reminder", 30);
                AppConfig.putBoolean("MEETING_STARTED", true);
                AppConfig.putInt("MEETING_ENDING_DURATION", reminder);
                AppUtils.scheduleMeetingAlarm(context, reminder);
            }
            loadData();
        } else if (requestCode == 14 && resultCode == Activity.RESULT_OK) {
            loadData();
        }
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        AppUtils.dismissProgressDialog();
        setRetryVisible(false);
        switch (requestCode) {
            case 45:
                try {
                    GetGeoPunchesResponse punchesResponse = new Gson().fromJson(response, GetGeoPunchesResponse.class);
                    if (punchesResponse.isIsSuccess()) {
                        routePoints = new ArrayList<>();
                        if (punchesResponse.getGeoTracking() != null) {
                            routePoints.addAll(punchesResponse.getGeoTracking());
                        }
                        showRoute();
                    } else {
                        AppUtils.showAlert(context, punchesResponse.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 47:
                try {
                    basePunch = new Gson().fromJson(response, GetBaseGeoPunch.class);
                    if (basePunch.isIsSuccess()) {
                        // Cached and mirrored like the dashboard does, so the reminders and the
                        // navigation see the same state.
                        AppConfig.putString("BASE_OUTDOOR_PUNCH", response);
                        AppConfig.putBoolean("MEETING_STARTED", basePunch.isIsMeetingStart());
                        showAction();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, VolleyError error) {
        if (requestCode == 45) {
            setRetryVisible(true);
        }
    }

    @Override
    public void onRetry() {
        setRetryVisible(false);
        loadData();
    }
}
