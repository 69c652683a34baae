/*
 * Receives location results, where implementers must supply onLocationFound while
 * onLocationChanged and onError default to handing themselves and their arguments to
 * LocationHelper.
 */
package com.calvoria.ess.listeners;

import android.location.Location;

public interface LocationListener {
    void onLocationFound(Location location);
    default void onLocationChanged(Location location, int type) {
        LocationHelper.updateLocation(this, location, type);
    }
    default void onError(String errorMessage) {
        LocationHelper.reportError(this, errorMessage);
    }
}
