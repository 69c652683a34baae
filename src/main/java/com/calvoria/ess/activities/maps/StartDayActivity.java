/*
 * Records the start of the working day as a geo punch. onCreate calls initPunch, which asks the
 * server for today's base punch under id 47. If the day has already started, the screen finishes
 * with RESULT_OK. Otherwise it asks for fine location permission and, with GPS on, starts
 * GeolocationService with this activity as its callback. The first fix after fetchingLocation is
 * set is reverse-geocoded and sent as a punch under id 46. On success the base punch is fetched
 * again, and because punchSubmitted is now true the start-day and end-day alarms are rescheduled
 * and the screen finishes. Denied permission or a declined settings dialog ends with
 * RESULT_CANCELED.
 */
package com.calvoria.ess.activities.maps;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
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
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;
import com.calvoria.ess.model.request.GeoTrackingRequest;
import com.calvoria.ess.model.request.SetGeoPunchesRequest;
import com.calvoria.ess.model.response.GetBaseGeoPunch;
import com.calvoria.ess.model.response.SetGeoPunchesResponse;

import java.util.ArrayList;
import java.util.Date;

public class StartDayActivity extends Activity implements ApiCallback, LocationListener {
    /**
     * The fix that is sent with the punch; it is saved through AppUtils only after the server
     * accepts the punch.
     */
    Location lastLocation;
    /**
     * The last parsed base punch, read by handleBasePunch.
     */
    GetBaseGeoPunch punchResult;
    Context context;
    /**
     * Created in initPunch and used both to start and to stop the service, so
     * updateLocationService must not run before initPunch.
     */
    Intent serviceIntent;

    /**
     * Gate for onLocationFound: fixes are used only while this is true.
     */
    boolean fetchingLocation = false;
    /**
     * Tells the base-punch fetch made after this screen's own punch apart from the first fetch in
     * initPunch.
     */
    boolean punchSubmitted = false;

    /**
     * Asks Play services whether the device settings allow a high-accuracy request. Only a
     * resolvable failure shows the system dialog. Other failures, and a failed dialog launch, are
     * dropped, and the screen stays open.
     */
    private void requestLocationSettings() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        Task<LocationSettingsResponse> result =
                LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());

        result.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {

            }
        });

        result.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    // The user's answer comes back in onActivityResult with request code 3
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(StartDayActivity.this, 3);
                    } catch (IntentSender.SendIntentException sendEx) {
                    }
                }
            }
        });
    }

    /**
     * Passes true as the second argument.
     */
    private void setLocationService(boolean enable) {
        updateLocationService(enable, true);
    }

    /**
     * Without fine location permission this returns silently. Enabling first registers this
     * activity with GeolocationService so that fixes reach onLocationFound. From Android O onward,
     * a service started this way has to be started as a foreground service. Failures are only
     * logged.
     */
    private void updateLocationService(boolean enable, boolean updateWelcomeMessage) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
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

    @Override
    public void onSuccess(int apiId, String apiResponse) {
        // Every response first closes the progress dialog. The ids match those given to EssApi in
        // fetchBasePunch (47) and submitGeoPunch (46).
        AppUtils.dismissProgressDialog();

        switch (apiId) {
            case 46: {
                AppUtils.dismissProgressDialog();

                try {
                    SetGeoPunchesResponse response = new Gson().fromJson(apiResponse, SetGeoPunchesResponse.class);

                    // If the punch is refused, the server message is shown and the screen stays
                    // open. Parse errors are only logged.
                    if (response.isIsSuccess()) {
                        AppUtils.saveLastLocation(lastLocation);
                        punchSubmitted = true;
                        // Fetching again lets the server's day-start state decide the outcome, now
                        // with punchSubmitted set.
                        fetchBasePunch();
                    } else {
                        AppUtils.dismissProgressDialog();
                        AppUtils.showAlert(context, response.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 47: {
                AppUtils.dismissProgressDialog();

                try {
                    punchResult = new Gson().fromJson(apiResponse, GetBaseGeoPunch.class);

                    if (punchResult.isIsSuccess()) {
                        // The raw JSON is kept in AppConfig and handled before the punchSubmitted
                        // check.
                        AppConfig.putString("BASE_OUTDOOR_PUNCH", apiResponse);
                        handleBasePunch();

                        // Trace: on the first fetch punchSubmitted is false, so only
                        // handleBasePunch acts. After a punch both run, and handleBasePunch may
                        // already have called finish().
                        if (punchSubmitted) {
                            AppUtils.rescheduleStartDayAlarm(context);
                            AppUtils.rescheduleEndDayAlarm(context);

                            this.setResult(Activity.RESULT_OK);
                            this.finish();
                        }
                    } else {
                        AppUtils.dismissProgressDialog();
                        AppUtils.showAlert(context, punchResult.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onError(int apiId, VolleyError volleyError) {

    }

    /**
     * Requests the base punch for today's date, formatted with DateFormats.dateFormat.
     */
    public void fetchBasePunch() {
        EssApi.getBaseOutDoorPunch(context, 47, DateFormats.dateFormat.format(new Date()), this);
    }

    public void initPunch() {
        // context must be set before fetchBasePunch and before any callback uses it.
        context = this;

        serviceIntent = new Intent(context, GeolocationService.class);
        fetchBasePunch();
    }

    @Override
    public void onError(String errorMsg) {
        AppUtils.dismissProgressDialog();
        // The screen stays open after the alert.
        AppUtils.showAlert(context, errorMsg);
    }

    public void handleBasePunch() {
        if (punchResult.isIsDayStart()) {
            // The toast appears only when the day was started before this screen punched.
            if (!punchSubmitted) {
                AppUtils.showToast(context, "Your day has already been started", Toast.LENGTH_LONG);
            }

            this.setResult(Activity.RESULT_OK);
            this.finish();
        } else {
            requestLocationPermission();
        }
    }

    /**
     * Denial finishes with RESULT_CANCELED. When permission is granted but GPS is off, the
     * settings dialog opens, and a positive answer there reruns this method through
     * onActivityResult, so the GPS check is repeated.
     */
    public void requestLocationPermission() {
        Permissions.check(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, "Location access is required for outdoor punch.",
                new Permissions.Options().setSettingsDialogTitle("Warning!").setRationaleDialogTitle("Alert"),
                new PermissionHandler() {
                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        super.onDenied(context, deniedPermissions);
                        StartDayActivity.this.setResult(Activity.RESULT_CANCELED);
                        StartDayActivity.this.finish();
                    }

                    @Override
                    public void onGranted() {
                        if (AppUtils.isGpsEnabled(StartDayActivity.this.context)) {
                            AppUtils.showProgressWithMessage(StartDayActivity.this.context, "Fetching location...");
                            // Stopping and then starting the service makes the new start register
                            // this activity as the callback.
                            StartDayActivity.this.setLocationService(false);
                            StartDayActivity.this.updateLocationService(true, true);
                            StartDayActivity.this.fetchingLocation = true;
                        } else {
                            StartDayActivity.this.requestLocationSettings();
                        }
                    }
                });
    }

    public void submitGeoPunch() {
        // With no fix yet, this starts the service and waits; onLocationFound calls back here once
        // a fix is set.
        if (lastLocation == null) {
            AppUtils.showCancelableProgress(context, false);
            updateLocationService(true, true);
            fetchingLocation = true;
        } else {
            AppUtils.reverseGeocodeAsync(context, lastLocation.getLatitude(), lastLocation.getLongitude(), new TextListener() {
                @Override
                public void onTextChanged(String address) {
                    ArrayList<GeoTrackingRequest> requests = new ArrayList<>();
                    // lastLocation is read when the geocode callback runs, so it is sent as it
                    // stands at that moment. The record carries the "SD" tag and empty remaining
                    // fields.
                    requests.add(new GeoTrackingRequest(String.valueOf(lastLocation.getLatitude()), String.valueOf(lastLocation.getLongitude()), address, "SD", "", "", "", ""));

                    // The punch is sent under the authenticated user's employee id.
                    SetGeoPunchesRequest request = new SetGeoPunchesRequest(String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()), requests);
                    EssApi.setPunch(context, 46, request, StartDayActivity.this);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 3, from the location settings dialog, is handled here.
        switch (requestCode) {
            case 3: {
                if (resultCode == Activity.RESULT_OK) {
                    StartDayActivity.this.requestLocationPermission();
                } else {
                    setResult(Activity.RESULT_CANCELED);
                    StartDayActivity.this.finish();
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start_day);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initPunch();
    }

    @Override
    public void onLocationFound(Location location) {
        // Later fixes are ignored until fetchingLocation is set again. The flag is cleared after
        // submitGeoPunch, which takes the geocode branch because lastLocation is now set. A fix
        // that comes after the screen has closed is dropped.
        if (fetchingLocation && !isFinishing()) {
            lastLocation = location;
            submitGeoPunch();

            fetchingLocation = false;
        }
    }

    @Override
    public void onLocationChanged(Location location, int locationAccuracyTotal) {
        // Each location update goes to LocationHelper along with its accuracy; this path does not
        // touch the punch flow.
        LocationHelper.updateLocation(StartDayActivity.this, location, locationAccuracyTotal);
    }
}
