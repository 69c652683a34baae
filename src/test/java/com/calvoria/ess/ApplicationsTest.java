/*
 * Runs the app's applications screens under Robolectric against an in-process EssServer and checks
 * the texts they show. Each test signs in and seeds applications, either through EssApi calls or
 * through the apply screens. It then drives the lists, tiles, dialogs and edit screens. Small
 * helpers build requests dated from today, walk the navigation to a list and wait for its adapter,
 * and answer the confirm dialogs. Several tests restart the server with ess.apiVersion set so that
 * sign-in lands on the legacy navigation. Each waitFor blocks until the asynchronous load started
 * by the step before has shown, so the order of steps matters.
 */
package com.calvoria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvoria.ess.activities.NavigationOldActivity;
import com.calvoria.ess.activities.applications.*;
import com.calvoria.ess.activities.revamp.AppliedRequestActivity;
import com.calvoria.ess.activities.revamp.AttendanceActivity;
import com.calvoria.ess.activities.revamp.ViewRequestActivity;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.model.CardForgottenPunch;
import com.calvoria.ess.model.request.ApplyCardForgottenRequest;
import com.calvoria.ess.model.request.ApplyShiftChangeRequest;
import com.calvoria.ess.model.request.ApplyTourRequest;
import com.calvoria.ess.model.request.CancelApplicationRequest;
import com.google.android.material.navigation.NavigationView;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import essserver.EssServer;

/**
 * The applications lists (new and legacy navigation), their PDF, the type choice for a future date, updating, deleting and
 * cancelling an application, a cancellation's view, the approver's count, and the rules these screens rest on.
 */
public class ApplicationsTest extends AppTestBase {

    /**
     * The dd/MM/yyyy format used both for the dates sent in requests and for checking the date
     * extra handed to ApplicationListActivity.
     */
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /**
     * Formats today plus daysAhead, so every test works relative to the current day; day(1) is
     * tomorrow and day(-1), used for Card Forgotten, is yesterday.
     */
    private static String day(int daysAhead) {
        return LocalDate.now().plusDays(daysAhead).format(DATE);
    }

    /** A shift change from today, as the shift change screen sends it. */
    private static String applyShiftChange(Activity nav, String emp, int toDaysAhead, String reason) {
        // The from date is always today and the to date is today plus toDaysAhead, so a
        // toDaysAhead of 1 spans two days; emp is passed in both employee positions.
        ApplyShiftChangeRequest r = new ApplyShiftChangeRequest(emp, "", "1", "11", emp, "2", day(0), day(toDaysAhead), reason, "", "", "Add");
        // Sends the request straight through EssApi without the shift change screen; call hands
        // back the server's answer as a String, which callers ignore in favour of checking the
        // lists.
        return call(cb -> EssApi.applyShiftChange(nav, 1, r, cb));
    }

    /** 101's tour from today, granted at once (he has no manager). */
    private static String applyTour(Activity nav, String reason) {
        // Only the reason varies: the employee is always 101 and the span is always today to
        // tomorrow.
        ApplyTourRequest r = new ApplyTourRequest("101", "", "1", "11", "101", day(0), day(1), false, "", false, "", "D", "", reason, "", "", "Add");
        return call(cb -> EssApi.applyTour(nav, 1, r, cb));
    }

    /** My Self -> View requests: the type tiles with their counts. */
    private static List<View> viewRequestTiles(Activity nav) {
        drawer(nav, "My Self");
        tap(nav.findViewById(R.id.rplViewRequest));
        RecyclerView tiles = next(ViewRequestActivity.class).findViewById(R.id.rv);
        // The tiles load asynchronously, so rows are read only once at least one is bound; reading
        // them earlier would give an empty list.
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        return rows(tiles);
    }

    /** My Self -> View requests -> the type's tile (only types with applications are enabled): the month's list, loaded. */
    private static RecyclerView viewRequests(Activity nav, String type) {
        // Taps every tile whose label matches; if none matches, nothing is tapped here and no
        // AppliedRequestActivity follows.
        for (View tile : viewRequestTiles(nav))
            if (text(tile, R.id.tvType).equals(type))
                tap(tile.findViewById(R.id.rpl));
        RecyclerView list = next(AppliedRequestActivity.class).findViewById(R.id.rv);
        // Waits only for an adapter, not for rows, because an empty month is a valid result that
        // listExportsToPdf checks.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Picks a month in a screen's month picker. */
    private static void pickMonth(Activity a, LocalDate month) {
        // Opens the month picker dialog, which is then taken as the latest dialog shown.
        tap(a.findViewById(R.id.rplMonthYear));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.dp_mes)).updateDate(month.getYear(), month.getMonthValue() - 1, 1);
        // DatePicker months are zero-based, hence getMonthValue() - 1 above, so March becomes
        // updateDate(year, 2, 1); the day is pinned to 1 because only month and year matter and
        // every month has one.
        tap(picker.findViewById(R.id.rvOK));
    }

    /** The legacy navigation's Applications: the month's list, once it holds count rows. */
    private static RecyclerView legacyApplications(Activity nav, int count) {
        ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_applications, 0);
        // The item is fired directly on the NavigationView menu, and the list is read from the
        // fragment shown afterwards.
        RecyclerView list = shown(nav).getView().findViewById(R.id.rv);
        // Waits for exactly count rows, so a count of 0 is met as soon as an adapter is set, while
        // a count of 2 waits until both applications are bound.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /** The legacy navigation's Applications opened with the server stopped: its retry screen, once shown. */
    private View legacyApplicationsDown(Activity nav) {
        // the dashboard's own requests answered first
        ApplyTypesTest.settle();
        // The server stops only after the dashboard has settled, so the Applications request is
        // the one that fails and the retry screen shows instead of rows.
        server.stop();
        ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_applications, 0);
        // The retry view is returned so that callers can later tap Retry on it and check that it
        // hides again.
        View retry = shown(nav).getView().findViewById(R.id.retryScreen);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        return retry;
    }

    /**
     * Scans every dialog shown so far rather than the latest, because an error dialog may sit on
     * top of a ProgressDialog that is still showing.
     */
    private static boolean progressShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof ProgressDialog && d.isShowing())
                return true;
        return false;
    }

    /** Taps a listed application: its type's screen in edit mode, loaded. */
    private static <T extends Activity> T open(View row, Class<T> screen) {
        // The row's tap first starts ApplicationListActivity; it is taken off here so that loaded
        // receives the type's screen started after it.
        tap(row.findViewById(R.id.rpl));
        next(ApplicationListActivity.class);
        return loaded(screen);
    }

    /** The screen that the app starts next, once loaded. */
    private static <T extends Activity> T loaded(Class<T> screen) {
        T t = next(screen);
        // A screen counts as loaded only once loPopup is visible; callers read the fields inside
        // loPopup only after this.
        waitFor(() -> t.findViewById(R.id.loPopup).getVisibility() == View.VISIBLE);
        return t;
    }

    /** Taps a button that asks "Confirm", answers YES: the server's answer. */
    private static String confirm(Activity a, int button, String question) {
        tap(a.findViewById(button));
        // The question dialog is kept so its identity can be compared below.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(question, ApplyTypesTest.message(ask));
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server's answer comes asynchronously, so this waits for an AlertDialog other than
        // the question before reading its message as the result.
        waitFor(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return ApplyTypesTest.message(ShadowDialog.getLatestDialog());
    }

    @Test
    public void viewRequestsOfAType() {
        // The manager's own applications are granted at once, which is why the row below shows
        // Approved.
        Activity nav = signInManager();
        applyShiftChange(nav, "101", 1, "Client visit");
        View row = rows(viewRequests(nav, "Shift Change")).get(0);
        assertEquals("Shift Change", text(row, R.id.tvApplicationName));
        assertEquals("Approved", text(row, R.id.tvStatus));
        ApplyShiftChangeActivity screen = open(row, ApplyShiftChangeActivity.class);
        assertEquals("Client visit", text(screen.findViewById(R.id.loPopup), R.id.etReason));
    }

    @Test
    public void legacyApplicationsOfTheMonth() throws Exception {
        // API version 3.2 makes sign-in land on NavigationOldActivity, which the next line
        // asserts.
        restartServer("ess.apiVersion", "3.2");
        Activity nav = signInManager();
        assertTrue(nav instanceof NavigationOldActivity);
        applyShiftChange(nav, "101", 1, "Client visit");
        applyTour(nav, "Mumbai office");
        // The Tour, applied second, is row 0 and the shift change is row 1.
        RecyclerView list = legacyApplications(nav, 2);
        assertEquals("Tour", text(rows(list).get(0), R.id.tvApplicationName));
        ApplyShiftChangeActivity screen = open(rows(list).get(1), ApplyShiftChangeActivity.class);
        assertEquals("Client visit", text(screen.findViewById(R.id.loPopup), R.id.etReason));
    }

    /** With the server down, Applications shows its retry screen; the server back, Retry loads the month. */
    @Test
    public void legacyApplicationsRetryAfterTheServerWasDown() throws Exception {
        restartServer("ess.apiVersion", "3.2");
        Activity nav = signInManager();
        // The stopped server and its port are kept because the replacement must listen on the same
        // port the app already uses.
        EssServer down = server;
        int port = server.port();
        View retry = legacyApplicationsDown(nav);
        // The failed load must leave no progress dialog up behind the retry screen.
        assertFalse(progressShowing());
        // back on its port, still knowing the app's session
        System.setProperty("ess.apiVersion", "3.2");
        // The property is set only for the start and cleared in finally, so it does not reach
        // later tests even if start throws.
        try {
            server = EssServer.start(port);
        } finally {
            System.clearProperty("ess.apiVersion");
        }
        // The token maps are copied before applyTour below, whose call needs the app's existing
        // session to be accepted by the new server.
        for (String tokens : List.of("byAccess", "byRefresh", "accessExpiry"))
            ((Map<Object, Object>) ApplyTypesTest.get(ApplyTypesTest.get(server, "s"), tokens)).putAll((Map<?, ?>) ApplyTypesTest.get(ApplyTypesTest.get(down, "s"), tokens));
        // The Tour exists only on the restarted server, so one row after Retry proves the list
        // came from it.
        applyTour(nav, "Mumbai office");
        tap(retry.findViewById(R.id.rplRetry));
        RecyclerView list = shown(nav).getView().findViewById(R.id.rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Tour", text(rows(list).get(0), R.id.tvApplicationName));
        // After a successful reload, the retry screen goes from visible to GONE.
        assertEquals(View.GONE, retry.getVisibility());
    }

    /** Apply with the server down: the type list fails to load and its progress dialog goes. */
    @Test
    public void legacyApplyWhileTheServerIsDown() throws Exception {
        restartServer("ess.apiVersion", "3.2");
        Activity nav = signInManager();
        legacyApplicationsDown(nav);
        // Apply loads the type list from the stopped server; the test passes once that load fails
        // and no progress dialog is left showing.
        tap(nav.findViewById(R.id.rplApply));
        next(ApplicationListActivity.class);
        waitFor(() -> !progressShowing());
    }

    @Test
    public void listExportsToPdf() throws Exception {
        // Mounted external storage lets the export write under getExternalFilesDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity nav = signInManager();
        applyShiftChange(nav, "101", 1, "Client visit");
        RecyclerView list = viewRequests(nav, "Shift Change");
        Activity screen = (Activity) list.getContext();
        screen.findViewById(R.id.imgPdg).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("PDF File exported successfully.", ApplyTypesTest.message(ShadowDialog.getLatestDialog()));
        // The expected file name is the prefix, the employee code and the current year and month
        // in yyyy_MM form.
        String name = "Applications_CVD101_" + LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy_MM")) + ".pdf";
        PdfReader pdf = new PdfReader(new File(screen.getExternalFilesDir(""), name).getPath());
        // Reading page 1's text confirms that the application's reason reached the PDF.
        assertTrue(PdfTextExtractor.getTextFromPage(pdf, 1).contains("Client visit"));
        // a month with nothing
        RecyclerView.Adapter<?> before = list.getAdapter();
        pickMonth(screen, LocalDate.now().minusMonths(1));
        waitFor(() -> list.getAdapter() != before);
        screen.findViewById(R.id.imgPdg).performClick();
        // Last month holds no applications, so the export shows this message instead of writing a
        // file.
        assertEquals("No data available", ApplyTypesTest.message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void futureDateHidesThePastOnlyTypes() {
        Activity nav = signInManager();
        drawer(nav, "My Self");
        tap(nav.findViewById(R.id.rplAttendance));
        AttendanceActivity attendance = next(AttendanceActivity.class);
        RecyclerView sheet = attendance.findViewById(R.id.rvAttendanceSheet);
        waitFor(() -> sheet.getAdapter() != null && sheet.getChildCount() > 0);
        // next month, whose first day is always ahead
        LocalDate first = LocalDate.now().plusMonths(1).withDayOfMonth(1);
        RecyclerView.Adapter<?> before = sheet.getAdapter();
        pickMonth(attendance, first);
        waitFor(() -> sheet.getAdapter() != before);
        // Pending loads are settled and earlier starts drained so that the next() after the long
        // click returns the choice screen.
        ApplyTypesTest.settle();
        drainStartedActivities();
        rows(sheet).get(0).findViewById(R.id.loRow).performLongClick();
        ApplicationListActivity choice = next(ApplicationListActivity.class);
        // The long-clicked row's date reaches the choice screen as the date extra, in DATE format.
        assertEquals(first.format(DATE), choice.getIntent().getStringExtra("date"));
        RecyclerView types = choice.findViewById(R.id.rvApplicationList);
        waitFor(() -> types.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (View row : rows(types))
            names.add(text(row, R.id.tvName));
        // Comparing the whole list checks both which types remain for a future date and their
        // order.
        assertEquals(List.of("Leave", "Leave Cancellation", "Shift Change", "Permission", "Week Off Change", "Tour", "Remote Work"), names);
        // Permission, offered there, is granted and counted among my requests (the lists show no month ahead)
        tap(rows(types).get(names.indexOf("Permission")).findViewById(R.id.rpl));
        Activity permission = loaded(ApplyLateEarlyPermissionActivity.class);
        type(permission, R.id.etReason, "Bank work");
        // The Permission, for a day ahead, is still granted at once for the manager.
        assertEquals("Permission applied successfully and approved", ApplyTypesTest.submit(permission));
        for (View tile : viewRequestTiles(nav))
            if (text(tile, R.id.tvType).equals("Permission"))
                assertEquals("1", text(tile, R.id.tvQty));
    }

    /** Before API 8 a pending application's screen updates it: field staff's sick leave with its document, updated twice. */
    @Test
    public void updateALeaveWithItsDocumentTwice() throws Exception {
        restartServer("ess.apiVersion", "7.0");
        // The permission is granted before the leave screen opens, so attaching the document can
        // go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity nav = signInField();
        // Field staff start with no applications, so this returns on the first adapter; the list
        // is kept to refresh later.
        RecyclerView list = legacyApplications(nav, 0);
        tap(nav.findViewById(R.id.rplApply));
        ApplicationListActivity choice = next(ApplicationListActivity.class);
        // The first type row opens the leave screen, as the loaded() call below expects.
        tap(rows(choice.findViewById(R.id.rvApplicationList)).get(0).findViewById(R.id.rpl));
        ApplyLeaveActivity leave = loaded(ApplyLeaveActivity.class);
        ApplyTypesTest.spin(leave, R.id.spinnerLeaveType, "Sick Leave");
        ApplyTypesTest.pick(leave, R.id.dpTo, LocalDate.now().plusDays(2));
        ApplyTypesTest.attach(leave, "sick note.pdf");
        type(leave, R.id.etReason, "Fever");
        assertEquals("Leave applied successfully", ApplyTypesTest.submit(leave));
        for (String reason : List.of("Fever, resting", "Fever, on doctor's advice")) {
            ((SwipeRefreshLayout.OnRefreshListener) shown(nav)).onRefresh();
            waitFor(() -> list.getAdapter().getItemCount() == 1);
            leave = open(rows(list).get(0), ApplyLeaveActivity.class);
            // Lets the reopened screen's pending requests finish before the reason is replaced.
            ApplyTypesTest.settle();
            type(leave, R.id.etReason, reason);
            assertEquals("Leave updated successfully", confirm(leave, R.id.rplSubmit, "Are you sure you want to update this application?"));
        }
    }

    @Test
    public void updateThenDeleteAPendingShiftChange() {
        Activity nav = signInField();
        // The field user's shift change stays pending, which is what lets its screen update and
        // delete it.
        applyShiftChange(nav, "102", 1, "Client visit");
        ApplyShiftChangeActivity screen = open(rows(viewRequests(nav, "Shift Change")).get(0), ApplyShiftChangeActivity.class);
        type(screen, R.id.etReason, "Client visit, two days");
        assertEquals("Shift Change updated successfully",
                confirm(screen, R.id.rplSubmit, "Are you sure you want to update this application?"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertTrue(screen.isFinishing());
        RecyclerView list = viewRequests(nav, "Shift Change");
        // Reopening from a fresh list shows that the update was stored, not just kept on the
        // screen.
        screen = open(rows(list).get(0), ApplyShiftChangeActivity.class);
        assertEquals("Client visit, two days", text(screen.findViewById(R.id.loPopup), R.id.etReason));
        assertEquals("Application deleted successfully",
                confirm(screen, R.id.rplCancel, "Are you sure you want to delete this application?"));
        // After the delete, the Shift Change tile counts 0.
        for (View tile : viewRequestTiles(nav))
            if (text(tile, R.id.tvType).equals("Shift Change"))
                assertEquals("0", text(tile, R.id.tvQty));
    }

    /** On a legacy server the Card Forgotten screen deletes a pending application itself. */
    @Test
    public void deleteAPendingCardForgottenOnALegacyServer() throws Exception {
        restartServer("ess.apiVersion", "3.2");
        Activity nav = signInField();
        // One punch dated yesterday, sent directly through EssApi so the legacy list holds exactly
        // one row.
        ApplyCardForgottenRequest r = new ApplyCardForgottenRequest("102", List.of(new CardForgottenPunch("09:30", "18:30")), "1", "11", "", "Add",
                "102", "1", day(-1), "Card left at home", "", "");
        call(cb -> EssApi.applyCardForgotten(nav, 1, r, cb));
        RecyclerView list = legacyApplications(nav, 1);
        ApplyCardForgottenActivity screen = open(rows(list).get(0), ApplyCardForgottenActivity.class);
        assertEquals("Application deleted successfully",
                confirm(screen, R.id.rplCancel, "Are you sure you want to delete this application?"));
    }

    /** A pending Card Forgotten of two punches is deleted after one of its rows is removed. */
    @Test
    public void deleteAPendingCardForgottenWithARowRemoved() throws Exception {
        restartServer("ess.apiVersion", "3.2");
        Activity nav = signInField();
        ApplyCardForgottenRequest r = new ApplyCardForgottenRequest("102", List.of(new CardForgottenPunch("09:30", "13:00"), new CardForgottenPunch("14:00", "18:30")),
                "1", "11", "", "Add", "102", "1", day(-1), "Card left at home", "", "");
        call(cb -> EssApi.applyCardForgotten(nav, 1, r, cb));
        ApplyCardForgottenActivity screen = open(rows(legacyApplications(nav, 1)).get(0), ApplyCardForgottenActivity.class);
        // Removes the second punch, leaving one row; the delete must still go through with the
        // edited list.
        tap(ApplyTypesTest.row(screen, R.id.rvTimeList, 1).findViewById(R.id.rplDelete));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rvTimeList)).getAdapter().getItemCount());
        assertEquals("Application deleted successfully",
                confirm(screen, R.id.rplCancel, "Are you sure you want to delete this application?"));
    }

    @Test
    public void cancelAGrantedTour() {
        Activity nav = signInManager();
        applyTour(nav, "Mumbai office");
        ApplyTourActivity tour = open(rows(viewRequests(nav, "Tour")).get(0), ApplyTourActivity.class);
        // Cancel on a granted Tour opens CancelApplicationActivity instead of deleting.
        tap(tour.findViewById(R.id.rplCancel));
        CancelApplicationActivity cancel = next(CancelApplicationActivity.class);
        assertEquals("Tour Cancellation", text(cancel.getWindow().getDecorView(), R.id.atvAppTitle));
        // the screen's own rule
        tap(cancel.findViewById(R.id.rplCancel));
        // The empty reason is rejected before any confirm question is asked.
        assertEquals("Reason can't be empty", ApplyTypesTest.message(ShadowDialog.getLatestDialog()));
        type(cancel, R.id.etReason, "Meeting moved online");
        assertEquals("Application cancelled successfully", confirm(cancel, R.id.rplCancel, "Are you sure you want to cancel Tour application?"));
        // After the cancellation, the Tour's row in the list reads Cancelled.
        assertEquals("Cancelled", text(rows(viewRequests(nav, "Tour")).get(0), R.id.tvStatus));
    }

    @Test
    public void viewACancellation() {
        Activity nav = signInManager();
        applyTour(nav, "Mumbai office");
        // The cancellation is posted directly to the Tour cancel path, so the list shows an
        // already cancelled Tour.
        CancelApplicationRequest r = new CancelApplicationRequest();
        r.setEmpId("101");
        r.setTransId("1000");
        r.setReason("Meeting moved online");
        r.setRemark("");
        call(cb -> EssApi.cancelApplication(nav, 1, "/api/Tour/Cancel", r, cb));
        // Tapping a cancelled application opens ViewCancellationActivity rather than its edit
        // screen.
        tap(rows(viewRequests(nav, "Tour")).get(0).findViewById(R.id.rpl));
        ViewCancellationActivity view = next(ViewCancellationActivity.class);
        waitFor(() -> view.findViewById(R.id.loPopup).getVisibility() == View.VISIBLE);
        assertEquals("Cancelled Date", text(view.getWindow().getDecorView(), R.id.lblCancelDate));
        assertEquals("Meeting moved online", text(view.getWindow().getDecorView(), R.id.etReason));
    }

    @Test
    public void fieldStaffsLeaveCountsForTheApprover() {
        Activity nav = signInField();
        // The leave is applied with the screen's preset type and dates; only the reason is typed.
        ApplyLeaveActivity leave = ApplyTypesTest.open(nav, "Leave", ApplyLeaveActivity.class);
        type(leave, R.id.etReason, "Family function");
        assertEquals("Leave applied successfully", ApplyTypesTest.submit(leave));
        // Switching to the approver makes the pending leave appear among that user's approvals.
        nav = switchUser(nav, "arjun.mehta", "Manager@101");
        RecyclerView grid = drawer(nav, "Approvals").getView().findViewById(R.id.rv);
        waitFor(() -> grid.getAdapter() != null);
        View cell = rows(grid).get(0);
        assertEquals("Leave", text(cell, R.id.tvType));
        // The first approvals cell is Leave, and its count of 1 is the field user's pending leave.
        assertEquals("1", text(cell, R.id.tvQty));
    }

    @Test
    public void rulesOfTheApplyScreens() {
        Activity nav = signInManager();
        // empty reason, and a from-date after the to-date (which only the server checks on submit)
        ApplyShiftChangeActivity shift = ApplyTypesTest.open(nav, "Shift Change", ApplyShiftChangeActivity.class);
        // Submitting with nothing typed fails first on the reason.
        assertEquals("Reason can't be empty", ApplyTypesTest.submit(shift));
        ApplyTypesTest.pick(shift, R.id.dpFrom, LocalDate.now().plusDays(3));
        ApplyTypesTest.pick(shift, R.id.dpTo, LocalDate.now().plusDays(1));
        type(shift, R.id.etReason, "Client visit");
        // The date order is checked only after the reason is filled, so this message can show only
        // at this step.
        assertEquals("From date cannot be after to date", ApplyTypesTest.submit(shift));
        // half day without its half, then a balance too short
        ApplyLeaveActivity leave = ApplyTypesTest.open(nav, "Leave", ApplyLeaveActivity.class);
        // Today to nine days ahead is 10 days inclusive, which is the "10 applied" checked against
        // the 8 available below.
        ApplyTypesTest.pick(leave, R.id.dpTo, LocalDate.now().plusDays(9));
        ((RadioButton) leave.findViewById(R.id.rdoFromHalfDay)).performClick();
        type(leave, R.id.etReason, "Travel");
        // A half day on the from date needs its half chosen; switching back to full day clears
        // that rule.
        assertEquals("Please select which half you want to apply for on 'From Date'", ApplyTypesTest.submit(leave));
        ((RadioButton) leave.findViewById(R.id.rdoFromFullDay)).performClick();
        // The balance is checked once pending loads have settled after the switch back to full
        // day.
        ApplyTypesTest.settle();
        assertEquals("Insufficient Casual Leave balance: 8 day(s) available, 10 applied", ApplyTypesTest.submit(leave));
        // an application already sanctioned (101's own are granted at once)
        applyShiftChange(nav, "101", 1, "Client visit");
        shift = open(rows(viewRequests(nav, "Shift Change")).get(0), ApplyShiftChangeActivity.class);
        tap(shift.findViewById(R.id.rplSubmit));
        // A sanctioned application is refused with a Toast rather than a dialog.
        assertEquals("Application is already sanctioned", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rulesOfRevokedRights() throws Exception {
        restartServer("ess.apiVersion", "3.2");
        Activity nav = signInManager();
        applyTour(nav, "Mumbai office");
        // the company takes every application type away from him
        ((Map<?, ?>) ApplyTypesTest.get(ApplyTypesTest.get(server, "s"), "appTypes")).clear();
        RecyclerView list = legacyApplications(nav, 1);
        tap(rows(list).get(0).findViewById(R.id.rpl));
        // Opening the listed Tour is refused with the type's name in the message.
        assertEquals("Rights for 'Tour' are revoked.", ApplyTypesTest.message(ShadowDialog.getLatestDialog()));
        // Drains earlier starts so that next() returns the choice screen opened by Apply.
        drainStartedActivities();
        tap(nav.findViewById(R.id.rplApply));
        next(ApplicationListActivity.class);
        // Waits on the prefix because an earlier dialog can still be the latest while the type
        // list loads; the exact text is then checked.
        waitFor(() -> ApplyTypesTest.message(ShadowDialog.getLatestDialog()).startsWith("No application"));
        assertEquals("No application rights are assigned to you", ApplyTypesTest.message(ShadowDialog.getLatestDialog()));
    }
}
