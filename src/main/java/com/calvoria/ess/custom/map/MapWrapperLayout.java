package com.calvoria.ess.custom.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Layout that offers touches to the info view of a marker before its own children get them.
 */
public class MapWrapperLayout extends RelativeLayout {

    // MARKER, INFOVIEW, MAP
    private Marker marker;
    private View infoView;
    private GoogleMap map;

    // CONSTRUCTOR
    public MapWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int yOffset;

    /**
     * @param map        The google map object that contains the markers,
     * @param yOffset    Indicated by how many pixels the info view should be |moved up|
     *                   {a positive value will move it up, a negative value will move it down}.
     */
    public void setMap(GoogleMap map, int yOffset) {
        this.map = map;
        this.yOffset = yOffset;
    }

    /**
     * @param marker The marker the the infoView is displayed for.
     */
    public void setMarkerView(Marker marker, View infoView) {
        this.marker = marker;
        this.infoView = infoView;
    }

    /**
     * Override the dispatchTouchEvent to check if the point is inside of the infoView
     *
     * @param ev The motion event to dispatch
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stays false unless marker, map and infoView are all set, leaving touches to normal
        // dispatch.
        boolean ret = false;
        // make sure that the infoView is visible
        if (marker != null && marker.isInfoWindowShown() && map != null && infoView != null) {
            // infoView: map the marker's location to a point on the screen
            Point markerPoint = map.getProjection()
                    .toScreenLocation(marker.getPosition());
            // create an adjusted point on the screen, specifically for the infoView
            Point infoWindowOffset = new Point(
                    markerPoint.x - infoView.getWidth() / 2,
                    markerPoint.y - infoView.getHeight() - yOffset
            );

            // dispatch the event projected onto the infoView's coordinate system
            MotionEvent infoWindowEvent = MotionEvent.obtain(ev);
            // The info view is centred on the marker and sits its height plus yOffset above it.
            // Example: marker at (500, 800), view 200x100, yOffset 20 gives origin (400, 680), so
            // a touch at (450, 700) arrives as (50, 20). Shifting a copy keeps ev unchanged for
            // super.
            infoWindowEvent.offsetLocation(-infoWindowOffset.x, -infoWindowOffset.y);
            // If the info view consumes the event, the other children of this layout never see it.
            ret = infoView.dispatchTouchEvent(infoWindowEvent);
        }

        // First check if any children of the InfoWindow want to handle that specific touch event and check if the specific point is inside
        return ret || super.dispatchTouchEvent(ev);
    }
}
