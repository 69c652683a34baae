/*
 * Drives the signed-in app's dashboards under Robolectric against the test server from the base
 * class, reading figures off views rather than off fragment state. The helpers find the fragment
 * in content_frame, look up a tile by its label in the tile list, wait with time advancing until
 * delayed content appears, and pick a month in the month picker. Tests combine these with
 * server-side changes and assert what the monthly or legacy dashboard shows. Those changes are a
 * leave applied through EssApi, a server restarted with another API version or seed, edited
 * employee rights, or a stopped server. They also check which activity, fragment or dialog a tap
 * or refresh brings up.
 */
package com.calvoria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoria.ess.activities.maps.AddNewTaskActivity;
import com.calvoria.ess.activities.revamp.AttendanceActivity;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.custom.holiday.HolidayCell;
import com.calvoria.ess.fragments.AttendanceFragment;
import com.calvoria.ess.model.request.ApplyLeaveRequest;
import com.calvoria.ess.model.response.DashboardDataResponse;
import com.calvoria.ess.util.DateFormats;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.DataSet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.function.BooleanSupplier;


/**
 * The dashboards: the new monthly one and the legacy charts of the old navigation.
 */
public class DashboardTest extends AppTestBase {

    /**
     * Tests compare the returned instance before and after a change to tell when the dashboard has
     * been replaced, so this must return whatever currently sits in content_frame and never a
     * cached reference.
     */
    private Fragment screen(Activity shell) {
        return ((FragmentActivity) shell).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The new dashboard's tile with this label. */
    private static View tileView(Activity shell, String label) {
        // Only children currently attached to the RecyclerView are searched, so a tile not yet
        // bound or laid out looks the same as an unknown label.
        RecyclerView tiles = shell.findViewById(R.id.rvCells);
        for (int i = 0; i < tiles.getChildCount(); i++)
            if (((TextView) tiles.getChildAt(i).findViewById(R.id.tvLabel)).getText().toString().equals(label))
                return tiles.getChildAt(i);
        // Null covers both "not shown yet" and "no such tile"; callers that wait treat it as the
        // former.
        return null;
    }

    /** The figure of the new dashboard's tile with this label. */
    private static String tile(Activity shell, String label) {
        View tile = tileView(shell, label);
        // Null is passed through so wait conditions can be written as "1".equals(tile(...)) and
        // keep polling instead of throwing before the tile exists.
        return tile == null ? null : ((TextView) tile.findViewById(R.id.tvDetails)).getText().toString();
    }

    /** Waits while the clock runs on: the dashboard reveals its content a second or two after the data. */
    private static void waitShown(BooleanSupplier condition) {
        // Each poll first idles 200 ms, so the delayed reveal gets time to run between reads of
        // the condition.
        waitFor(() -> {
            idleFor(200);
            return condition.getAsBoolean();
        });
    }

    private static Activity dashboardOf(Activity shell) {
        // The Present tile is the marker that the monthly dashboard is filled; the same activity
        // is returned so calls chain, as in dashboardOf(signInManager()).
        waitShown(() -> tile(shell, "Present") != null);
        return shell;
    }

    /** Taps the month label and picks a month that many months back in the month picker. */
    private static Calendar pickMonthBack(Activity shell, int monthsBack) {
        // The picker is taken as the latest dialog, so the tap that opens it has to come first.
        tap(shell.findViewById(R.id.rplMonthYear));
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar month = Calendar.getInstance();
        // Calendar.add rolls the year, so one month back from January gives December of the
        // previous year; the day is clamped by add, and callers use only the year, the month and
        // the month's day count.
        month.add(Calendar.MONTH, -monthsBack);
        ((DatePicker) picker.findViewById(R.id.dp_mes)).updateDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1);
        // OK applies the chosen month; the returned Calendar lets the caller format the label it
        // expects via DateFormats.monthYear.
        tap(picker.findViewById(R.id.rvOK));
        return month;
    }

    /** Applies a day's casual leave for today, as the leave screen sends it; the manager's own are granted at once. */
    static void applyLeaveToday(Activity activity) {
        // The request is filled field by field as the leave screen would send it; 101 is the same
        // employee key that legacyLegendOpensTheMonthsAttendance later looks up in the server's
        // employees.
        ApplyLeaveRequest request = new ApplyLeaveRequest();
        // From and To are both today in the app's own date format, and full-day types on a single
        // day match a quantity of one.
        String today = DateFormats.dateFormat.format(new Date());
        request.setEmpId("101");
        request.setLeaveID("1");
        request.setLeaveQty("1");
        request.setFromDate(today);
        request.setToDate(today);
        request.setFromDayType("F");
        request.setToDayType("F");
        request.setReason("Personal work");
        request.setMode("Add");
        String response = call(cb -> EssApi.applyLeave(activity, 1, request, cb));
        // The server's answer is the assertion message, so a refused application prints what the
        // server said.
        assertTrue(response, response.contains("approved"));
    }

    /** The message of the latest alert (the app's alerts are appcompat dialogs). */
    static String alertMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed or missing dialog yields null, so a wait comparing a constant string to this
        // keeps polling until the alert is actually up.
        TextView message = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void monthlyDashboardFollowsTheServersLedger() {
        // A leave of this test's own is applied further down, so this first reading of zero also
        // checks that the seeded data has no leave today.
        Activity shell = dashboardOf(signInManager());
        com.calvoria.ess.fragments2.DashboardFragment dashboard = (com.calvoria.ess.fragments2.DashboardFragment) screen(shell);
        assertEquals("0", tile(shell, "Leave"));
        assertEquals("--:--", ((TextView) shell.findViewById(R.id.tvTimeIn)).getText().toString());
        // The holiday and leave lists only need to be non-empty here; their exact rows come from
        // the seed.
        assertTrue(((RecyclerView) shell.findViewById(R.id.rvHolidayList)).getAdapter().getItemCount() > 0);
        // a holiday cell given another holiday before its image came: the late image doesn't show
        HolidayCell cell = find(shell.findViewById(R.id.rvHolidayList), HolidayCell.class);
        DashboardDataResponse.Holiday pictured = new DashboardDataResponse.Holiday();
        pictured.setImage("http://127.0.0.1:" + server.port() + "/Images/Emp/101.png");
        cell.setModel(pictured);
        cell.setModel(new DashboardDataResponse.Holiday());
        // The wait uses wall-clock time because the image load is asynchronous, which gives it two
        // seconds to come back from the local server.
        long loaded = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > loaded);
        assertEquals(View.GONE, cell.findViewById(R.id.imgHoliday).getVisibility());
        assertTrue(((RecyclerView) shell.findViewById(R.id.rvLeaveList)).getAdapter().getItemCount() > 0);
        // Not his birthday nor his joining day: no greeting
        for (Dialog d : ShadowDialog.getShownDialogs())
            assertTrue(com.calvoria.ess.util.AppUtils.isBirthdayOrJoinDay() || d.findViewById(R.id.imgHeader) == null);

        applyLeaveToday(shell);
        // The leave is approved at once, so a refresh alone must move the Leave tile from 0 to 1.
        dashboard.onRefresh();
        waitShown(() -> "1".equals(tile(shell, "Leave")));

        Calendar month = pickMonthBack(shell, 1);
        // The label is asserted straight after the picker's OK, so it updates without waiting for
        // the server; the tile values do need the wait below.
        assertEquals(DateFormats.monthYear.format(month.getTime()), ((TextView) shell.findViewById(R.id.tvMonthYear)).getText().toString());
        // Today's leave lies in the current month, so last month's Leave tile goes back to 0.
        waitShown(() -> "0".equals(tile(shell, "Leave")));
    }

    @Test
    public void startDayHandsOnToTheFieldPunchScreens() {
        // 102 is field staff with outdoor punch whose day has not started
        Activity shell = signIn("102", "9876500102", "priya.sharma", "Field@102");
        idleFor(3000);
        dashboardOf(shell);
        // The Start Day and End Day visibility is read only after the base outdoor punch is
        // stored; those asserts are not meant to run before this value is set.
        waitFor(() -> AppConfig.getString("BASE_OUTDOOR_PUNCH", "").length() > 0);
        assertEquals(View.VISIBLE, shell.findViewById(R.id.rplStartDay).getVisibility());
        assertEquals(View.INVISIBLE, shell.findViewById(R.id.rplEndDay).getVisibility());
        // Earlier recorded activity starts are drained so that getNextStartedActivity returns the
        // one caused by this tap.
        drainStartedActivities();
        tap(shell.findViewById(R.id.rplStartDay));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddNewTaskActivity.class.getName(), started.getComponent().getClassName());
        // The task screen has to know it was opened to start the day, which is what the
        // START_DAY_NEEDED extra carries.
        assertTrue(started.getBooleanExtra("START_DAY_NEEDED", false));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void celebrationGreetsOnceOnTheBirthday() throws Exception {
        String today = new SimpleDateFormat("dd/MM").format(new Date());
        // The second seed value keeps its year but takes today's day and month, so the celebration
        // condition holds on whatever day the test runs.
        restartWithSeed("\"14/03/1985\"", "\"" + today + "/1985\"");
        Activity shell = dashboardOf(signInManager());
        // The stored CELEBRATION_SHOWN flag is the signal that the greeting has been shown, so the
        // dialog can be read right after.
        waitFor(() -> AppConfig.getBoolean("CELEBRATION_SHOWN", false));
        Dialog greeting = ShadowDialog.getLatestDialog();
        assertEquals("Happy Birthday!", ((TextView) greeting.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Dear Arjun Mehta", ((TextView) greeting.findViewById(R.id.tvName)).getText().toString());
        greeting.findViewById(R.id.loCancel).performClick();

        // The dialog count before the refresh is the baseline; the greeting must not add to it.
        int shown = ShadowDialog.getShownDialogs().size();
        ((com.calvoria.ess.fragments2.DashboardFragment) screen(shell)).onRefresh();
        // A refresh hides the content at once and reveals it later, so waiting for VISIBLE proves
        // that the refresh's whole cycle ran.
        assertEquals(View.GONE, shell.findViewById(R.id.loContent).getVisibility());
        waitShown(() -> shell.findViewById(R.id.loContent).getVisibility() == View.VISIBLE);
        // A further wall-clock second allows a late greeting to appear before the count is
        // compared.
        long settle = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settle);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void presentTileOpensThatMonthsAttendance() {
        Activity shell = dashboardOf(signInManager());
        Calendar month = pickMonthBack(shell, 1);
        // Picking a month reloads the tiles, so the tile views are looked up again after the new
        // data is shown.
        dashboardOf(shell);
        drainStartedActivities();
        tap(tileView(shell, "Absent").findViewById(R.id.rpl));
        // Absent has a ripple but starts no activity; only Present leads to the attendance screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(tileView(shell, "Present").findViewById(R.id.rpl));
        AttendanceActivity attendance = next(AttendanceActivity.class);
        // The extra carries the picked month in DateFormats.monthYear form, the same text as the
        // dashboard's month label.
        assertEquals(DateFormats.monthYear.format(month.getTime()), attendance.getIntent().getStringExtra("attendance_yyyymm"));
        RecyclerView sheet = attendance.findViewById(R.id.rvAttendanceSheet);
        waitFor(() -> sheet.getAdapter() != null);
        // The sheet has one row per day of the picked month, e.g. 28 or 29 for February and 31 for
        // a 31-day month.
        assertEquals(month.getActualMaximum(Calendar.DAY_OF_MONTH), sheet.getAdapter().getItemCount());
    }

    @Test
    public void legacyChartsFollowTheModuleSpinner() throws Exception {
        // Below 3.5 the old navigation shows DashboardFragment2
        restartServer("ess.apiVersion", "3.2");
        Activity shell = signInManager();
        TextView present = shell.findViewById(R.id.legPresent).findViewById(R.id.tvValue);
        // An empty legend value means the legacy dashboard's data has not arrived yet.
        waitFor(() -> present.getText().length() > 0);
        PieChart pie = shell.findViewById(R.id.pieChart);
        DataSet<?> slices = pie.getData().getDataSetByIndex(0);
        // The first pie slice must equal the Present legend's number exactly.
        assertEquals(Float.parseFloat(present.getText().toString()), slices.getEntryForIndex(0).getY(), 0);

        Spinner modules = shell.findViewById(R.id.spinnerModules);
        // Spinner position 1 switches to the leave chart, which is drawn only once its data has
        // come back.
        modules.setSelection(1);
        HorizontalBarChart leave = shell.findViewById(R.id.horBarChart);
        waitFor(() -> leave.getData() != null);
        assertEquals(View.VISIBLE, shell.findViewById(R.id.loLeaveChart).getVisibility());
        float bars = 0;
        for (int i = 0; i < leave.getData().getDataSetByIndex(0).getEntryCount(); i++)
            bars += leave.getData().getDataSetByIndex(0).getEntryForIndex(i).getY();
        // The bars' values must add up to the seeded balances, 8 + 6 + 15 = 29, which is also the
        // total text asserted below.
        assertEquals(8 + 6 + 15, bars, 0);
        assertEquals("29", ((TextView) shell.findViewById(R.id.tvTotalBalance)).getText().toString());

        // Position 2 switches to the pending-applications chart.
        modules.setSelection(2);
        HorizontalBarChart pending = shell.findViewById(R.id.horBarChartApps);
        waitFor(() -> pending.getData() != null);
        assertEquals(View.VISIBLE, shell.findViewById(R.id.loPendingAppChart).getVisibility());
    }

    @Test
    public void legacyLegendOpensTheMonthsAttendance() throws Exception {
        restartServer("ess.apiVersion", "3.5");
        Activity shell = signInManager();
        TextView present = shell.findViewById(R.id.legPresent).findViewById(R.id.tvValue);
        waitFor(() -> present.getText().length() > 0);
        assertEquals("Present", ((TextView) shell.findViewById(R.id.legPresent).findViewById(R.id.tvLabel)).getText().toString());
        // his rights change while the dashboard is open: it is rebuilt as this server's dashboard
        Fragment before = screen(shell);
        // The server's state is reached by reflection: its field s, that object's employees map,
        // then the manager keyed 101, whose tracking flag is cleared.
        Object manager = ((java.util.Map<?, ?>) ApplyTypesTest.get(ApplyTypesTest.get(server, "s"), "employees")).get(101);
        java.lang.reflect.Field tracking = manager.getClass().getDeclaredField("tracking");
        tracking.setAccessible(true);
        tracking.setBoolean(manager, false);
        ((com.calvoria.ess.activities.NavigationOldActivity) shell).fetchRights();
        waitFor(() -> screen(shell) != before);
        assertEquals(com.calvoria.ess.fragments.DashboardFragment.class, screen(shell).getClass());
        Calendar month = pickMonthBack(shell, 2);
        // On this dashboard the label is awaited rather than read at once after the picker closes.
        waitFor(() -> ((TextView) shell.findViewById(R.id.tvMonthYear)).getText().toString().equals(DateFormats.monthYear.format(month.getTime())));
        shell.findViewById(R.id.legPresent).performClick();
        waitFor(() -> screen(shell) instanceof AttendanceFragment);
        // Here the month is passed in the AttendanceFragment's arguments instead of an intent
        // extra, in the same monthYear form.
        assertEquals(DateFormats.monthYear.format(month.getTime()), screen(shell).getArguments().getString("attendance_yyyymm"));
        RecyclerView sheet = shell.findViewById(R.id.rvAttendanceSheet);
        waitFor(() -> sheet.getAdapter() != null);
        assertEquals(month.getActualMaximum(Calendar.DAY_OF_MONTH), sheet.getAdapter().getItemCount());
    }

    @Test
    public void emptyMonthAndServerDown() {
        Activity shell = dashboardOf(signInManager());
        // A month long before any punch: nobody present
        pickMonthBack(shell, 24);
        waitShown(() -> "0".equals(tile(shell, "Present")));
        // Once the server is stopped, the refresh has to fail with the app's server-down alert
        // rather than show stale tiles.
        server.stop();
        ((com.calvoria.ess.fragments2.DashboardFragment) screen(shell)).onRefresh();
        waitFor(() -> "Server seems down, kindly get in touch with your admin/HR".equals(alertMessage()));
    }
}
