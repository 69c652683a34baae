/*
 * Opens every screen of the app under Robolectric after a sign-in and records what each one
 * actually showed. The tests first file data over the server's HTTP API in seedApplications: two
 * leaves and one remote-work request, all on a future Wednesday. They then either walk a
 * navigation shell's drawer or open activities one by one through open, and call settle after each
 * step. settle runs the looper, lays the window out at 1080×1920 and fills two shared sets: shown
 * gets the fragment classes found in the content frame, and boundRows gets the adapters whose list
 * has at least one row. The assertions compare these sets, which grow over a whole test, so every
 * earlier step counts toward them.
 */
package com.calvoria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoria.ess.activities.AboutUsDesclActivity;
import com.calvoria.ess.activities.ChangePasswordActivity;
import com.calvoria.ess.activities.NavigationOldActivity;
import com.calvoria.ess.activities.NotificationActivity;
import com.calvoria.ess.activities.PrivacyPolicyActivity;
import com.calvoria.ess.activities.ResetPasswordActivity;
import com.calvoria.ess.activities.SearchEmployeeActivity;
import com.calvoria.ess.activities.SetPasswordActivity;
import com.calvoria.ess.activities.VersionInfoActivity;
import com.calvoria.ess.activities.applications.ApplicationListActivity;
import com.calvoria.ess.activities.applications.CancelApplicationActivity;
import com.calvoria.ess.activities.applications.ViewCancellationActivity;
import com.calvoria.ess.activities.maps.AddNewTaskActivity;
import com.calvoria.ess.activities.maps.EndDayActivity;
import com.calvoria.ess.activities.maps.EndMeetingActivity;
import com.calvoria.ess.activities.maps.EndTaskActivity;
import com.calvoria.ess.activities.maps.NotificationOptionsActivity;
import com.calvoria.ess.activities.maps.OutdoorPunchActivityNew;
import com.calvoria.ess.activities.maps.RemoteWorkGeoActivity;
import com.calvoria.ess.activities.maps.SnoozeActivity;
import com.calvoria.ess.activities.maps.StartDayActivity;
import com.calvoria.ess.activities.maps.StartEndActivity;
import com.calvoria.ess.activities.maps.StartMeetingActivity;
import com.calvoria.ess.activities.revamp.AppliedRequestActivity;
import com.calvoria.ess.activities.revamp.AttendanceActivity;
import com.calvoria.ess.activities.revamp.MakeRequestActivity;
import com.calvoria.ess.activities.revamp.MyTeamActivity;
import com.calvoria.ess.activities.revamp.NavigationActivity;
import com.calvoria.ess.activities.revamp.ReportsActivity;
import com.calvoria.ess.activities.revamp.TeamTrackingActivity;
import com.calvoria.ess.activities.revamp.ViewRequestActivity;
import com.calvoria.ess.activities.sanction.SanctionGrantRejectActivity;
import com.calvoria.ess.activities.sanction.TaskDetailsActivity;
import com.calvoria.ess.custom.menu.MenuItem2;
import com.calvoria.ess.model.ApplicationType;
import com.calvoria.ess.model.Employee;
import com.calvoria.ess.model.PendingAppInfo;
import com.calvoria.ess.model.SanctionApp;
import com.calvoria.ess.qr.QrCodeScannerActivity;
import com.calvoria.ess.util.MenuItems;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;


/**
 * Every activity, fragment and list row comes up without a crash, signed in against the stand-in server.
 */
public class ScreensTest extends AppTestBase {

    /**
     * Each code becomes an ApplicationType whose two fields are both the code; it is sent as JSON
     * to the list, cancel and view-cancellation screens, one loop pass per code.
     */
    static final String[] APP_CODES = {"Leave", "LeaveCancel", "ShiftChange", "Mispunch", "CardForgotton", "Permission",
            "Late", "Early", "OverTime", "WO", "Tour", "OD", "RemoteWork"};
    /**
     * Day, month and four-digit year with slashes, used both in the request bodies posted by
     * seedApplications and in the date extra given to screens, so both sides use the same form.
     */
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    final Gson gson = new Gson();
    /** adapters that bound rows, and fragments shown in a shell's content frame */
    final Set<String> boundRows = new TreeSet<>();
    /**
     * Both sets are TreeSets, so repeated entries collapse into one and a failure message lists
     * the names in sorted order.
     */
    final Set<String> shown = new TreeSet<>();
    /**
     * The TransId returned when seedApplications files the remote-work request; it is null until
     * that runs and is replaced on every seeding.
     */
    String remoteWorkId;

    @Test
    public void newNavigationShowsEveryFragment() {
        // Data is filed before signing in, so it already exists when the first screens load their
        // lists.
        seedApplications();
        // The cast fixes which shell this test expects after sign-in; any other activity fails
        // here with a ClassCastException.
        NavigationActivity nav = (NavigationActivity) signInManager();
        settle(nav);
        RecyclerView drawer = nav.findViewById(R.id.rvMenuList);
        // Rows are looked up by adapter position, so this relies on settle having laid out every
        // menu row in the 1920-pixel-high window; a row that was not laid out gives a null view
        // holder.
        for (int i = 0; i < drawer.getAdapter().getItemCount(); i++) {
            drawer.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.loMenu).performClick();
            // Settling after every click records the fragment now in the content frame before the
            // next item replaces it.
            settle(nav);
        }
        nav.showAttendance("");
        settle(nav);
        nav.showTaskTab();
        settle(nav);
        // the items the drawer never lists, through the shell's own switch
        for (MenuItem2 item : new MenuItem2[]{
                MenuItems.applicationsItem, MenuItems.userProfileItem}) {
            // Calls the shell's handler directly, so these fragments are reached without a drawer
            // row.
            nav.onMenuItemClick(item);
            settle(nav);
        }
        // Exact set equality: a fragment that is no longer reached, or a new one that appears,
        // fails the test.
        assertEquals(new TreeSet<>(Arrays.asList("AboutFragment2", "ApplicationsFragment", "AttendanceFragment",
                "ChangePasswordFragment", "DashboardFragment", "FeedbackFragment", "MyTeamFragment", "MyselfFragment",
                "OutdoorStatusFragment", "SanctionRequestFragment", "TaskDetailFragment", "UserProfileFragment")), shown);
        // containsAll only sets a floor, since other adapters may bind rows too; the names are in
        // the short form that collectRows produces.
        assertTrue(boundRows.toString(), boundRows.containsAll(Arrays.asList("AppliedAppAdapter", "AttendanceSheetAdapter",
                "dashboard.DashboardCellAdapter", "dashboard.HolidayAdapter", "dashboard.LeaveAdapter",
                "dashboard.SanctionRequestAdapter", "dashboard.TeamListAdapter", "menu.MenuAdapter")));
    }

    @Test
    public void oldNavigationShowsEveryFragment() throws Exception {
        // Three API versions in turn. shown and boundRows are not reset between passes, so the
        // assertions below check what all three passes together reached.
        for (String version : new String[]{"3.2", "4.7", "2.5"}) {
            // Each pass restarts the server with a different ess.apiVersion setting before signing
            // in again.
            restartServer("ess.apiVersion", version);
            // a new sign-in from the launcher, as after a reinstall
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
            // Data is seeded again after every restart, and remoteWorkId is replaced each time.
            seedApplications();
            NavigationOldActivity nav = (NavigationOldActivity) signInManager();
            settle(nav);
            NavigationView drawer = nav.findViewById(R.id.nav_view);
            for (int i = 0; i < drawer.getMenu().size(); i++) {
                // Logout is left out so the walk stays signed in for the remaining items.
                if (drawer.getMenu().getItem(i).getItemId() != R.id.nav_logout) {
                    nav.onNavigationItemSelected(drawer.getMenu().getItem(i));
                    settle(nav);
                }
            }
            nav.openProfile();
            settle(nav);
        }
        assertEquals(new TreeSet<>(Arrays.asList("AboutFragment", "AboutFragment2", "ApplicationsFragment", "AttendanceFragment",
                "DashboardFragment", "DashboardFragment2", "FeedbackFragment", "HelpFragment", "OutdoorPunchFragment",
                "OutdoorStatusFragment", "SanctionFragment", "SettingsFragment", "TaskDetailFragment", "UserProfileFragment")), shown);
        assertTrue(boundRows.toString(), boundRows.containsAll(Arrays.asList("AppliedAppAdapter", "AttendanceSheetAdapter",
                "GraphAdapter", "GraphFooterAdapter", "PendingAppAdapter2")));
    }

    @Test
    public void everyActivityComesUp() {
        seedApplications();
        signInManager();
        // 101 is the employee whose own leave seedApplications files and who is asked to approve
        // the leave of 102.
        String me = "101";
        // A null extras argument gives an intent with no extras at all.
        open(SetPasswordActivity.class, null);
        open(ResetPasswordActivity.class, null);
        // An empty Bundle, unlike null, still gives the intent an extras bundle, only with no keys
        // in it.
        open(ChangePasswordActivity.class, new Bundle());
        Bundle b = new Bundle();
        b.putBoolean("READ_ONLY", false);
        open(PrivacyPolicyActivity.class, b);
        open(NotificationActivity.class, null);
        open(VersionInfoActivity.class, null);
        for (String mode : new String[]{"A", "D", "P"}) {
            b = new Bundle();
            b.putString("MODE", mode);
            open(AboutUsDesclActivity.class, b);
        }
        b = new Bundle();
        b.putSerializable("employees_list", new ArrayList<>(Arrays.asList(new Employee("102", "CVD102", "Priya Sharma"),
                new Employee("103", "CVD103", "Rahul Verma"))));
        open(SearchEmployeeActivity.class, b);
        open(QrCodeScannerActivity.class, null);

        // Opened twice: once with no extras, then for employee 102 with an emp_code as well.
        open(AttendanceActivity.class, null);
        b = employee("102", "Priya Sharma");
        b.putString("emp_code", "CVD102");
        open(AttendanceActivity.class, b);
        open(MakeRequestActivity.class, null);
        open(ViewRequestActivity.class, null);
        open(ReportsActivity.class, null);
        open(TeamTrackingActivity.class, null);
        b = employee("102", "Priya Sharma");
        b.putInt("ESS_LEVEL", 1);
        b.putString("date", "");
        open(MyTeamActivity.class, b);
        b = new Bundle();
        b.putString("application_type", gson.toJson(new ApplicationType("Leave", "Leave")));
        open(AppliedRequestActivity.class, b);

        b = new Bundle();
        b.putString("caller", "caller_new_application");
        b.putString("emp_id", me);
        b.putString("date", "");
        open(ApplicationListActivity.class, b);
        // as from a day of the attendance sheet
        b.putString("caller", "caller_attendance");
        b.putString("date", LocalDate.now().minusDays(4).format(DATE));
        for (String code : APP_CODES) {
            // Only application_type changes per pass; caller, emp_id and date carry over in b.
            b.putString("application_type", gson.toJson(new ApplicationType(code, code)));
            open(ApplicationListActivity.class, b);
            // Takes an intent that the list screen started when opened from the attendance caller,
            // then opens that activity with its extras as a tap would. If nothing was started,
            // started is null and this line fails.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            open(classOf(started), started.getExtras());
            Bundle cancel = new Bundle();
            cancel.putString("application_trans_id", "1");
            cancel.putString("emp_id", me);
            cancel.putString("application_type", gson.toJson(new ApplicationType(code, code)));
            // The cancellation screens get their own bundle with application_trans_id "1"; the
            // date key is added only before the view screen opens.
            open(CancelApplicationActivity.class, cancel);
            cancel.putString("date", "");
            open(ViewCancellationActivity.class, cancel);
        }

        b = new Bundle();
        // Opened twice: once with a pending application type, then as from a notification, with a
        // type and an application id.
        b.putString("application_type", gson.toJson(new PendingAppInfo("Leave", "Leave", "0")));
        open(SanctionGrantRejectActivity.class, b);
        b = new Bundle();
        b.putBoolean("from_notification", true);
        b.putString("notif_app_type", "Leave");
        b.putString("notif_app_id", "1");
        open(SanctionGrantRejectActivity.class, b);
        b = new Bundle();
        // as SanctionGrantRejectActivity.openTaskDetails passes a row of the pending list
        JsonObject pending = new JsonObject();
        pending.addProperty("EmpId", "102");
        pending.addProperty("EmpName", "Priya Sharma");
        pending.addProperty("AppType", "RemoteWork");
        // remoteWorkId comes from seedApplications earlier in this same test; without that seeding
        // it would be null here.
        pending.addProperty("AppID", remoteWorkId);
        b.putString("PENDING_APP", pending.toString());
        b.putString("SANCTION_APP", gson.toJson(new SanctionApp("102", "RemoteWork", remoteWorkId)));
        b.putString("application_type", gson.toJson(new PendingAppInfo("Remote Work", "RemoteWork", "1")));
        open(TaskDetailsActivity.class, b);

        open(StartDayActivity.class, null);
        open(EndDayActivity.class, null);
        b = new Bundle();
        b.putBoolean("START_DAY_NEEDED", true);
        // Opened first with START_DAY_NEEDED and then with no extras.
        open(AddNewTaskActivity.class, b);
        open(AddNewTaskActivity.class, null);
        open(EndTaskActivity.class, null);
        open(EndMeetingActivity.class, null);
        // as OutdoorPunchFragment.onLocationFound passes the position
        Location here = new Location(LocationManager.GPS_PROVIDER);
        b = new Bundle();
        // Gson serialises the Location field by field. None of its coordinates are set, so the
        // coordinates travel separately in the two doubles below.
        b.putString("START_MEETING_LAT_LNG", gson.toJson(here));
        b.putDouble("START_MEETING_LAT", 19.0760);
        b.putDouble("START_MEETING_LNG", 72.8777);
        open(StartMeetingActivity.class, b);
        // For each notification caller, all three screens open with the same bundle.
        for (String caller : new String[]{"CALLER_NOTIF_START_DAY", "CALLER_NOTIF_END_DAY", "CALLER_NOTIF_END_MEETING"}) {
            b = new Bundle();
            b.putString("caller", caller);
            b.putInt("NOTIFICATION_ID", 113);
            open(NotificationOptionsActivity.class, b);
            open(SnoozeActivity.class, b);
            open(StartEndActivity.class, b);
        }
        // RemoteWorkGeoActivity opens twice: for 101 with from_employee true, then for 102 with a
        // date and from_employee false. OutdoorPunchActivityNew gets that second bundle unchanged.
        b = employee(me, "Arjun Mehta");
        b.putBoolean("from_employee", true);
        open(RemoteWorkGeoActivity.class, b);
        b = employee("102", "Priya Sharma");
        b.putString("date", "");
        b.putBoolean("from_employee", false);
        open(RemoteWorkGeoActivity.class, b);
        open(OutdoorPunchActivityNew.class, b);
        // These are the adapters these screens must have filled; the message prints every adapter
        // that did bind.
        assertTrue(boundRows.toString(), boundRows.containsAll(Arrays.asList("ApplicationTypeAdapter", "CardForgottenAdapter",
                "LeaveCancelAdapter", "MispunchAdapter", "NotificationAdapter", "PendingAppAdapter", "RemoteWorkAdapter",
                "SearchEmployeeAdapter", "TaskListAdapter", "dashboard.AppTypeAdapter", "dashboard.AppliedAppAdapter",
                "dashboard.RequestListAdapter")));
    }

    /** Through the server's API: a leave of 102 waiting for 101's approval, and 101's own (granted) leave. */
    private void seedApplications() {
        // Signs in over the API to get an AccessToken, which is sent as a bearer token on the
        // three filings below.
        JsonObject login = new JsonObject();
        login.addProperty("tenantid", "501");
        login.addProperty("username", "arjun.mehta");
        login.addProperty("password", "Manager@101");
        login.addProperty("devicetoken", "");
        // A reply without AccessToken fails here with a NullPointerException.
        String token = post("/api/Authenticate/AuthenticateUserByTenant", login, null).get("AccessToken").getAsString();
        // Finds the first Wednesday at least a week ahead, which is 7 to 13 days from today. For
        // example, if today plus 7 is a Friday, the loop steps five more days to the next
        // Wednesday.
        LocalDate day = LocalDate.now().plusDays(7);
        while (day.getDayOfWeek() != DayOfWeek.WEDNESDAY) {
            day = day.plusDays(1);
        }
        // Both employees get the same day, the same LeaveID and full-day types from F to F; the
        // leave of 102 is filed first.
        for (String empId : new String[]{"102", "101"}) {
            JsonObject leave = new JsonObject();
            leave.addProperty("EmpId", empId);
            leave.addProperty("Mode", "Add");
            leave.addProperty("LeaveID", "1");
            leave.addProperty("FromDate", day.format(DATE));
            leave.addProperty("ToDate", day.format(DATE));
            leave.addProperty("FromDayType", "F");
            leave.addProperty("ToDayType", "F");
            leave.addProperty("Reason", "family function");
            JsonObject reply = post("/api/Leave/ApplyLeave", leave, token);
            // A reply whose IsSuccess is false fails the test and prints the whole reply.
            assertTrue(reply.toString(), reply.get("IsSuccess").getAsBoolean());
        }
        // The remote-work request is for 102 on the same Wednesday, with one punch from 10:00 to
        // 12:30.
        JsonObject task = new JsonObject();
        task.addProperty("InTime", "10:00");
        task.addProperty("OutTime", "12:30");
        task.addProperty("Description", "client visit");
        JsonObject remote = new JsonObject();
        remote.addProperty("EmpId", "102");
        remote.addProperty("Mode", "Add");
        remote.addProperty("WhType", "WT");
        remote.addProperty("AttendanceDate", day.format(DATE));
        remote.add("PunchList", new JsonArray());
        remote.getAsJsonArray("PunchList").add(task);
        JsonObject reply = post("/api/RemoteWork/ApplyRemoteWork", remote, token);
        assertTrue(reply.toString(), reply.get("IsSuccess").getAsBoolean());
        // Kept for the extras of TaskDetailsActivity in everyActivityComesUp.
        remoteWorkId = reply.get("TransId").getAsString();
    }

    /**
     * Sends body as JSON to path on the local server and returns the parsed JSON object from the
     * reply; a null token sends no Authorization header.
     */
    private JsonObject post(String path, JsonObject body, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
            c.setRequestMethod("POST");
            // Output must be enabled before getOutputStream can send the body.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            if (token != null) {
                c.setRequestProperty("Authorization", "Bearer " + token);
            }
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            // getInputStream throws for an HTTP error status, so a 4xx or 5xx reply ends in the
            // AssertionError below instead of being parsed.
            try (InputStream in = c.getInputStream()) {
                // The reply must be a JSON object; anything else makes getAsJsonObject throw, and
                // that too becomes an AssertionError.
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            // Every failure is wrapped unchecked, so callers need no throws clause and the test
            // fails with the cause attached.
            throw new AssertionError(e);
        }
    }

    /**
     * Holds the two extras that screens here take for an employee; callers add further keys to the
     * returned bundle.
     */
    private static Bundle employee(String empId, String name) {
        Bundle b = new Bundle();
        b.putString("emp_id", empId);
        b.putString("emp_name", name);
        return b;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Loads the class named in the intent's component; an intent without a component gives
            // a NullPointerException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts a screen as its caller does and lets its server replies arrive. */
    private void open(Class<? extends Activity> cls, Bundle extras) {
        // An explicit intent for cls. putExtras copies the bundle's entries, so the caller may
        // change the bundle afterwards.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup takes the activity through create, start, resume and visible before settling.
        settle(Robolectric.buildActivity(cls, intent).setup().get());
    }

    /** Runs the looper while replies arrive, then lays out the window so that lists bind their rows. */
    private void settle(Activity activity) {
        // Fifteen rounds of idling the looper, each with a 20 ms real sleep (300 ms in all). This
        // lets replies that arrive from other threads get posted and then run.
        for (int i = 0; i < 15; i++) {
            idleFor(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        View root = activity.getWindow().getDecorView();
        // Exactly 1080 by 1920 pixels. Without a measure and layout pass, RecyclerViews have no
        // children and collectRows would record nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Idles once more so that work posted during layout runs before the tree is read.
        idleFor(100);
        collectRows(root);
        if (activity instanceof AppCompatActivity) {
            // Only the fragment in R.id.content_frame counts, and only for an AppCompatActivity;
            // fragments in other containers are not recorded.
            Fragment content = ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (content != null) {
                // Only the simple name is kept, so the expected names carry no package.
                shown.add(content.getClass().getSimpleName());
            }
        }
    }

    private void collectRows(View view) {
        // A list counts only when it has at least one child view, so an adapter whose list came
        // back empty is not recorded.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getChildCount() > 0) {
            // The greedy pattern strips everything up to the last .adapter. or .custom. in the
            // class name. For example, a.b.adapter.dashboard.LeaveAdapter becomes
            // dashboard.LeaveAdapter; classes in neither package keep their full name.
            boundRows.add(((RecyclerView) view).getAdapter().getClass().getName().replaceAll(".*\\.(adapter|custom)\\.", ""));
        }
        // Descends into every child, including RecyclerView rows, so nested lists are found too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectRows(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
