/*
 * Reuses TaskDetailFragment's loading, route display and button handling for meetings by
 * overriding its hooks: a different layout, MeetingRouteAdapter rows, the outdoor day-state call
 * and meeting labels. Starting a meeting takes three steps. onActionClicked calls requestLocation,
 * which sets this fragment as the geolocation service's primary callback. The position delivered
 * there reaches onLocationFound, which opens the meeting form. The form's result comes back in
 * onActivityResult, which reloads the screen.
 */
package com.calvoria.ess.fragments.outdoor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.maps.EndMeetingActivity;
import com.calvoria.ess.activities.maps.StartMeetingActivity;
import com.calvoria.ess.adapter.MeetingRouteAdapter;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.gps.GeolocationService;
import com.calvoria.ess.listeners.LocationListener;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;

import java.util.Date;

/**
 * The "Outdoor Punch" screen of servers before API 4: one employee's route of the day (start day,
 * meetings with their company, end day) from the server. For the signed-in employee's own day
 * (from_employee) it also starts a meeting at the current location or ends the running one.
 * Arguments: emp_id, emp_name, from_employee and an optional date (dd/MM/yyyy, default today).
 */
public class OutdoorPunchFragment extends TaskDetailFragment implements LocationListener {

    /**
     * Set while a fix for a new meeting is awaited, so only that fix opens the meeting form.
     */
    boolean fetchingLocation = false;

    @Override
    protected int layoutId() {
        return R.layout.fragment_outdoor_punch;
    }

    @Override
    protected RecyclerView.Adapter<?> routeAdapter(boolean isToday) {
        return new MeetingRouteAdapter(context, routePoints, isToday);
    }

    @Override
    protected void loadDayState() {
        // Uses request code 47 as the task screen does, so the base class's onSuccess parses this
        // reply into basePunch and picks the button label from it.
        EssApi.getBaseOutDoorPunch(context, 47, DateFormats.dateFormat.format(new Date()), this);
    }

    @Override
    protected String actionName(boolean running) {
        return running ? "End Meeting" : "Start Meeting";
    }

    @Override
    public void onActionClicked() {
        // Nothing happens before the day state has loaded, which happens only on the own day, or
        // while checkMockLocationApps reports true.
        if (basePunch == null || AppUtils.checkMockLocationApps(context)) {
            return;
        }
        if (!basePunch.isIsDayStart()) {
            // Before the day has started, the base class sends the user to the dashboard to start
            // it.
            super.onActionClicked();
        } else if (basePunch.isIsMeetingStart()) {
            // Request codes 13 and 14 differ from the base class's 11 and 12, so its
            // onActivityResult ignores these results.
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
                        // Set before the service restarts, so the first position it delivers is
                        // taken as the meeting's location.
                        fetchingLocation = true;
                        GeolocationService.setPrimaryCallback(OutdoorPunchFragment.this);
                        GeolocationService.setActivity(getActivity());
                        // The service is stopped and then started again, once the callback and
                        // activity are in place.
                        AppUtils.toggleGeolocationService(context, false);
                        AppUtils.toggleGeolocationService(context, true);
                    }
                });
    }

    @Override
    public void onLocationFound(Location location) {
        // Positions that arrive when no meeting is being started, or after the fragment has left
        // its activity, are dropped. The flag is cleared before anything else, so any later
        // position is dropped too.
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
        // The copy has its extras bundle removed, so only the location's own fields go into the
        // JSON, and the Location passed in is left untouched.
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
        // This is the location listener's error, not the API one. It is shown only while a
        // position is awaited, and it closes the progress dialog that requestLocation opened.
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
            // Reloaded in both cases, so the route and the button follow the server's state.
            loadData();
        } else if (requestCode == 14 && resultCode == Activity.RESULT_OK) {
            // Ending a meeting needs nothing more here, because the reload's day state rewrites
            // MEETING_STARTED in the base class.
            loadData();
        }
    }
}
