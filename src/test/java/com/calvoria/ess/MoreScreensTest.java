/*
 * Drives the app through Robolectric from sign-in onward and checks what it does around the edges:
 * the geo switch in Settings, the API log file and its upload at logout, the invitation-code file
 * and the wiping of earlier exports, and the guard against mock-location apps when the day is
 * started. Every test signs in through the AppTestBase helpers. The assertions about dialogs,
 * server uploads and started intents all go through the dialog, message, serverList and started
 * helpers imported from ProfileTest.
 */
package com.calvoria.ess;

import static com.calvoria.ess.ProfileTest.dialog;
import static com.calvoria.ess.ProfileTest.message;
import static com.calvoria.ess.ProfileTest.serverList;
import static com.calvoria.ess.ProfileTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import androidx.appcompat.app.AlertDialog;

import com.calvoria.ess.fragments.SettingsFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Settings and the app's housekeeping (API log, invitation-code file, exported files, mock-location guard), from the app's start.
 */
public class MoreScreensTest extends AppTestBase {

    /** Field staff with outdoor punch open Settings from the drawer and find the geo notification switch. */
    @Test
    public void settingsShowTheGeoNotificationSwitch() {
        Activity nav = signIn("102", "9876500102", "priya.sharma", "Field@102");
        assertTrue(drawer(nav, "Settings") instanceof SettingsFragment);
        // Settings is a framework PreferenceFragment, so it is found through the platform fragment
        // manager, not the support one.
        PreferenceFragment prefs = (PreferenceFragment) nav.getFragmentManager().findFragmentById(R.id.content_frame);
        SwitchPreference geo = (SwitchPreference) prefs.findPreference("pref_geo_notif");
        // The switch must already be on right after sign-in, before the user has touched it.
        assertTrue(geo.isChecked());
    }

    // M: housekeeping

    @Test
    public void apiLogIsWrittenAndUploadedAtLogout() throws Exception {
        Activity nav = signInManager();
        Context app = RuntimeEnvironment.getApplication();
        // The log is read from the app's internal files directory before logout, so this proves
        // sign-in alone writes it.
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "apilog.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(log.contains("OnCreate in NavigationActivity..."));
        drawer(nav, "Logout");
        // Logout only goes ahead once the confirmation dialog's positive button is pressed.
        dialog("Confirm logout").getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The upload is asynchronous, so the test polls the stub server's "logs" list before
        // reading its first entry.
        waitFor(() -> !serverList(server, "logs").isEmpty());
        assertTrue(serverList(server, "logs").get(0).contains("Manual Logging out"));
    }

    /**
     * A stale export is planted before sign-in so that its absence afterwards shows sign-in wipes
     * earlier exported files.
     */
    @Test
    public void invitationCodeIsSavedToAFileAndExportedFilesAreWiped() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Write permission is granted first because the code file goes to shared external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File old = new File(app.getExternalFilesDir(""), "Leave_20240101000000.pdf");
        assertTrue(old.createNewFile());
        signInManager();
        assertFalse(old.exists());
        File code = new File(Environment.getExternalStorageDirectory(), "Acme/ESSCode.txt");
        // The file must hold exactly the invitation code of user "101", with nothing before or
        // after it.
        assertEquals(invitationCode("101"), new String(Files.readAllBytes(code.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void mockLocationAppsBlockTheStartOfDay() {
        PackageInfo fake = new PackageInfo();
        fake.packageName = "com.example.fakegps";
        // The requested ACCESS_MOCK_LOCATION permission is what makes the guard treat the package
        // as a mock-location app. The package name and label are what the dialog and the uninstall
        // intent then carry.
        fake.requestedPermissions = new String[]{"android.permission.ACCESS_MOCK_LOCATION"};
        fake.applicationInfo = new ApplicationInfo();
        fake.applicationInfo.packageName = fake.packageName;
        fake.applicationInfo.nonLocalizedLabel = "Fake GPS";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(fake);
        Activity nav = signInManager();
        tap(shown(nav).getView().findViewById(R.id.rplStartDay));
        AlertDialog guard = dialog("Uninstall apps");
        // The message ends with a numbered list of the offending apps' labels, here a single
        // entry.
        assertTrue(message(guard).endsWith("1) Fake GPS\n"));
        guard.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The positive button asks the system to uninstall: an ACTION_DELETE intent whose data is
        // the package: URI of the fake app.
        Intent delete = started();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.fakegps", delete.getDataString());
    }
}
