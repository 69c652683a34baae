// Stand-in for the nabinbhandari permissions helper (com.nabinbhandari.android:permissions), which no registry
// serves: only the members this app calls.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Asks the system for runtime permissions. What is already granted is not asked again; when all are granted
 * the handler's onGranted runs at once, otherwise PermissionsActivity asks for the rest and reports back.
 */
public class Permissions {

    /**
     * Dialog titles: the rationale title heads the dialog that explains the request before the system asks
     * again; the settings title is kept (this stand-in opens no settings screen).
     */
    public static class Options {
        String settingsDialogTitle = "Permissions Required";
        String rationaleDialogTitle = "Permissions Required";

        public Options setSettingsDialogTitle(String settingsDialogTitle) {
            this.settingsDialogTitle = settingsDialogTitle;
            return this;
        }

        public Options setRationaleDialogTitle(String rationaleDialogTitle) {
            this.rationaleDialogTitle = rationaleDialogTitle;
            return this;
        }
    }

    public static void check(Context context, String[] permissions, String rationale, Options options,
                             PermissionHandler handler) {
        if (options == null) options = new Options();
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        PermissionsActivity.pendingHandler = handler;
        PermissionsActivity.callerContext = context;
        Intent intent = new Intent(context, PermissionsActivity.class)
                .putExtra(PermissionsActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]))
                .putExtra(PermissionsActivity.EXTRA_RATIONALE, rationale)
                .putExtra(PermissionsActivity.EXTRA_RATIONALE_TITLE, options.rationaleDialogTitle);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
