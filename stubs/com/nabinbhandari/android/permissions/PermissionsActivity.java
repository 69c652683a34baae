// Stand-in for the nabinbhandari permissions helper (com.nabinbhandari.android:permissions), which no registry
// serves: only the members this app calls. This screen is the stand-in's own: it has no UI of its own.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

/**
 * Asks the system for the permissions Permissions.check found missing, then calls the waiting handler's
 * onGranted or onDenied and closes. If the system says a rationale is due, the rationale is shown first.
 */
public class PermissionsActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_RATIONALE = "rationale";
    static final String EXTRA_RATIONALE_TITLE = "rationale_title";
    private static final int REQUEST_CODE = 6937;

    static PermissionHandler pendingHandler;
    static Context callerContext;

    private String[] permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null || permissions.length == 0) {
            finishWith(new ArrayList<String>());
            return;
        }
        if (savedInstanceState != null) return; // the request is already on screen
        String rationale = getIntent().getStringExtra(EXTRA_RATIONALE);
        boolean rationaleDue = false;
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) rationaleDue = true;
        }
        if (rationaleDue && rationale != null) {
            new AlertDialog.Builder(this)
                    .setTitle(getIntent().getStringExtra(EXTRA_RATIONALE_TITLE))
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(PermissionsActivity.this, permissions, REQUEST_CODE);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ArrayList<String> denied = new ArrayList<>();
                            for (String permission : permissions) denied.add(permission);
                            finishWith(denied);
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) return;
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // an empty answer (the request was interrupted) counts as denied
        if (permissions.length == 0) {
            for (String permission : this.permissions) denied.add(permission);
        }
        finishWith(denied);
    }

    private void finishWith(ArrayList<String> denied) {
        PermissionHandler handler = pendingHandler;
        Context context = callerContext != null ? callerContext : this;
        pendingHandler = null;
        callerContext = null;
        finish();
        if (handler == null) return;
        if (denied.isEmpty()) {
            handler.onGranted();
        } else {
            handler.onDenied(context, denied);
        }
    }
}
