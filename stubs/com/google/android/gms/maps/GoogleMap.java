// Stand-in for Play services' GoogleMap (play-services-maps): only the members this app calls. A plain map
// with no drawing: it keeps its markers and camera updates.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public final List<Marker> markers = new ArrayList<>();
    public CameraUpdate camera;
    private final UiSettings uiSettings = new UiSettings();
    private InfoWindowAdapter infoWindowAdapter;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void clear() {
        markers.clear();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public void animateCamera(CameraUpdate update) {
        // Stored at once; Play services animates the camera move.
        camera = update;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** What the map would draw in the marker's info window. */
    public View getInfoContents(Marker marker) {
        // Not in Play services' GoogleMap, where the map asks the adapter when it draws.
        return infoWindowAdapter == null ? null : infoWindowAdapter.getInfoContents(marker);
    }

    public Projection getProjection() {
        return new Projection();
    }
}
