/*
 * Tests the approver's side: applications are created through EssApi calls as the applicant, then
 * switchToManager signs in as the approver who works through them. openCategory reaches a
 * category's pending list through the Approvals drawer, and loaded waits for it to fill or close.
 * act runs the fixed dialog sequence of a remark dialog, a yes/no confirmation and the server's
 * answer alert. It waits until the list is reloaded or the screen finishes. Some tests then sign
 * back in as the applicant, or query EssApi directly, to check what the server recorded.
 */
package com.calvoria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoria.ess.activities.sanction.SanctionGrantRejectActivity;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.fragments2.SanctionRequestFragment;
import com.calvoria.ess.model.request.ApplyLeaveRequest;

import com.calvoria.ess.activities.NavigationOldActivity;
import com.calvoria.ess.activities.NotificationActivity;
import com.calvoria.ess.activities.sanction.TaskDetailsActivity;
import com.calvoria.ess.adapter.PendingAppAdapter;
import com.calvoria.ess.model.Punch;
import com.calvoria.ess.model.RemoteWorkPunch;
import com.calvoria.ess.model.request.ApplyMispunchRequest;
import com.calvoria.ess.model.request.ApplyRemoteWorkRequest;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * Approvals: the pending categories, approving and rejecting, task review, and the round trip from applicant to manager.
 */
public class ApprovalsTest extends AppTestBase {

    /**
     * The day format used both in requests and in the server's result messages.
     */
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /** The applicant's leave, as the leave screen sends it. */
    private static String applyLeave(Activity nav, int daysAhead, String reason) {
        // Builds the leave request the screen would send, for a single day that is both the from
        // and the to date, with both day types set to "F".
        String day = LocalDate.now().plusDays(daysAhead).format(DATE);
        ApplyLeaveRequest r = new ApplyLeaveRequest();
        r.setCompanyId("1");
        r.setLocationId("11");
        r.setEmpId("102");
        r.setMode("Add");
        r.setTransId("");
        r.setLeaveID("1");
        r.setFromDate(day);
        r.setToDate(day);
        r.setFromDayType("F");
        r.setToDayType("F");
        r.setReason(reason);
        // Sent through EssApi directly rather than through the screens, as employee 102.
        return call(cb -> EssApi.applyLeave(nav, 1, r, cb));
    }

    /**
     * Negative values give past days; day(-1) is yesterday.
     */
    private static String day(int daysAhead) {
        return LocalDate.now().plusDays(daysAhead).format(DATE);
    }

    private Activity switchToManager(Activity nav) {
        // Signs in as the approving user through switchUser and returns the new navigation
        // activity.
        return switchUser(nav, "arjun.mehta", "Manager@101");
    }

    /** Presses a button of the alert on top and gives its message. */
    private static String clickDialog(int which) {
        // The message is read before the click, since pressing the button closes the dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = text(dialog.getWindow().getDecorView(), android.R.id.message);
        dialog.getButton(which).performClick();
        idleFor(100);
        return message;
    }

    /** Waits for the server's answer dialog after the one given. */
    private static String answer(Dialog before) {
        // The answer is recognised as a newer AlertDialog than the one passed in; its message is
        // returned and it is closed with its positive button.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return clickDialog(DialogInterface.BUTTON_POSITIVE);
    }

    /** Approvals grid -> the category's tile -> the pending list, loaded. */
    private static SanctionGrantRejectActivity openCategory(Activity nav, String title) {
        Fragment f = drawer(nav, "Approvals");
        // Guards that the drawer item opened the approvals fragment before its grid is read.
        assertTrue(f instanceof SanctionRequestFragment);
        RecyclerView grid = f.getView().findViewById(R.id.rv);
        waitFor(() -> grid.getAdapter() != null);
        for (View cell : rows(grid))
            if (text(cell, R.id.tvType).equals(title))
                tap(cell.findViewById(R.id.rpl));
        // Tapping a tile starts the pending list, which is returned only once it has loaded.
        return loaded(next(SanctionGrantRejectActivity.class));
    }

    private static SanctionGrantRejectActivity loaded(SanctionGrantRejectActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rvPendingAppList);
        // The screen either gets its adapter or finishes, which it does when nothing is left to
        // process.
        waitFor(() -> list.getAdapter() != null || screen.isFinishing());
        return screen;
    }

    private static List<View> pending(Activity screen) {
        return rows(screen.findViewById(R.id.rvPendingAppList));
    }

    /** Approve or Reject with a remark, Yes to the confirmation: the confirmation's text and the result's. */
    private static String[] act(SanctionGrantRejectActivity screen, int button, String remark) {
        RecyclerView list = screen.findViewById(R.id.rvPendingAppList);
        // The current adapter is kept so that a reload after the action can be recognised by its
        // replacement.
        RecyclerView.Adapter<?> before = list.getAdapter();
        tap(screen.findViewById(button));
        Dialog remarkDialog = ShadowDialog.getLatestDialog();
        ((EditText) remarkDialog.findViewById(R.id.etRemark)).setText(remark);
        tap(remarkDialog.findViewById(R.id.rplSubmit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        String question = clickDialog(DialogInterface.BUTTON_POSITIVE);
        String result = answer(confirm);
        // Done once the list has a new adapter, or once the screen closes because no application
        // is left.
        waitFor(() -> list.getAdapter() != before || screen.isFinishing());
        return new String[]{question, result};
    }

    @Test
    public void approvalsGridShowsTheServersCounts() {
        Activity nav = signInField();
        // Two leaves from the same applicant give a single Leave tile with a count of 2.
        applyLeave(nav, 7, "Family function");
        applyLeave(nav, 9, "Travel");
        nav = switchToManager(nav);
        Fragment f = drawer(nav, "Approvals");
        RecyclerView grid = f.getView().findViewById(R.id.rv);
        waitFor(() -> grid.getAdapter() != null);
        List<View> cells = rows(grid);
        assertEquals(1, cells.size());
        assertEquals("Leave", text(cells.get(0), R.id.tvType));
        assertEquals("2", text(cells.get(0), R.id.tvQty));
        tap(cells.get(0).findViewById(R.id.rpl));
        assertEquals(2, pending(loaded(next(SanctionGrantRejectActivity.class))).size());
    }

    @Test
    public void legacyNavigationListsTheCategories() throws Exception {
        // The server is restarted reporting API version 3.2, which sends sign-in to the old
        // navigation activity, as asserted next.
        restartServer("ess.apiVersion", "3.2");
        Activity nav = signInField();
        assertTrue(nav instanceof NavigationOldActivity);
        applyLeave(nav, 7, "Family function");
        nav = switchToManager(nav);
        ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_sanction, 0);
        idleFor(100);
        RecyclerView list = nav.findViewById(R.id.rvPendingAppCategoryList);
        waitFor(() -> list.getAdapter() != null);
        View row = rows(list).get(0);
        assertEquals("Leave", text(row, R.id.tvAppName));
        assertEquals("1", text(row, R.id.tvCount));
        row.findViewById(R.id.loTop).performClick();
        SanctionGrantRejectActivity screen = loaded(next(SanctionGrantRejectActivity.class));
        assertEquals("Priya Sharma", text(pending(screen).get(0), R.id.tvName));
    }

    @Test
    public void approveOneThenRejectTheRest() {
        Activity nav = signInField();
        applyLeave(nav, 7, "Family function");
        applyLeave(nav, 8, "Travel");
        applyLeave(nav, 9, "Wedding");
        SanctionGrantRejectActivity screen = openCategory(switchToManager(nav), "Leave");
        assertEquals(3, pending(screen).size());
        // Only the first row, the day-7 leave, is ticked.
        pending(screen).get(0).findViewById(R.id.chkBox).performClick();
        String[] done = act(screen, R.id.rplApprove, "Enjoy");
        assertEquals("Are you sure you want to approve selected application?", done[0]);
        assertEquals("Leave for " + day(7) + " of Priya Sharma approved\n", done[1]);
        assertEquals(2, pending(screen).size());

        // Selecting all and rejecting clears the rest, so the screen finishes.
        screen.findViewById(R.id.chkAll).performClick();
        done = act(screen, R.id.rplReject, "Short staffed");
        assertEquals("Are you sure you want to reject selected applications?", done[0]);
        assertTrue(done[1].contains(day(9) + " of Priya Sharma rejected"));
        // nothing left: the screen closes with RESULT_OK and the grid reloads
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void approveOnlyTheTickedLeaveAfterScrolling() {
        Activity nav = signInField();
        // Eight leaves, for days 7 to 14, so the list is longer than the screen.
        for (int d = 7; d < 15; d++)
            applyLeave(nav, d, "Trip " + d);
        SanctionGrantRejectActivity screen = openCategory(switchToManager(nav), "Leave");
        RecyclerView list = screen.findViewById(R.id.rvPendingAppList);
        assertEquals(8, pending(screen).size());
        // back to the screen's own height: a few rows show, the rest scroll
        list.requestLayout();
        idleFor(100);
        list.getChildAt(0).findViewById(R.id.chkBox).performClick();
        // down to the last leave and back up: the rows are rebound to other leaves on the way
        for (int dy : new int[]{50, -50})
            for (int i = 0; i < 40; i++)
                list.scrollBy(0, dy);
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.chkBox)).isChecked());
        // Only the ticked leave is approved, leaving seven.
        String[] done = act(screen, R.id.rplApprove, "");
        assertEquals("Leave for " + day(7) + " of Priya Sharma approved\n", done[1]);
        assertEquals(7, pending(screen).size());
    }

    @Test
    public void approvalNotificationOpensTheNotifiedApplication() {
        Activity nav = signInField();
        applyLeave(nav, 7, "Family function");
        applyLeave(nav, 8, "Travel");
        nav = switchToManager(nav);
        shadowOf(nav).clickMenuItem(R.id.menu_notification);
        NotificationActivity inbox = next(NotificationActivity.class);
        RecyclerView list = inbox.findViewById(R.id.rv);
        // Waits for both leave notifications before picking one.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // newest first: the second leave
        rows(list).get(0).findViewById(R.id.loRow).performClick();
        SanctionGrantRejectActivity screen = loaded(next(SanctionGrantRejectActivity.class));
        assertEquals(2, pending(screen).size());
        // Nothing is ticked here, yet the approval names only the day-8 leave from the
        // notification, and the screen then closes.
        String[] done = act(screen, R.id.rplApprove, "");
        assertEquals("Leave for " + day(8) + " of Priya Sharma approved\n", done[1]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void remoteWorkTasksArePartlyRejected() {
        Activity nav = signInField();
        String yesterday = day(-1);
        ApplyRemoteWorkRequest r = new ApplyRemoteWorkRequest("101", Arrays.asList(new RemoteWorkPunch("09:30", "12:00", "Client call"),
                new RemoteWorkPunch("13:00", "17:30", "Report")), "1", "11", "", "Add", "102", yesterday, yesterday, yesterday, "WT",
                "Worked from home", "", "");
        // With the day ended, the request carries both tasks, 09:30 to 12:00 and 13:00 to 17:30,
        // for yesterday.
        r.setEndDay(true);
        call(cb -> EssApi.applyRemoteWork(nav, 1, r, cb));
        Activity manager = switchToManager(nav);
        SanctionGrantRejectActivity screen = openCategory(manager, "Remote Work");
        // The application id is kept to query the task detail from the server afterwards.
        String appId = ((PendingAppAdapter) ((RecyclerView) screen.findViewById(R.id.rvPendingAppList)).getAdapter()).getPendingApp(0).getAppID();
        pending(screen).get(0).findViewById(R.id.tvCol3).performClick();
        TaskDetailsActivity tasks = next(TaskDetailsActivity.class);
        RecyclerView list = tasks.findViewById(R.id.rv);
        waitFor(() -> list.getAdapter() != null);
        // The second row is the 13:00 task, which the action toggles to rejected.
        tap(rows(list).get(1).findViewById(R.id.rplAction));
        // bound again, as after a scroll, the row still shows the task rejected
        list.getAdapter().notifyItemChanged(1);
        // rows lays the list out again so that the rebound row exists to be checked.
        rows(list);
        idleFor(1000);
        assertFalse(((Switch) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.switchAction)).isChecked());
        tap(tasks.findViewById(R.id.rplSubmit));
        Dialog remarkDialog = ShadowDialog.getLatestDialog();
        tap(remarkDialog.findViewById(R.id.rplSubmit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to continue with current selection?", clickDialog(DialogInterface.BUTTON_POSITIVE));
        assertTrue(answer(confirm).endsWith("of Priya Sharma approved\n"));
        assertEquals(Activity.RESULT_OK, shadowOf(tasks).getResultCode());
        // the rejected entry stays marked on the server
        String detail = call(cb -> EssApi.getRemoteWorkTaskDetail(manager, 2, appId, cb));
        assertTrue(detail, detail.contains("\"Ids\":\"2\",\"StartTime\":\"13:00\"") && detail.matches(".*13:00.*\"DeletedFlag\":\"Y\".*"));
        assertTrue(detail, detail.matches(".*09:30.*?\"DeletedFlag\":\"N\".*"));
    }

    @Test
    public void punchesOfAPendingMispunchShowInATooltip() {
        Activity nav = signInField();
        String date = day(-3);
        // One out punch at 18:30, three days ago.
        ApplyMispunchRequest r = new ApplyMispunchRequest("101", Arrays.asList(new Punch(date, "18:30", "Y", "O")), "1", "11", "", "Add",
                "102", date, "Forgot to punch out", "", "", true);
        call(cb -> EssApi.applyMispunch(nav, 1, r, cb));
        SanctionGrantRejectActivity screen = openCategory(switchToManager(nav), "Mispunch");
        pending(screen).get(0).findViewById(R.id.tvCol3).performClick();
        idleFor(100);
        String tip = "";
        // The tooltip is its own window, so the text is gathered from every view in every window
        // the window manager holds.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews())
            if (v instanceof ViewGroup)
                for (View child : allViews(v))
                    if (child instanceof TextView)
                        tip += ((TextView) child).getText();
        assertTrue(tip, tip.contains("Punch Details\n\n18:30 (Out)"));
    }

    /**
     * Depth first, with each view before its children and the starting view first.
     */
    private static List<View> allViews(View v) {
        List<View> all = new ArrayList<>();
        all.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                all.addAll(allViews(((ViewGroup) v).getChildAt(i)));
        return all;
    }

    @Test
    public void applicantSeesTheRejectionAndGetsTheLeaveBack() {
        Activity nav = signInField();
        applyLeave(nav, 7, "Family function");
        // The applicant's balance before the approver's decision.
        assertTrue(balance(nav).contains("\"LeaveBalance\":7.0"));
        Activity manager = switchToManager(nav);
        SanctionGrantRejectActivity screen = openCategory(manager, "Leave");
        screen.findViewById(R.id.chkAll).performClick();
        act(screen, R.id.rplReject, "Quarter end");
        Activity applicant = switchUser(manager, "priya.sharma", "Field@102");
        shadowOf(applicant).clickMenuItem(R.id.menu_notification);
        NotificationActivity inbox = next(NotificationActivity.class);
        RecyclerView list = inbox.findViewById(R.id.rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        View row = rows(list).get(0);
        assertEquals("Leave rejected", text(row, R.id.tvTitle));
        assertTrue(text(row, R.id.tvDetails).endsWith("was rejected by Arjun Mehta: Quarter end"));
        // After the rejection the balance is back up by one day, from 7.0 to 8.0.
        assertTrue(balance(applicant).contains("\"LeaveBalance\":8.0"));
        // Asks for the month and year of the leave's day, seven days ahead, which can be a later
        // month than today's.
        String apps = call(cb -> EssApi.getAllApplicationsForMonth(applicant, 3, "102", LocalDate.now().plusDays(7).getYear(), LocalDate.now().plusDays(7).getMonthValue(), cb));
        assertTrue(apps, apps.contains("\"Status\":\"Rejected\""));
    }

    private static String balance(Activity nav) {
        // Asks for the balance with the same leave id as applyLeave, for a day thirty days ahead.
        return call(cb -> EssApi.getBaseLeaveBalance(nav, 2, "102", "", "1", "1", "Add", day(30), day(30), "F", "F", "", "", cb));
    }

    @Test
    public void rulesOfTheApprovalScreen() {
        Activity nav = signInField();
        applyLeave(nav, 7, "Family function");
        Activity manager = switchToManager(nav);
        SanctionGrantRejectActivity screen = openCategory(manager, "Leave");
        // nothing selected: a toast, no remark dialog
        Dialog before = ShadowDialog.getLatestDialog();
        tap(screen.findViewById(R.id.rplApprove));
        assertEquals("Please select atleast one app", ShadowToast.getTextOfLatestToast());
        // Identity comparison: no new dialog of any kind opened.
        assertTrue(ShadowDialog.getLatestDialog() == before);
        // approved from the list: its notification then finds nothing left to do
        screen.findViewById(R.id.chkAll).performClick();
        act(screen, R.id.rplApprove, "");
        // The notification still points at the leave that was just approved.
        shadowOf(manager).clickMenuItem(R.id.menu_notification);
        NotificationActivity inbox = next(NotificationActivity.class);
        RecyclerView list = inbox.findViewById(R.id.rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        rows(list).get(0).findViewById(R.id.loRow).performClick();
        SanctionGrantRejectActivity again = loaded(next(SanctionGrantRejectActivity.class));
        // With nothing left to process, the reopened screen finishes at once and shows a toast.
        assertTrue(again.isFinishing());
        assertEquals("Application has already been processed", ShadowToast.getTextOfLatestToast());
    }
}
