/*
 * Records the end of an outdoor meeting as a geo punch, from a dialog-sized screen with a remark
 * field. On creation it fetches the day's base outdoor punch under request code 47. If that reply
 * says no meeting has started, the screen closes at once with RESULT_OK. Submitting checks for
 * mock location apps and the fine location permission, then either restarts GeolocationService or
 * asks the user to turn on location and retries once the settings dialog returns. The first fix
 * reaching onLocationFound while waitingForLocation is set is reverse geocoded and sent as the
 * punch under request code 46. A successful reply cancels the meeting alarm and closes the screen
 * with RESULT_OK.
 */
package com.calvoria.ess.activities.maps;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.andexert.library.RippleView;
import com.android.volley.VolleyError;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.gson.Gson;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.R;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.gps.GeolocationService;
import com.calvoria.ess.listeners.LocationHelper;
import com.calvoria.ess.listeners.LocationListener;
import com.calvoria.ess.listeners.TextListener;
import com.calvoria.ess.model.request.GeoTrackingRequest;
import com.calvoria.ess.model.request.SetGeoPunchesRequest;
import com.calvoria.ess.model.response.GetBaseGeoPunch;
import com.calvoria.ess.model.response.SetGeoPunchesResponse;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;

import java.util.ArrayList;
import java.util.Date;

public class EndMeetingActivity extends Activity implements ApiCallback, LocationListener {


    Context context;
    /**
     * Parsed reply of request 47. It stays null until that reply arrives, and while it is null the
     * submit button refetches instead of punching.
     */
    GetBaseGeoPunch basePunch;
    /**
     * Built once in initViews, so updateLocationService starts and stops the same
     * GeolocationService target.
     */
    Intent serviceIntent;
    RippleView cancelButton, submitButton;
    EditText remarkField;
    GoogleApiClient googleApiClient;

    /**
     * Set once location updates have been requested and cleared after a fix has been used for a
     * punch; onLocationFound ignores fixes while it is false.
     */
    boolean waitingForLocation;
    /**
     * Latest fix accepted by onLocationFound; submitGeoPunch reads its latitude and longitude.
     */
    Location lastLocation;
    /**
     * tag is set to an empty string here and passed as-is into each GeoTrackingRequest built by
     * this screen.
     */
    String address = "", tag;

    public EndMeetingActivity() {
        waitingForLocation = false;
        address = "";
        tag = "";
    }

    /**
     * Connects a GoogleApiClient and asks the settings API whether a high-accuracy request can be
     * served. setAlwaysShow(true) marks location as required for the resulting dialog. The client
     * is disconnected in onActivityResult when request code 3 comes back.
     */
    private void checkLocationSettings() {
        googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
        googleApiClient.connect();
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    // resolution required: ask the user to enable location
                    case 6:
                        try {
                            // Request code 3 routes the user's answer to onActivityResult, which
                            // re-runs requestLocationAndPunch on RESULT_OK. If the dialog cannot
                            // be launched, the exception is dropped and the user gets no further
                            // prompt.
                            status.startResolutionForResult(EndMeetingActivity.this, 3);
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        });
    }

    /**
     * Sends today's date, formatted with DateFormats.dateFormat, and this activity as callback;
     * the reply returns to onSuccess under request code 47.
     */
    public void fetchBaseGeoPunch() {
        EssApi.getBaseOutDoorPunch(context, 47, DateFormats.dateFormat.format(new Date()), this);
    }

    public void initViews() {
        // context must be set before anything else, because serviceIntent and fetchBaseGeoPunch
        // both use it.
        context = this;
        serviceIntent = new Intent(context, GeolocationService.class);
        cancelButton = findViewById(R.id.rplCancel);
        submitButton = findViewById(R.id.rplSubmit);
        remarkField = findViewById(R.id.etRemark);

        // The fetch starts before the listeners are attached, so a submit tap that comes before
        // the reply takes the refetch branch below.
        fetchBaseGeoPunch();
        cancelButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        submitButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // When checkMockLocationApps returns true, nothing else happens on this tap.
                if (!AppUtils.checkMockLocationApps(context)) {
                    if (basePunch != null) {
                        requestLocationAndPunch();
                    } else {
                        // Refetches so that a later tap can find basePunch set.
                        fetchBaseGeoPunch();
                        AppUtils.showToast(context, "Server not responding, please try again after few moments", Toast.LENGTH_LONG);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        switch (requestCode) {
            // Request code 3 is the location settings dialog from checkLocationSettings. On
            // RESULT_OK the whole permission and location flow runs again; any other result just
            // leaves the screen open.
            case 3:
                if (googleApiClient != null)
                    googleApiClient.disconnect();
                if (resultCode == Activity.RESULT_OK) {
                    requestLocationAndPunch();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_end_meeting);
        // Full width with wrap-content height, so the activity appears as a dialog-sized panel.
        this.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    @Override
    public void onError(int requestCode, VolleyError volleyerror) {
    }

    @Override
    public void onError(String message) {
        // Clears any progress dialog left from fetching or punching before the message is shown.
        AppUtils.dismissProgressDialog();
        AppUtils.showAlert(context, message);
    }

    /**
     * Reached only after request 47 succeeded, so basePunch is set. With no meeting started there
     * is nothing to end, and the caller gets RESULT_OK straight away.
     */
    public void finishIfNotStarted() {
        if (!basePunch.isIsMeetingStart()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onLocationChanged(Location newLocation, int providerType) {
        // Raw fixes go to LocationHelper; the punch flow acts only on fixes that arrive through
        // onLocationFound.
        LocationHelper.updateLocation(this, newLocation, providerType);
    }

    @Override
    public void onLocationFound(Location location) {
        // Fixes that arrive while no punch is pending, or after the screen has closed, are dropped.
        if (waitingForLocation && !isFinishing()) {
            lastLocation = location;
            submitGeoPunch();
            waitingForLocation = false;
        }
    }


    @Override
    public void onSuccess(int requestCode, String response) {
        AppUtils.dismissProgressDialog();
        switch (requestCode) {
            case 47: {
                AppUtils.dismissProgressDialog();
                try {
                    basePunch = new Gson().fromJson(response, GetBaseGeoPunch.class);
                    if (basePunch.isIsSuccess()) {
                        // The raw reply is cached in AppConfig under BASE_OUTDOOR_PUNCH before the
                        // started check runs.
                        AppConfig.putString("BASE_OUTDOOR_PUNCH", response);
                        finishIfNotStarted();
                    } else {
                        AppUtils.dismissProgressDialog();
                        AppUtils.showAlert(context, basePunch.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 46: {
                AppUtils.dismissProgressDialog();
                try {
                    SetGeoPunchesResponse setGeoPunchesResponse = new Gson().fromJson(response, SetGeoPunchesResponse.class);
                    if (setGeoPunchesResponse.isIsSuccess()) {
                        // On a successful punch the meeting alarm is cancelled and 10 is stored
                        // under END_MEETING_SNOOZE_TIME before the screen closes with RESULT_OK.
                        AppUtils.cancelMeetingAlarm(context);

                        AppConfig.putInt("END_MEETING_SNOOZE_TIME", 10);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        AppUtils.dismissProgressDialog();
                        AppUtils.showAlert(context, setGeoPunchesResponse.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    /**
     * Uses the Permissions library with rationale and settings dialogs; only onGranted is handled,
     * so a denial leaves the screen unchanged. With GPS on, the service is stopped and then
     * started again before waiting for a fix. Otherwise the settings dialog is shown, and its
     * RESULT_OK brings control back here through onActivityResult.
     */
    public void requestLocationAndPunch() {
        Permissions.check(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, "Location access is required for outdoor punch.", new Permissions.Options().setSettingsDialogTitle("Warning!").setRationaleDialogTitle("Alert"), new PermissionHandler() {

            @Override
            public void onGranted() {
                if (AppUtils.isGpsEnabled(context)) {
                    AppUtils.showProgressWithMessage(context, "Fetching location...");
                    toggleLocationService(false);
                    updateLocationService(true, true);
                    waitingForLocation = true;
                } else {
                    checkLocationSettings();
                }
            }
        });
    }

    /**
     * With no fix yet, this shows a progress dialog, starts the service and waits, so that
     * onLocationFound calls back in here. With a fix, it reverse geocodes asynchronously and
     * builds and sends the request inside the callback.
     */
    public void submitGeoPunch() {
        if (lastLocation == null) {
            AppUtils.showCancelableProgress(context, false);
            updateLocationService(true, true);
            waitingForLocation = true;
            return;
        }
        AppUtils.reverseGeocodeAsync(context, lastLocation.getLatitude(), lastLocation.getLongitude(), new TextListener() {
            @Override
            public void onTextChanged(String address) {
                ArrayList<GeoTrackingRequest> geoTrackingRequests = new ArrayList<>();

                // The list gets its single entry only while the base punch reports a started
                // meeting; otherwise the request is sent with an empty list.
                if (basePunch.isIsMeetingStart()){
                    // address here is the geocoder callback's parameter, which hides the field of
                    // the same name. The remark is read from the text field at the moment the
                    // callback runs.
                    geoTrackingRequests.add(new GeoTrackingRequest(String.valueOf(lastLocation.getLatitude()), String.valueOf(lastLocation.getLongitude()), address, "EM", tag, remarkField.getText().toString(), "", ""));
                }

                // The employee id of the authenticated user is sent as a string.
                SetGeoPunchesRequest setGeoPunchesRequest = new SetGeoPunchesRequest(String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()), geoTrackingRequests);

                EssApi.setPunch(context, 46, setGeoPunchesRequest, EndMeetingActivity.this);
            }
        });
    }

    /**
     * Always passes true as the second flag.
     */
    private void toggleLocationService(boolean enable) {
        updateLocationService(enable, true);
    }

    /**
     * Returns silently without the fine location permission. Before starting the service it
     * registers this activity with GeolocationService as both callback and activity. From Android
     * O on, startForegroundService is used, and the platform then requires the service to call
     * startForeground soon after it starts. Start and stop failures are printed and not shown to
     * the user.
     */
    private void updateLocationService(boolean enable, boolean requestLocationUpdates) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            if (enable) {
                GeolocationService.setPrimaryCallback(this);
                GeolocationService.setActivity(this);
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

}
