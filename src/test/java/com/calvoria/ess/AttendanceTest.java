/*
 * Drives the monthly attendance sheet end to end under Robolectric against the server. Each test
 * signs in as the manager and opens the sheet from My Self, from My Team or from a bare intent,
 * then waits for the rows to load. It then checks the month picker, the status filter, the column
 * toggles, long-press applications, PDF export and sharing, offline failures and the employee
 * picker. Robolectric only records a started activity, so the helpers read the recorded intent
 * back from the application's shadow and build the activity by hand. drainStartedActivities is
 * called just before the tap whose start is checked, so an older queued intent is never read in
 * its place.
 */
package com.calvoria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvoria.ess.activities.SearchEmployeeActivity;
import com.calvoria.ess.activities.applications.ApplicationListActivity;
import com.calvoria.ess.activities.revamp.AttendanceActivity;
import com.calvoria.ess.custom.MySpinnerFull;
import com.calvoria.ess.fragments.AttendanceFragment;
import com.calvoria.ess.fragments2.MyTeamFragment;
import com.calvoria.ess.fragments2.MyselfFragment;
import com.calvoria.ess.util.DateFormats;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The monthly attendance sheet.
 */
public class AttendanceTest extends AppTestBase {

    /** Opens My Self from the toolbar's profile action and its Attendance card. */
    private ActivityController<AttendanceActivity> openFromMySelf(Activity shell) {
        // The profile action puts My Self into the shell's content frame, and the wait below holds
        // until that fragment is the one in the frame.
        shadowOf(shell).clickMenuItem(R.id.action_profile);
        waitFor(() -> ((androidx.fragment.app.FragmentActivity) shell).getSupportFragmentManager()
                .findFragmentById(R.id.content_frame) instanceof MyselfFragment);
        // The extra idle time lets My Self finish its own loading before its card is tapped. The
        // intents recorded so far are then dropped, so the next one read is the card's.
        idleFor(500);
        drainStartedActivities();
        tap(shell.findViewById(R.id.rplAttendance));
        // The recorded intent is checked and then used to build and set up the activity, so the
        // sheet gets whatever extras the card put on it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AttendanceActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AttendanceActivity.class, started).setup();
    }

    private static RecyclerView sheetOf(Activity activity) {
        RecyclerView sheet = activity.findViewById(R.id.rvAttendanceSheet);
        // Holds until the adapter is set and at least one row view is attached, so callers can
        // read child views straight away.
        waitFor(() -> sheet.getAdapter() != null && sheet.getChildCount() > 0);
        return sheet;
    }

    /** Waits until the sheet holds that many rows (a reload ends when its application types are in). */
    private static void waitRows(Activity activity, int rows) {
        RecyclerView sheet = activity.findViewById(R.id.rvAttendanceSheet);
        waitFor(() -> {
            // Idling inside the condition lets queued work run between checks. The count must
            // match exactly, so a partial load does not pass.
            idleFor(100);
            return sheet.getAdapter() != null && sheet.getAdapter().getItemCount() == rows;
        });
    }

    /** The row of today: the sheet lists the month's days in order. */
    private static View todayRow(RecyclerView sheet) {
        // The position is the day of the month less one: on the 15th this scrolls to and returns
        // position 14. Scrolling first matters because findViewByPosition returns null for a row
        // that is not laid out.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        sheet.scrollToPosition(day - 1);
        idleFor(100);
        return sheet.getLayoutManager().findViewByPosition(day - 1);
    }

    @Test
    public void sheetShowsTheMonthFromMySelf() {
        AttendanceActivity attendance = openFromMySelf(signInManager()).get();
        RecyclerView sheet = sheetOf(attendance);
        Calendar now = Calendar.getInstance();
        // A full sheet has one row per day, taken from the calendar rather than fixed, so a 31-day
        // month needs 31 rows.
        waitRows(attendance, now.getActualMaximum(Calendar.DAY_OF_MONTH));
        assertEquals("Attendance", text(attendance.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals(DateFormats.monthYear.format(now.getTime()), text(attendance.getWindow().getDecorView(), R.id.tvMonthYear));
        // the legend comes from the server's statuses
        assertEquals("Irregular", text(attendance.getWindow().getDecorView(), R.id.lblIrregular));
        assertEquals("Applied", text(attendance.getWindow().getDecorView(), R.id.lblPending));
        assertEquals("Regularised", text(attendance.getWindow().getDecorView(), R.id.lblApproved));

        // the month picker: all the days of last month
        tap(attendance.findViewById(R.id.rplMonthYear));
        // The month picker is the latest dialog. Its date is set to the first of last month, and
        // Calendar.add rolls January back to December of the previous year.
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        ((DatePicker) picker.findViewById(R.id.dp_mes)).updateDate(last.get(Calendar.YEAR), last.get(Calendar.MONTH), 1);
        tap(picker.findViewById(R.id.rvOK));
        int days = last.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Waits on last month's own length, which can differ from this month's, for example 28
        // rows after a 31-row month.
        waitRows(attendance, days);

        // the status filter: only the irregular days (absences, not the week offs)
        ((MySpinnerFull) attendance.findViewById(R.id.spinnerFilter)).setSelection(1);
        // Selection 1 is the irregular filter. The count has to fall below the full month but stay
        // above zero, so the filter both removed rows and kept some.
        waitFor(() -> {
            idleFor(100);
            return sheet.getAdapter().getItemCount() < days;
        });
        assertTrue(sheet.getAdapter().getItemCount() > 0);
        // Only the row views currently attached are checked, and each must carry the irregular
        // color in its first column.
        for (int i = 0; i < sheet.getChildCount(); i++)
            assertEquals(Color.parseColor("#E53935"), ((TextView) sheet.getChildAt(i).findViewById(R.id.tvCol1)).getCurrentTextColor());

        // a column toggle shows the next column of its group
        TextView col1 = attendance.findViewById(R.id.tvToggleCol1);
        // The header label and the first row's first cell are captured before the toggle, so both
        // can be shown to change after it.
        String before = col1.getText().toString(), cell = text(sheet.getChildAt(0), R.id.tvCol1);
        tap(attendance.findViewById(R.id.rplToggleCol1));
        idleFor(100);
        assertNotEquals(before, col1.getText().toString());
        assertNotEquals(cell, text(sheet.getChildAt(0), R.id.tvCol1));
    }

    @Test
    public void ownDayOffersTheApplicationsAndReloadsOnReturn() {
        Activity shell = signInManager();
        ActivityController<AttendanceActivity> controller = openFromMySelf(shell);
        AttendanceActivity attendance = controller.get();
        RecyclerView sheet = sheetOf(attendance);
        waitRows(attendance, Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH));
        View today = todayRow(sheet);
        // A long press on the signed-in user's own row opens the application list. It passes the
        // caller tag, today's date in the app's date format and the user's id.
        today.findViewById(R.id.loRow).performLongClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ApplicationListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("caller_attendance", started.getStringExtra("caller"));
        assertEquals(DateFormats.dateFormat.format(new Date()), started.getStringExtra("date"));
        assertEquals("101", started.getStringExtra("emp_id"));

        // leave granted meanwhile shows when the sheet comes back
        DashboardTest.applyLeaveToday(attendance);
        // Steps the activity through a full leave-and-return cycle. The wait only ends when
        // today's first column reads CL, so the sheet must load again on coming back.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> {
            idleFor(100);
            View row = todayRow(sheet);
            return row != null && text(row, R.id.tvCol1).equals("CL");
        });
    }

    @Test
    public void teamMembersSheetIsNotTappable() {
        // My Team from the drawer, then a member's row
        Activity shell = signInManager();
        // Scans the drawer's attached rows for the My Team label and clicks that row's layout.
        RecyclerView menu = shell.findViewById(R.id.rvMenuList);
        for (int i = 0; i < menu.getChildCount(); i++)
            if (text(menu.getChildAt(i), R.id.tvMenuName).equals("My Team"))
                menu.getChildAt(i).findViewById(R.id.loMenu).performClick();
        androidx.fragment.app.FragmentManager fragments = ((androidx.fragment.app.FragmentActivity) shell).getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentById(R.id.content_frame) instanceof MyTeamFragment);
        RecyclerView team = fragments.findFragmentById(R.id.content_frame).getView().findViewById(R.id.rv);
        // More than one child means the team list holds members beyond a single row.
        waitFor(() -> team.getChildCount() > 1);
        // Clears the recorded starts so the intent read below comes from the member tap.
        drainStartedActivities();
        for (int i = 0; i < team.getChildCount(); i++)
            if (text(team.getChildAt(i), R.id.tvName).equals("Priya Sharma"))
                tap(team.getChildAt(i).findViewById(R.id.rplRow));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("102", started.getStringExtra("emp_id"));
        AttendanceActivity attendance = Robolectric.buildActivity(AttendanceActivity.class, started).setup().get();
        RecyclerView sheet = sheetOf(attendance);
        assertEquals("Priya Sharma's Attendance", text(attendance.getWindow().getDecorView(), R.id.toolbar_title));
        // On another employee's sheet the bottom bar is hidden, and a long press on a row must
        // start nothing. The drain just before makes the null check mean something.
        assertEquals(View.GONE, attendance.findViewById(R.id.tvBottom).getVisibility());
        drainStartedActivities();
        sheet.getChildAt(0).findViewById(R.id.loRow).performLongClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void exportWritesTheMonthsRowsToPdf() throws Exception {
        // Export needs external storage reported as mounted; otherwise there is no file to read
        // back.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AttendanceActivity attendance = openFromMySelf(signInManager()).get();
        int days = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        waitRows(attendance, days);
        attendance.findViewById(R.id.imgPdg).performClick();
        waitFor(() -> "PDF File exported successfully.".equals(DashboardTest.alertMessage()));
        // The file name is built as the screen names it: the employee code and the current year
        // and month, joined by underscores.
        String name = "Attendance_CVD101_" + new SimpleDateFormat("yyyy_MM").format(new Date()) + ".pdf";
        PdfReader reader = new PdfReader(new File(attendance.getExternalFilesDir(""), name).getPath());
        StringBuilder text = new StringBuilder();
        // PdfReader numbers pages from 1, so the loop runs from 1 to the page count inclusive.
        for (int page = 1; page <= reader.getNumberOfPages(); page++)
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        assertTrue(text.toString(), text.toString().contains("Employee ID: CVD101"));
        // one row a day, each with the day's shift
        assertEquals(days, text.toString().split("General", -1).length - 1);

        // Open hands the file to a PDF viewer through the FileProvider
        ComponentName viewer = new ComponentName("org.example.pdfviewer", "org.example.pdfviewer.ViewActivity");
        // The package manager gets an activity that accepts ACTION_VIEW for application/pdf, so
        // the Open button's intent resolves to something.
        shadowOf(attendance.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter pdfs = new IntentFilter(Intent.ACTION_VIEW);
        pdfs.addCategory(Intent.CATEGORY_DEFAULT);
        pdfs.addDataType("application/pdf");
        shadowOf(attendance.getPackageManager()).addIntentFilterForActivity(viewer, pdfs);
        drainStartedActivities();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("content://com.calvoria.ess.provider", opened.getData().toString().substring(0, 35));
        assertTrue(opened.getData().toString().endsWith(name));

        attendance.findViewById(R.id.imgShare).performClick();
        // Share goes through a chooser. The started intent wraps the actual ACTION_SEND intent in
        // EXTRA_INTENT, and that intent's stream must name the same file.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(name));
    }

    @Test
    public void filterWithNoRowsAndNoDataToExport() {
        AttendanceActivity attendance = openFromMySelf(signInManager()).get();
        waitRows(attendance, Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH));
        // nothing applied and pending: the Applied filter has no rows
        ((MySpinnerFull) attendance.findViewById(R.id.spinnerFilter)).setSelection(2);
        // Selection 2 is the Applied filter. With nothing pending the sheet must drop to zero rows
        // and show the empty message instead.
        waitRows(attendance, 0);
        assertEquals(View.VISIBLE, attendance.findViewById(R.id.lblMessage).getVisibility());

        // the server down: no sheet comes, so there is nothing to export
        server.stop();
        // A bare intent with no extras opens the sheet for the signed-in user, and with the server
        // stopped no sheet ever arrives.
        AttendanceActivity offline = Robolectric.buildActivity(AttendanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttendanceActivity.class)).setup().get();
        // The fixed idle gives the failed request time to end before export is tried.
        idleFor(1000);
        offline.findViewById(R.id.imgPdg).performClick();
        assertEquals("No data available", DashboardTest.alertMessage());
    }

    @Test
    public void refreshThatFailsOfflineClearsTheProgress() {
        AttendanceActivity attendance = openFromMySelf(signInManager()).get();
        waitRows(attendance, Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH));
        SwipeRefreshLayout refresh = attendance.findViewById(R.id.loScreen);
        // pull to refresh with the server gone; the phone loses its network before the request fails
        server.stop();
        // The refresh indicator is set by hand and onRefresh is called directly, which is what a
        // pull gesture would lead to.
        refresh.setRefreshing(true);
        ((AttendanceFragment) attendance.getSupportFragmentManager().findFragmentById(R.id.content_frame)).onRefresh();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // The active network is dropped after the request has started, and that steers the failure
        // to the no-connection toast. Both the progress dialog and the refresh indicator must then
        // be cleared.
        shadowOf(attendance.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        waitFor(() -> "No Active internet connection".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void employeePickerReturnsTheChosenEmployee() {
        AttendanceActivity attendance = openFromMySelf(signInManager()).get();
        sheetOf(attendance);
        waitRows(attendance, Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH));
        // The search icon starts SearchEmployeeActivity, which is built here from the recorded
        // intent.
        attendance.findViewById(R.id.imgSearch).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SearchEmployeeActivity search = Robolectric.buildActivity(SearchEmployeeActivity.class, started).setup().get();
        RecyclerView list = search.findViewById(R.id.rv);
        // himself and the two who report to him
        assertEquals(3, list.getAdapter().getItemCount());
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("priya", false);
        // The query filters the list as soon as it is set, without being submitted.
        assertEquals(1, list.getAdapter().getItemCount());
        idleFor(100);
        list.getChildAt(0).performClick();
        // Picking a row finishes the search with the chosen id as its result, which is then handed
        // back to the attendance screen as an OK result.
        assertTrue(search.isFinishing());
        Intent result = shadowOf(search).getResultIntent();
        assertEquals("102", result.getStringExtra("emp_id"));
        shadowOf(attendance).receiveResult(started, Activity.RESULT_OK, result);
    }
}
