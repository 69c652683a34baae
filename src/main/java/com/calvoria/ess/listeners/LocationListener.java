package com.calvoria.ess.listeners;

import android.location.Location;

/**
 * onLocationFound has no type argument, unlike onLocationChanged.
 */
public interface LocationListener {
    void onLocationFound(Location location);
    void onLocationChanged(Location location, int type);
    void onError(String errorMessage);
}
