package com.calvoria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.andexert.library.RippleView;
import com.calvoria.ess.activities.LoginActivity;
import com.calvoria.ess.activities.NavigationOldActivity;
import com.calvoria.ess.activities.PrivacyPolicyActivity;
import com.calvoria.ess.activities.SplashActivity;
import com.calvoria.ess.activities.VerificationActivity;
import com.calvoria.ess.activities.revamp.NavigationActivity;
import com.calvoria.ess.util.AppUtils;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import essserver.EssServer;

/**
 * Runs the app in Robolectric against a fresh stand-in server (stubs/essserver) on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    protected EssServer server;

    /** A zone where it is now 14:xx, inside the seeded day shift (09:30-18:30), for app and server alike. */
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
        TimeZone.setDefault(WORKING_HOURS);
        // what the manifest's FirebaseInitProvider does at a device's start; Robolectric makes providers lazily
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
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

    /** The invitation code that the server gives employee empId of tenant 501. */
    protected String invitationCode(String empId) {
        return EssServer.invitationCode("http://127.0.0.1:" + server.port(), "501", empId);
    }

    /** Runs the main looper until the condition holds: server replies come back on Volley's threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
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
        idleFor(3100);
        VerificationActivity verification = next(VerificationActivity.class);
        type(verification, R.id.etSecurityCode, invitationCode(empId));
        type(verification, R.id.etMobile, mobile);
        tap(verification.findViewById(R.id.rplVerify));
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.etEmail, userName);
        type(login, R.id.etPassword, password);
        tap(login.findViewById(R.id.rplLogin));
        Class<? extends Activity> shell = AppUtils.supportsApiVersion10() ? NavigationActivity.class : NavigationOldActivity.class;
        return next(shell);
    }

    /** Signs in the seeded manager, 101. */
    protected Activity signInManager() {
        return signIn("101", "9876500101", "arjun.mehta", "Manager@101");
    }

    /** Signs in field staff 102 (location allowed) and accepts the privacy policy that the app asks for first. */
    protected Activity signInField() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity nav = signIn("102", "9876500102", "priya.sharma", "Field@102");
        acceptPrivacy();
        return nav;
    }

    protected static void acceptPrivacy() {
        PrivacyPolicyActivity privacy = next(PrivacyPolicyActivity.class);
        ((CheckBox) privacy.findViewById(R.id.chkAgree)).setChecked(true);
        tap(privacy.findViewById(R.id.rplSubmit));
        waitFor(privacy::isFinishing);
    }

    /** Waits for the next activity that the app starts, checks its class and brings it up. */
    protected static <T extends Activity> T next(Class<T> expected) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }
}
