/*
 * Runs on each background tracking alarm. It reschedules the next alarm and checks whether the
 * shift's maximum hours have passed. If network, location permission and GPS are available, it
 * restarts GeolocationService with this receiver as its secondary callback. The fix arrives in
 * onLocationFound, which sends a punch only if the user moved more than 100 m from the last saved
 * location or the day must end. sendPunch posts a plain tracking punch (request 46), or, past max
 * hours, fetches the base punch (request 47), whose reply triggers sendEndDayPunch. On a
 * successful request 46, onSuccess saves the location and, after an end-day punch, cancels the
 * alarms and clears the meeting and tracking flags.
 */
package com.calvoria.ess.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.gps.GeolocationService;
import com.calvoria.ess.listeners.LocationHelper;
import com.calvoria.ess.listeners.LocationListener;
import com.calvoria.ess.listeners.TextListener;
import com.calvoria.ess.util.DateFormats;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.model.MyLocation;
import com.calvoria.ess.model.request.GeoTrackingRequest;
import com.calvoria.ess.model.request.SetGeoPunchesRequest;
import com.calvoria.ess.model.response.GetBaseGeoPunch;
import com.calvoria.ess.model.response.SetGeoPunchesResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Fetches user's location if all conditions are met
 * Gets basePunch info (from server) if not found on local storage
 * Send Geo tracking data to the Server
 */

public class BackgroundPunchReceiver extends BroadcastReceiver implements LocationListener, ApiCallback {

    /**
     * context and serviceIntent are set in onReceive before any service or API call; the location
     * and network callbacks read them later from this instance.
     */
    Context context;
    GetBaseGeoPunch basePunch;
    Intent serviceIntent;
    /**
     * The fix being sent. onSuccess saves it as the last location only after the server accepts
     * the punch, so a failed send keeps the previous reference point for the 100 m check.
     */
    Location lastLocation;
    /**
     * Marks that the request 46 in flight is the end-day punch, so its success also stops
     * tracking.
     */
    boolean endDayPending = false;
    /**
     * Computed once per broadcast in onReceive. It makes onLocationFound send regardless of
     * distance, and makes sendPunch take the end-day path.
     */
    boolean maxHoursExceeded = false;

    private void setTrackingService(boolean active) {
        updateTrackingService(active, true);
    }

    private void updateTrackingService(boolean active, boolean forceUpdate) {
        if (android.content.pm.PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Runtime permission not granted
            return;
        }
        try {
            if (active) {
                // The callback is registered before the service starts, so the fix the service
                // reports reaches onLocationFound on this instance.
                GeolocationService.setSecondaryCallback(this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(serviceIntent);
                } else {
                    context.startService(serviceIntent);
                }
            } else {
                context.stopService(serviceIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the service's static last fix and attaches the reverse-geocoded address text to each
     * entry.
     */
    public void sendEndDayPunch() {
        AppUtils.reverseGeocodeAsync(context, GeolocationService.lastLocation.getLatitude(), GeolocationService.lastLocation.getLongitude(), new TextListener() {
            @Override
            public void onTextChanged(String text) {
                ArrayList<GeoTrackingRequest> geoTrackingRequests = new ArrayList<>();
                // An open meeting gets an end-meeting entry (EM) placed before the end-day entry
                // (ED), so both are closed in one request.
                if (AppConfig.getBoolean("MEETING_STARTED", false)) {
                    geoTrackingRequests.add(new GeoTrackingRequest(String.valueOf(GeolocationService.lastLocation.getLatitude()), String.valueOf(GeolocationService.lastLocation.getLongitude()),
                            text, "EM", "", "", "", ""));
                }
                geoTrackingRequests.add(new GeoTrackingRequest(String.valueOf(GeolocationService.lastLocation.getLatitude()), String.valueOf(GeolocationService.lastLocation.getLongitude()),
                        text, "ED", "", "", "", ""));
                SetGeoPunchesRequest setGeoPunchesRequest = new SetGeoPunchesRequest(String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()), geoTrackingRequests);
                // Set before the request goes out, so the success handler knows this reply ends
                // the day.
                endDayPending = true;
                EssApi.setPunch(context, 46, setGeoPunchesRequest, BackgroundPunchReceiver.this);
                AppUtils.writeDebugLog(context, "BG End Day Request Sent");
            }
        });
    }

    public void requestBasePunch() {
        try {
            EssApi.getBaseOutDoorPunch(context, 47, DateFormats.dateFormat.format(new Date()), BackgroundPunchReceiver.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when no base punch is stored, and false on any parse failure. Otherwise the
     * limit is shift start plus the MaxHour minutes; for example, a 09:00 start plus 540 minutes
     * gives 18:00, and any time after that returns true.
     */
    public boolean isMaxHoursExceeded() {
        try {
            GetBaseGeoPunch basePunch = AppUtils.getBaseOutdoorPunch();
            if (basePunch == null) {
                return false;
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(DateFormats.slashDateTime.parse(basePunch.getShiftStartTime()));
            cal.add(Calendar.MINUTE, AppUtils.parseTimeWithFormat(basePunch.getMaxHour(), DateFormats.timeFormat));
            return Calendar.getInstance().after(cal);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        // Request 46 is a punch upload from either sendPunch or sendEndDayPunch; both share this
        // branch and are told apart by endDayPending.
        if (requestCode == 46) {
            AppUtils.dismissProgressDialog();
            try {
                Gson gson = new Gson();
                SetGeoPunchesResponse punchesResponse = gson.fromJson(response, SetGeoPunchesResponse.class);
                if (punchesResponse.isIsSuccess()) {
                    AppUtils.saveLastLocation(lastLocation);
                    if (endDayPending) {
                        // sent punch was the end-day punch, so cancel the tracking alarms
                        AppUtils.cancelBackgroundPunchAlarm(context);
                        AppUtils.cancelMeetingAlarm(context);
                        AppUtils.cancelEndDayAlarm(context);
                        AppConfig.putBoolean("MEETING_STARTED", false);
                        AppConfig.putBoolean("TRACKING_STARTED", false);
                        endDayPending = false;
                        AppUtils.writeDebugLog(context, "BG End Day Done\n--------------------------------");
                    } else {
                        AppUtils.writeDebugLog(context, "Punch Saved\n--------------------------------");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 47) {
            AppUtils.dismissProgressDialog();
            Gson gson = new Gson();
            try {
                basePunch = gson.fromJson(response, GetBaseGeoPunch.class);
                if (basePunch.isIsSuccess()) {
                    // The day ends only if the server reports it started. For example, if max
                    // hours have passed but there is no day-start punch, nothing is sent and only
                    // the reply is stored.
                    if (maxHoursExceeded && basePunch.isIsDayStart()) {
                        AppUtils.writeDebugLog(context, "Max hours Exceeds");
                        sendEndDayPunch();
                    }
                    AppConfig.putString("BASE_OUTDOOR_PUNCH", response);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void sendPunch(Location location) {
        // With no stored base punch, this fix is not sent; the base punch is fetched instead.
        if (AppUtils.getBaseOutdoorPunch() != null) {
            try {
                // Past max hours, the fix is not sent as a plain punch; the base-punch reply
                // decides whether sendEndDayPunch runs.
                if (maxHoursExceeded) {
                    requestBasePunch();
                } else {
                    endDayPending = false;
                    ArrayList<GeoTrackingRequest> geoTrackingRequests = new ArrayList<>();
                    // The request is built inside the geocoding callback because the address text
                    // is only known when that callback fires.
                    AppUtils.reverseGeocodeAsync(context, location.getLatitude(), location.getLongitude(), new TextListener() {
                        @Override
                        public void onTextChanged(String text) {
                            geoTrackingRequests.add(new GeoTrackingRequest(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()),
                                    text, "", "", "", "", ""));
                            SetGeoPunchesRequest setGeoPunchesRequest = new SetGeoPunchesRequest(String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()), geoTrackingRequests);
                            EssApi.setPunch(context, 46, setGeoPunchesRequest, BackgroundPunchReceiver.this);
                            AppUtils.writeDebugLog(context, "Punch Request Sent");
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            requestBasePunch();
        }
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // A missing LOGGED_IN flag counts as logged in; only an explicit false cancels every alarm
        // and stops.
        if (!AppConfig.getBoolean("LOGGED_IN", true)) {
            AppUtils.cancelBackgroundPunchAlarm(ctx);
            AppUtils.cancelMeetingAlarm(ctx);
            AppUtils.cancelEndDayAlarm(ctx);
            AppUtils.cancelStartDayAlarm(ctx);
            return;
        }
        // From API version 2.8, the next alarm depends on the user's background tracker setting;
        // older API versions reschedule unconditionally.
        if (AppUtils.getApiVersion() >= 2.8) {
            if (AppUtils.getAuthenticatedUser().isEnableBackgroundTracker()) {
                AppUtils.scheduleBackgroundPunch(ctx, false);
            }
        } else {
            AppUtils.scheduleBackgroundPunch(ctx, false);
        }
        context = ctx;
        serviceIntent = new Intent(context, GeolocationService.class);
        maxHoursExceeded = isMaxHoursExceeded();

        // Past max hours, the tracking, meeting and end-day alarms are cancelled, and this last
        // fix goes on to end the day (sendPunch). The schedule call above has already run.
        if (maxHoursExceeded) {
            AppUtils.cancelEndDayAlarm(ctx);
            AppUtils.cancelMeetingAlarm(ctx);
            AppUtils.cancelBackgroundPunchAlarm(ctx);
            AppUtils.writeDebugLog(ctx, "BG Trigger: MaxHours exceed: Stop Tracking, end day.");
        }

        if (!AppUtils.checkInternetConnection(context, false)) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            // Gps runtime permission not granted
            return;
        }

        if (!AppUtils.isGpsEnabled(context)) {
            // GPS turned off
            return;
        }
        try {
            AppUtils.writeDebugLog(context, "BG Trigger");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Restart the location service
        setTrackingService(false);
        setTrackingService(true);
    }

    @Override
    public void onLocationFound(Location location) {
        double distanceInMeters;
        // Shadows the lastLocation field; this is the saved MyLocation from the previous accepted
        // punch.
        MyLocation lastLocation = AppUtils.getLastLocation();
        try {
            distanceInMeters = AppUtils.distanceMeters(lastLocation.getLat(), lastLocation.getLng(),
                    location.getLatitude(), location.getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
            // If there is no saved location, or the distance cannot be computed, 99999999 m is
            // used, so the fix passes the 100 m test.
            distanceInMeters = 99999999;
        }
        try {
            AppUtils.writeDebugLog(context, "Location Returned to BG: Distance = " + distanceInMeters + "m");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, a fix 80 m from the saved point sends nothing unless max hours have passed,
        // while one 150 m away is sent.
        if (distanceInMeters > 100 || maxHoursExceeded) {
            // Both missing internet and a detected mock-location app block the punch.
            if (AppUtils.checkInternetConnection(context, false) && !AppUtils.detectMockLocationApps(context, false)) {
                this.lastLocation = location;
                sendPunch(location);
            } else {
                AppUtils.writeDebugLog(context, "Punch not sent(No Internet or Fake GPS).\n--------------------------------");
            }
        } else {
            AppUtils.writeDebugLog(context, "--------------------------------");
        }
    }

    @Override
    public void onError(String reason) {
        LocationHelper.reportError(this, reason);
    }


    @Override
    public void onLocationChanged(Location location, int fenceType) {
        LocationHelper.updateLocation(this, location, fenceType);
    }

    @Override
    public void onError(int requestCode, VolleyError error) {

    }
}
