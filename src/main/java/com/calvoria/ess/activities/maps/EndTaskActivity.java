/*
 * Records the end of a task as a geo punch. The flow is the same fetch-then-punch flow as the
 * meeting screen, with guarded submission and an accuracy check added. The base outdoor punch is
 * fetched on creation under request 47, and the screen closes with RESULT_OK if no meeting is
 * started. Submitting disables the button, checks the permission, checks location settings through
 * the settings client and restarts GeolocationService. onLocationFound keeps the fix and either
 * punches directly or, when accuracy is worse than 100 metres, shows a dialog offering help pages,
 * retry or continue. submitGeoPunch clears waitingForLocation before sending, so each wait yields
 * at most one punch, and a successful reply under request 46 cancels the meeting alarm and
 * finishes.
 */
package com.calvoria.ess.activities.maps;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.andexert.library.RippleView;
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
import com.calvoria.ess.model.request.GeoTrackingRequest;
import com.calvoria.ess.model.request.SetGeoPunchesRequest;
import com.calvoria.ess.model.response.GetBaseGeoPunch;
import com.calvoria.ess.model.response.SetGeoPunchesResponse;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;

import java.util.ArrayList;
import java.util.Date;

public class EndTaskActivity extends Activity implements ApiCallback, LocationListener {


    Context context;
    /**
     * Null until the request 47 reply is parsed; while it is null, submit refetches instead of
     * punching.
     */
    GetBaseGeoPunch basePunch;
    Intent serviceIntent;
    RippleView cancelButton, submitButton;
    /**
     * Kept in a field so a new inaccuracy dialog replaces one that is still showing instead of
     * stacking on top of it, and so the dialog's buttons can dismiss it.
     */
    Dialog inaccuracyDialog;

    /**
     * Guards both onLocationFound and submitGeoPunch. It is true from enableLocationUpdates (or
     * the no-fix branch of submitGeoPunch) until submitGeoPunch starts sending.
     */
    boolean waitingForLocation = false;
    /**
     * Latest fix accepted by onLocationFound. It is kept after an inaccurate fix, so that
     * "continue" can punch with it.
     */
    Location lastLocation;
    /**
     * tag stays empty and is sent as-is in the end entry.
     */
    String address = "", tag = "";

    /**
     * Starts the geolocation service when the first flag is set, otherwise stops it.
     * Does nothing without the fine location permission.
     *
     * @param enable                  start (true) or stop (false) the service
     * @param requestLocationUpdates  unused
     */
    private void updateLocationService(boolean enable, boolean requestLocationUpdates) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        try {
            if (enable) {

                // Registers this activity with GeolocationService as both callback and activity
                // before the service is started.
                GeolocationService.setPrimaryCallback(this);
                GeolocationService.setActivity(this);
                // From Android O on, startForegroundService is used, and the platform then
                // requires the service to call startForeground soon after it starts.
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
     * If current settings already allow high-accuracy location, updates start directly. If the
     * settings can be fixed, the system dialog is shown under request code 3 and onActivityResult
     * continues the flow. Both listeners are bound to this activity, so the Tasks API drops them
     * when the activity stops.
     */
    private void checkLocationSettings() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
        result.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse result) {
                enableLocationUpdates();
            }
        });
        result.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception ex) {
                if (ex instanceof ResolvableApiException) {
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult(),
                        // and check the result in onActivityResult().
                        ResolvableApiException resolvable = (ResolvableApiException) ex;
                        resolvable.startResolutionForResult(EndTaskActivity.this, 3);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }

            }
        });
    }

    public void fetchBaseGeoPunch() {
        // Today's date, formatted with DateFormats.dateFormat, selects the base punch; the reply
        // comes back to onSuccess under request code 47.
        EssApi.getBaseOutDoorPunch(context, 47, DateFormats.dateFormat.format(new Date()), this);
    }

    public void initViews() {
        // context must be set first, because serviceIntent and fetchBaseGeoPunch both use it.
        context = this;
        serviceIntent = new Intent(context, GeolocationService.class);
        cancelButton = findViewById(R.id.rplCancel);
        submitButton = findViewById(R.id.rplSubmit);

        // Fired before the listeners are attached, so an early submit tap takes the refetch
        // branch.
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
                // When checkMockLocationApps returns true, the tap does nothing further and the
                // button stays enabled.
                if (!AppUtils.checkMockLocationApps(context)) {

                    if (basePunch != null) {
                        // Disabled against repeated taps. It is re-enabled by onLocationFound,
                        // onError, a declined settings dialog or a denied permission.
                        submitButton.setEnabled(false);
                        requestLocationPermission();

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
            // Request code 3 is the settings dialog from checkLocationSettings. A refusal
            // re-enables submit, because no fix will come to re-enable it.
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    enableLocationUpdates();
                }else{
                    submitButton.setEnabled(true);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_end_task);
        // Full width with wrap-content height gives a dialog-sized window.
        this.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    @Override
    public void onError(int requestCode, VolleyError volleyerror) {
    }

    @Override
    public void onError(String message) {
        AppUtils.dismissProgressDialog();
        // Re-enables submit so the user can retry after an API error.
        submitButton.setEnabled(true);
        AppUtils.showAlert(context, message);
    }

    /**
     * Reached only after request 47 succeeded, so basePunch is set. With no meeting started there
     * is nothing to end, and the caller gets RESULT_OK at once.
     */
    public void finishIfNotStarted() {
        if (!basePunch.isIsMeetingStart()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Builds a titleless, cancelable dialog sized to the full display width, centred, with the
     * activity dimmed at 50 percent behind it. The dialog must be shown before its child views are
     * looked up and wired to the close, help, retry and continue handlers.
     */
    public void showInaccurateLocationDialog(){
        if(inaccuracyDialog!= null && inaccuracyDialog.isShowing()){
            inaccuracyDialog.dismiss();
        }

        inaccuracyDialog = new Dialog(this);
        inaccuracyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        inaccuracyDialog.setCancelable(true);
        inaccuracyDialog.setContentView(R.layout.dialog_inaccurate_location);
        inaccuracyDialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        inaccuracyDialog.getWindow().getAttributes().width = AppUtils.getDisplayMetrics(this).widthPixels;

        Window window = inaccuracyDialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        windowParams.dimAmount = .50f;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);

        inaccuracyDialog.show();

        RippleView link1 = inaccuracyDialog.findViewById(R.id.rplLink1);
        RippleView link2 = inaccuracyDialog.findViewById(R.id.rplLink2);
        RippleView retry = inaccuracyDialog.findViewById(R.id.rplRetry);
        RippleView contintinue = inaccuracyDialog.findViewById(R.id.rplContinue);
        RippleView close = inaccuracyDialog.findViewById(R.id.rplClose);
        TextView text1 = inaccuracyDialog.findViewById(R.id.tvLink1);
        TextView text2 = inaccuracyDialog.findViewById(R.id.tvLink2);
        // The flags-taking Html.fromHtml overload exists only from Android N; older versions use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text1.setText(Html.fromHtml(getString(R.string.tutorial_1), Html.FROM_HTML_MODE_COMPACT));
            text2.setText(Html.fromHtml(getString(R.string.tutorial_2), Html.FROM_HTML_MODE_COMPACT));
        } else {
            text1.setText(Html.fromHtml(getString(R.string.tutorial_1)));
            text2.setText(Html.fromHtml(getString(R.string.tutorial_2)));
        }

        close.setOnRippleCompleteListener(view -> dismissDialog(view));
        link1.setOnRippleCompleteListener(view -> openAccuracyHelp(view));
        link2.setOnRippleCompleteListener(view -> openOnePlusHelp(view));
        retry.setOnRippleCompleteListener(view -> retryLocation(view));
        contintinue.setOnRippleCompleteListener(view -> continueWithoutAccuracy(view));
    }

    @Override
    public void onLocationChanged(Location newLocation, int providerType) {
        // Raw fixes go to LocationHelper; this screen acts only on fixes that arrive through
        // onLocationFound.
        LocationHelper.updateLocation(this, newLocation, providerType);
    }

    @Override
    public void onLocationFound(Location location) {
        // A fix that comes once the punch is sent, or after the screen has closed, is dropped.
        // getAccuracy is a radius in metres, so above 100 the user is warned first.
        // waitingForLocation stays true, so "continue" can still punch with this fix.
        if (!waitingForLocation || isFinishing()) {
            return;
        }
        lastLocation = location;
        submitButton.setEnabled(true);
        // Example: a fix with accuracy 150 opens the dialog and is held for "continue", while a
        // fix with accuracy 40 is punched at once.
        if(lastLocation.getAccuracy() > 100){
            showInaccurateLocationDialog();
        }else{
            submitGeoPunch();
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
                        // On success the meeting alarm is cancelled and 10 is stored under
                        // END_MEETING_SNOOZE_TIME before the screen closes with RESULT_OK.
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
     * Entry point for both submit and retry. A grant always goes through the settings check, even
     * when GPS is already on. A denial re-enables submit.
     */
    public void requestLocationPermission() {
        Permissions.check(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, "Location access is required for outdoor punch.", new Permissions.Options().setSettingsDialogTitle("Warning!").setRationaleDialogTitle("Alert"), new PermissionHandler() {

            @Override
            public void onGranted() {
                checkLocationSettings();
            }

            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                super.onDenied(context, deniedPermissions);
                submitButton.setEnabled(true);
            }
        });
    }

    /**
     * With no fix yet, this starts the service and waits, so onLocationFound calls back in here.
     * The waitingForLocation check then drops repeat calls. The flag is cleared before the
     * asynchronous geocode, so a second fix or a second "continue" arriving meanwhile sends
     * nothing.
     */
    public void submitGeoPunch() {
        if (lastLocation == null) {
            AppUtils.showCancelableProgress(context, false);
            updateLocationService(true, true);
            waitingForLocation = true;
            return;
        }

        if(!waitingForLocation){
            return;
        }
        waitingForLocation = false;
        AppUtils.showCancelableProgress(context, false);

        AppUtils.reverseGeocodeAsync(context, lastLocation.getLatitude(), lastLocation.getLongitude(), new TextListener() {
            @Override
            public void onTextChanged(String address) {
                ArrayList<GeoTrackingRequest> geoTrackingRequests = new ArrayList<>();
                // The end entry is added only while the base punch reports a started meeting;
                // otherwise an empty list is sent. The remark argument is always empty on this
                // screen, and address is the callback's parameter, not the field.
                if (basePunch.isIsMeetingStart())
                    geoTrackingRequests.add(new GeoTrackingRequest(String.valueOf(lastLocation.getLatitude()), String.valueOf(lastLocation.getLongitude()), address, "EM", tag, "", "", ""));

                SetGeoPunchesRequest setGeoPunchesRequest = new SetGeoPunchesRequest(String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()), geoTrackingRequests);

                EssApi.setPunch(context, 46, setGeoPunchesRequest, EndTaskActivity.this);
            }
        });
    }

    /**
     * Stops and then starts the service so that updates begin fresh, then marks the screen as
     * waiting for a fix.
     */
    private void enableLocationUpdates(){
        toggleLocationService(false);
        updateLocationService(true, true);
        waitingForLocation = true;
    }
    private void toggleLocationService(boolean enable) {
        // Always passes true as the second flag.
        updateLocationService(enable, true);
    }

    private void dismissDialog(RippleView view){
        // Closes the dialog without punching. waitingForLocation stays true, so a later call to
        // onLocationFound is handled again.
        inaccuracyDialog.dismiss();
    }

    private void openAccuracyHelp(RippleView view){
        AppUtils.openUrl(context, "https://support.google.com/maps/answer/2839911?hl=en&co=GENIE.Platform%3DAndroid#zippy=%2Ccalibrate-your-phone-or-tablet%2Cimprove-accuracy-of-your-location-with-live-view");
    }

    /**
     * Opens a second troubleshooting page through AppUtils.openUrl, the same way as the first
     * link.
     */
    private void openOnePlusHelp(RippleView view){
        AppUtils.openUrl(context, "https://forums.oneplus.com/threads/how-to-fix-google-maps-showing-wrong-gps-location-on-android.763311/");
    }
    private void retryLocation(RippleView view){
        // Dismisses and reruns the permission, settings and updates flow to get a new fix.
        inaccuracyDialog.dismiss();
        requestLocationPermission();
    }

    private void continueWithoutAccuracy(RippleView view){
        // Sends the punch with the held inaccurate fix. This works because onLocationFound left
        // waitingForLocation set.
        inaccuracyDialog.dismiss();
        submitGeoPunch();
    }
}
