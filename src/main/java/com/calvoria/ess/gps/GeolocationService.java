/*
 * Runs a short-lived foreground service that gets one device location from the fused location
 * provider and reports it to up to two static listeners. Callers set the listeners and the host
 * activity through the static setters before the service is created, because onCreate at once
 * shows a blocking progress dialog on that activity and starts high-accuracy updates. Each update
 * may replace the static lastLocation and goes to the primary listener with its running count.
 * Once a fix is within 100 m, or more than five updates have arrived, finish reports the kept fix
 * to each listener. cleanup then removes the updates, clears the static references, stops the
 * service and closes the dialog. A missing permission or the dialog's cancel button reports an
 * error instead.
 */
package com.calvoria.ess.gps;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.andexert.library.RippleView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.calvoria.ess.R;
import com.calvoria.ess.listeners.LocationListener;
import com.calvoria.ess.util.AppUtils;

public class GeolocationService extends Service {

    /**
     * Listeners are static so they can be set before the service instance exists. finish and
     * cleanup null them, so each registration serves a single run.
     */
    static LocationListener secondaryCallback;
    static LocationListener primaryCallback;
    /**
     * Activity that hosts the progress dialog. It must be set before onCreate runs, and cleanup
     * clears it.
     */
    private static Activity sActivity;
    /**
     * Best fix of the latest run. cleanup does not clear it, so it stays readable after the
     * service stops.
     */
    public static Location lastLocation;
    private FusedLocationProviderClient fusedClient;
    /**
     * Number of location results in this run. cleanup resets it to 0, so the next run's first fix
     * again replaces lastLocation.
     */
    private int updateCount = 0;
    /**
     * Set only by finish and never reset. A given instance therefore reports a result at most
     * once, and a cancel after finishing reports no error.
     */
    private boolean stopped = false;
    //location cb
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {

            updateCount++;

            // lastLocation takes the first fix of this run, then only moves to a fix that
            // isBetterLocation prefers, so finish reports the best fix kept, not always the newest.
            if (updateCount == 1 || isBetterLocation(locationResult.getLastLocation(), lastLocation)) {
                lastLocation = locationResult.getLastLocation();
            }
            if (primaryCallback != null) {
                // The primary listener sees every result with its count; the secondary listener
                // hears only the final outcome.
                primaryCallback.onLocationChanged(locationResult.getLastLocation(), updateCount);
            }
            // The test uses the newest fix, not the kept one. Example: accuracies of 350, 180 and
            // 90 m stop the run at the third update. finish must run before cleanup, because
            // cleanup nulls the listeners that finish reports to.
            if (updateCount > 5 || locationResult.getLastLocation().getAccuracy() <= 100.0f) {
                AppUtils.logIfSideloaded("ServiceTag","Stopping geolocation service");
                GeolocationService.this.finish();
                GeolocationService.this.cleanup();
            }
        }
    };
    private Dialog fetchingDialog;

    /**
     * Two nulls count as equal; otherwise String.equals decides.
     */
    private boolean equalsNullSafe(String StringA, String StringB) {
        if (StringA == null) {
            return StringB == null;
        } else {
            return StringA.equals(StringB);
        }
    }

    /**
     * The dialog closes in every case. An error is reported and the service torn down only if no
     * result has been delivered yet.
     */
    private void onCancelClicked(RippleView rippleView) {
        //cancel fetching
        fetchingDialog.dismiss();
        if (!stopped) {
            notifyFailure("Location fetching operation has been cancelled.", true);
        }
    }

    /**
     * Asks for high-accuracy updates every 2 s, never faster than 1 s, and only after at least 50
     * m of movement. Either location permission is enough. Looper.myLooper() gives the calling
     * thread's looper, which is the main thread when onCreate calls this.
     */
    @SuppressLint("MissingPermission")
    private void requestLocationUpdates() {
        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(2000);
        request.setFastestInterval(1000);
        request.setSmallestDisplacement(50);
        if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedClient.requestLocationUpdates(request, locationCallback, Looper.myLooper());
        } else {
            // Without permission the run fails at once, and both listeners get the message before
            // the service stops.
            notifyFailure("Location Permission is not allowed", true);
        }
    }

    /**
     * Both listeners receive the same message. With stopService true, cleanup also nulls them, so
     * no later result reaches them.
     */
    private void notifyFailure(String status, boolean stopService) {
        if (primaryCallback != null)
            primaryCallback.onError(status);

        if (secondaryCallback != null)
            secondaryCallback.onError(status);

        //cleanup failed service
        if (stopService)
            cleanup();
    }


    public static void setSecondaryCallback(LocationListener callback) {
        secondaryCallback = callback;
    }

    public static void setActivity(Activity activity) {
        sActivity = activity;
    }

    public static void setPrimaryCallback(LocationListener callback) {
        primaryCallback = callback;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * START_STICKY lets the system recreate the service after killing it. The location work itself
     * starts in onCreate, not here.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }


    /**
     * Clears the static references first, then removes updates, leaves the foreground state, which
     * also removes the notification, and stops the service. The two try blocks are separate, so an
     * exception while stopping still lets the dialog close.
     */
    private void cleanup() {
        try {
            primaryCallback = null;
            secondaryCallback = null;
            sActivity = null;
            removeLocationUpdates();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
                stopSelf();
            } else
                stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (fetchingDialog != null && fetchingDialog.isShowing()) {
                fetchingDialog.dismiss();
            }
        } catch (Exception e) {
        }
        updateCount = 0;
    }

    /**
     * Exceptions from removing the callback are ignored.
     */
    private void removeLocationUpdates() {
        try {
            fusedClient.removeLocationUpdates(locationCallback);
        } catch (Exception e) {
        }
    }

    /**
     * The stopped guard makes each listener receive onLocationFound at most once per service
     * instance. lastLocation is static, but the first fix of each run replaces it.
     */
    public synchronized void finish() {
        if (stopped)
            return;

        stopped = true;
        if (primaryCallback != null) {
            // The primary listener is told before the secondary, and both get the same
            // lastLocation object.
            primaryCallback.onLocationFound(lastLocation);
            primaryCallback = null;
        }

        if (secondaryCallback != null) {
            secondaryCallback.onLocationFound(lastLocation);
            secondaryCallback = null;
        }
    }

    /**
     * With no current best, any fix wins. Otherwise a more accurate fix always wins, and a newer
     * fix wins if it is not less accurate. A newer fix that is less accurate by at most 200 m wins
     * only when it comes from the same provider.
     */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null)
            return true;

        // Check whether the new location fix is newer or older
        boolean isNewer = (location.getTime() - currentBestLocation.getTime()) > 0;
        // Check whether the new location fix is more or less accurate
        int diff = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        // The accuracy difference is truncated to int, so fixes within 1 m of each other count as
        // equally accurate. For example, 30.4 against 30.9 gives 0.
        boolean isLessAccurate = diff > 0;
        boolean isMoreAccurate = diff < 0;

        // Example: a newer fix at 150 m against a kept one at 20 m gives diff 130. That is less
        // accurate but not significantly so, so it replaces the kept fix only if both share a
        // provider.
        boolean isSignificantlyLessAccurate = diff > 200;
        // Check if the old and new location are from the same provider
        boolean isFromSameProvider = equalsNullSafe(location.getProvider(),
                currentBestLocation.getProvider());

        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }

    /**
     * Only logs and returns when no live activity is set. Otherwise it replaces any dialog still
     * showing with a full-width, centred, non-cancelable dialog that dims the screen behind it.
     * The cancel button and cleanup are the only paths in this class that close it.
     */
    public void showFetchingDialog() {
        if (sActivity != null && !sActivity.isDestroyed()) {
            if (fetchingDialog != null && fetchingDialog.isShowing()) {
                AppUtils.logIfSideloaded("GEOLOC", "Dismiss old");
                fetchingDialog.dismiss();
            }
            fetchingDialog = new Dialog(sActivity);
            fetchingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            fetchingDialog.setCancelable(false);
            fetchingDialog.setContentView(R.layout.dialog_fetching_location);

            fetchingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            // Width is set to the full display width in pixels on top of MATCH_PARENT.
            fetchingDialog.getWindow().getAttributes().width = AppUtils
                    .getDisplayMetrics(sActivity).widthPixels;
            Window window = fetchingDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.dimAmount = 0.5f;
            wlp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
            fetchingDialog.show();
            AppUtils.logIfSideloaded("GEOLOC", "Shown");
            RippleView rplCancel = (RippleView) fetchingDialog.findViewById(R.id.rplCancel);
            RippleView rplLink1 = (RippleView) fetchingDialog.findViewById(R.id.rplLink1);
            RippleView rplLink2 = (RippleView) fetchingDialog.findViewById(R.id.rplLink2);


            TextView tvLink1 = (TextView) fetchingDialog.findViewById(R.id.tvLink1);
            TextView tvLink2 = (TextView) fetchingDialog.findViewById(R.id.tvLink2);
            View loTooLong = fetchingDialog.findViewById(R.id.loTooLong);
            // The too-long notice starts hidden.
            loTooLong.setVisibility(View.GONE);


            // The flags overload of Html.fromHtml exists from Android 7; older versions use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvLink1.setText(Html.fromHtml(getString(R.string.
                        tutorial_1),Html.FROM_HTML_MODE_COMPACT));
                tvLink2.setText(Html.fromHtml(getString(R.string.
                        tutorial_2),Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvLink1.setText(Html.fromHtml(getString(R.string.tutorial_1)));
                tvLink2.setText(Html.fromHtml(getString(R.string.tutorial_2)));
            }

            // Both help links open their pages through AppUtils.openUrl on the stored activity.
            rplLink1.setOnRippleCompleteListener(rippleView -> AppUtils.openUrl(sActivity,
                    "https://support.google.com/maps/answer/2839911?hl=en&co=GENIE.Platform%3DAndroid#zippy=%2Ccalibrate-your-phone-or-tablet%2Cimprove-accuracy-of-your-location-with-live-view"));

            rplLink2.setOnRippleCompleteListener(rippleView -> AppUtils.openUrl(sActivity,
                    "https://forums.oneplus.com/threads/how-to-fix-google-maps-showing-wrong-gps-location-on-android.763311/"));


            rplCancel.setOnRippleCompleteListener(rippleView -> onCancelClicked(rippleView));

        } else {
            AppUtils.logIfSideloaded("GEOLOC", "Destroyed. Return");
        }
    }


    //service start
    @Override
    public void onCreate() {
        super.onCreate();

        // The dialog appears before the client exists and before updates start, so it is already
        // up while the service waits for fixes. This depends on setActivity having been called
        // first.
        showFetchingDialog();
        fusedClient = LocationServices.getFusedLocationProviderClient(this);


        // From Android 8 the notification needs a registered channel, and importance NONE keeps it
        // silent. Below Android 8, NotificationCompat ignores the channel id. Both paths use
        // notification id 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "com.calvoria.ess";
            String channelName = "ESS background service";
            NotificationChannel chan = new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_NONE);
            chan.setLightColor(Color.BLUE);
            chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);


            startForeground(1, new Notification.Builder(getApplicationContext(), "com.calvoria.ess")
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("ESS is using GPS service of phone")
                    .setAutoCancel(true)
                    .build());
        } else {
            startForeground(1, new NotificationCompat.Builder(this, getApplicationContext().getPackageName())
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("ESS is using GPS service of phone")
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .build());
        }
        // Updates are requested last, after the dialog, the client and the foreground notification
        // exist.
        requestLocationUpdates();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
