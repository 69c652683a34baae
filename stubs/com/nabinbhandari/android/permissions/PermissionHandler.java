// Stand-in for the nabinbhandari permissions helper (com.nabinbhandari.android:permissions), which no registry
// serves: only the members this app calls.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Told the outcome of {@link Permissions#check}: onGranted when every permission asked for is granted,
 * onDenied with the ones that are not.
 */
public abstract class PermissionHandler {

    public abstract void onGranted();

    /**
     * By default the user is told the permission was denied; callers that override it may call super.
     */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Toast.makeText(context, "Permission denied.", Toast.LENGTH_SHORT).show();
    }
}
