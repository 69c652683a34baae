/*
 * Runs field-staff punches end to end: GPS positions are injected through Robolectric's shadow
 * location manager, the app's screens are driven by taps, and outcomes are checked by asking the
 * test server through EssApi for today's route and attendance sheet. Shared state is the static
 * elapsed-time counter for injected positions and GeolocationService's static last location, which
 * the @Before hook clears. Robolectric only records started services, so until() creates and
 * starts each recorded GeolocationService while it polls, and waits that need a position go
 * through it. The cases are starting and ending the day, tasks and meetings, refusals, poor or
 * far-off positions, background tracking alarms, and the manager's team and user tracking screens.
 */
package com.calvoria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.calvoria.ess.activities.SetPasswordActivity;
import com.calvoria.ess.activities.SplashActivity;
import com.calvoria.ess.activities.VerificationActivity;
import com.calvoria.ess.activities.maps.AddNewTaskActivity;
import com.calvoria.ess.activities.maps.EndDayActivity;
import com.calvoria.ess.activities.maps.EndMeetingActivity;
import com.calvoria.ess.activities.maps.EndTaskActivity;
import com.calvoria.ess.activities.maps.RemoteWorkGeoActivity;
import com.calvoria.ess.activities.maps.StartDayActivity;
import com.calvoria.ess.activities.maps.StartEndActivity;
import com.calvoria.ess.activities.maps.StartMeetingActivity;
import com.calvoria.ess.activities.revamp.NavigationActivity;
import com.calvoria.ess.activities.revamp.TeamTrackingActivity;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.custom.MySpinner;
import com.calvoria.ess.custom.MyTimePicker;
import com.calvoria.ess.fragments.outdoor.OutdoorPunchFragment;
import com.calvoria.ess.fragments.outdoor.TaskDetailFragment;
import com.calvoria.ess.gps.GeolocationService;
import com.calvoria.ess.receiver.BackgroundPunchReceiver;
import com.calvoria.ess.util.DateFormats;
import com.calvoria.ess.util.MenuItems;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nabinbhandari.android.permissions.PermissionsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalTime;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;
import java.util.function.Function;


/**
 * Field punches from the app's start with a position given through Robolectric's location manager: day, tasks,
 * meetings, the location service, background tracking, and the manager's team and user tracking.
 */
public class FieldPunchTest extends AppTestBase {

    /**
     * Elapsed-realtime counter for injected positions; freshProcess does not reset it, so it only
     * grows.
     */
    private static long clock;

    @Before
    public void freshProcess() {
        // The field is static, so without this a position stored by an earlier test would still be
        // available to the service here.
        GeolocationService.lastLocation = null; // a fresh app process
    }

    /** Gives the device a GPS position. */
    private static void position(double lat, double lng, float accuracy) {
        // Accuracy is in metres; tests use 20 for a good reading and 250 for a coarse one.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(accuracy);
        l.setTime(System.currentTimeMillis());
        // Each call adds 5 s to the shared counter and stamps the location with it, so every
        // injected reading is newer than the one before.
        l.setElapsedRealtimeNanos(clock += 5_000_000_000L);
        shadowOf(locationManager()).simulateLocation(l);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** waitFor that also creates the services the app starts, as the system would (Robolectric only records them). */
    private static void until(BooleanSupplier condition) {
        waitFor(() -> {
            Intent service;
            // Every recorded service start is taken off the queue on each poll, but only
            // GeolocationService intents are created and started; the rest are discarded.
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
                if (service.getComponent().getClassName().equals(GeolocationService.class.getName()))
                    Robolectric.buildService(GeolocationService.class, service).create().startCommand(0, 1);
            return condition.getAsBoolean();
        });
    }

    /** next() while the location service runs. */
    private static <T extends Activity> T nextWithFix(Class<T> expected) {
        // The one-element array lets the lambda hand the recorded intent out of the wait.
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // The activity is built from the intent the app recorded, so its extras are the ones the
        // app set.
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Lets the screen's first server answers arrive. */
    private static void settle() {
        // Waiting uses wall-clock time because answers from the local test server arrive on their
        // own schedule, not the scheduler's.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static String alertText() {
        // The alert's text is read from its android.R.id.message view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the first row of a list, laid out as on a screen. */
    private static void tapFirstRow(RecyclerView list) {
        // A RecyclerView creates no child views until measured and laid out; width is fixed at
        // 1080 and height capped at 1800, so at least the first row exists for getChildAt(0).
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // The tap goes to the RippleView inside the row, since that view carries the row's click.
        tap(find(list.getChildAt(0), RippleView.class));
    }

    /** Today's punches of 102 on the server's day route, sorted: e.g. "ED,SD,SM-EM" (a task with its end). */
    private static String flags() {
        // Asks the server itself rather than the app's screens, so it shows what was really
        // punched for 102 today.
        String json = call(cb -> EssApi.getGeoPunches(RuntimeEnvironment.getApplication(), 45, "102", DateFormats.dateFormat.format(new Date()), cb));
        TreeSet<String> out = new TreeSet<>();
        for (JsonElement e : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("GeoTracking")) {
            JsonObject p = e.getAsJsonObject();
            // A punch with a non-empty EndTime gets "-EM" appended, e.g. a task that was started
            // and ended reads "SM-EM".
            out.add(p.get("Flag").getAsString() + (p.get("EndTime").getAsString().isEmpty() ? "" : "-EM"));
        }
        // The TreeSet sorts and merges duplicates, so two identical flags show once; no punches
        // give "", and a punch with an empty flag gives a leading comma, as in ",SD,SM".
        return String.join(",", out);
    }

    /** Today's first-in time on 102's attendance sheet. */
    private static String firstIn() {
        Calendar now = Calendar.getInstance();
        // Calendar months are zero-based, so one is added before asking for the month's sheet.
        String json = call(cb -> EssApi.getAttendanceSheet(RuntimeEnvironment.getApplication(), 1, 102, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, "ALL", cb));
        String today = DateFormats.dateFormat.format(now.getTime());
        for (JsonElement d : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("AttendanceSheet"))
            if (d.getAsJsonObject().get("Date").getAsString().equals(today))
                return d.getAsJsonObject().get("FirstIn").getAsString();
        // The raw JSON is returned when today has no row, so the LocalTime.parse that follows
        // fails with the server's answer in its message.
        return json;
    }

    /** The start-day screen as the reminder's "Start Now" opens it. */
    private static StartDayActivity startDay() {
        // The caller extra makes StartEndActivity behave as when opened from the start-day
        // reminder, and it is expected to start StartDayActivity in turn.
        Intent reminder = new Intent(RuntimeEnvironment.getApplication(), StartEndActivity.class).putExtra("caller", "CALLER_NOTIF_START_DAY");
        Robolectric.buildActivity(StartEndActivity.class, reminder).setup();
        return next(StartDayActivity.class);
    }

    /** Dashboard Start Day (from API 4.4 the day starts with a task). */
    private AddNewTaskActivity startDayWithTask(Activity shell) {
        tap(shell.findViewById(R.id.rplStartDay));
        AddNewTaskActivity add = next(AddNewTaskActivity.class);
        // The task screen's first server answers must arrive before the remark is typed and
        // submitted.
        settle();
        type(add, R.id.etRemark, "Visit Acme");
        tap(add.findViewById(R.id.rplSubmit));
        // The screen is returned unfinished, so each caller awaits isFinishing through until()
        // while the location service supplies a position.
        return add;
    }

    @Test
    public void startDayFromTheReminder() {
        position(19.0760, 72.8777, 20f);
        signInField();
        StartDayActivity start = startDay();
        until(start::isFinishing);
        // RESULT_OK is the signal the reminder's caller receives that the day started.
        assertEquals(Activity.RESULT_OK, shadowOf(start).getResultCode());
        assertEquals("SD", flags());
        // The first-in time on the attendance sheet must lie within two minutes of now, so it
        // comes from this punch and not from seeded data.
        assertTrue(Duration.between(LocalTime.parse(firstIn()), LocalTime.now()).toMinutes() < 2); // the punch just made
    }

    @Test
    public void startDayWithATaskFromTheDashboard() {
        position(19.0760, 72.8777, 20f);
        AddNewTaskActivity add = startDayWithTask(signInField());
        until(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // From API 4.4 a dashboard start punches both the day start and the task.
        assertEquals("SD,SM", flags());
        assertTrue(Duration.between(LocalTime.parse(firstIn()), LocalTime.now()).toMinutes() < 2); // the punch just made
    }

    /** The server asks 103 (seed LocalAuth) for biometrics: the day's task is punched once the prompt succeeds. */
    @Test
    public void aTaskWaitsForTheBiometricPromptTheServerAsksFor() {
        position(19.0760, 72.8777, 20f);
        // Fine location is granted so the biometric step is the only thing the task screen waits
        // for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash screen's delay elapses before the verification screen is expected.
        idleFor(3100);
        VerificationActivity verification = next(VerificationActivity.class);
        type(verification, R.id.etSecurityCode, invitationCode("103"));
        type(verification, R.id.etMobile, "9876500103");
        tap(verification.findViewById(R.id.rplVerify));
        SetPasswordActivity set = next(SetPasswordActivity.class);
        type(set, R.id.etNewPassword, "Rahul@1031");
        type(set, R.id.etConfirmPassword, "Rahul@1031");
        // The username field is filled from the server, so submitting before then would send an
        // empty username.
        waitFor(() -> text(set, R.id.etUsername).equals("rahul.verma"));
        tap(set.findViewById(R.id.rplSubmit));
        logIn("rahul.verma", "Rahul@1031");
        AddNewTaskActivity add = startDayWithTask(next(NavigationActivity.class));
        until(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        // The prompt is up but the screen stays open: no punch is made before authentication
        // succeeds.
        assertFalse(add.isFinishing());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        until(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    /** Field staff start the day with a task at an accurate fix and open End Day from the shell. */
    private EndDayActivity endDayOfAStartedDay() {
        position(19.0760, 72.8777, 20f);
        Activity shell = signInField();
        // The task screen must have finished, so the day is started, before End Day is tapped.
        until(startDayWithTask(shell)::isFinishing);
        tap(shell.findViewById(R.id.rplEndDay));
        EndDayActivity end = next(EndDayActivity.class);
        // End Day's first server answers must arrive before its submit is used.
        settle();
        return end;
    }

    @Test
    public void endDayWithItsTimePicker() {
        EndDayActivity end = endDayOfAStartedDay();
        // Submit uses the time picker's default time; the confirmation dialog that follows must be
        // accepted for the punch to go out.
        tap(end.findViewById(R.id.rplSubmit));
        confirm();
        until(end::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(end).getResultCode());
        assertEquals("ED,SD,SM", flags()); // the picked minute (hh:mm:00) sorts before this minute's start and task
    }

    @Test
    public void endDayRefusesAFutureTimeAndOneBeforeShiftStart() {
        EndDayActivity end = endDayOfAStartedDay();
        MyTimePicker picker = end.findViewById(R.id.timePicker);
        Calendar now = Calendar.getInstance();
        // The picker takes minutes since midnight; two minutes past now, e.g. 14:30 gives 872,
        // lies in the future.
        picker.setTime(now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 2);
        tap(end.findViewById(R.id.rplSubmit));
        assertEquals("Future time is not allowed!", alertText());
        // 9 × 60 = 540 minutes is 09:00, which the server's shift start rejects, as the alert
        // shows.
        picker.setTime(9 * 60);
        tap(end.findViewById(R.id.rplSubmit));
        assertEquals("Please select time later than shift start time", alertText());
        // Neither refused submit reached the server, so only the day start and its task are on the
        // route.
        assertEquals("SD,SM", flags());
    }

    @Test
    public void taskTabShowsTheRouteAndEndsTheTask() {
        position(19.0760, 72.8777, 20f);
        NavigationActivity shell = (NavigationActivity) signInField();
        until(startDayWithTask(shell)::isFinishing);
        shell.onMenuItemClick(MenuItems.taskItem);
        settle();
        // Two rows: the day start and the task it began with.
        assertEquals(2, ((RecyclerView) shell.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals("End Task", text(shell, R.id.tvAction));
        tap(shell.findViewById(R.id.rplAction));
        EndTaskActivity cancelled = next(EndTaskActivity.class);
        settle();
        // A new position about a kilometre on is injected before the end-task submit.
        position(19.0860, 72.8877, 20f);
        // Cancel right after Submit, before the fix comes: the task goes on
        tap(cancelled.findViewById(R.id.rplSubmit));
        tap(cancelled.findViewById(R.id.rplCancel));
        // The three seconds are waited through until() so the location service does run, and any
        // punch it would make has time to reach the server.
        long fixed = System.currentTimeMillis() + 3000;
        until(() -> System.currentTimeMillis() > fixed);
        assertEquals("SD,SM", flags());
        tap(shell.findViewById(R.id.rplAction));
        EndTaskActivity end = next(EndTaskActivity.class);
        settle();
        tap(end.findViewById(R.id.rplSubmit));
        until(end::isFinishing);
        // Only the second End Task reaches the server, so the task now has an end.
        assertEquals("SD,SM-EM", flags());
    }

    /** A day not started: the Task tab's Start Day opens the shell afresh; its dashboard's Start Day comes back to the tab with the day's route. */
    private static void startDayFromTheTaskTab(Activity shell, Class<? extends Fragment> tab, int rows, Function<Activity, Activity> dashboardStart) {
        settle();
        assertEquals("Start Day", text(shell, R.id.tvAction));
        tap(shell.findViewById(R.id.rplAction));
        // Start Day on the tab opens a new instance of the same shell class, which the rest of the
        // helper drives.
        Activity again = next(shell.getClass());
        settle();
        Activity start = dashboardStart.apply(again);
        until(start::isFinishing);
        // Both activities are driven by hand, so the finished start screen's OK result is handed
        // to the new shell through receiveResult.
        shadowOf(again).receiveResult(start.getIntent(), Activity.RESULT_OK, null);
        settle();
        // Getting the result back must return the shell to the tab it came from, showing the day's
        // route.
        assertEquals(tab, shown(again).getClass());
        assertEquals(rows, ((RecyclerView) again.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void startDayFromTheTaskTab() {
        position(19.0760, 72.8777, 20f);
        NavigationActivity shell = (NavigationActivity) signInField();
        shell.onMenuItemClick(MenuItems.taskItem);
        // On the new navigation the tab is TaskDetailFragment with two rows, the day start and its
        // task.
        startDayFromTheTaskTab(shell, TaskDetailFragment.class, 2, this::startDayWithTask);
    }

    @Test
    public void startDayFromTheOutdoorPunchTabOnTheOldNavigation() throws Exception {
        // Below 3.5 the old navigation is shown, where the dashboard's Start Day asks to confirm
        // and opens StartDayActivity without a task.
        restartServer("ess.apiVersion", "3.2");
        position(19.0760, 72.8777, 20f);
        Activity shell = signInField();
        ((NavigationView) shell.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_mobile_punch, 0);
        // The tab here is OutdoorPunchFragment with one row, as only the day start is punched.
        startDayFromTheTaskTab(shell, OutdoorPunchFragment.class, 1, dashboard -> {
            tap(dashboard.findViewById(R.id.rplStartDay));
            confirm();
            return next(StartDayActivity.class);
        });
    }

    /** Old navigation (API 4.0): the Outdoor Punch tab, its meetings at customers and the visited-company search. */
    @Test
    public void meetingsFromTheOutdoorPunchTab() throws Exception {
        restartServer("ess.apiVersion", "4.0");
        position(19.0760, 72.8777, 20f);
        Activity shell = signInField();
        // The day is started through the reminder path, since this version does not start it with
        // a task.
        until(startDay()::isFinishing);
        ((NavigationView) shell.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_mobile_punch, 0);
        settle();
        assertEquals("Start Meeting", text(shell, R.id.tvAction));
        tap(shell.findViewById(R.id.rplAction));
        // The start-meeting screen needs a position, so its start is awaited through until().
        StartMeetingActivity meeting = nextWithFix(StartMeetingActivity.class);
        settle();
        tap(meeting.findViewById(R.id.rplContinue));
        // An empty company name is refused on the form, before any confirmation dialog or punch.
        assertEquals("Company name can't be empty", ((TextInputLayout) meeting.findViewById(R.id.input_company)).getError().toString());
        type(meeting, R.id.etCompany, "Acme Corp");
        type(meeting, R.id.etAddress, "Andheri East");
        tap(meeting.findViewById(R.id.rplContinue));
        confirm();
        until(meeting::isFinishing);
        // The meeting's result intent is handed back so the tab switches its action to End
        // Meeting.
        shadowOf(shell).receiveResult(meeting.getIntent(), Activity.RESULT_OK, shadowOf(meeting).getResultIntent());
        settle();
        assertEquals("End Meeting", text(shell, R.id.tvAction));
        tap(shell.findViewById(R.id.rplAction));
        EndMeetingActivity end = next(EndMeetingActivity.class);
        settle();
        type(end, R.id.etRemark, "Order taken");
        tap(end.findViewById(R.id.rplSubmit));
        until(end::isFinishing);
        // The meeting is punched as SM and, once ended, shows "-EM".
        assertEquals("SD,SM-EM", flags());
        shadowOf(shell).receiveResult(end.getIntent(), Activity.RESULT_OK, null);
        settle();
        tap(shell.findViewById(R.id.rplAction));
        StartMeetingActivity again = nextWithFix(StartMeetingActivity.class);
        settle();
        // A partial lowercase name is typed to check that earlier visited companies are offered by
        // search; picking the first row fills in the address saved with that visit.
        type(again, R.id.etCompany, "acm");
        tapFirstRow(again.findViewById(R.id.rv));
        assertEquals("Andheri East", text(again, R.id.etAddress));
    }

    @Test
    public void startDayNeedsThePermissionAndOnlyOnce() {
        position(19.0760, 72.8777, 20f);
        signInField();
        // Denying fine location makes the start screen open the permissions screen.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        StartDayActivity refused = startDay();
        settle();
        // The denial is delivered by calling the permissions screen's callback directly with
        // PERMISSION_DENIED.
        next(PermissionsActivity.class).onRequestPermissionsResult(6937, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        until(refused::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());
        // A refused start punches nothing, so the route is empty.
        assertEquals("", flags());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        until(startDay()::isFinishing);
        // A second start on an already-started day is refused with a toast and adds no second SD.
        StartDayActivity again = startDay();
        until(again::isFinishing);
        assertEquals("Your day has already been started", ShadowToast.getTextOfLatestToast());
        assertEquals("SD", flags());
    }

    /** A later punch far off with only coarse fixes is punched there, not at the earlier punch's accurate fix. */
    @Test
    public void endDayFarOffWithCoarseFixesIsPunchedWhereTheUserIs() {
        EndDayActivity end = endDayOfAStartedDay();
        position(19.2000, 72.9700, 250f); // some 17 km on, the fixes 230 m poorer
        tap(end.findViewById(R.id.rplSubmit));
        confirm();
        // The coarse positions are injected only after the service has registered a location
        // listener, or they would reach no one.
        until(() -> !shadowOf(locationManager()).getLocationUpdateListeners().isEmpty());
        for (int i = 1; i <= 5; i++)
            position(19.2000 + i * 0.001, 72.9700, 250f);
        // Either the screen finishes or the low-accuracy dialog with its Continue option appears;
        // the next assert tells the two apart.
        until(() -> end.isFinishing() || ShadowDialog.getLatestDialog().findViewById(R.id.rplContinue) != null);
        assertFalse("ended at once with the earlier punch's 20 m fix", end.isFinishing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rplContinue));
        until(end::isFinishing);
        String route = call(cb -> EssApi.getGeoPunches(RuntimeEnvironment.getApplication(), 45, "102", DateFormats.dateFormat.format(new Date()), cb));
        double endLatitude = 0;
        for (JsonElement e : JsonParser.parseString(route).getAsJsonObject().getAsJsonArray("GeoTracking"))
            if (e.getAsJsonObject().get("Flag").getAsString().equals("ED"))
                endLatitude = e.getAsJsonObject().get("Latitude").getAsDouble();
        // Any of this run's latitudes, 19.200 to 19.205, passes within 0.01, while the start's
        // 19.076 does not.
        assertEquals(19.2, endLatitude, 0.01); // one of this run's fixes, not the earlier 20 m one at the start
    }

    /** The location service waits while fixes are poorer than 100 m (six at most); the task screen then asks. */
    @Test
    public void aPoorFixIsPunchedOnlyWhenTheUserContinues() {
        // The starting position is already coarse, so the first task punch has no accurate reading
        // to fall back on.
        position(19.0760, 72.8777, 250f);
        AddNewTaskActivity add = startDayWithTask(signInField());
        until(() -> !shadowOf(locationManager()).getLocationUpdateListeners().isEmpty());
        for (int i = 1; i <= 5; i++)
            position(19.0760 + i * 0.001, 72.8777, 250f);
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rplContinue) != null);
        // While the Continue dialog waits, nothing has been punched yet.
        assertEquals("", flags());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rplContinue));
        until(add::isFinishing);
        assertEquals("SD,SM", flags());
    }

    @Test
    public void aMockLocationAppBlocksTheDay() {
        // A package that requests ACCESS_MOCK_LOCATION is installed in the shadow package manager
        // before sign-in.
        PackageInfo mocker = new PackageInfo();
        mocker.packageName = "com.example.fakegps";
        mocker.requestedPermissions = new String[]{"android.permission.ACCESS_MOCK_LOCATION"};
        mocker.applicationInfo = new ApplicationInfo();
        mocker.applicationInfo.packageName = mocker.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mocker);
        tap(signInField().findViewById(R.id.rplStartDay));
        settle();
        assertTrue(alertText().contains("kindly uninstall them"));
        // The alert replaces the task screen: no activity is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Dashboard start day and its return to the dashboard, which schedules the tracker; then its alarm goes off. */
    private void dayStartedThenTrackerAlarm() throws Exception {
        Activity shell = signInField();
        AddNewTaskActivity add = startDayWithTask(shell);
        until(add::isFinishing);
        // The dashboard schedules the tracker only when it gets the start screen's OK result,
        // handed over here.
        shadowOf(shell).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        settle();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(BackgroundPunchReceiver.class.getName())) {
                position(19.0860, 72.8777, 20f); // 1.1 km on
                // The alarm is fired at once by sending its PendingIntent instead of waiting for
                // its time.
                alarm.operation.send();
                return;
            }
        throw new AssertionError("no tracker alarm");
    }

    @Test
    public void backgroundTrackingPunchesWhenMoved() throws Exception {
        position(19.0760, 72.8777, 20f);
        dayStartedThenTrackerAlarm();
        // The leading comma is an entry with an empty flag, which the tracker adds to the route
        // once the moved position is sent.
        until(() -> flags().equals(",SD,SM"));
    }

    /** A shift whose maximum is two hours (a server seed setting): the tracker ends the day by itself. */
    @Test
    public void backgroundTrackingEndsTheDayAfterMaxHours() throws Exception {
        File seed = File.createTempFile("seed", ".json");
        seed.deleteOnExit();
        // A temporary copy of the server seed lowers MaxHour from 12:00 to 02:00, so the tracker's
        // check finds the shift over.
        Files.writeString(seed.toPath(), Files.readString(Paths.get("stubs/essserver/seed.json")).replace("\"MaxHour\": \"12:00\"", "\"MaxHour\": \"02:00\""));
        restartServer("ess.seed", seed.getPath());
        position(19.0760, 72.8777, 20f);
        dayStartedThenTrackerAlarm();
        // The tracker's own day end appears as ED, which sorts first.
        until(() -> flags().startsWith("ED,"));
        // The default of true makes a missing key fail as well as a key left set.
        assertEquals(false, AppConfig.getBoolean("TRACKING_STARTED", true));
    }

    /** The day started but no base punch kept on the device: the tracker fetches it instead of ending the day. */
    @Test
    public void backgroundTrackingWithoutAStoredBasePunchKeepsTheDayGoing() throws Exception {
        position(19.0760, 72.8777, 20f);
        dayStartedThenTrackerAlarm();
        AppConfig.putString("BASE_OUTDOOR_PUNCH", ""); // before the alarm's broadcast is delivered
        until(() -> !AppConfig.getString("BASE_OUTDOOR_PUNCH", "").isEmpty());
        settle();
        assertEquals("SD,SM", flags());
        // The default of false makes a missing key fail; tracking stays on because the day goes
        // on.
        assertTrue(AppConfig.getBoolean("TRACKING_STARTED", false));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The tracker alarm is still scheduled after the base punch was fetched back.
        assertTrue(shadowOf(alarms).getScheduledAlarms().stream().anyMatch(alarm ->
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(BackgroundPunchReceiver.class.getName())));
    }

    /** 102 starts her day at a place through the server's API: a punch for the manager to see. */
    private void fieldPunch() throws Exception {
        // The user logs in over plain HTTP with query parameters; the AccessToken in the JSON
        // answer authorises the punch.
        URL login = new URL(server.url() + "/api/Authenticate/AuthenticateUser?tenantid=501&username=priya.sharma&password=Field@102");
        String token = JsonParser.parseString(new Scanner(login.openStream()).useDelimiter("\\A").next()).getAsJsonObject().get("AccessToken").getAsString();
        HttpURLConnection punch = (HttpURLConnection) new URL(server.url() + "/api/GeoTracking/SetGeoPunches").openConnection();
        // setDoOutput together with writing the body sends the request as a POST carrying a single
        // SD punch for 102.
        punch.setDoOutput(true);
        punch.setRequestProperty("Authorization", "Bearer " + token);
        punch.setRequestProperty("Content-Type", "application/json");
        punch.getOutputStream().write(("{\"EmpId\":\"102\",\"GeoTracking\":[{\"Latitude\":\"19.1136\",\"Longitude\":\"72.8697\","
                + "\"Location\":\"Andheri East\",\"Flag\":\"SD\"}]}").getBytes());
        // The \A delimiter makes Scanner read the whole response body as one token.
        assertTrue(new Scanner(punch.getInputStream()).useDelimiter("\\A").next().contains("\"IsSuccess\":true"));
    }

    /** The route screen of a team member: 102's day start. */
    private static void routeOf102Opens() {
        RemoteWorkGeoActivity route = next(RemoteWorkGeoActivity.class);
        settle();
        // One row: the day start posted by fieldPunch.
        assertEquals(1, ((RecyclerView) route.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void teamTrackingShowsTheTeamsLatestPunches() throws Exception {
        fieldPunch();
        NavigationActivity shell = (NavigationActivity) signInManager();
        shell.onMenuItemClick(MenuItems.myTeamItem);
        settle();
        List<Fragment> shown = shell.getSupportFragmentManager().getFragments();
        // The last fragment added is the team screen, which holds the tracking entry.
        tap(shown.get(shown.size() - 1).getView().findViewById(R.id.rplTeamTracking));
        TeamTrackingActivity tracking = next(TeamTrackingActivity.class);
        settle();
        Spinner team = (Spinner) ((MySpinner) tracking.findViewById(R.id.mySpinner)).getSpinnerView();
        // The team spinner's second entry is employee 102, whose punch the map shows.
        assertTrue(team.getAdapter().getItem(1).toString().endsWith("Priya Sharma"));
        assertEquals(View.VISIBLE, tracking.findViewById(R.id.loMap).getVisibility());
        // Choosing that member opens the member's route screen.
        team.setSelection(1);
        settle();
        routeOf102Opens();
    }

    @Test
    public void userTrackingSearchesTheTeam() throws Exception {
        fieldPunch();
        NavigationActivity shell = (NavigationActivity) signInManager();
        shell.onMenuItemClick(MenuItems.userTrackingItem);
        settle();
        // The options menu is rebuilt after the screen changes, so the search action exists on the
        // toolbar.
        shell.invalidateOptionsMenu();
        settle();
        SearchView search = (SearchView) find(shell.getWindow().getDecorView(), Toolbar.class).getMenu().findItem(R.id.action_search).getActionView();
        // The query is set without submitting; the list filters as the text changes.
        search.setQuery("priya", false);
        RecyclerView found = shell.findViewById(R.id.rv);
        // Only one team member matches the query.
        assertEquals(1, found.getAdapter().getItemCount());
        tapFirstRow(found);
        routeOf102Opens();
    }
}
