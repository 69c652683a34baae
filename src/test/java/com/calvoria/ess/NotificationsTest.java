/*
 * Tests reminders and the notification inbox end to end, under Robolectric and against a stub
 * server. The reminder tests find the AlarmManager alarm a receiver registered, fire it by sending
 * its PendingIntent, and run the IntentService it starts by hand. They then inspect the posted
 * notification and the alarm set after it. The inbox tests make the server produce notifications
 * by calling EssApi directly, then drive the toolbar bell, the inbox RecyclerView and its rows.
 * All helpers share one Robolectric application and its queues of started services and activities,
 * so the order in which they drain those queues matters.
 */
package com.calvoria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceFragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoria.ess.activities.NavigationOldActivity;
import com.calvoria.ess.activities.NotificationActivity;
import com.calvoria.ess.activities.SplashActivity;
import com.calvoria.ess.activities.applications.ApplicationListActivity;
import com.calvoria.ess.activities.maps.NotificationOptionsActivity;
import com.calvoria.ess.activities.maps.SnoozeActivity;
import com.calvoria.ess.activities.maps.StartDayActivity;
import com.calvoria.ess.activities.maps.StartEndActivity;
import com.calvoria.ess.activities.maps.StartMeetingActivity;
import com.calvoria.ess.activities.revamp.NavigationActivity;
import com.calvoria.ess.activities.sanction.SanctionGrantRejectActivity;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.custom.badge.BadgeDrawable;
import com.calvoria.ess.firebase.MyFirebaseMessagingService;
import com.calvoria.ess.fragments.SettingsFragment;
import com.calvoria.ess.gps.GeolocationService;
import com.calvoria.ess.model.SanctionApp;
import com.calvoria.ess.model.request.ApplyShiftChangeRequest;
import com.calvoria.ess.model.request.SanctionGrantRejectRequest;
import com.calvoria.ess.receiver.AlarmEndDayReceiver;
import com.calvoria.ess.receiver.AlarmMeetingReceiver;
import com.calvoria.ess.receiver.AlarmStartDayReceiver;
import com.calvoria.ess.service.AlarmEndDayNotificationService;
import com.calvoria.ess.service.AlarmMeetingNotificationService;
import com.calvoria.ess.service.AlarmStartDayNotificationService;
import com.calvoria.ess.util.AppUtils;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;


/**
 * Reminders (start day, end day, end meeting) and acting on them, the settings switch, push messages and the inbox.
 */
public class NotificationsTest extends AppTestBase {

    /**
     * Every helper goes through this single application. Its shadow holds the queues of started
     * services and activities that the helpers consume.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    //region reminders

    /** The alarm set for this receiver, or null. */
    private static ScheduledAlarm alarm(Class<?> receiver) {
        // Alarms are matched by the receiver class named in the intent saved inside each
        // PendingIntent. The first match wins, so only one alarm per receiver is ever seen.
        for (ScheduledAlarm a : shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName()))
                return a;
        // A null result is how the tests assert that no reminder is pending.
        return null;
    }

    private static String clock(ScheduledAlarm alarm) {
        // The trigger time becomes local wall-clock HH:mm in the default time zone, so a trigger
        // at 09:30 on any date gives "09:30".
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        return String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
    }

    private static long minutesAhead(ScheduledAlarm alarm) {
        // The distance is rounded to the nearest minute. A trigger 9 min 40 s away counts as 10,
        // so delays between scheduling and this call do not change the result as long as they stay
        // under half a minute.
        return Math.round((alarm.getTriggerAtMs() - System.currentTimeMillis()) / 60000.0);
    }

    /** The alarm goes off: its receiver runs, and the service it starts handles the intent as the host runs it. */
    private static void fire(ScheduledAlarm alarm, Class<? extends IntentService> service) throws Exception {
        while (shadowOf(app()).getNextStartedService() != null) ;
        // The loop above empties the started-service queue, so the next service found is the one
        // this alarm's receiver starts. Sending the PendingIntent delivers the broadcast to the
        // receiver.
        alarm.operation.send();
        Intent[] started = new Intent[1];
        // The receiver may start its service later, so this polls; the one-element array lets the
        // lambda hand the intent back.
        waitFor(() -> (started[0] = shadowOf(app()).getNextStartedService()) != null);
        assertEquals(service.getName(), started[0].getComponent().getClassName());
        // The service is built from the captured intent and handleIntent runs on the test thread,
        // where the host would run it on a worker thread.
        Robolectric.buildIntentService(service, started[0]).create().handleIntent();
    }

    private static Notification shown(int id) {
        // Returns null when nothing is posted under this id, which the tests use to check that a
        // reminder was cleared.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** The reminder's option sheet, opened by tapping the notification. */
    private static NotificationOptionsActivity options(Notification n) {
        // A tap is simulated by reading the intent saved in the content PendingIntent and
        // launching it; it must target the options sheet.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationOptionsActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(NotificationOptionsActivity.class, open).setup().get();
    }

    /** Gives the device a position (the location service reports it). */
    private static void position() {
        // The location permission is granted first so the app's location code may read the
        // simulated fix.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(19.0760);
        here.setLongitude(72.8777);
        here.setAccuracy(20f);
        here.setTime(System.currentTimeMillis());
        // The fix carries both wall-clock and elapsed-realtime timestamps, along with a 20 m
        // accuracy.
        here.setElapsedRealtimeNanos(5_000_000_000L);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /** The day is started on the start-day screen (as the start-day reminder's "Start Now" opens it). */
    private static void startDay() {
        // The start-day screen is opened with the same caller extra the start-day notification
        // carries.
        Robolectric.buildActivity(StartEndActivity.class, new Intent(app(), StartEndActivity.class).putExtra("caller", "CALLER_NOTIF_START_DAY")).setup();
        // Polls until the StartDayActivity launched from there finishes, which marks the day as
        // started. Location-service starts are served meanwhile.
        until(next(StartDayActivity.class)::isFinishing);
    }

    /** waitFor that also creates the location service when the app starts it, as the system would. */
    private static void until(BooleanSupplier condition) {
        // Each poll drains every started service. Only GeolocationService is created and given a
        // start command; all other service starts are discarded.
        waitFor(() -> {
            Intent service;
            while ((service = shadowOf(app()).getNextStartedService()) != null)
                if (service.getComponent().getClassName().equals(GeolocationService.class.getName()))
                    Robolectric.buildService(GeolocationService.class, service).create().startCommand(0, 1);
            return condition.getAsBoolean();
        });
    }

    @Test
    public void startDayReminderComesAtTheNextShift() throws Exception {
        signInField();
        // The alarm is set asynchronously after sign-in, so the test waits for it before reading
        // it.
        waitFor(() -> alarm(AlarmStartDayReceiver.class) != null);
        ScheduledAlarm alarm = alarm(AlarmStartDayReceiver.class);
        // The first reminder is expected at 09:30, the next shift's start in the stub server's
        // data.
        assertEquals("09:30", clock(alarm));
        // The reminder is posted under id 113, and its content intent carries the start-day
        // caller.
        fire(alarm, AlarmStartDayNotificationService.class);
        Notification n = shown(113);
        assertEquals("Start Day", shadowOf(n).getContentTitle());
        assertEquals("It's time to start your day!", shadowOf(n).getContentText());
        assertEquals("CALLER_NOTIF_START_DAY", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("caller"));
        // until the day is started it comes again every 10 minutes
        assertEquals(10, minutesAhead(alarm(AlarmStartDayReceiver.class)));
    }

    @Test
    public void endDayReminderComesAtShiftEnd() throws Exception {
        // A position is given before sign-in so that starting the day has a location fix.
        position();
        signInField();
        startDay();
        // This is read without waiting, so the end-day alarm must already be set once the
        // start-day screen has finished.
        ScheduledAlarm alarm = alarm(AlarmEndDayReceiver.class);
        assertEquals("18:30", clock(alarm));
        fire(alarm, AlarmEndDayNotificationService.class);
        // After firing, the end-day reminder is posted under id 112, and the alarm is set again 10
        // minutes ahead.
        Notification n = shown(112);
        assertEquals("End Day", shadowOf(n).getContentTitle());
        assertEquals("CALLER_NOTIF_END_DAY", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("caller"));
        assertEquals(10, minutesAhead(alarm(AlarmEndDayReceiver.class)));
    }

    @Test
    public void endMeetingReminderComesWhileAMeetingRuns() throws Exception {
        // The stub server restarts reporting API version 3.2. The cast below expects sign-in to
        // land in NavigationOldActivity under it.
        restartServer("ess.apiVersion", "3.2");
        position();
        NavigationOldActivity nav = (NavigationOldActivity) signInField();
        startDay();
        // The drawer item is selected by calling the listener directly, which puts the
        // mobile-punch fragment into the support fragment manager.
        nav.onNavigationItemSelected(((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_mobile_punch));
        idleFor(100);
        Fragment punch = nav.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The action button stays hidden until the punch state has loaded, so the test waits for
        // it to become visible.
        waitFor(() -> punch.getView().findViewById(R.id.rplAction).getVisibility() == View.VISIBLE);
        assertEquals("Start Meeting", ((TextView) punch.getView().findViewById(R.id.tvAction)).getText().toString());
        tap(punch.getView().findViewById(R.id.rplAction));
        Intent[] form = new Intent[1];
        // Uses until rather than waitFor so location-service starts keep being served while the
        // meeting form is launched.
        until(() -> (form[0] = shadowOf(app()).getNextStartedActivity()) != null);
        StartMeetingActivity meeting = Robolectric.buildActivity(StartMeetingActivity.class, form[0]).setup().get();
        type(meeting, R.id.etCompany, "Acme Traders");
        type(meeting, R.id.etAddress, "Andheri East");
        tap(meeting.findViewById(R.id.rplContinue)); // the reminder's duration stays at its 30 minutes
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(meeting::isFinishing);
        // The meeting form was built separately, so its result is handed back to the navigation
        // activity by hand. The app only marks the meeting as started once it receives that
        // result.
        shadowOf(nav).receiveResult(form[0], Activity.RESULT_OK, shadowOf(meeting).getResultIntent());
        waitFor(() -> AppUtils.getBaseOutdoorPunch().isIsMeetingStart());
        ScheduledAlarm alarm = alarm(AlarmMeetingReceiver.class);
        // The meeting reminder is due after the 30 minutes left at the form's default duration.
        assertEquals(30, minutesAhead(alarm));
        // Once fired, the end-meeting reminder is posted under id 111 and repeats 10 minutes
        // later.
        fire(alarm, AlarmMeetingNotificationService.class);
        Notification n = shown(111);
        assertEquals("End Meeting", shadowOf(n).getContentTitle());
        assertEquals("CALLER_NOTIF_END_MEETING", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("caller"));
        assertEquals(10, minutesAhead(alarm(AlarmMeetingReceiver.class)));
    }

    @Test
    public void actingOnAReminderSnoozesSilencesOrStartsTheDay() throws Exception {
        signInField();
        waitFor(() -> alarm(AlarmStartDayReceiver.class) != null);
        fire(alarm(AlarmStartDayReceiver.class), AlarmStartDayNotificationService.class);
        // snooze for 25 minutes with the duration picker
        NotificationOptionsActivity sheet = options(shown(113));
        tap(sheet.findViewById(R.id.rplSnooze));
        SnoozeActivity snooze = next(SnoozeActivity.class);
        // Clicking the duration row opens the picker dialog, whose minute wheel is then set.
        snooze.findViewById(R.id.durationPicker).findViewById(R.id.loRow).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.np_mm)).setValue(25);
        // Pressing OK commits the picked 25 minutes to the duration row before the snooze is
        // submitted.
        picker.findViewById(R.id.loOK).performClick();
        tap(snooze.findViewById(R.id.rplSubmit));
        assertEquals(Activity.RESULT_OK, shadowOf(snooze).getResultCode());
        // Snoozing removes the posted notification and moves the alarm 25 minutes ahead.
        assertNull(shown(113));
        assertEquals(25, minutesAhead(alarm(AlarmStartDayReceiver.class)));
        // The picked duration is stored under the END_DAY_SNOOZE_TIME key; the 10 passed here is
        // only the fallback if nothing was stored.
        assertEquals(25, AppConfig.getInt("END_DAY_SNOOZE_TIME", 10));
        // the snoozed reminder comes back: start now opens the start-day screen
        fire(alarm(AlarmStartDayReceiver.class), AlarmStartDayNotificationService.class);
        // A fresh sheet is built from the reminder posted again after the snooze.
        sheet = options(shown(113));
        // The "Start Now" action goes through StartEndActivity to the start-day screen, and both
        // launches are consumed in that order.
        tap(sheet.findViewById(R.id.rplEnd));
        next(StartEndActivity.class);
        next(StartDayActivity.class);
        // do not disturb: the receiver drops the reminder and its alarm
        tap(sheet.findViewById(R.id.rplDND));
        idleFor(100);
        assertTrue(sheet.isFinishing());
        assertNull(shown(113));
        assertNull(alarm(AlarmStartDayReceiver.class));
    }

    @Test
    public void settingsSwitchTurnsRemindersOff() throws Exception {
        Activity nav = signInField();
        waitFor(() -> alarm(AlarmStartDayReceiver.class) != null);
        assertTrue(drawer(nav, "Settings") instanceof SettingsFragment);
        PreferenceFragment prefs = (PreferenceFragment) nav.getFragmentManager().findFragmentById(R.id.content_frame);
        ListView list = prefs.getView().findViewById(android.R.id.list);
        // The preference list has no child rows until it is measured and laid out.
        layout(list);
        // Clicking the first row toggles the geo switch, which is expected to be the first
        // preference.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The fallback is the opposite value, so the assertion only passes if false was really
        // stored.
        assertEquals(false, AppConfig.getBoolean("pref_geo_notif", true));
        // a reminder already set still comes, but none is set after it
        fire(alarm(AlarmStartDayReceiver.class), AlarmStartDayNotificationService.class);
        assertNotNull(shown(113));
        // The reminder already scheduled still fires, but with the switch off no new alarm is set
        // after it.
        assertNull(alarm(AlarmStartDayReceiver.class));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // A second click turns the switch back on; again the opposite fallback proves the stored
        // value.
        assertEquals(true, AppConfig.getBoolean("pref_geo_notif", false));
    }

    //endregion

    //region push, inbox

    private static void layout(View v) {
        // Exact specs of 1000 by 3000 pixels let a list lay out its children without a window. A
        // RecyclerView then binds only the rows that fit in that height.
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1000, 3000);
    }

    /** The signed-in manager applies a shift change for 102 of his team: the server notifies him as its approver. */
    private static String applyForTeam(int daysAhead) {
        // The day is formatted as dd/MM/yyyy, daysAhead days after today. The same day is used as
        // both the start and the end.
        String day = LocalDate.now().plusDays(daysAhead).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        // Only the day varies between calls; the ids and every other constructor argument stay
        // fixed.
        ApplyShiftChangeRequest r = new ApplyShiftChangeRequest("101", "", "1", "11", "102", "2", day, day, "Client visit", "", "", "Add");
        // call, from the base class, turns the callback API into the raw reply string.
        String reply = call(cb -> EssApi.applyShiftChange(app(), 1, r, cb));
        // The reply is the failure message, so a refused application shows why.
        assertTrue(reply, reply.contains("\"IsSuccess\":true"));
        // Keeps only the digits of TransId. If the pattern does not match, replaceAll returns the
        // whole reply unchanged.
        return reply.replaceAll(".*\"TransId\":\"(\\d+)\".*", "$1");
    }

    private static MenuItem toolbarItem(Activity activity, int id) {
        return find(activity.getWindow().getDecorView(), Toolbar.class).getMenu().findItem(id);
    }

    /** Waits until the bell's badge shows this count ("" = hidden). */
    private static void badgeShows(Activity nav, String count) throws Exception {
        // BadgeDrawable keeps its text and visibility in private fields, so they are read through
        // reflection.
        Field text = BadgeDrawable.class.getDeclaredField("text"), visible = BadgeDrawable.class.getDeclaredField("visible");
        text.setAccessible(true);
        visible.setAccessible(true);
        waitFor(() -> {
            Object badge = ((LayerDrawable) toolbarItem(nav, R.id.menu_notification).getIcon()).findDrawableByLayerId(R.id.ic_badge);
            try {
                // A hidden badge compares as "", so passing "" asserts that it is hidden whatever
                // its stale text is.
                return count.equals((boolean) visible.get(badge) ? text.get(badge) : "");
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The user comes back to this screen (from another screen or app). */
    private static void comeBack(Activity activity) {
        // Pausing and then resuming through Instrumentation runs the activity's resume path, where
        // the bell badge is redrawn.
        android.app.Instrumentation host = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(activity);
        host.callActivityOnResume(activity);
    }

    /** Taps the toolbar bell: the inbox with its first page loaded. */
    private static NotificationActivity inbox(Activity nav) {
        nav.onOptionsItemSelected(toolbarItem(nav, R.id.menu_notification));
        NotificationActivity inbox = next(NotificationActivity.class);
        // The adapter only appears once the first page has arrived.
        waitFor(() -> rows(inbox).getAdapter() != null);
        // Layout is needed so that rows exist as children; title and open index them with
        // getChildAt.
        layout(rows(inbox));
        return inbox;
    }

    private static RecyclerView rows(Activity inbox) {
        return inbox.findViewById(R.id.rv);
    }

    private static String title(Activity inbox, int row) {
        // The row is a laid-out child index, not an adapter position. The two agree only while the
        // list is scrolled to the top.
        return ((TextView) rows(inbox).getChildAt(row).findViewById(R.id.tvTitle)).getText().toString();
    }

    /** Taps a row: the screen the app starts. */
    private static Intent open(Activity inbox, int row) {
        rows(inbox).getChildAt(row).findViewById(R.id.loRow).performClick();
        Intent[] started = new Intent[1];
        // The row's click starts an activity asynchronously, so the test polls the
        // started-activity queue for it.
        waitFor(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void pushMessageOpensTheSplashAndThenItsTarget() {
        signInManager();
        String transId = applyForTeam(3);
        // The notification the server created for the application is fetched so the push message
        // can carry its real data.
        JsonObject n = JsonParser.parseString(call(cb -> EssApi.getNotifications(app(), 42, "", cb)))
                .getAsJsonObject().getAsJsonArray("Notification").get(0).getAsJsonObject();
        // the host hands the service a notification message with the server's data
        RemoteMessage message = new RemoteMessage.Builder("ess@fcm.googleapis.com").addData("gcm.n.e", "1")
                .addData("gcm.n.title", n.get("Subject").getAsString()).addData("gcm.n.body", n.get("NotifyMessage").getAsString())
                .addData("NotifyId", n.get("NotifyId").getAsString()).addData("Jsondata", n.get("Jsondata").getAsString()).build();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message);
        List<Notification> all = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The last notification in the list is taken as the one this message posted.
        Notification shown = all.get(all.size() - 1);
        assertEquals("Shift Change application", shadowOf(shown).getContentTitle());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        // Tapping the notification reopens the app through the splash screen, carrying the
        // NotifyId from the message.
        assertEquals(n.get("NotifyId").getAsString(), tap.getStringExtra("NotifyId"));
        Robolectric.buildActivity(SplashActivity.class, tap).setup();
        // Clock time is advanced by 3100 ms so the splash screen can move on to navigation.
        idleFor(3100);
        // The expected chain is navigation, then the inbox, then the approver's screen for this
        // transaction.
        next(NavigationActivity.class);
        next(NotificationActivity.class);
        Intent[] target = new Intent[1];
        waitFor(() -> (target[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(SanctionGrantRejectActivity.class.getName(), target[0].getComponent().getClassName());
        assertEquals(transId, target[0].getStringExtra("notif_app_id"));
    }

    @Test
    public void inboxPagesThroughTheNotifications() throws Exception {
        Activity nav = signInManager();
        // Makes 21 applications, one more than the 20 rows the first page is asserted to hold.
        for (int i = 1; i <= 21; i++)
            applyForTeam(i);
        // the badge is redrawn when the screen comes back
        comeBack(nav);
        badgeShows(nav, "21");
        NotificationActivity inbox = inbox(nav);
        assertEquals(20, rows(inbox).getAdapter().getItemCount());
        // Scrolling to the last loaded row is what asks for the next page.
        rows(inbox).smoothScrollToPosition(19);
        idleFor(2000);
        waitFor(() -> rows(inbox).getAdapter().getItemCount() == 21);
        // the last page says there is no more: at the bottom again nothing is asked (a first page again would be added)
        rows(inbox).smoothScrollToPosition(0);
        idleFor(1000);
        rows(inbox).smoothScrollToPosition(20);
        idleFor(2000);
        // The count stays at 21, so no second request was made and nothing was appended.
        assertEquals(21, rows(inbox).getAdapter().getItemCount());
    }

    @Test
    public void openingANotificationShowsTheApproversScreenAndMarksItRead() throws Exception {
        Activity nav = signInManager();
        String transId = applyForTeam(3);
        comeBack(nav);
        badgeShows(nav, "1");
        NotificationActivity inbox = inbox(nav);
        assertEquals("Shift Change application", title(inbox, 0));
        Intent target = open(inbox, 0);
        assertEquals(SanctionGrantRejectActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("ShiftChange", target.getStringExtra("notif_app_type"));
        assertEquals(transId, target.getStringExtra("notif_app_id"));
        inbox.finish();
        comeBack(nav);
        // Once the notification has been opened, the badge is hidden when the screen comes back.
        badgeShows(nav, "");
    }

    @Test
    public void grantedApplicationOpensTheApplicantsApplication() throws Exception {
        Activity nav = signInManager();
        String transId = applyForTeam(3);
        // The manager grants the shift change filed for employee "102" by its transaction id,
        // which makes the server notify the applicant.
        SanctionGrantRejectRequest grant = new SanctionGrantRejectRequest(List.of(new SanctionApp("102", "ShiftChange", transId)), "101", "", "ShiftChange", "G");
        call(cb -> EssApi.grantRejectApplication(app(), 1, grant, cb));
        // 101 logs out through the drawer and 102 logs in on the same device
        nav = switchUser(nav, "priya.sharma", "Field@102");
        // The newly signed-in user must accept the privacy notice before the inbox can be reached.
        acceptPrivacy();
        NotificationActivity inbox = inbox(nav);
        assertEquals("Shift Change approved", title(inbox, 0));
        Intent target = open(inbox, 0);
        assertEquals(ApplicationListActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(transId, target.getStringExtra("application_trans_id"));
        // Only a containment check is made, so extra text around "Shift Change" is allowed.
        assertTrue(target.getStringExtra("application_type").contains("Shift Change"));
    }

    @Test
    public void birthdayNotificationOpensTheCelebration() throws Exception {
        // the server's own data: today is 101's birthday
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM"));
        // The seed data is copied to a temp file with user 101's birth date rewritten to today's
        // day and month. The stub server is then restarted on that copy.
        Path seed = Files.createTempFile("seed", ".json");
        Files.write(seed, new String(Files.readAllBytes(Paths.get("stubs/essserver/seed.json")))
                .replace("\"DateOfBirth\": \"14/03/1985\"", "\"DateOfBirth\": \"" + today + "/1985\"").getBytes());
        restartServer("ess.seed", seed.toString());
        Activity nav = signInManager();
        // The birthday notification comes from the server's own data, so the badge shows 1 without
        // any application being made.
        badgeShows(nav, "1");
        NotificationActivity inbox = inbox(nav);
        assertEquals("Happy Birthday!", title(inbox, 0));
        // The latest dialog is remembered so the wait can tell when a new one has appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        rows(inbox).getChildAt(0).findViewById(R.id.loRow).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        assertEquals("Happy Birthday!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Dear Arjun Mehta", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void clearAllEmptiesTheInbox() {
        Activity nav = signInManager();
        // an empty inbox says so and offers nothing to clear
        NotificationActivity empty = inbox(nav);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.lblMessage).getVisibility());
        // A null item means the clear-all entry is not in the menu at all.
        assertNull(toolbarItem(empty, R.id.menu_clear_all));
        empty.finish();
        applyForTeam(3);
        NotificationActivity inbox = inbox(nav);
        MenuItem clearAll = toolbarItem(inbox, R.id.menu_clear_all);
        inbox.onOptionsItemSelected(clearAll);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to clear all notifications?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clearing runs asynchronously, so the test waits for the adapter to empty.
        waitFor(() -> rows(inbox).getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.lblMessage).getVisibility());
        assertNull(toolbarItem(inbox, R.id.menu_clear_all));
        // The server side is emptied as well, not just the list on screen.
        assertTrue(call(cb -> EssApi.getNotifications(app(), 42, "", cb)).contains("\"Notification\":[]"));
        // a second tap on the item just gone: nothing left to clear
        inbox.onOptionsItemSelected(clearAll);
        // The stale menu item still reaches the handler, which answers with a toast rather than
        // asking again.
        assertEquals("Notification list is already empty", ShadowToast.getTextOfLatestToast());
    }

    //endregion
}
