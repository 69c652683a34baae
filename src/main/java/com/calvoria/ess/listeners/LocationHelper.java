/*
 * Static targets for LocationListener's default methods, where updateLocation receives the
 * listener, the new location and its type, and reportError receives the listener and the message.
 */
package com.calvoria.ess.listeners;

import android.location.Location;

public final class LocationHelper {

    public static void updateLocation(final LocationListener listener,
                                      Location location,
                                      int type) {
    }

    public static void reportError(final LocationListener listener,
                                   final String errorMessage) {
    }
}
