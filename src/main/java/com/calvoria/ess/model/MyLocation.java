/*
 * Holds a mutable latitude and longitude pair as doubles.
 */
package com.calvoria.ess.model;

public class MyLocation {
    double lat, lng;

    public MyLocation(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
