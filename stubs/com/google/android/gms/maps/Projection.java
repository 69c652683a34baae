// Stand-in for Play services' Projection (play-services-maps): only the member this app calls. The stand-in
// map is not drawn, so every position lies at its top-left corner.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public class Projection {

    public Point toScreenLocation(LatLng position) {
        return new Point(0, 0);
    }
}
