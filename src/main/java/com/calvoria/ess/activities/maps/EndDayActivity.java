/*
 * Shows the end-of-day screen, where the user picks an end time, gets a fresh GPS fix and sends an
 * end-day punch to the server. The flow runs in this order: fetch the base punch (request 47), set
 * up the time picker, validate the submit, confirm, ask for location permission, check location
 * settings, and start GeolocationService. The service delivers a fix to onLocationFound, which
 * checks accuracy, runs optional biometric auth and calls submitEndDay. submitEndDay
 * reverse-geocodes the fix and posts request 46. The fields basePunch, currentLocation, punchTime
 * and locationPending carry state between these asynchronous callbacks. A successful post cancels
 * the end-day alarm and finishes with RESULT_OK.
 */
package com.calvoria.ess.activities.maps;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.andexert.library.RippleView;
import com.android.volley.VolleyError;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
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
import com.calvoria.ess.custom.MyTimePicker;
import com.calvoria.ess.gps.GeolocationService;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.LocationListener;
import com.calvoria.ess.listeners.TextListener;
import com.calvoria.ess.model.request.GeoTrackingRequest;
import com.calvoria.ess.model.request.SetGeoPunchesRequest;
import com.calvoria.ess.model.response.GetBaseGeoPunch;
import com.calvoria.ess.model.response.GetEndDayTimeResponse;
import com.calvoria.ess.model.response.SetGeoPunchesResponse;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Executor;

import static androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG;
import static androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK;
import static androidx.biometric.BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE;
import static androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
import static androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE;
import static androidx.biometric.BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED;
import static androidx.biometric.BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED;
import static androidx.biometric.BiometricManager.BIOMETRIC_STATUS_UNKNOWN;
import static androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS;

/**
 * Receives server replies through ApiCallback, keyed by request codes 46, 47 and 50, and location
 * fixes through LocationListener, registered with GeolocationService.
 */
public class EndDayActivity extends AppCompatActivity implements ApiCallback, LocationListener {
    RippleView submitButton, cancelButton;
    Context context;

    /**
     * Service intent created once in initViews and reused for every start and stop, so stopService
     * targets the same component that was started.
     */
    Intent locationServiceIntent;
    MyTimePicker timePicker;
    /**
     * One-shot gate: set true whenever a fix is awaited and cleared by submitEndDay just before it
     * posts, so later fixes from the still-running service cannot post a second punch.
     */
    boolean locationPending = false;
    /**
     * Server settings for today. It is null until request 47 succeeds, and the submit listener
     * that leads to every use of it is installed only after that.
     */
    GetBaseGeoPunch basePunch;
    /**
     * Latest fix from the service. It stays null until the first onLocationFound, which sends
     * submitEndDay down its start-the-service branch.
     */
    Location currentLocation;
    /**
     * End time the user confirmed, formatted with DateFormats.slashDateTime. It is written in the
     * confirm callback before any location work starts, so it is set by the time submitEndDay
     * reads it.
     */
    String punchTime = "";
    Dialog inaccurateLocationDialog;

    /**
     * Stops the service and starts it again, so a fix is requested after permission and settings
     * have been checked. It also re-arms locationPending, so the next fix may submit.
     */
    private void restartLocationService() {
        toggleLocationService(false);
        toggleLocationService(true);
        locationPending = true;
    }

    /**
     * Biometric auth runs only when both server flags in basePunch are true. If either is false,
     * checkAuthAndSubmit submits directly.
     */
    private boolean isLocalAuthRequired() {
        return basePunch.isShouldAskForLocalAuth() && basePunch.isLocalAuthNeededWhileStartEndDay();
    }

    /**
     * Chooses from the BiometricManager status whether to prompt, send the user to enroll, block,
     * or skip auth and submit.
     */
    private void startLocalAuth() {
        BiometricManager biometricManager = BiometricManager.from(context);
        int canAuth =
                biometricManager.canAuthenticate(BIOMETRIC_WEAK);
        AppUtils.logIfSideloaded("startLocalAuth", "Before switch: " + canAuth);
        switch (canAuth) {
            case BIOMETRIC_ERROR_UNSUPPORTED:
            case BIOMETRIC_STATUS_UNKNOWN:
            case BIOMETRIC_ERROR_HW_UNAVAILABLE:
            case BIOMETRIC_ERROR_NO_HARDWARE:
                // AppConfig.sessionActive is set only when BIOMETRIC_SUCCESS has been seen, so in
                // that case the device is known to support biometrics. The user is then asked to
                // wait, and the punch is not submitted.
                if (AppConfig.sessionActive) {
                    AppUtils.showConfirmDialog(context, "Alert", "Biometric authentication is not available right now (possibly due to too many invalid attempts), kindly wait for some time and try again.", "Got it", null, new IndexListener() {
                        @Override
                        public void onPrevious(int position) {

                        }
                    }, -1, false);
                } else {
                    AppUtils.logIfSideloaded("startLocalAuth", "BIOMETRIC_ERROR_NO_HARDWARE/BIOMETRIC_ERROR_HW_UNAVAILABLE");
                    // Biometrics have not been seen to work. The server flag decides whether the
                    // punch is blocked or sent without local auth.
                    if (basePunch.isShouldRestrictIfNotCompatible()) {
                        AppUtils.showConfirmDialog(context, "Alert", "This functionality is not allowed,\nas Biometric authentication is not found on your device.\n\nPlease get in touch with your Admin/HR.", "Got it", null, new IndexListener() {
                            @Override
                            public void onPrevious(int position) {

                            }
                        }, -1, false);
                    } else {
                        submitEndDay();
                    }
                }
                break;
            case BIOMETRIC_ERROR_NONE_ENROLLED:
                AppUtils.logIfSideloaded("startLocalAuth", "BIOMETRIC_ERROR_NONE_ENROLLED");
                // ACTION_BIOMETRIC_ENROLL exists from API 30. Its result comes back to
                // onActivityResult with code 14, which retries startLocalAuth. Older versions only
                // get an alert.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    AppUtils.showToast(context, "Kindly enroll with your biometric details...", Toast.LENGTH_LONG);
                    Intent enrollIntent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
                    enrollIntent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                            BIOMETRIC_STRONG);
                    startActivityForResult(enrollIntent, 14);
                } else {
                    AppUtils.showAlert(context, "Kindly enroll with your biometric details in your mobile settings");
                }
                break;
            case BIOMETRIC_SUCCESS:
                AppUtils.logIfSideloaded("startLocalAuth", "BIOMETRIC_SUCCESS");
                // Recorded so that a later unavailable status is treated as temporary instead of
                // as missing hardware.
                AppConfig.sessionActive = true;

                showBiometricPrompt();
                break;
            // This status only logs, so no dialog appears and nothing is submitted.
            case BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED:
                AppUtils.logIfSideloaded("startLocalAuth", "DEFAULT");
                break;
        }
    }

    private void toggleLocationService(boolean serviceToggle) {
        toggleLocationService(serviceToggle, true);
    }

    /**
     * Does nothing without ACCESS_FINE_LOCATION, so callers must have the permission first.
     * requestLocationPermission obtains it before any path that starts the service.
     */
    private void toggleLocationService(boolean serviceToggle, boolean showLoader) {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            if (serviceToggle) {
                // Both static setters run before the start, so fixes from the service are routed
                // to this activity.
                GeolocationService.setPrimaryCallback(this);
                GeolocationService.setActivity(this);
                // From API 26, apps face limits on starting background services, so the service is
                // started as a foreground service there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // start your service as a foreground service
                    context.startForegroundService(locationServiceIntent);
                } else {
                    context.startService(locationServiceIntent);
                }
            } else {
                context.stopService(locationServiceIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the Play services settings client whether high-accuracy location is available. If it
     * is, the service restarts. If the failure can be resolved, the user is asked to change the
     * setting.
     */
    private void checkLocationSettings() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        SettingsClient client = LocationServices.getSettingsClient(this);
        final Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                restartLocationService();
            }
        });

        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        // Ask the user to enable location; the answer arrives in onActivityResult with code 3
                        ((ResolvableApiException) e).startResolutionForResult(EndDayActivity.this, 3);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // The resolution dialog could not be shown
                    }
                }
            }
        });
    }

    /**
     * Close button of the inaccurate-location dialog. It only dismisses, so the user can press
     * submit again, which was re-enabled by the fix.
     */
    private void dismissDialog(RippleView rippleView) {
        inaccurateLocationDialog.dismiss();
    }

    private void openCalibrationHelp(RippleView rippleView) {
        AppUtils.openUrl(context, "https://support.google.com/maps/answer/2839911?hl=en&co=GENIE.Platform%3DAndroid#zippy=%2Ccalibrate-your-phone-or-tablet%2Cimprove-accuracy-of-your-location-with-live-view");
    }

    private void openOnePlusHelp(RippleView rippleView) {
        AppUtils.openUrl(context, "https://forums.oneplus.com/threads/how-to-fix-google-maps-showing-wrong-gps-location-on-android.763311/");
    }

    /**
     * Dismisses the dialog and restarts the whole chain: permission, then settings, then a service
     * restart that re-arms locationPending for a new fix.
     */
    private void retryLocation(RippleView rippleView) {
        inaccurateLocationDialog.dismiss();
        requestLocationPermission();
    }

    /**
     * Accepts the inaccurate fix already in currentLocation. locationPending is still true because
     * nothing has consumed it, so submitEndDay will post.
     */
    private void continueWithoutAccuracy(RippleView rippleView) {
        inaccurateLocationDialog.dismiss();
        checkAuthAndSubmit();
    }

    /**
     * Builds a weak-biometric prompt on the main executor. The library requires a negative button
     * text when device credentials are not allowed.
     */
    private void showBiometricPrompt() {
        Executor executor = ContextCompat.getMainExecutor(context);

        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("ESS")
                .setSubtitle("Authentication Required")
                .setDescription("Kindly authenticate yourself to proceed further")
                .setAllowedAuthenticators(BIOMETRIC_WEAK)
                .setConfirmationRequired(false)
                .setNegativeButtonText("Cancel")
                .build();

        final BiometricPrompt prompt = new BiometricPrompt(EndDayActivity.this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // Errors and failed matches only show a toast. The punch is sent only from
                // onAuthenticationSucceeded.
                AppUtils.showToast(context, "Authentication error", Toast.LENGTH_SHORT);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                AppUtils.showToast(context, "Authentication failed", Toast.LENGTH_SHORT);
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                submitEndDay();
            }
        });

        // authenticate is posted to the main looper, so the prompt is shown from the main thread
        // after the current call returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                prompt.authenticate(promptInfo);
            }
        });
    }

    /**
     * Single entry point after a usable fix: it is called from onLocationFound and from
     * continueWithoutAccuracy, and it applies the local-auth rule before submitting.
     */
    private void checkAuthAndSubmit() {
        if (isLocalAuthRequired()) {
            startLocalAuth();
        } else {
            submitEndDay();
        }
    }

    /**
     * The first step after the user confirms. If permission is granted it goes on to the settings
     * check. If it is denied, the submit button, disabled in the confirm callback, is enabled
     * again so the user can retry.
     */
    public void requestLocationPermission() {
        Permissions.check(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                "Location access is required for outdoor punch.",
                new Permissions.Options()
                        .setSettingsDialogTitle("Warning!")
                        .setRationaleDialogTitle("Alert"),
                new PermissionHandler() {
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
     * With no fix yet, it starts the service and arms the gate. The next onLocationFound re-enters
     * through checkAuthAndSubmit. With a fix, it posts at most once per arming of locationPending.
     */
    public void submitEndDay() {
        if (currentLocation == null) {
            AppUtils.showCancelableProgress(context, false);
            toggleLocationService(true);
            locationPending = true;
            return;
        }
        if (!locationPending) {
            return;
        }
        locationPending = false;
        AppUtils.showCancelableProgress(context, false);
        // The address text from reverse geocoding is sent with the coordinates. The request is
        // built only inside this callback, so the post waits for the lookup.
        AppUtils.reverseGeocodeAsync(context, currentLocation.getLatitude(), currentLocation.getLongitude(), new TextListener() {
            @Override
            public void onTextChanged(String result) {
                ArrayList<GeoTrackingRequest> lstGeoLocations = new ArrayList<>();
                // When basePunch reports an open meeting, an "EM" entry goes before the "ED" entry
                // in the same request, so both share one location, address and punchTime.
                if (basePunch.isIsMeetingStart()) {
                    lstGeoLocations.add(new GeoTrackingRequest(String.valueOf(currentLocation.getLatitude()), String.valueOf(currentLocation.getLongitude()), result, "EM", punchTime, "", "", ""));
                }
                lstGeoLocations.add(new GeoTrackingRequest(String.valueOf(currentLocation.getLatitude()), String.valueOf(currentLocation.getLongitude()), result, "ED", punchTime, "", "", ""));
                // Request code 46 routes the reply to the first case of onSuccess.
                EssApi.setPunch(context, 46, new SetGeoPunchesRequest(String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()), lstGeoLocations), EndDayActivity.this);
            }
        });
    }

    /**
     * context is assigned first because the service intent, the API calls and every helper below
     * use it.
     */
    public void initViews() {
        context = this;

        locationServiceIntent = new Intent(context, GeolocationService.class);

        cancelButton = findViewById(R.id.rplCancel);
        submitButton = findViewById(R.id.rplSubmit);
        timePicker = findViewById(R.id.timePicker);
        // The submit listener is attached only in setupTimePicker, after request 47 succeeds.
        // Until then, tapping submit does nothing.
        fetchBasePunch();

        cancelButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // RESULT_CANCELED tells the caller that the day was not ended.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

    }

    @Override
    public void onSuccess(int requestCode, String response) {
        // The progress dialog is dismissed for every reply, including request codes this switch
        // does not handle.
        AppUtils.dismissProgressDialog();
        switch (requestCode) {
            case 46:
                AppUtils.dismissProgressDialog();
                try {
                    Gson gson = new Gson();
                    SetGeoPunchesResponse geoPunchResponse = gson.fromJson(response, SetGeoPunchesResponse.class);
                    if (geoPunchResponse.isIsSuccess()) {
                        // The end-day alarm is cancelled only after the server confirms the punch.
                        // A failed punch leaves the alarm set and the screen open, showing the
                        // server's message.
                        AppUtils.cancelEndDayAlarm(context);
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        AppUtils.dismissProgressDialog();
                        AppUtils.showAlert(context, geoPunchResponse.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 47:
                AppUtils.dismissProgressDialog();
                try {
                    Gson gson = new Gson();
                    basePunch = gson.fromJson(response, GetBaseGeoPunch.class);
                    if (basePunch.isIsSuccess()) {
                        // The raw JSON is cached under BASE_OUTDOOR_PUNCH only when the server
                        // reports success.
                        AppConfig.putString("BASE_OUTDOOR_PUNCH", response);
                        setupTimePicker();
                    } else {
                        AppUtils.dismissProgressDialog();
                        AppUtils.showAlert(context, basePunch.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 50:
                AppUtils.dismissProgressDialog();
                try {
                    Gson gson = new Gson();
                    GetEndDayTimeResponse endDayTimeResponse = gson.fromJson(response, GetEndDayTimeResponse.class);
                    // The server time replaces the shift-end default from setupTimePicker only on
                    // success. Otherwise the shift-end time stays in the picker.
                    if (endDayTimeResponse.isIsSuccess()) {
                        timePicker.setTime(AppUtils.parseTimeWithFormat(endDayTimeResponse.getTime(), DateFormats.timeFormat));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, VolleyError error) {

    }

    /**
     * Called with a message for failed calls. Besides showing the alert, it re-enables submit,
     * because submitEndDay's post may be what failed.
     */
    @Override
    public void onError(String message) {
        AppUtils.dismissProgressDialog();
        submitButton.setEnabled(true);
        AppUtils.showAlert(context, message);
    }

    public void fetchBasePunch() {
        // Asks for today's base punch, with today's date formatted by DateFormats.dateFormat,
        // under code 47.
        EssApi.getBaseOutDoorPunch(context, 47, DateFormats.dateFormat.format(new Date()), this);
    }

    public void fetchEndDayTime() {
        EssApi.getEndDayTime(context, 50, this);
    }

    /**
     * Code 3 is the location-settings resolution from checkLocationSettings, and code 14 is
     * biometric enrollment from startLocalAuth.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                restartLocationService();
            } else {
                submitButton.setEnabled(true);
            }
        }
        if (requestCode == 14) {
            // RESULT_FIRST_USER is also treated as a completed enrollment, and startLocalAuth
            // checks the status again.
            if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_FIRST_USER) {
                AppUtils.showToast(context, "Registered successfully", Toast.LENGTH_SHORT);
                startLocalAuth();
            } else {
                AppUtils.showToast(context, "Biometric registration failed", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_day);
        // Width matches the screen and height wraps the content, so the screen is sized to its
        // layout and does not fill the whole display.
        getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    /**
     * Presets the picker, which holds minutes since midnight, and installs the submit validation.
     * It runs only after basePunch has loaded successfully.
     */
    public void setupTimePicker() {
        if (basePunch.isIsDayEnd()) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        final Calendar shiftStart = Calendar.getInstance();
        final Calendar shiftEnd = Calendar.getInstance();
        try {
            SimpleDateFormat sdf = DateFormats.slashDateTime;
            // If either parse fails, that calendar keeps the instant it was created, that is, the
            // current time.
            shiftStart.setTime(sdf.parse(basePunch.getShiftStartTime()));
            shiftEnd.setTime(sdf.parse(basePunch.getShiftEndTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Calendar current = Calendar.getInstance();
        int currentTime = current.get(Calendar.HOUR_OF_DAY) * 60 + current.get(Calendar.MINUTE);
        // This compares full date-times. Example: shift end 18:00 and now 19:10 gives 18*60 = 1080
        // in the picker, and request 50 may then replace it. At 14:05 the picker shows 14*60+5 =
        // 845.
        if (!current.before(shiftEnd)) {
            int shiftEndTime = shiftEnd.get(Calendar.HOUR_OF_DAY) * 60 + shiftEnd.get(Calendar.MINUTE);
            timePicker.setTime(shiftEndTime);
            fetchEndDayTime();
        } else {
            timePicker.setTime(currentTime);
        }

        submitButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(final RippleView rippleView) {
                final Calendar current = Calendar.getInstance();
                int startTime = shiftStart.get(Calendar.HOUR_OF_DAY) * 60 + shiftStart.get(Calendar.MINUTE);
                int currentTime = current.get(Calendar.HOUR_OF_DAY) * 60 + current.get(Calendar.MINUTE);
                // This check uses minutes of the day only. Example: a picker value of 1100 (18:20)
                // at 1090 (18:10) is rejected as a future time.
                if (timePicker.getTime() > currentTime) {
                    AppUtils.showAlert(context, "Future time is not allowed!");
                } else {
                    // Today's midnight plus the picker minutes, compared as a full date-time with
                    // shiftStart. Example: shift start 09:00 today and a picker value of 510
                    // (08:30) is rejected.
                    Calendar selectedCalendar = Calendar.getInstance();
                    selectedCalendar.set(Calendar.HOUR_OF_DAY, 0);
                    selectedCalendar.set(Calendar.MINUTE, 0);
                    selectedCalendar.set(Calendar.SECOND, 0);
                    selectedCalendar.add(Calendar.MINUTE, timePicker.getTime());
                    if (selectedCalendar.before(shiftStart)) {
                        AppUtils.showAlert(context, "Please select time later than shift start time");
                    } else {
                        // The confirm dialog appears only when AppUtils.checkMockLocationApps
                        // returns false. When it returns true, nothing more happens here.
                        if (!AppUtils.checkMockLocationApps(context)) {
                            AppUtils.showConfirmDialog(context, "Confirm", "Are you sure you want to end your day?", "Yes", "No", new IndexListener() {
                                @Override
                                public void onPrevious(int position) {
                                    // The punch time is today's date with the hour and minute
                                    // parts that AppUtils derives from the picker value and zero
                                    // seconds. It is formatted like the shift times.
                                    current.set(Calendar.HOUR_OF_DAY, AppUtils.getHours(timePicker.getTime()));
                                    current.set(Calendar.MINUTE, AppUtils.getMinutePart(timePicker.getTime()));
                                    current.set(Calendar.SECOND, 0);
                                    punchTime = DateFormats.slashDateTime.format(current.getTime());
                                    // Submit stays disabled until a fix arrives, permission is
                                    // denied, the settings change is refused or the API reports an
                                    // error. Each of these re-enables it.
                                    submitButton.setEnabled(false);
                                    requestLocationPermission();
                                }
                            }, 0, true);
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Any dialog already showing is dismissed, so repeated inaccurate fixes leave a single dialog
     * on screen.
     */
    public void showInaccurateLocationDialog() {
        if (inaccurateLocationDialog != null) {
            if (inaccurateLocationDialog.isShowing()) {
                inaccurateLocationDialog.dismiss();
            }
        }
        inaccurateLocationDialog = new Dialog(this);
        inaccurateLocationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        inaccurateLocationDialog.setCancelable(true);
        inaccurateLocationDialog.setContentView(R.layout.dialog_inaccurate_location);
        inaccurateLocationDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // The width is also set from the display metrics, on top of the MATCH_PARENT layout above.
        inaccurateLocationDialog.getWindow().getAttributes().width = AppUtils.getDisplayMetrics(this).widthPixels;
        Window window = inaccurateLocationDialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        windowParams.dimAmount = 0.5f;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);
        inaccurateLocationDialog.show();
        RippleView rplLink1 = inaccurateLocationDialog.findViewById(R.id.rplLink1);
        RippleView rplLink2 = inaccurateLocationDialog.findViewById(R.id.rplLink2);
        RippleView rplRetry = inaccurateLocationDialog.findViewById(R.id.rplRetry);
        RippleView rplContinue = inaccurateLocationDialog.findViewById(R.id.rplContinue);
        RippleView rplClose = inaccurateLocationDialog.findViewById(R.id.rplClose);
        TextView tvLink1 = inaccurateLocationDialog.findViewById(R.id.tvLink1);
        TextView tvLink2 = inaccurateLocationDialog.findViewById(R.id.tvLink2);
        // The flagged fromHtml overload exists from API 24. Older versions use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvLink1.setText(Html.fromHtml(getString(R.string.tutorial_1), Html.FROM_HTML_MODE_COMPACT));
            tvLink2.setText(Html.fromHtml(getString(R.string.tutorial_2), Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvLink1.setText(Html.fromHtml(getString(R.string.tutorial_1)));
            tvLink2.setText(Html.fromHtml(getString(R.string.tutorial_2)));
        }
        // The five buttons close the dialog, open the two help pages, retry the location, or
        // continue with the current fix.
        rplClose.setOnRippleCompleteListener(rippleView -> dismissDialog(rippleView));
        rplLink1.setOnRippleCompleteListener(rippleView -> openCalibrationHelp(rippleView));
        rplLink2.setOnRippleCompleteListener(rippleView -> openOnePlusHelp(rippleView));
        rplRetry.setOnRippleCompleteListener(rippleView -> retryLocation(rippleView));
        rplContinue.setOnRippleCompleteListener(rippleView -> continueWithoutAccuracy(rippleView));
    }

    @Override
    public void onLocationFound(Location location) {
        // A fix that comes after the screen has closed is dropped.
        if (isFinishing()) {
            return;
        }
        currentLocation = location;
        // Re-enabled on every fix, so after a dialog is closed or an auth failure the user can
        // submit again.
        submitButton.setEnabled(true);
        // getAccuracy is a radius in meters. Example: 150 opens the dialog and waits for the
        // user's choice, while 40 goes straight to auth and submit.
        if (currentLocation.getAccuracy() > 100) {
            showInaccurateLocationDialog();
            return;
        }
        checkAuthAndSubmit();
    }

}
