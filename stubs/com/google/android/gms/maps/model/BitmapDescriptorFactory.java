// Stand-in for Play services' BitmapDescriptorFactory (play-services-maps), which needs the maps service:
// only the member this app calls; the descriptor wraps the bitmap itself.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.ObjectWrapper;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(ObjectWrapper.wrap(image));
    }
}
