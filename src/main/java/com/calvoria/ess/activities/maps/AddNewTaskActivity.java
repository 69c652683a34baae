/*
 * Records the start of a task with an outdoor geo punch. initViews reads START_DAY_NEEDED and
 * fetches the base punch settings under request 47. On submit, the remark is checked, then
 * location permission, device location settings and GeolocationService are set up in turn. Each
 * fix reaches onLocationFound, which either warns about low accuracy or calls proceedWithPunch,
 * optionally behind a biometric prompt. sendLocationPunch reverse-geocodes the fix and posts
 * start-day and start-task entries under request 46, finishing with RESULT_OK when the reply
 * succeeds.
 */
package com.calvoria.ess.activities.maps;

import android.Manifest;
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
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
import java.util.concurrent.Executor;

public class AddNewTaskActivity extends AppCompatActivity implements ApiCallback, LocationListener {
    Context context;
    EditText remarkInput;
    RippleView submitButton, cancelButton;
    Intent serviceIntent;
    /**
     * Kept so that a new inaccurate-location dialog can dismiss one that is still showing.
     */
    Dialog inaccurateDialog;

    /**
     * The last fix from onLocationFound. While it is null, sendLocationPunch starts the service
     * and waits for a fix instead of sending.
     */
    Location currentLocation;
    GetBaseGeoPunch basePunch;
    /**
     * readyToPunch is set when location is (re)enabled and cleared when sendLocationPunch starts a
     * send, so later fixes cannot post a second punch. startDayNeeded comes from the intent; it
     * adds a start-day entry to the punch and can make biometrics required.
     */
    boolean readyToPunch = false, startDayNeeded;
    String taskId = "", taskType = "";

    public void initViews() {
        context = this;
        serviceIntent = new Intent(context, GeolocationService.class);
        cancelButton = (RippleView) findViewById(R.id.rplCancel);
        submitButton = (RippleView) findViewById(R.id.rplSubmit);
        remarkInput = (EditText) findViewById(R.id.etRemark);
        try {
            // Missing extras leave startDayNeeded false, because the exception is swallowed.
            startDayNeeded = getIntent().getExtras().getBoolean("START_DAY_NEEDED", false);
        } catch (Exception ex) {
        }
        // The settings fetch starts immediately; the submit handler needs basePunch and fetches
        // again if it is still null.
        fetchBasePunch();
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
                AppUtils.hideKeyboardFromView(remarkInput);
                // When AppUtils.checkMockLocationApps returns true, the submit stops before any
                // validation.
                if (AppUtils.checkMockLocationApps(context))
                    return;
                if (basePunch != null) {
                    if (isRemarkValid()) {
                        // Submit is re-enabled only by onLocationFound, by a declined settings
                        // dialog (code 3), by onError(String) or by a denied permission.
                        submitButton.setEnabled(false);
                        requestLocationPermission();
                    }
                } else {
                    fetchBasePunch();
                    AppUtils.showToast(context, "Server not responding, please try again after few moments", Toast.LENGTH_LONG);
                }
            }
        });

    }

    /**
     * A blank or whitespace-only remark is rejected unless the base punch allows skipping the task
     * description. For example, "  " fails and "Site visit" passes.
     */
    public boolean isRemarkValid() {
        if (!basePunch.isByPassTaskDescription() && remarkInput.getText().toString().trim().isEmpty()) {
            AppUtils.showAlert(context, "Please enter task description");
            return false;
        }
        return true;
    }

    @Override
    public void onError(int requestCode, VolleyError error) {

    }

    @Override
    public void onSuccess(int requestCode, String json) {
        // The progress dialog is dismissed before parsing, whatever the request code.
        AppUtils.dismissProgressDialog();
        Gson gson;
        switch (requestCode) {
            case 46:
                AppUtils.dismissProgressDialog();
                try {
                    gson = new Gson();
                    SetGeoPunchesResponse response = gson.fromJson(json, SetGeoPunchesResponse.class);
                    // On success the caller receives RESULT_OK. Otherwise the server message is
                    // shown and the screen stays open for another try.
                    if (response.isIsSuccess()) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        AppUtils.dismissProgressDialog();
                        AppUtils.showAlert(context, response.getMessage());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 47:
                AppUtils.dismissProgressDialog();
                try {
                    gson = new Gson();
                    // basePunch is replaced even when isIsSuccess() is false, so a later submit
                    // uses that reply's flags.
                    basePunch = gson.fromJson(json, GetBaseGeoPunch.class);
                    if (basePunch.isIsSuccess()) {
                        // The raw settings JSON is cached in AppConfig under BASE_OUTDOOR_PUNCH
                        // before the meeting-start check.
                        AppConfig.putString("BASE_OUTDOOR_PUNCH", json);
                        finishIfMeetingStart();
                    } else {
                        AppUtils.dismissProgressDialog();
                        AppUtils.showAlert(context, basePunch.getMessage());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * When the settings say a meeting has already started, the screen closes with RESULT_OK and
     * sends no punch.
     */
    public void finishIfMeetingStart() {
        if (basePunch.isIsMeetingStart()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onError(String message) {
        AppUtils.dismissProgressDialog();
        submitButton.setEnabled(true);
        AppUtils.showAlert(context, message);
    }


    public void fetchBasePunch() {
        // Asks for the base outdoor punch settings for today's date, formatted with
        // DateFormats.dateFormat; the reply comes back in onSuccess under code 47.
        EssApi.getBaseOutDoorPunch(context, 47, DateFormats.dateFormat.format(new Date()), AddNewTaskActivity.this);

    }

    @Override
    public void onLocationChanged(Location location, int requestCode) {
        // Intermediate fixes are only logged with their accuracy; onLocationFound is what drives
        // the punch.
        AppUtils.logIfSideloaded("LOC_" + requestCode, location.getAccuracy() + "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 3 is the location-settings resolution started in requestLocationSettings. If
            // the user accepts, location is restarted; if the user refuses, submit is re-enabled.
            case 3:
                if (resultCode == RESULT_OK) {
                    enableLocationAfterSettings();
                } else
                    submitButton.setEnabled(true);
                break;
            // Code 14 is biometric enrollment started by startLocalAuth. RESULT_OK or
            // RESULT_FIRST_USER retries authentication; any other result only shows a toast.
            case 14:
                if (resultCode == RESULT_OK || resultCode == RESULT_FIRST_USER) {
                    AppUtils.showToast(context, "Registered successfully", Toast.LENGTH_SHORT);
                    startLocalAuth();
                } else
                    AppUtils.showToast(context, "Biometric registration failed", Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_task);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width window sized to its
        // content.
        getWindow().setLayout(-1, -2);
        initViews();
    }

    public void showInaccurateLocationDialog() {
        // Only one inaccurate-location dialog shows at a time; an earlier one still on screen is
        // dismissed first.
        if (inaccurateDialog != null && inaccurateDialog.isShowing())
            inaccurateDialog.dismiss();
        final Dialog dialog = new Dialog(this);
        inaccurateDialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_inaccurate_location);
        dialog.getWindow().setLayout(-1, -2);
        // The dialog is stretched to the display width, centred, and the screen behind it is
        // dimmed to half strength.
        dialog.getWindow().getAttributes().width = AppUtils.getDisplayMetrics(this).widthPixels;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.dimAmount = 0.5f;
        wlp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog.show();

        RippleView link1, link2, retry, proceed, close;
        TextView tutorial1, tutorial2;
        link1 = (RippleView) dialog.findViewById(R.id.rplLink1);
        link2 = (RippleView) dialog.findViewById(R.id.rplLink2);
        retry = (RippleView) dialog.findViewById(R.id.rplRetry);
        proceed = (RippleView) dialog.findViewById(R.id.rplContinue);
        close = (RippleView) dialog.findViewById(R.id.rplClose);
        tutorial1 = (TextView) dialog.findViewById(R.id.tvLink1);
        tutorial2 = (TextView) dialog.findViewById(R.id.tvLink2);

        // The Html.fromHtml overload that takes a flag exists from API 24; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tutorial1.setText(Html.fromHtml(getString(R.string.tutorial_1), Html.FROM_HTML_MODE_COMPACT));
            tutorial2.setText(Html.fromHtml(getString(R.string.tutorial_2), Html.FROM_HTML_MODE_COMPACT));
        } else {
            tutorial1.setText(Html.fromHtml(getString(R.string.tutorial_1)));
            tutorial2.setText(Html.fromHtml(getString(R.string.tutorial_2)));
        }
        close.setOnRippleCompleteListener((RippleView rv) -> {
            dialog.dismiss();
        });
        link1.setOnRippleCompleteListener((RippleView rv) -> {
            openMapsHelp(rv);
        });
        link2.setOnRippleCompleteListener((RippleView rv) -> {
            openOnePlusHelp(rv);
        });
        // Retry runs the whole permission, settings and service chain again. Continue punches with
        // the inaccurate fix already stored in currentLocation.
        retry.setOnRippleCompleteListener((RippleView rv) -> {
            onRetryLocation(dialog, rv);
        });
        proceed.setOnRippleCompleteListener((RippleView rv) -> {
            onContinueLocation(dialog, rv);
        });
    }

    private void openMapsHelp(RippleView rv) {
        AppUtils.openUrl(context, "https://support.google.com/maps/answer/2839911?hl=en&co=GENIE.Platform%3DAndroid#zippy=%2Ccalibrate-your-phone-or-tablet%2Cimprove-accuracy-of-your-location-with-live-view");
    }

    private void openOnePlusHelp(RippleView rv) {
        AppUtils.openUrl(context, "https://forums.oneplus.com/threads/how-to-fix-google-maps-showing-wrong-gps-location-on-android.763311/");
    }

    private void onRetryLocation(Dialog dialog, RippleView rv) {
        dialog.dismiss();
        requestLocationPermission();
    }

    private void onContinueLocation(Dialog dialog, RippleView rv) {
        dialog.dismiss();
        proceedWithPunch();
    }

    private void showBiometricPrompt() {
        // The callbacks run on the main-thread executor, so they can touch views and start the
        // punch directly.
        Executor executor = ContextCompat.getMainExecutor(context);
        final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("ESS")
                .setSubtitle("Authentication Required")
                .setDescription("Kindly authenticate yourself to proceed further")
                .setAllowedAuthenticators(255)
                .setConfirmationRequired(false)
                .setNegativeButtonText("Cancel").build();

        // Only onAuthenticationSucceeded sends the punch; errors and failed attempts show a toast
        // and leave the punch unsent.
        final androidx.biometric.BiometricPrompt prompt = new androidx.biometric.BiometricPrompt(this, executor, new androidx.biometric.BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                AppUtils.showToast(context, "Authentication error", Toast.LENGTH_SHORT);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                AppUtils.showToast(context, "Authentication failed", Toast.LENGTH_SHORT);
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                sendLocationPunch();
            }
        });

        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public void run() {
                prompt.authenticate(promptInfo);
            }
        });
    }

    private boolean needsLocalAuth() {
        // Biometrics are needed only when the server asks for local auth and either every task
        // start needs it or this punch also starts the day and start/end day needs it. Example:
        // ask true, task false, startDayNeeded true and start/end day true gives true; with
        // startDayNeeded false it gives false.
        return basePunch.isShouldAskForLocalAuth() &&
                (basePunch.isLocalAuthNeededWhileStartTask() ||
                        (startDayNeeded && basePunch.isLocalAuthNeededWhileStartEndDay()));
    }

    private void startLocalAuth() {
        // The same authenticator mask is passed to the prompt, so this check matches what the
        // prompt will accept.
        int authResult = BiometricManager.from(context).canAuthenticate(255);
        AppUtils.logIfSideloaded("startLocalAuth", "Before switch: " + authResult);
        switch (authResult) {
            // No biometrics are enrolled. From API 30 the system enrollment screen opens under
            // code 14, and its result retries this method; earlier versions only show an alert.
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                AppUtils.logIfSideloaded("startLocalAuth", "BIOMETRIC_ERROR_NONE_ENROLLED");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    AppUtils.showToast(context, "Kindly enroll with your biometric details...", Toast.LENGTH_LONG);
                    final Intent enrollIntent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
                    enrollIntent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED, 15);
                    startActivityForResult(enrollIntent, 14);
                } else {
                    AppUtils.showAlert(context, "Kindly enroll with your biometric details in your mobile settings");
                }
                break;
            case BiometricManager.BIOMETRIC_SUCCESS:
                AppUtils.logIfSideloaded("startLocalAuth", "BIOMETRIC_SUCCESS");
                // sessionActive records that biometrics were usable in this session, which changes
                // how a later unavailable state is reported.
                AppConfig.sessionActive = true;
                showBiometricPrompt();
                break;
            case BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED:
            case BiometricManager.BIOMETRIC_STATUS_UNKNOWN:
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:

                // If biometrics are unavailable after an earlier success in this session, a
                // wait-and-retry dialog is shown. Otherwise the punch is blocked when the server
                // restricts incompatible devices, and sent without authentication when it does
                // not.
                if (AppConfig.sessionActive) {
                    AppUtils.showConfirmDialog(context,
                            "Alert",
                            "Biometric authentication is not available right now (possibly due to too many invalid attempts), kindly wait for some time and try again.",
                            "Got it",
                            null,
                            new IndexListener() {
                                @Override
                                public void onPrevious(int index) {
                                }

                                @Override
                                public void onNext(int index) {
                                    ListenerHelper.notifySecondary(this, index);
                                }

                                @Override
                                public void onTop(int index) {
                                    ListenerHelper.notifyPrimary(this, index);
                                }
                            }, -1, false
                    );
                } else {
                    AppUtils.logIfSideloaded("startLocalAuth", "BIOMETRIC_ERROR_NO_HARDWARE/BIOMETRIC_ERROR_HW_UNAVAILABLE");
                    if (basePunch.isShouldRestrictIfNotCompatible()) {
                        AppUtils.showConfirmDialog(context,
                                "Alert",
                                "This functionality is not allowed,\nas Biometric authentication is not found on your device.\n\nPlease get in touch with your Admin/HR.",
                                "Got it",
                                null,
                                new IndexListener() {
                                    @Override
                                    public void onPrevious(int index) {
                                    }

                                    @Override
                                    public void onNext(int index) {
                                        ListenerHelper.notifySecondary(this, index);
                                    }

                                    @Override
                                    public void onTop(int index) {
                                        ListenerHelper.notifyPrimary(this, index);
                                    }
                                }, -1, false
                        );
                    } else sendLocationPunch();
                }
                break;
            // A required security update is only logged, so no punch is sent. Values not listed in
            // the switch also do nothing.
            case BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED:
                AppUtils.logIfSideloaded("startLocalAuth", "DEFAULT");
                break;
        }
    }

    private void setGeolocationTracking(boolean enabled) {
        updateGeolocationService(enabled, true);
    }

    /**
     * Without fine location permission this returns quietly. Before starting, it registers this
     * activity as the service's primary callback and activity, so fixes arrive in onLocationFound.
     * From API 26 it starts a foreground service. Errors on start or stop are printed and
     * swallowed.
     */
    private void updateGeolocationService(boolean enabled, boolean restart) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;
        try {
            if (enabled) {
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shared by onLocationFound and by the Continue button in the inaccurate-location dialog.
     */
    private void proceedWithPunch() {
        if (needsLocalAuth()) {
            startLocalAuth();
        } else {
            sendLocationPunch();
        }
    }

    public void requestLocationPermission() {
        // A denial re-enables submit; a grant moves on to the location settings check.
        Permissions.check(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                "Location access is required for outdoor punch.",
                new Permissions.Options().setSettingsDialogTitle("Warning!")
                        .setRationaleDialogTitle("Alert"),
                new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        requestLocationSettings();
                    }

                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        super.onDenied(context, deniedPermissions);
                        submitButton.setEnabled(true);
                    }
                });
    }

    private void enableLocationAfterSettings() {
        // Stops the service and starts it again with this activity registered, then sets
        // readyToPunch so the next fix can be sent.
        setGeolocationTracking(false);
        updateGeolocationService(true, true);
        readyToPunch = true;
    }

    private void requestLocationSettings() {
        LocationRequest locationRequest = LocationRequest.create();
        // Asks for high-accuracy settings and marks location as required, which affects how the
        // system resolution dialog is worded.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
        result.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse response) {
                // If the settings are already satisfied, this goes straight to restarting
                // location.
                enableLocationAfterSettings();
            }
        });
        result.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                // A resolvable failure opens the system dialog, whose answer arrives in
                // onActivityResult under code 3. Other failures, and a launch that throws, are
                // ignored.
                if (exception instanceof ResolvableApiException) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) exception;
                        resolvable.startResolutionForResult(AddNewTaskActivity.this, 3);
                    } catch (IntentSender.SendIntentException ignored) {
                    }
                }
            }
        });
    }

    public void sendLocationPunch() {
        // With no fix yet, this shows progress, starts the service, sets readyToPunch and returns.
        // onLocationFound later calls proceedWithPunch again with the fix.
        if (currentLocation == null) {
            AppUtils.showCancelableProgress(context, false);
            updateGeolocationService(true, true);
            readyToPunch = true;
            return;
        }
        // readyToPunch is used up here, so fixes that arrive after a send has started return early
        // instead of posting again.
        if (!readyToPunch)
            return;
        readyToPunch = false;
        AppUtils.showCancelableProgress(context, false);
        AppUtils.reverseGeocodeAsync(context, currentLocation.getLatitude(), currentLocation.getLongitude(), new TextListener() {
            @Override
            public void onTextChanged(String address) {
                // The list holds one or two entries: an "SD" entry when startDayNeeded is set, and
                // an "SM" entry carrying the remark unless a meeting has already started. Example:
                // startDayNeeded true with no meeting started gives SD then SM.
                ArrayList<GeoTrackingRequest> trackingRequests = new ArrayList<>();
                if (startDayNeeded)
                    trackingRequests.add(new GeoTrackingRequest(
                            String.valueOf(currentLocation.getLatitude()),
                            String.valueOf(currentLocation.getLongitude()),
                            address,
                            "SD", taskId, "", "", ""));
                if (!basePunch.isIsMeetingStart())
                    trackingRequests.add(new GeoTrackingRequest(
                            String.valueOf(currentLocation.getLatitude()),
                            String.valueOf(currentLocation.getLongitude()),
                            address,
                            "SM", taskId, remarkInput.getText().toString(), "", ""));
                // Sent for the signed-in employee under code 46; the reply is handled in
                // onSuccess.
                SetGeoPunchesRequest request = new SetGeoPunchesRequest(String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()), trackingRequests);
                EssApi.setPunch(context, 46, request, AddNewTaskActivity.this);
            }
        });
    }

    @Override
    public void onLocationFound(Location location) {
        // A fix that comes after the screen has closed is dropped.
        if (isFinishing()) {
            return;
        }
        AppUtils.logIfSideloaded("LOC_FINAL", location.getAccuracy() + "");
        // The fix is stored and submit re-enabled before the accuracy check, so the button works
        // again and Continue in the dialog punches with this fix.
        currentLocation = location;
        submitButton.setEnabled(true);
        // getAccuracy is in metres. A fix reported at 150 m opens the inaccurate-location dialog,
        // while 80 m, or exactly 100 m, proceeds.
        if (currentLocation.getAccuracy() > 100f) {
            showInaccurateLocationDialog();
        } else {
            proceedWithPunch();
        }
    }
}
