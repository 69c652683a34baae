/*
 * Base for Robolectric tests that drive the real app against an EssServer started fresh for each
 * test on a free local port. @Before resets static state that the test JVM keeps between tests and
 * starts the server; @After stops it and clears FileProvider's cache. The helpers move through the
 * app as a user would: signIn goes from the splash through verification and login, next takes and
 * builds the activity the app started, and waitFor runs the paused main looper until a server
 * reply has been delivered. call and drawer reach the API client and the shell's drawer directly.
 */
package com.calvoria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.calvoria.ess.activities.LoginActivity;
import com.calvoria.ess.api.ApiRequestManager;
import com.calvoria.ess.activities.NavigationOldActivity;
import com.calvoria.ess.activities.PrivacyPolicyActivity;
import com.calvoria.ess.activities.SplashActivity;
import com.calvoria.ess.activities.VerificationActivity;
import com.calvoria.ess.activities.revamp.NavigationActivity;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.util.AppUtils;
import com.android.volley.VolleyError;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import essserver.EssServer;

/**
 * Runs the app in Robolectric against a fresh stand-in server (stubs/essserver) on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    /**
     * Replaced by restartServer; invitationCode builds its URL from this server's current port.
     */
    protected EssServer server;

    /** A zone where it is 14:xx at the run's start, inside the seeded day shift (09:30-18:30), for app and server alike. */
    static final TimeZone WORKING_HOURS = TimeZone.getTimeZone(String.format("GMT%+03d:00", 14 - LocalTime.now(ZoneOffset.UTC).getHour()));

    static {
        // static date formats keep the zone of their first use: one zone for the whole run
        TimeZone.setDefault(WORKING_HOURS);
        // a device calls a spinner's onItemSelected only when the selection changes; Robolectric's
        // stand-in calls it on every setSelection unless told, which loops screens that mirror two spinners
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @Before
    public void startServer() throws Exception {
        // Set again for each test, so every test starts in WORKING_HOURS whatever zone the
        // previous one left.
        TimeZone.setDefault(WORKING_HOURS);
        // a fresh process: no refresh running and no request queued for one (the test JVM keeps statics)
        AppConfig.sessionFlag = false;
        // Read by reflection because the field is private; clearing it drops requests that a
        // previous test left waiting.
        Field queued = ApiRequestManager.class.getDeclaredField("queuedRequests");
        queued.setAccessible(true);
        ((Map<?, ?>) queued.get(null)).clear();
        // what the manifest's FirebaseInitProvider does at a device's start; Robolectric makes providers lazily
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        // Port 0 is passed, and invitationCode reads the port actually used from server.port().
        server = EssServer.start(0);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // a process holds FileProvider's roots for its life; each test here has new storage folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** A fresh server started with one setting (ess.apiVersion, ess.seed...: a system property read at its start). */
    protected void restartServer(String property, String value) throws Exception {
        server.stop();
        // The property is set only around the start and cleared in finally, so later starts,
        // including the next test's, use the defaults even if this start throws.
        System.setProperty(property, value);
        try {
            server = EssServer.start(0);
        } finally {
            System.clearProperty(property);
        }
    }

    /** A fresh server on a copy of the default seed with one text replaced. */
    protected void restartWithSeed(String text, String replacement) throws Exception {
        Path seed = Files.createTempFile("seed", ".json");
        // String.replace changes every occurrence of text, not only the first; a text that does
        // not occur leaves the seed unchanged.
        Files.write(seed, new String(Files.readAllBytes(Paths.get("stubs/essserver/seed.json")), "UTF-8").replace(text, replacement).getBytes("UTF-8"));
        restartServer("ess.seed", seed.toString());
    }

    /** The invitation code that the server gives employee empId of tenant 501. */
    protected String invitationCode(String empId) {
        return EssServer.invitationCode("http://127.0.0.1:" + server.port(), "501", empId);
    }

    /** Runs the main looper until the condition holds: server replies come back on Volley's threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // A 20 s deadline; fail throws and ends the test.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Each round runs the work already due on the paused main looper, where Volley posts
            // its replies, then sleeps 10 ms so Volley's threads can progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets posted work that is due within millis run (splash delays, dialogs' animations). */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps a RippleView: its listener runs when the ripple ends, which a test host does not draw. */
    protected static void tap(View view) {
        try {
            // The listener field is private, so it is read by reflection and called as the end of
            // the ripple would call it.
            Field field = RippleView.class.getDeclaredField("onCompletionListener");
            field.setAccessible(true);
            RippleView ripple = (RippleView) view;
            ((RippleView.OnRippleCompleteListener) field.get(ripple)).onComplete(ripple);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Activates the app for employee empId from the launcher and logs in: the screen after login. */
    protected Activity signIn(String empId, String mobile, String userName, String password) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // waitFor's idle runs only work already due and does not move the clock, so the splash's
        // delayed step needs idleFor before next can see the verification screen.
        idleFor(3100);
        VerificationActivity verification = next(VerificationActivity.class);
        type(verification, R.id.etSecurityCode, invitationCode(empId));
        type(verification, R.id.etMobile, mobile);
        tap(verification.findViewById(R.id.rplVerify));
        logIn(userName, password);
        // The shell is chosen as the app chooses it, by AppUtils.supportsApiVersion10().
        Class<? extends Activity> shell = AppUtils.supportsApiVersion10() ? NavigationActivity.class : NavigationOldActivity.class;
        return next(shell);
    }

    /** Fills and submits the login screen that the app starts next. */
    protected static void logIn(String userName, String password) {
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.etEmail, userName);
        type(login, R.id.etPassword, password);
        tap(login.findViewById(R.id.rplLogin));
    }

    /** Logs out through the app's menu and logs in as someone else on the same device: the new shell. */
    protected static Activity switchUser(Activity nav, String userName, String password) {
        // what the previous session started on the way (permission requests) stays behind
        drainStartedActivities();
        // The old shell logs out through its NavigationView menu, the new one through its drawer
        // list.
        if (nav instanceof NavigationOldActivity)
            ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        else
            drawer(nav, "Logout");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the logout's posted work run before the login screen is expected.
        idleFor(100);
        logIn(userName, password);
        // Logging in again gives the same kind of shell as before.
        Class<? extends Activity> shell = nav instanceof NavigationOldActivity ? NavigationOldActivity.class : NavigationActivity.class;
        return next(shell);
    }

    /** Signs in the seeded manager, 101. */
    protected Activity signInManager() {
        return signIn("101", "9876500101", "arjun.mehta", "Manager@101");
    }

    /** Signs in field staff 102 (location allowed) and accepts the privacy policy that the app asks for first. */
    protected Activity signInField() {
        // Granted before sign-in, so the app finds the location permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity nav = signIn("102", "9876500102", "priya.sharma", "Field@102");
        acceptPrivacy();
        return nav;
    }

    protected static void acceptPrivacy() {
        // the dashboard may ask for the location permission first
        Intent[] started = new Intent[1];
        // Each round takes one started intent off the queue and drops it unless it opens
        // PrivacyPolicyActivity, so screens started on the way, such as permission requests, are
        // skipped.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && PrivacyPolicyActivity.class.getName().equals(started[0].getComponent().getClassName()));
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, started[0]).setup().get();
        ((CheckBox) privacy.findViewById(R.id.chkAgree)).setChecked(true);
        tap(privacy.findViewById(R.id.rplSubmit));
        // Waits until submitting the accepted policy has begun finishing the screen.
        waitFor(privacy::isFinishing);
    }

    /** Waits for the next activity that the app starts, checks its class and brings it up. */
    protected static <T extends Activity> T next(Class<T> expected) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call takes the oldest
        // started activity not yet taken; leftovers from earlier steps must be drained first.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Passes over the activities that the app has started so far. */
    protected static void drainStartedActivities() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /** Sends one request through the app's API client and waits for the server's answer ("error ..." on failure). */
    protected static String call(Consumer<ApiCallback> request) {
        // An array, so the anonymous callback can store the reply. Whichever of onSuccess or
        // onError runs first fills it, and waitFor returns once it is set.
        String[] reply = new String[1];
        request.accept(new ApiCallback() {
            public void onSuccess(int requestCode, String response) {
                reply[0] = response;
            }

            public void onError(int requestCode, VolleyError error) {
                // The "error " prefix lets a test tell a failure from a response body.
                reply[0] = "error " + error;
            }
        });
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** Taps the drawer entry with this title, as a user does: the fragment shown. */
    protected static Fragment drawer(Activity nav, String title) {
        // Only the rows laid out on the 1000 x 4000 area are searched, so an entry further down
        // counts as missing.
        for (View row : rows(nav.findViewById(R.id.rvMenuList)))
            if (text(row, R.id.tvMenuName).equals(title)) {
                // The click goes to the row's loMenu view, not to the row itself.
                row.findViewById(R.id.loMenu).performClick();
                return shown(nav);
            }
        throw new AssertionError("no drawer entry " + title);
    }

    /** The fragment in the shell's content frame, once posted work has run. */
    protected static Fragment shown(Activity nav) {
        // 100 ms lets the fragment transaction posted by the click run before the lookup.
        idleFor(100);
        return ((FragmentActivity) nav).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Lays a list out on a 1000 x 4000 screen: its rows. */
    protected static List<View> rows(RecyclerView list) {
        // RecyclerView creates child views only for rows that fit, so this exact size sets how
        // many rows come back.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(list.getChildAt(i));
        return rows;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view of this type in the tree under view, or null. */
    protected static <T> T find(View view, Class<T> type) {
        // Depth-first: the view itself, then its children in order.
        if (type.isInstance(view))
            return type.cast(view);
        // A view that is not a ViewGroup skips the loop and gives null unless it matched above.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }
}
