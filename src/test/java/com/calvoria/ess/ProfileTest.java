/*
 * Drives the app's profile-related screens end to end under Robolectric against a local HTTP
 * server held by the base class, checking what each screen shows, sends and starts. The static
 * helpers at the top poll the shadowed application for the next started intent, for a showing
 * alert dialog with a given title or for the latest toast, so a test can act on a view and then
 * wait for the asynchronous result. serverList and ApplyTypesTest.get read the server's private
 * store by reflection to check what it recorded. Tests that need another server setup call
 * restartServer with a key and value (an API version or a seed file path) before signing in, so
 * that sign-in sees that setup.
 */
package com.calvoria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoria.ess.activities.AboutUsDesclActivity;
import com.calvoria.ess.activities.VersionInfoActivity;
import com.calvoria.ess.activities.revamp.AttendanceActivity;
import com.calvoria.ess.activities.revamp.MakeRequestActivity;
import com.calvoria.ess.activities.revamp.MyTeamActivity;
import com.calvoria.ess.activities.maps.RemoteWorkGeoActivity;
import com.calvoria.ess.activities.revamp.ReportsActivity;
import com.calvoria.ess.activities.revamp.ViewRequestActivity;
import com.calvoria.ess.custom.MyDatePicker;
import com.calvoria.ess.fragments.UserProfileFragment;
import com.calvoria.ess.fragments2.ChangePasswordFragment;
import com.calvoria.ess.fragments2.MyselfFragment;
import com.calvoria.ess.util.AppUtils;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import essserver.EssServer;

/**
 * My Self, user profile, password change, my team, reports, about and feedback, from the app's start.
 */
public class ProfileTest extends AppTestBase {

    /**
     * Sets the text directly instead of simulating keystrokes; text watchers on the field still
     * fire, because setText notifies them.
     */
    private static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    /** The next activity the app starts, not brought up. */
    static Intent started() {
        // A one-element array lets the lambda hand back the intent it polled, since a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the shadow's queue as it returns it, so
        // each call consumes exactly one start; polling repeats until one has been queued.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static Intent started(Class<?> expected) {
        Intent intent = started();
        // Compares class names from the explicit component, so starting a different activity fails
        // with both names in the message.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for a shown dialog with this title and returns it. */
    static AlertDialog dialog(String title) {
        // Holds the match found by the polling lambda, for the same reason as the array in
        // started().
        AlertDialog[] found = new AlertDialog[1];
        waitFor(() -> {
            // Walks every dialog shown so far and overwrites found on each match, so the latest
            // showing match wins; earlier dialogs with the same title that were dismissed are
            // skipped by isShowing.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // The title is read through appcompat's alertTitle view; dialogs without it give
                // null and are skipped.
                TextView t = d.findViewById(androidx.appcompat.R.id.alertTitle);
                if (d.isShowing() && d instanceof AlertDialog && t != null && title.equals(t.getText().toString()))
                    found[0] = (AlertDialog) d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static String message(Dialog dialog) {
        // Reads the platform's standard message view that AlertDialog fills from its message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void waitToast(String text) {
        // Only the latest toast counts, so a toast with this text already shown before the action
        // also ends the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Fills and submits a profile's password form (My Self and User Profile share the ids). */
    private static void changePassword(View root, String current, String fresh, String confirm) {
        ((CheckBox) root.findViewById(R.id.chkChangePassword)).setChecked(true);
        // Ticking the box comes first, then the three fields are filled, then Submit is tapped, so
        // every call runs the full validation path again.
        type(root, R.id.etCurrentPassword, current);
        type(root, R.id.etNewPassword, fresh);
        type(root, R.id.etConfirmPassword, confirm);
        tap(root.findViewById(R.id.rplSubmit));
    }

    /** A list the stand-in server keeps (logs, feedback), read as the server holds it. */
    @SuppressWarnings("unchecked")
    static List<String> serverList(EssServer server, String name) {
        try {
            // Two-step reflection: the private field s of EssServer holds the store object, and
            // the named field of that store is the list.
            Field store = EssServer.class.getDeclaredField("s");
            store.setAccessible(true);
            Object s = store.get(server);
            Field list = s.getClass().getDeclaredField(name);
            list.setAccessible(true);
            // Field.get returns the server's own list object, so later changes on the server side
            // show up in it.
            return (List<String>) list.get(s);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field becomes an AssertionError, which fails the test without a
            // checked exception on every caller.
            throw new AssertionError(e);
        }
    }

    // My Self

    @Test
    public void mySelfShowsTheProfile() {
        Activity nav = signInManager();
        Fragment f = drawer(nav, "My Self");
        assertTrue(f instanceof MyselfFragment);
        assertEquals("Arjun Mehta", text(f.getView(), R.id.tvName));
        // The employee line joins code, designation and office with " | ".
        assertEquals("CVD101 | Sales Manager | Pune Head Office", text(f.getView(), R.id.tvEmpData));
    }

    @Test
    public void mySelfChangesThePassword() {
        View root = drawer(signInManager(), "My Self").getView();
        changePassword(root, "Manager@101", "Arjun@2024", "Arjun@2024");
        waitToast("Password changed successfully");
        // A successful change is persisted under PASSWORD in AppConfig, and the checkbox is then
        // unticked.
        assertEquals("Arjun@2024", AppConfig.getString("PASSWORD", ""));
        assertFalse(((CheckBox) root.findViewById(R.id.chkChangePassword)).isChecked());
    }

    @Test
    public void mySelfPasswordRules() {
        View root = drawer(signInManager(), "My Self").getView();
        // With the box unticked and no photo picked, Submit only reports that nothing changed.
        tap(root.findViewById(R.id.rplSubmit));
        assertEquals("No changes to save", ShadowToast.getTextOfLatestToast());
        // Checks run in this order: empty current password, then mismatched confirmation as field
        // errors, then a wrong current password, which is reported only in an Alert dialog and not
        // on the field.
        changePassword(root, "", "Arjun@2024", "Arjun@2024");
        assertEquals("Current Password can't be empty", layoutError(root, R.id.input_current_password));
        changePassword(root, "Manager@101", "Arjun@2024", "Arjun@2025");
        assertEquals("Password not matches", layoutError(root, R.id.input_confirm_password));
        changePassword(root, "Wrong@101", "Arjun@2024", "Arjun@2024");
        assertEquals("The current password is not correct", message(dialog("Alert")));
    }

    @Test
    public void mySelfShortcutsOpenTheirScreens() {
        View root = drawer(signInManager(), "My Self").getView();
        // Each tap queues one started intent and started() consumes it, so the assertions must
        // follow the taps in the same order.
        tap(root.findViewById(R.id.rplAttendance));
        started(AttendanceActivity.class);
        tap(root.findViewById(R.id.rplMakeRequest));
        started(MakeRequestActivity.class);
        tap(root.findViewById(R.id.rplViewRequest));
        started(ViewRequestActivity.class);
        tap(root.findViewById(R.id.rplGenerateReport));
        started(ReportsActivity.class);
    }

    @Test
    public void drawerChangePasswordConfirmsAndReturns() {
        Activity nav = signInManager();
        // The drawer's Change Password entry opens its own fragment, which reports success in a
        // dialog instead of a toast.
        Fragment f = drawer(nav, "Change Password");
        assertTrue(f instanceof ChangePasswordFragment);
        View root = f.getView();
        type(root, R.id.etCurrentPassword, "Manager@101");
        type(root, R.id.etNewPassword, "Arjun@2024");
        type(root, R.id.etConfirmPassword, "Arjun@2024");
        tap(root.findViewById(R.id.rplSubmit));
        AlertDialog done = dialog("Success");
        assertEquals("Password changed successfully", message(done));
        // Confirming the success dialog returns the activity to the dashboard fragment.
        done.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertTrue(shown(nav) instanceof com.calvoria.ess.fragments2.DashboardFragment);
    }

    @Test
    public void changePasswordScreenRules() {
        View root = drawer(signInManager(), "Change Password").getView();
        // Only the current password is filled, so the first failing rule is the empty new
        // password.
        type(root, R.id.etCurrentPassword, "Manager@101");
        tap(root.findViewById(R.id.rplSubmit));
        assertEquals("Password can't be empty", layoutError(root, R.id.input_new_password));
        // The second attempt fills all three fields again, so only the server-side check of the
        // current password can fail.
        type(root, R.id.etCurrentPassword, "Wrong@101");
        type(root, R.id.etNewPassword, "Arjun@2024");
        type(root, R.id.etConfirmPassword, "Arjun@2024");
        tap(root.findViewById(R.id.rplSubmit));
        assertEquals("The current password is not correct", message(dialog("Alert")));
    }

    private static String layoutError(View root, int id) {
        CharSequence error = ((com.google.android.material.textfield.TextInputLayout) root.findViewById(id)).getError();
        // getError is null when no error is set, and it is passed on as null so that assertEquals
        // can compare it.
        return error == null ? null : error.toString();
    }

    /** Old navigation (server API 4.0): the drawer header opens User Profile, where the password changes. */
    @Test
    public void userProfileOnTheOldNavigationChangesThePassword() throws Exception {
        // The server is restarted before sign-in so that API 4.0 selects the old navigation, where
        // the header photo opens UserProfileFragment.
        restartServer("ess.apiVersion", "4.0");
        Activity nav = signInManager();
        ((NavigationView) nav.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.loPhoto).performClick();
        Fragment f = shown(nav);
        assertTrue(f instanceof UserProfileFragment);
        assertEquals("Arjun Mehta", text(f.getView(), R.id.tvName));
        changePassword(f.getView(), "Manager@101", "Arjun@2024", "Arjun@2024");
        waitToast("Password changed successfully");
        assertEquals("Arjun@2024", AppConfig.getString("PASSWORD", ""));
    }

    // Profile photo, picked with the system's picker and uploaded on Submit

    /** Taps the photo and answers the picker with this picture (null: cancelled). */
    private static void pick(Activity nav, View root, Uri picture) {
        // Tapping the photo starts a chooser for a result; the actual picker intent sits inside it
        // as EXTRA_INTENT.
        root.findViewById(R.id.loPhoto).performClick();
        Intent chooser = shadowOf(nav).getNextStartedActivityForResult().intent;
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Action and MIME type are joined into one string, so one assertion reports both.
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", picker.getAction() + " " + picker.getType());
        // receiveResult hands the result to the activity as if the chooser returned; a null
        // picture gives RESULT_CANCELED with no data.
        shadowOf(nav).receiveResult(chooser, picture == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** Whether the picture's centre is the red one picked (JPEG keeps it near enough). */
    private static boolean red(Bitmap picture) {
        // Only the centre pixel is tested; for example, a pure red 255, 0, 0 passes the
        // thresholds, while a default avatar without strong red fails.
        int centre = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        return Color.red(centre) > 200 && Color.green(centre) < 50 && Color.blue(centre) < 50;
    }

    private static Bitmap photo(View root) {
        // This assumes the ImageView currently holds a BitmapDrawable; any other drawable throws
        // ClassCastException here.
        return ((BitmapDrawable) ((ImageView) root.findViewById(R.id.imgPhoto)).getDrawable()).getBitmap();
    }

    /** A 60 x 60 PNG of one colour, in a file. */
    private static File picture(int colour) throws Exception {
        // ARGB_8888 gives real per-pixel storage, and eraseColor fills all 60 x 60 pixels with the
        // one colour.
        Bitmap picture = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        File file = File.createTempFile("photo", ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the file holds exactly the
            // colour given.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * 101 starts without a photo. A cancelled pick saves nothing; a picked red picture shows, the server holds what
     * the app saved and the profile, opened again, shows it.
     */
    private void photoIsPickedAndUploaded(Function<Activity, View> profile) throws Exception {
        Activity nav = signInManager();
        View root = profile.apply(nav);
        // A cancelled pick comes first, so the Submit that follows must find nothing to save and
        // the photo must stay unchanged.
        pick(nav, root, null);
        tap(root.findViewById(R.id.rplSubmit));
        assertEquals("No changes to save", ShadowToast.getTextOfLatestToast());
        assertFalse(red(photo(root)));
        pick(nav, root, Uri.fromFile(picture(Color.RED)));
        // The picked picture shows at once, before Submit; the upload happens only on Submit.
        assertTrue(red(photo(root)));
        tap(root.findViewById(R.id.rplSubmit));
        waitToast("Profile picture updated");
        // The server's employees map is keyed by the boxed Integer 101, so get(101) finds that
        // employee's record.
        Object arjun = ((Map<?, ?>) ApplyTypesTest.get(ApplyTypesTest.get(server, "s"), "employees")).get(101);
        // The photo the server stored must equal the image data in the app's signed-in user, so
        // the app and the server agree after the upload.
        assertEquals(ApplyTypesTest.get(arjun, "photo"), AppUtils.getAuthenticatedUser().getImagedata());
        // Applying profile again reopens the screen, proving the photo is loaded back and not only
        // left in the old view.
        assertTrue(red(photo(profile.apply(nav))));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mySelfUploadsAPickedPhoto() throws Exception {
        // On the current navigation, My Self holds the photo form.
        photoIsPickedAndUploaded(nav -> drawer(nav, "My Self").getView());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void userProfileUploadsAPickedPhoto() throws Exception {
        // API 4.0 selects the old navigation; there the header photo opens User Profile, whose
        // view the lambda returns.
        restartServer("ess.apiVersion", "4.0");
        photoIsPickedAndUploaded(nav -> {
            ((NavigationView) nav.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.loPhoto).performClick();
            return shown(nav).getView();
        });
    }

    // My team, level by level (the seed moved so that 104 reports to 102)

    @Test
    public void myTeamOpensLevelByLevelWithAttendanceAndRoute() throws Exception {
        // The seed is read from a path relative to the working directory and parsed with Gson, so
        // one record can be edited before the server loads it.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/essserver/seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        seed.getAsJsonArray("Employees").forEach(e -> {
            // Employee 104 gets manager 102, which gives 102 a team of their own and adds a second
            // level under the signed-in manager.
            if (e.getAsJsonObject().get("EmpId").getAsInt() == 104)
                e.getAsJsonObject().addProperty("ManagerId", 102);
        });
        File deeper = File.createTempFile("seed", ".json");
        Files.write(deeper.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // The edited seed goes to a temporary file, and the server restarts from it before
        // sign-in.
        restartServer("ess.seed", deeper.getPath());
        View root = drawer(signInManager(), "My Team").getView();
        RecyclerView rows = root.findViewById(R.id.rv);
        // The adapter is set only once the team request returns, so the wait covers that request.
        waitFor(() -> rows.getAdapter() != null);
        // Robolectric does not lay views out by itself; measuring and laying out with a 3000 pixel
        // height binds every row as a child view.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        // The signed-in manager has two direct reports after the seed change.
        assertEquals(2, rows.getAdapter().getItemCount());
        View priya = rows.getChildAt(0);
        assertEquals("Priya Sharma", text(priya, R.id.tvName));
        tap(priya.findViewById(R.id.rplRow));
        // Both the row and its route button pass the employee id as a String extra, "102" here.
        assertEquals("102", started(AttendanceActivity.class).getStringExtra("emp_id"));
        tap(priya.findViewById(R.id.rplGeo));
        assertEquals("102", started(RemoteWorkGeoActivity.class).getStringExtra("emp_id"));
        // The team button shows only for an employee who has reports; INVISIBLE, not GONE, keeps
        // the row's layout the same.
        assertEquals(View.VISIBLE, priya.findViewById(R.id.rplTeam).getVisibility());
        assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.rplTeam).getVisibility());
        tap(priya.findViewById(R.id.rplTeam));
        // The next level is another MyTeamActivity, whose toolbar title names the employee it
        // belongs to.
        MyTeamActivity level2 = next(MyTeamActivity.class);
        assertEquals("Priya Sharma's Team", text(level2.findViewById(android.R.id.content), R.id.toolbar_title));
        RecyclerView rows2 = level2.findViewById(R.id.rv);
        waitFor(() -> rows2.getAdapter() != null);
        rows2.measure(0, 0);
        rows2.layout(0, 0, 1000, 3000);
        // The second level lists only employee 104, the report moved under 102.
        assertEquals(1, rows2.getAdapter().getItemCount());
        assertEquals("Meera Iyer", text(rows2.getChildAt(0), R.id.tvName));
    }

    // Reports

    private ReportsActivity openReports() {
        View root = drawer(signInManager(), "My Self").getView();
        // Reports is reached through the My Self shortcut, the same path a user takes.
        tap(root.findViewById(R.id.rplGenerateReport));
        ReportsActivity reports = next(ReportsActivity.class);
        android.widget.Spinner types = (android.widget.Spinner) ((com.calvoria.ess.custom.MySpinner) reports.findViewById(R.id.spinnerLeaveType)).getSpinnerView();
        // A filled leave-type spinner shows that the report options have arrived, so downloads
        // after this point have them.
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() > 0);
        return reports;
    }

    @Test
    public void reportIsGeneratedDownloadedAndShared() throws Exception {
        // External storage is marked mounted so that getExternalFilesDir can give a folder the
        // report can be written to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReportsActivity reports = openReports();
        tap(reports.findViewById(R.id.rplDownload));
        AlertDialog done = dialog("Report Downloaded");
        File[] files = reports.getExternalFilesDir("").listFiles();
        assertEquals(1, files.length);
        // The name holds employee 101 and two 14-digit stamps, one for each end of the date range.
        assertTrue(files[0].getName().matches("Attendance_101_\\d{14}_\\d{14}\\.pdf"));
        // ISO-8859-1 maps each byte to one char, so the binary PDF can be searched as text without
        // decoding errors.
        String pdf = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.ISO_8859_1);
        // PDF string literals escape parentheses with backslashes, which is why the expected text
        // contains \( and \).
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("(Attendance of Arjun Mehta \\(CVD101\\) from "));
        // The dialog's negative button shares the file, and the share is wrapped in a chooser
        // around an ACTION_SEND intent.
        done.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        Intent share = started();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void reportRangeWithNothingInItIsRefused() {
        ReportsActivity reports = openReports();
        Calendar from = Calendar.getInstance();
        // From is tomorrow and To is yesterday, so the range is reversed.
        from.add(Calendar.DAY_OF_MONTH, 1);
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DAY_OF_MONTH, -1);
        ((MyDatePicker) reports.findViewById(R.id.dpFrom)).setDate(from);
        ((MyDatePicker) reports.findViewById(R.id.dpTo)).setDate(to);
        tap(reports.findViewById(R.id.rplDownload));
        assertEquals("From date cannot be after to date", message(dialog("Alert")));
        // The refused range must leave the report folder empty.
        assertEquals(0, reports.getExternalFilesDir("").listFiles().length);
    }

    @Test
    public void reportOptionsAreFetchedAgainAndAFailedFileIsTold() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        View root = drawer(signInManager(), "My Self").getView();
        ReportsActivity reports;
        // a slow server: its one worker waits for the body of a request that never comes
        try (Socket stall = new Socket("127.0.0.1", server.port())) {
            // The headers promise one byte of body that is never sent, so the server keeps waiting
            // for it while the socket stays open.
            stall.getOutputStream().write("POST / HTTP/1.1\r\nHost: 127.0.0.1\r\nContent-Length: 1\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            // The options request made while opening Reports cannot be answered yet, and Download
            // is tapped before any options exist.
            tap(root.findViewById(R.id.rplGenerateReport));
            reports = next(ReportsActivity.class);
            // Download before the options came
            tap(reports.findViewById(R.id.rplDownload));
        }
        // Once the try block closes the socket the server is free again, and the spinner must fill
        // later, showing that the options are fetched again.
        android.widget.Spinner types = (android.widget.Spinner) ((com.calvoria.ess.custom.MySpinner) reports.findViewById(R.id.spinnerLeaveType)).getSpinnerView();
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() > 0);

        // the report is made, then the server is gone before its file is fetched
        List<Runnable> downloads = new ArrayList<>();
        // AsyncTask work is put into the list instead of being run, so the test decides when the
        // file download runs.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        tap(reports.findViewById(R.id.rplDownload));
        // A queued task means the report has been made and its file download is waiting.
        waitFor(() -> !downloads.isEmpty());
        server.stop();
        // Running the download only after the server has stopped makes the fetch fail, which the
        // app must report in an Alert dialog.
        downloads.get(0).run();
        assertEquals("Technical issue, please try after some time", message(dialog("Alert")));
    }

    // About

    @Test
    public void aboutShowsTheVersionAndTheStoreLink() {
        View root = drawer(signInManager(), "About").getView();
        root.findViewById(R.id.loVersionHeader).performClick();
        VersionInfoActivity version = next(VersionInfoActivity.class);
        // The version screen shows the app's version, 3.0 here.
        assertEquals("Current app version : 3.0", text(version.findViewById(android.R.id.content), R.id.tvVersion));
        tap(version.findViewById(R.id.rplUpdate));
        // The update button starts an intent whose data names the app's own package id.
        assertTrue(started().getData().toString().contains("id=com.calvoria.ess"));
    }

    @Test
    public void aboutUsDisclaimerAndPrivacyLoadFromTheServer() {
        View root = drawer(signInManager(), "About").getView();
        // Row i pairs the MODE letter with the server path that header i must load, so both arrays
        // must keep the same order.
        String[][] pages = {{"A", "/Content/About.html"}, {"D", "/Content/Disclaimer.html"}, {"P", "/Content/Privacy.html"}};
        int[] headers = {R.id.loDeveloperHeader, R.id.loDisclaimerHeader, R.id.loPrivacyPolicyHeader};
        for (int i = 0; i < 3; i++) {
            root.findViewById(headers[i]).performClick();
            AboutUsDesclActivity page = next(AboutUsDesclActivity.class);
            assertEquals(pages[i][0], page.getIntent().getStringExtra("MODE"));
            android.webkit.WebView web = page.findViewById(R.id.tvPrivacy);
            // The WebView loads after the activity starts, so the test waits for the first loaded
            // URL.
            waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
            // Pages load from the server's own base URL, not from a fixed address.
            assertEquals(server.url() + pages[i][1], shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void aboutTermsExpandInPlace() {
        View root = drawer(signInManager(), "About").getView();
        // The terms header toggles its content in place: the first click shows it and the second
        // sets it GONE.
        root.findViewById(R.id.loTermsConditionHeader).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.loTermsConditionContent).getVisibility());
        root.findViewById(R.id.loTermsConditionHeader).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.loTermsConditionContent).getVisibility());
    }


    /** Old navigation below API 2.6: the legacy About, whose privacy entry opens the browser. */
    @Test
    public void legacyAboutOpensThePrivacyPageInTheBrowser() throws Exception {
        // API 2.5 is below 2.6, which selects the legacy navigation and its AboutFragment.
        restartServer("ess.apiVersion", "2.5");
        Activity nav = signInManager();
        ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_about, 0);
        Fragment f = shown(nav);
        assertTrue(f instanceof com.calvoria.ess.fragments.AboutFragment);
        f.getView().findViewById(R.id.loPrivacyPolicyHeader).performClick();
        // The legacy privacy entry opens a fixed address in an external activity instead of
        // loading it from the server.
        assertEquals("https://www.company.example/privacy-policy/ess.html", started().getDataString());
    }

    // Feedback

    @Test
    public void feedbackIsSentAfterConfirmation() throws Exception {
        View root = drawer(signInManager(), "Feedback").getView();
        type(root, R.id.etFeedback, "Punching in is quick");
        // The counter shows length and limit; the 20 characters typed give "20/3500".
        assertEquals("20/3500", text(root, R.id.tvLength));
        tap(root.findViewById(R.id.rplSubmit));
        AlertDialog confirm = dialog("Submit Feedback");
        // Submit only asks for confirmation; nothing is sent before the positive button is
        // pressed.
        assertEquals("Are you sure want to submit this feedback?", message(confirm));
        confirm.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals("Thank you for your feedback", message(dialog("Success")));
        // After success the field is cleared, ready for new feedback.
        assertEquals("", text(root, R.id.etFeedback));
        // The server stores each entry with the app version before the text, so the first entry
        // ends with " 3.0: " and the feedback.
        assertTrue(serverList(server, "feedback").get(0).endsWith(" 3.0: Punching in is quick"));
    }

    @Test
    public void feedbackBlankOrTooLong() {
        View root = drawer(signInManager(), "Feedback").getView();
        type(root, R.id.etFeedback, "   ");
        // Whitespace-only text leaves Submit disabled, yet the counter still counts the three
        // spaces.
        assertFalse(root.findViewById(R.id.rplSubmit).isEnabled());
        assertEquals("3/3500", text(root, R.id.tvLength));
        // A 3600-char array starts as all '\0' and becomes 3600 'a's; the field keeps only 3500,
        // as the counter shows, and Submit turns enabled.
        type(root, R.id.etFeedback, new String(new char[3600]).replace('\0', 'a'));
        assertTrue(root.findViewById(R.id.rplSubmit).isEnabled());
        assertEquals("3500/3500", text(root, R.id.tvLength));
    }
}
