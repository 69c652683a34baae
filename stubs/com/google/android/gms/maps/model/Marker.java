// Stand-in for Play services' Marker (play-services-maps): only the members this app calls; a plain marker
// made from its MarkerOptions.
package com.google.android.gms.maps.model;

public class Marker {

    private final MarkerOptions options;
    private Object tag;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        // Read from the options live; Play services copies them on addMarker.
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** The stand-in map draws no info window; it only remembers that one was asked for. */
    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
