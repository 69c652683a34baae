// Stand-in for Play services' SettingsClient (play-services-location): only the member this app calls;
// LocationServices.getSettingsClient's check always succeeds.
package com.google.android.gms.location;

import com.google.android.gms.tasks.Task;

public interface SettingsClient {

    Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request);
}
