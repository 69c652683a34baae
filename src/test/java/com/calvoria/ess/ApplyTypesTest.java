/*
 * Each test signs in, walks the real menus to one application type's screen with open, fills it
 * with pick, pickTime, spin and type, and submits with submit, checking the reply message the
 * screen shows. Several tests reach into the running server's private state through the reflective
 * get and set helpers. dayWith asks the server's attendance logic for a past day that qualifies
 * for the type. The leave and outdoor-duty tests read or seed its stored files, applications and
 * punches. Screens reload from the server after most inputs, so settle pauses before any step that
 * depends on those replies.
 */
package com.calvoria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoria.ess.activities.applications.*;
import com.calvoria.ess.activities.revamp.MakeRequestActivity;
import com.calvoria.ess.custom.MySpinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.temporal.TemporalAdjusters;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Applying for each of the 13 application types from the Make a request grid.
 */
public class ApplyTypesTest extends AppTestBase {

    /** My Self -> Make a request -> the type's tile -> the type's screen, as a user goes. */
    static <T extends Activity> T open(Activity nav, String typeName, Class<T> screen) {
        // RecyclerView only creates child views during layout, and nothing lays it out here, so
        // the list is measured and laid out by hand before its children are read.
        RecyclerView menu = nav.findViewById(R.id.rvMenuList);
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 3000);
        // Clicks every row whose name is "My Self"; if none matches, nothing is clicked and the
        // later next call is where the test fails.
        for (int i = 0; i < menu.getChildCount(); i++)
            if (((TextView) menu.getChildAt(i).findViewById(R.id.tvMenuName)).getText().toString().equals("My Self"))
                menu.getChildAt(i).findViewById(R.id.loMenu).performClick();
        // Gives the menu click time to switch the navigation content before the make-request
        // button is looked up.
        idleFor(100);
        tap(nav.findViewById(R.id.rplMakeRequest));
        MakeRequestActivity grid = next(MakeRequestActivity.class);
        RecyclerView tiles = grid.findViewById(R.id.rv);
        // The tiles arrive from the server; laying out before the adapter has items would yield no
        // children to search.
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        tiles.measure(0, 0);
        // A taller layout than the menu's 3000 so that rows further down the grid are also bound
        // and can be matched.
        tiles.layout(0, 0, 1000, 5000);
        for (int i = 0; i < tiles.getChildCount(); i++)
            if (((TextView) tiles.getChildAt(i).findViewById(R.id.tvType)).getText().toString().equals(typeName))
                tap(tiles.getChildAt(i).findViewById(R.id.rpl));
        // The tile first opens the application list, which in turn opens the type's screen, so
        // both are taken in that order.
        next(ApplicationListActivity.class);
        T t = next(screen);
        // The screen counts as ready only once its popup layout is visible; callers rely on that
        // before filling fields.
        waitFor(() -> t.findViewById(R.id.loPopup).getVisibility() == View.VISIBLE);
        return t;
    }

    /** Opens a date picker's dialog, sets the date and taps OK: the picker changes the screen's own Calendar. */
    static void pick(Activity a, int id, LocalDate d) {
        // The picker opens its dialog from its inner loRow, and that dialog is then the latest one
        // shown.
        a.findViewById(id).findViewById(R.id.loRow).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dp_mes)).updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        tap(dialog.findViewById(R.id.rplOK));
        // Changing the date makes the screen reload from the server, and the next field may depend
        // on that answer.
        settle();
    }

    /** The latest past day on which the server finds 101's attendance late, early, with extra hours, or with its status a mispunch. */
    LocalDate dayWith(String field) throws Exception {
        // Reads the server's private attendance object and employee 101 so the server's own day
        // calculation can be invoked directly.
        Object att = get(server, "att");
        // The key 101 is boxed to an Integer for the lookup.
        Object me = ((java.util.Map<?, ?>) get(get(server, "s"), "employees")).get(101);
        // The private method is found by its exact parameter types, so the employee's runtime
        // class must match the declared one.
        java.lang.reflect.Method day = att.getClass().getDeclaredMethod("day", me.getClass(), LocalDate.class);
        day.setAccessible(true);
        // Steps back one day at a time from yesterday, with no lower bound, until the field
        // qualifies. The regex accepts text starting with a digit 1 to 9 or exactly "MP": "15"
        // matches, while "0", "0.5" and "null" do not.
        for (LocalDate d = LocalDate.now().minusDays(1); ; d = d.minusDays(1))
            if (String.valueOf(get(day.invoke(att, me, d), field)).matches("[1-9].*|MP"))
                return d;
    }

    /**
     * getDeclaredField looks only at the object's own class, so a field declared in a superclass
     * throws NoSuchFieldException here.
     */
    static Object get(Object o, String field) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Taps Submit, answers YES; the server's answer, or the screen's own alert or toast. */
    static String submit(Activity a) {
        tap(a.findViewById(R.id.rplSubmit));
        // The latest dialog may still be an earlier picker's; a non-alert or one no longer showing
        // means the screen answered with a toast instead.
        Dialog confirm = ShadowDialog.getLatestDialog();
        if (!(confirm instanceof AlertDialog) || !confirm.isShowing())
            return "TOAST " + ShadowToast.getTextOfLatestToast();
        Button yes = ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE);
        // Any positive button other than YES or End Day means the alert is the screen's own
        // validation message, which is returned without confirming.
        if (!yes.getText().toString().matches("YES|End Day"))
            return message(confirm);
        yes.performClick();
        // The server's answer is a newer AlertDialog than the confirmation, so the test waits for
        // one to replace it.
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return message(ShadowDialog.getLatestDialog());
    }

    /**
     * Reads the standard message view of an alert, where both confirmations and server answers put
     * their text.
     */
    static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Lets the server's answers to the screen's reloads arrive. */
    static void settle() {
        // A fixed 1500 ms of real time, checked through waitFor, rather than waiting on any
        // particular condition.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * Lays the list out at 3000 high before returning the child at index i; the index is the
     * laid-out position, so rows past that height are not available.
     */
    static View row(Activity a, int listId, int i) {
        RecyclerView list = a.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.getChildAt(i);
    }

    /** Opens a MyTimePicker's dialog, sets the time and taps OK. */
    static void pickTime(View picker, int hour, int minute) {
        // The time dialog is confirmed through loOK, not the rplOK used by the date dialog.
        picker.findViewById(R.id.loRow).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        TimePicker tp = d.findViewById(R.id.tp_mes);
        // The hour is on the 24-hour clock, so 18 is 6 pm.
        tp.setHour(hour);
        tp.setMinute(minute);
        d.findViewById(R.id.loOK).performClick();
    }

    static void spin(Activity a, int id, String text) {
        // MySpinner wraps the Spinner; selection is made on the inner view.
        Spinner spinner = (Spinner) ((MySpinner) a.findViewById(id)).getSpinnerView();
        // Every match is selected in turn, so the last matching item wins, and with no match the
        // selection is left unchanged.
        for (int i = 0; i < spinner.getCount(); i++)
            if (spinner.getItemAtPosition(i).toString().equals(text))
                spinner.setSelection(i);
        settle();
    }

    @Test
    public void late() throws Exception {
        ApplyLatePermissionActivity a = open(signInManager(), "Late Coming", ApplyLatePermissionActivity.class);
        // The day must be one the server already counts as late, or it has nothing to apply for.
        pick(a, R.id.dp, dayWith("late"));
        type(a, R.id.etReason, "Traffic");
        assertEquals("Late Coming applied successfully and approved", submit(a));
    }

    @Test
    public void early() throws Exception {
        ApplyEarlyPermissionActivity a = open(signInManager(), "Early Going", ApplyEarlyPermissionActivity.class);
        pick(a, R.id.dp, dayWith("early"));
        type(a, R.id.etReason, "Doctor");
        assertEquals("Early Going applied successfully and approved", submit(a));
    }

    @Test
    public void permission() throws Exception {
        ApplyLateEarlyPermissionActivity a = open(signInManager(), "Permission", ApplyLateEarlyPermissionActivity.class);
        ((RadioButton) a.findViewById(R.id.rdoEarly)).performClick();
        // today's hours are asked first; the chosen day's answer must come last, as a person is slower
        settle();
        // Picked after the early radio so the early-going figures are the ones loaded for this
        // day.
        pick(a, R.id.dp, dayWith("early"));
        type(a, R.id.etReason, "Bank work");
        assertEquals("Permission applied successfully and approved", submit(a));
    }

    @Test
    public void overtime() throws Exception {
        ApplyOvertimeActivity a = open(signInManager(), "Overtime", ApplyOvertimeActivity.class);
        // Needs a day with extra hours; rdoCOff then chooses the compensatory option.
        pick(a, R.id.dpOvertime, dayWith("extra"));
        ((RadioButton) a.findViewById(R.id.rdoCOff)).performClick();
        type(a, R.id.etReason, "Quarter close");
        assertEquals("Overtime applied successfully and approved", submit(a));
    }

    @Test
    public void weekOff() {
        ApplyWeekOffActivity a = open(signInManager(), "Week Off Change", ApplyWeekOffActivity.class);
        // TemporalAdjusters.next is strictly after today, so on a Sunday this is the Sunday a week
        // ahead; the change date is the Tuesday after it.
        LocalDate sunday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SUNDAY));
        pick(a, R.id.dpWeekOffDate, sunday);
        pick(a, R.id.dpChangeDate, sunday.plusDays(2));
        type(a, R.id.etReason, "Family function");
        assertEquals("Week Off Change applied successfully and approved", submit(a));
    }

    @Test
    public void shiftChange() {
        ApplyShiftChangeActivity a = open(signInManager(), "Shift Change", ApplyShiftChangeActivity.class);
        // Both dates are in the future, starting tomorrow.
        pick(a, R.id.dpFrom, LocalDate.now().plusDays(1));
        pick(a, R.id.dpTo, LocalDate.now().plusDays(3));
        spin(a, R.id.spinnerShifts, "Morning (07:00 - 16:00)");
        type(a, R.id.etReason, "Client visit");
        assertEquals("Shift Change applied successfully and approved", submit(a));
    }

    @Test
    public void tour() {
        ApplyTourActivity a = open(signInManager(), "Tour", ApplyTourActivity.class);
        pick(a, R.id.dpFrom, LocalDate.now().plusDays(1));
        pick(a, R.id.dpTo, LocalDate.now().plusDays(2));
        spin(a, R.id.spinnerTourType, "Domestic");
        ((CheckBox) a.findViewById(R.id.chkToHalfDay)).performClick();
        spin(a, R.id.spinnerToHalf, "First Half");
        type(a, R.id.etReason, "Mumbai office");
        assertEquals("Tour applied successfully and approved", submit(a));
    }

    @Test
    public void mispunch() throws Exception {
        ApplyMispunchActivity a = open(signInManager(), "Mispunch", ApplyMispunchActivity.class);
        // A day whose status the server reports as a mispunch.
        pick(a, R.id.dp, dayWith("status"));
        tap(a.findViewById(R.id.rplAddRow));
        RecyclerView rows = a.findViewById(R.id.rvTimeList);
        // The added row is the last one, at item count minus one, and its punch is set to 18:30.
        pickTime(row(a, R.id.rvTimeList, rows.getAdapter().getItemCount() - 1).findViewById(R.id.time), 18, 30);
        type(a, R.id.etReason, "Forgot to punch out");
        assertEquals("Mispunch applied successfully and approved", submit(a));
    }

    @Test
    public void cardForgotten() {
        ApplyCardForgottenActivity a = open(signInManager(), "Card Forgotten", ApplyCardForgottenActivity.class);
        // Yesterday, with one from-to pair on the first row filled in.
        pick(a, R.id.dp, LocalDate.now().minusDays(1));
        View first = row(a, R.id.rvTimeList, 0);
        pickTime(first.findViewById(R.id.timeFrom), 9, 30);
        pickTime(first.findViewById(R.id.timeTo), 18, 30);
        type(a, R.id.etReason, "Card left at home");
        assertEquals("Card Forgotten applied successfully and approved", submit(a));
    }

    @Test
    public void remoteWorkEndsTheDay() {
        ApplyRemoteWorkActivity a = open(signInManager(), "Remote Work", ApplyRemoteWorkActivity.class);
        // The row is fetched again before each pick because each dialog interaction can rebind the
        // list.
        pickTime(row(a, R.id.rvTimeList, 0).findViewById(R.id.timeFrom), 9, 0);
        pickTime(row(a, R.id.rvTimeList, 0).findViewById(R.id.timeTo), 12, 0);
        ((EditText) row(a, R.id.rvTimeList, 0).findViewById(R.id.etReason)).setText("Release notes");
        assertEquals("Remote Work applied successfully and approved", submit(a));
    }

    /** Sick leave of 2.5 days (second day a half) needs a document: picked as a file, stored by the server. */
    @Test
    public void leaveWithBalanceHalfDayAndAttachment() throws Exception {
        // Granted before the screen opens so choosing a file is not stopped by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ApplyLeaveActivity a = open(signInManager(), "Leave", ApplyLeaveActivity.class);
        // Sick leave is the type that needs a document, and the type is set before the dates.
        spin(a, R.id.spinnerLeaveType, "Sick Leave");
        pick(a, R.id.dpFrom, LocalDate.now().plusDays(1));
        pick(a, R.id.dpTo, LocalDate.now().plusDays(3));
        ((RadioButton) a.findViewById(R.id.rdoToHalfDay)).performClick();
        spin(a, R.id.spinnerToLeavePart, "First Half");
        settle();
        // After settle, the balance and applied-days fields show the server's figures for this
        // selection.
        assertEquals("6.0", ((TextView) a.findViewById(R.id.tvLeaveBalance)).getText().toString());
        assertEquals("2.5", ((TextView) a.findViewById(R.id.tvAppliedDays)).getText().toString());
        attach(a, "sick note.pdf");
        type(a, R.id.etReason, "Fever");
        assertEquals("Leave applied successfully and approved", submit(a));
        // The server stored the attachment under a path containing /Documents/.
        assertTrue(((Map<?, ?>) get(get(server, "s"), "files")).toString().contains("/Documents/"));
        List<?> apps = (List<?>) get(get(server, "s"), "apps");
        // The last stored application carries the 2.5 days as a double.
        assertEquals(2.5, get(apps.get(apps.size() - 1), "qty"));
    }

    /** A sick leave's document whose name has no extension ("sicknote") is sent as it is. */
    @Test
    public void leaveWithADocumentNamedWithoutADot() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ApplyLeaveActivity a = open(signInManager(), "Leave", ApplyLeaveActivity.class);
        spin(a, R.id.spinnerLeaveType, "Sick Leave");
        // Only the to-date is set; the from-date stays as the screen sets it.
        pick(a, R.id.dpTo, LocalDate.now().plusDays(2));
        attach(a, "sicknote");
        type(a, R.id.etReason, "Fever");
        assertEquals("Leave applied successfully and approved", submit(a));
        // The stored key has the bare name followed by a dot, so the name reaches the server
        // without an extension of its own.
        assertTrue(((Map<?, ?>) get(get(server, "s"), "files")).keySet().toString().contains("/sicknote."));
    }

    /** Picks a file for the leave screen's attachment through its chooser. */
    static void attach(Activity a, String name) throws Exception {
        tap(a.findViewById(R.id.rplChooseFile));
        // Choosing a file goes through a chooser started for a result, which the test answers in
        // place of a user.
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File note = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The file must exist in the cache so the screen can read it through the returned file
        // URI.
        Files.write(note.toPath(), "%PDF-1.4 note".getBytes());
        // Delivers the chooser's result as if the user picked the file, with RESULT_OK and the
        // file URI as data.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(note)));
        settle();
    }

    @Test
    public void leaveCancel() {
        Activity nav = signInManager();
        // A leave is applied first so that the cancellation screen has one to list.
        ApplyLeaveActivity leave = open(nav, "Leave", ApplyLeaveActivity.class);
        type(leave, R.id.etReason, "Personal");
        assertEquals("Leave applied successfully and approved", submit(leave));
        // The same navigation activity is reused to reach the cancellation tile.
        ApplyLeaveCancelActivity a = open(nav, "Leave Cancellation", ApplyLeaveCancelActivity.class);
        ((CheckBox) row(a, R.id.rv, 0).findViewById(R.id.chkSelect)).performClick();
        type(a, R.id.etReason, "Plans changed");
        assertEquals("Leave cancellation applied successfully", submit(a));
    }

    @Test
    public void outdoorDutyFromTheDaysMeeting() throws Exception {
        LocalDate day = LocalDate.now().minusDays(1);
        // Two punches for employee 101 are added to the server's store before the screen opens, so
        // that the day it loads has them.
        List<Object> punches = (List<Object>) get(get(server, "s"), "punches");
        for (String[] p : new String[][]{{"SM", "11:00"}, {"EM", "12:30"}}) {
            // Store$Punch is the server's nested class; its no-argument constructor is made
            // accessible to build one.
            Constructor<?> c = Class.forName("essserver.Store$Punch").getDeclaredConstructor();
            c.setAccessible(true);
            Object punch = c.newInstance();
            set(punch, "empId", 101);
            set(punch, "flag", p[0]);
            set(punch, "time", day.atTime(LocalTime.parse(p[1])));
            set(punch, "companyName", "Acme");
            punches.add(punch);
        }
        // Opened only after the punches exist, since the screen's list comes from the server.
        ApplyOutdoorDutyActivity a = open(signInManager(), "Outdoor Duty", ApplyOutdoorDutyActivity.class);
        pick(a, R.id.dp, day);
        ((CheckBox) row(a, R.id.rv, 0).findViewById(R.id.chk)).performClick();
        assertEquals("Outdoor Duty applied successfully", submit(a));
    }

    /**
     * Like get, writes only a field declared on the object's own class.
     */
    static void set(Object o, String field, Object value) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(o, value);
    }
}
