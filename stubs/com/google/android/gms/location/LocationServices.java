// Stand-in for Play services' LocationServices (play-services-location), whose clients never answer on a host
// without Google Play services: only the members this app calls. The fused client answers from the platform's
// LocationManager (GPS provider; a position set from outside: Robolectric's ShadowLocationManager, or the
// system property ess.location = "latitude,longitude[,accuracy in metres]"); the settings check always succeeds.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LocationServices {

    /** The library's own descriptor, so that GoogleApiClient.Builder.addApi accepts it. */
    public static final Api<Api.ApiOptions.NoOptions> API = com.google.android.gms.internal.location.zzbp.zzb;

    public static final SettingsApi SettingsApi = (client, request) ->
            PendingResults.immediatePendingResult(new LocationSettingsResult(Status.RESULT_SUCCESS, null));

    private LocationServices() {
    }

    public static SettingsClient getSettingsClient(Context context) {
        return request -> Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, null)));
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Map<LocationCallback, LocationListener> listeners = new HashMap<>();
        return new FusedLocationProviderClient() {
            @Override
            public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
                LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                listeners.put(callback, listener);
                // Uses the fastest interval as the minimum time between GPS fixes; the fused
                // provider instead aims at the request's interval and may answer as often as the
                // fastest one.
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getFastestInterval(),
                        request.getSmallestDisplacement(), listener, looper);
                // like the fused provider, the first answer is the position the device already has
                Location known = setPosition();
                if (known == null)
                    known = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (known != null) {
                    Location first = known;
                    new Handler(looper).post(() -> {
                        if (listeners.get(callback) == listener)
                            listener.onLocationChanged(first);
                    });
                }
                // Completes at once, whereas in Play services the task completes once the request
                // is registered and can fail.
                return Tasks.forResult(null);
            }

            @Override
            public Task<Void> removeLocationUpdates(LocationCallback callback) {
                LocationListener listener = listeners.remove(callback);
                if (listener != null)
                    manager.removeUpdates(listener);
                return Tasks.forResult(null);
            }
        };
    }

    /** The position of the system property ess.location, or null. */
    private static Location setPosition() {
        String value = System.getProperty("ess.location", "");
        if (value.isEmpty())
            return null;
        String[] parts = value.split(",");
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setAccuracy(parts.length > 2 ? Float.parseFloat(parts[2].trim()) : 10f);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
