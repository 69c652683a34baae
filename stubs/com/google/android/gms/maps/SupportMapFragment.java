// Stand-in for Play services' SupportMapFragment (play-services-maps), which needs Google Play services to
// draw: only the members this app calls. It shows no map; getMapAsync hands over a plain GoogleMap stand-in
// that keeps what the app puts on it, so the code after onMapReady runs.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // No main-thread check, unlike Play services, which requires a main-thread call.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
