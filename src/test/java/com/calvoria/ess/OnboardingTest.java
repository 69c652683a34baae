/*
 * Drives the app's onboarding screens under Robolectric against the test server held by
 * AppTestBase, checking each route from launch: splash routing, activation by typed code, link or
 * QR scan, the first password, login and its checks, the forced policy and password screens, both
 * logouts, the update and dormant-app prompts, token renewal and push-token registration. Each
 * test builds activities, types into fields and taps views through the base class's helpers. It
 * then asserts on stored AppConfig values, the newest dialog or toast, and the activities the
 * application started. The private helpers read dialogs, field errors and server fields, and stage
 * expired tokens.
 */
package com.calvoria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoria.ess.activities.ChangePasswordActivity;
import com.calvoria.ess.activities.LoginActivity;
import com.calvoria.ess.activities.NavigationOldActivity;
import com.calvoria.ess.activities.PrivacyPolicyActivity;
import com.calvoria.ess.activities.ResetPasswordActivity;
import com.calvoria.ess.activities.SetPasswordActivity;
import com.calvoria.ess.activities.SplashActivity;
import com.calvoria.ess.activities.VerificationActivity;
import com.calvoria.ess.activities.revamp.NavigationActivity;
import com.calvoria.ess.api.ApiRequestManager;
import com.calvoria.ess.firebase.MyFirebaseMessagingService;
import com.calvoria.ess.fragments2.DashboardFragment;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.qr.QrCodeScannerActivity;
import com.calvoria.ess.util.AppUtils;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import essserver.EssServer;

/**
 * Onboarding from the launcher: splash routing, activation, passwords, login, the
 * forced screens, logout, forced update, token refresh and push-token registration.
 */
public class OnboardingTest extends AppTestBase {

    /**
     * Starts a fresh splash and returns the VerificationActivity that next finds after it, so
     * activation tests begin on the code entry screen.
     */
    private VerificationActivity verificationScreen() {
        relaunch();
        return next(VerificationActivity.class);
    }

    /**
     * Types the invitation code built for this employee id and the mobile number, then taps
     * verify; callers expect the following screen themselves, login or first password depending on
     * the employee.
     */
    private void activate(String empId, String mobile) {
        VerificationActivity verification = verificationScreen();
        type(verification, R.id.etSecurityCode, invitationCode(empId));
        type(verification, R.id.etMobile, mobile);
        tap(verification.findViewById(R.id.rplVerify));
    }

    /**
     * May return null before any dialog has been shown, which is why the wait conditions below
     * test it first.
     */
    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Assumes the newest dialog exists and has an android.R.id.message view, as alert dialogs do;
     * otherwise it throws NullPointerException, so polling callers check both before calling it.
     */
    private static String dialogMessage() {
        return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The cast fails if the newest dialog is not an AppCompat AlertDialog; the idle after the
     * click lets the button's handler, and any screen it starts, run before the caller asserts.
     */
    private static void press(int button) {
        ((AlertDialog) latestDialog()).getButton(button).performClick();
        idleFor(100);
    }

    /**
     * Returns null rather than an empty string when the layout has no error, so a test can tell
     * that no error was set.
     */
    private static String error(Activity activity, int layoutId) {
        CharSequence e = ((TextInputLayout) activity.findViewById(layoutId)).getError();
        return e == null ? null : e.toString();
    }

    /** A field of the stand-in server's state, by name (what its operator would look up). */
    private static Object state(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the owner's own runtime class, not
        // inherited ones, and throws NoSuchFieldException for a wrong name; setAccessible lets
        // private fields be read. Tests chain calls to reach nested objects.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Spoils the stored tokens, as time does; a fresh process has no refresh running. */
    private static void spoilTokens(boolean refreshToo) {
        // Needs a signed-in user to be stored already; the access token, and the refresh token
        // when asked, are overwritten with a value the server will not accept.
        AuthenticateUserResponse user = AppUtils.getAuthenticatedUser();
        user.setAccessToken("expired");
        if (refreshToo)
            user.setRefreshToken("expired");
        // Stores the altered user as JSON under the same key the app reads it from, so the app's
        // next read finds the spoilt tokens.
        AppConfig.putString("AUTHENTICATED_UESR", new Gson().toJson(user));
        AppConfig.sessionFlag = false;
    }

    /** Waits until the app starts the given screen, passing over any it starts meanwhile. */
    private static Intent awaitStart(Class<?> expected) {
        // A one-element array lets the lambda hand back the intent, since captured locals must be
        // effectively final. Each poll takes one started intent off the queue, so starts of other
        // screens are consumed and dropped until one names the expected class.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && expected.getName().equals(started[0].getComponent().getClassName()));
        return started[0];
    }

    /**
     * setup runs create, start and resume on a new SplashActivity; idling 3100 afterwards gives
     * its routing time to start the next screen before callers look.
     */
    private static void relaunch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleFor(3100);
    }

    @Test
    public void splashRoutesLoggedInToShellAndLoggedOutToLogin() {
        signInManager();
        // Clears starts left over from sign-in, so the null check below sees only what this splash
        // started.
        drainStartedActivities();
        // the launcher icon tapped while the app runs: the splash closes and the open screens stay
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // Marking the splash as not the task root is what makes it behave as a second launch over
        // a running app.
        shadowOf(splash.get()).setIsTaskRoot(false);
        splash.setup();
        idleFor(3100);
        assertTrue(splash.get().isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A normal launch while LOGGED_IN is true goes to the new shell; once the flag is cleared
        // the same launch goes to login.
        relaunch();
        next(NavigationActivity.class);
        AppConfig.putBoolean("LOGGED_IN", false);
        relaunch();
        next(LoginActivity.class);
    }

    @Test
    public void typedCodeActivatesAndOpensLogin() {
        // After activation the tenant and server URL carried inside the invitation code are
        // stored, and login opens.
        activate("101", "9876500101");
        next(LoginActivity.class);
        assertEquals("501", AppConfig.getString("TENANT_ID", ""));
        assertEquals(server.url(), AppConfig.getString("SERVER_URL", ""));
    }

    @Test
    public void emptyOrMalformedCodeIsRefused() {
        VerificationActivity verification = verificationScreen();
        // Three kinds of refusal: an empty field and text that does not decode each give a dialog,
        // while a code that decodes into the wrong number of parts shows tvWrongCode on the screen
        // instead.
        type(verification, R.id.etSecurityCode, "");
        tap(verification.findViewById(R.id.rplVerify));
        assertEquals("Invitation code can't be empty", dialogMessage());
        type(verification, R.id.etSecurityCode, "not a code");
        tap(verification.findViewById(R.id.rplVerify));
        assertEquals("Invalid Invitaion code", dialogMessage());
        // decrypts, but into four parts instead of url, tenant and employee
        type(verification, R.id.etSecurityCode, EssServer.invitationCode(server.url(), "501@#$9", "101"));
        tap(verification.findViewById(R.id.rplVerify));
        assertEquals(View.VISIBLE, verification.findViewById(R.id.tvWrongCode).getVisibility());
        // Waits, then confirms that no screen was started by the refused code.
        idleFor(500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void invitationLinkActivates() {
        // A view intent with the ess scheme, limited to this package; the manifest lookup below
        // proves the splash receives it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ess://verify?c=" + invitationCode("101")));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        idleFor(3100);
        // The splash hands the link to verification, which activates with no typing and opens
        // login for the employee in the code.
        next(VerificationActivity.class);
        next(LoginActivity.class);
        assertEquals("101", AppConfig.getString("EMP_ID", ""));
    }

    @Test
    public void qrCodeActivates() {
        // Camera permission granted up front, so tapping QR starts the scanner rather than a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        VerificationActivity verification = verificationScreen();
        tap(verification.findViewById(R.id.rplQR));
        assertEquals(QrCodeScannerActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The scanner start is also recorded as a start for result; its request code is asserted
        // so the results below are delivered to it.
        ShadowActivity.IntentForResult scan = shadowOf(verification).getNextStartedActivityForResult();
        assertEquals(941, scan.requestCode);
        // Unreadable scan content gives the invalid-QR dialog; a second result on the same request
        // with a valid code activates and opens login.
        shadowOf(verification).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("RESULT_CONTENT", "garbage"));
        assertEquals("Invalid QR Code, please get in touch with your HR/Admin", dialogMessage());
        shadowOf(verification).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("RESULT_CONTENT", invitationCode("102")));
        next(LoginActivity.class);
        assertEquals("102", AppConfig.getString("EMP_ID", ""));
    }

    @Test
    public void noCodeHelpOpensAndCloses() {
        VerificationActivity verification = verificationScreen();
        // The no-code link shows a help dialog that its own button dismisses.
        tap(verification.findViewById(R.id.rplNoCode));
        Dialog help = latestDialog();
        assertTrue(help.isShowing());
        tap(help.findViewById(R.id.rplGotIt));
        assertFalse(help.isShowing());
    }

    @Test
    public void firstPasswordIsSetAndOpensLogin() {
        // This employee has no password yet, so activation leads to the set-password screen rather
        // than login.
        activate("103", "9876500103");
        SetPasswordActivity set = next(SetPasswordActivity.class);
        // Waits until the server's username has been filled in, so submit is tapped only after the
        // screen has loaded.
        waitFor(() -> "rahul.verma".equals(((EditText) set.findViewById(R.id.etUsername)).getText().toString()));
        tap(set.findViewById(R.id.rplSubmit));
        // Checks run in order: an empty new password is reported on its layout, then a mismatched
        // confirmation on the confirm layout; only a match submits.
        assertEquals("Password can't be empty", error(set, R.id.input_new_password));
        type(set, R.id.etNewPassword, "Rahul@1031");
        type(set, R.id.etConfirmPassword, "Rahul@1032");
        tap(set.findViewById(R.id.rplSubmit));
        assertEquals("Password not matches", error(set, R.id.input_confirm_passsword));
        type(set, R.id.etConfirmPassword, "Rahul@1031");
        tap(set.findViewById(R.id.rplSubmit));
        // Setting the password marks the mobile verified and opens login, where the new password
        // signs in to the shell.
        LoginActivity login = next(LoginActivity.class);
        assertTrue(AppConfig.getBoolean("MOBILE_VERIFIED", false));
        type(login, R.id.etEmail, "rahul.verma");
        type(login, R.id.etPassword, "Rahul@1031");
        tap(login.findViewById(R.id.rplLogin));
        next(NavigationActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void managerLogsInToTheNewNavigation() {
        // NATIVE graphics mode gives real bitmaps, so sameAs below compares pixels of the toolbar
        // photo and the placeholder drawable.
        Activity shell = signInManager();
        // no photo: the dashboard's toolbar shows the placeholder picture
        ImageView photo = (ImageView) find(shell.getWindow().getDecorView(), Toolbar.class).getMenu().findItem(R.id.action_profile).getActionView();
        assertTrue(((BitmapDrawable) photo.getDrawable()).getBitmap().sameAs(((BitmapDrawable) shell.getDrawable(R.drawable.ic_user)).getBitmap()));
        assertEquals(true, AppConfig.getBoolean("LOGGED_IN", false));
        // The stored rights after login include the dashboard list entry.
        assertTrue(AppConfig.getString("USER_RIGHTS", "").contains("DashBoardList"));
        // no push server is reachable: the token fetch failed and login went on without one
        assertTrue(AppUtils.isFirebaseTokenMissing());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        activate("101", "9876500101");
        LoginActivity login = next(LoginActivity.class);
        // Validation order: an empty username is reported first, then an empty password; only with
        // both filled is the request sent.
        tap(login.findViewById(R.id.rplLogin));
        assertEquals("Username can't be empty", error(login, R.id.input_email));
        type(login, R.id.etEmail, "arjun.mehta");
        tap(login.findViewById(R.id.rplLogin));
        assertEquals("Password can't be empty", error(login, R.id.input_passsword));
        type(login, R.id.etPassword, "Wrong@101");
        tap(login.findViewById(R.id.rplLogin));
        // Polls until the reply's dialog shows the wrong-password message, checking for a dialog
        // and a message view before reading it.
        waitFor(() -> latestDialog() != null && latestDialog().findViewById(android.R.id.message) != null
                && dialogMessage().equals("Invalid user name or password"));
        assertFalse(AppConfig.getBoolean("LOGGED_IN", false));
    }

    @Test
    public void oldServerLogsInToTheOldNavigationAndLogsOut() throws Exception {
        // Restarting the server with this apiVersion makes sign-in land in NavigationOldActivity;
        // the cast would throw if the new shell opened.
        restartServer("ess.apiVersion", "9.0");
        NavigationOldActivity shell = (NavigationOldActivity) signInManager();
        // Calls the navigation listener directly with the logout item instead of opening the
        // drawer and tapping it.
        shell.onNavigationItemSelected(((NavigationView) shell.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_logout));
        assertEquals("Are you sure you want to logout from app?", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        next(LoginActivity.class);
        assertFalse(AppConfig.getBoolean("LOGGED_IN", false));
    }

    @Test
    public void drawerLogoutReturnsToLogin() {
        Activity shell = signInManager();
        RecyclerView menu = shell.findViewById(R.id.rvMenuList);
        // A RecyclerView binds no rows until measured and laid out; the 1080 by 4000 box is tall
        // enough for the last row's holder to exist, since findViewHolderForAdapterPosition
        // returns null for unbound positions.
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 4000);
        View logout = menu.findViewHolderForAdapterPosition(menu.getAdapter().getItemCount() - 1).itemView;
        assertEquals("Logout", ((TextView) logout.findViewById(R.id.tvMenuName)).getText().toString());
        // The click goes to the row's loMenu view, which carries the listener, then the
        // confirmation's positive button logs out.
        logout.findViewById(R.id.loMenu).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        next(LoginActivity.class);
        assertFalse(AppUtils.isLoggedIn());
    }

    @Test
    public void forgotPasswordWithCaptcha() throws Exception {
        activate("101", "9876500101");
        LoginActivity login = next(LoginActivity.class);
        tap(login.findViewById(R.id.rplForgot));
        ResetPasswordActivity reset = next(ResetPasswordActivity.class);
        // Reads the server's captcha map by reflection; typing its first value only matches the
        // image while a single captcha has been issued.
        Map<?, ?> captchas = (Map<?, ?>) state(state(server, "s"), "captchas");
        // The image appearing shows the captcha request has been answered, so the map is filled
        // before it is read.
        waitFor(() -> ((ImageView) reset.findViewById(R.id.imgCaptcha)).getDrawable() != null);
        tap(reset.findViewById(R.id.rplSubmit));
        assertEquals("Email can't be empty", error(reset, R.id.input_email));
        type(reset, R.id.etEmail, "arjun.mehta@calvoria.example");
        type(reset, R.id.etCaptch, (String) captchas.values().iterator().next()); // read off the image
        tap(reset.findViewById(R.id.rplSubmit));
        waitFor(() -> dialogMessage().startsWith("A temporary password has been sent"));
        // Confirming the temporary-password dialog finishes the reset screen.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(reset.isFinishing());
    }

    @Test
    public void privacyPolicyMustBeAccepted() {
        // granted earlier, so the field staff's dashboard asks for nothing
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn("102", "9876500102", "priya.sharma", "Field@102");
        PrivacyPolicyActivity policy = next(PrivacyPolicyActivity.class);
        // Submit stays disabled and back is ignored until the agree box is checked, so the screen
        // cannot be left without consent.
        assertFalse(policy.findViewById(R.id.rplSubmit).isEnabled());
        policy.onBackPressed();
        assertFalse(policy.isFinishing());
        ((CheckBox) policy.findViewById(R.id.chkAgree)).setChecked(true);
        tap(policy.findViewById(R.id.rplSubmit));
        waitFor(policy::isFinishing);
    }

    @Test
    public void passwordChangeIsForced() {
        // This employee must change the password at first login, so the change screen opens after
        // sign-in.
        signIn("104", "9876500104", "meera.iyer", "Office@104");
        ChangePasswordActivity change = next(ChangePasswordActivity.class);
        type(change, R.id.etCurrentPassword, "Office@104");
        type(change, R.id.etNewPassword, "Office@104");
        type(change, R.id.etConfirmPassword, "Office@105");
        tap(change.findViewById(R.id.rplSubmit));
        // The confirmation mismatch is checked before the same-as-old rule, and both are reported
        // on the confirm layout.
        assertEquals("Password doesn't match", error(change, R.id.input_confirm_password));
        type(change, R.id.etConfirmPassword, "Office@104");
        tap(change.findViewById(R.id.rplSubmit));
        assertEquals("New password can't be same as old password", error(change, R.id.input_confirm_password));
        type(change, R.id.etNewPassword, "Office@2024");
        type(change, R.id.etConfirmPassword, "Office@2024");
        tap(change.findViewById(R.id.rplSubmit));
        // A valid change finishes the screen and leaves a success toast.
        waitFor(change::isFinishing);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverAskingForUpdateGetsThePrompt() throws Exception {
        // Restarting the server with this androidVersion makes it ask for an update, shown once
        // login opens.
        restartServer("ess.androidVersion", "106");
        activate("101", "9876500101");
        next(LoginActivity.class);
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        assertEquals("A newer version of the app is available. Please update to continue.", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        // The update button starts a store intent whose data ends with this app's package id.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(store.getDataString().endsWith("details?id=com.calvoria.ess"));
    }

    @Test
    public void dormantAppSetForTheCompanyIsOfferedAtTheNextStart() throws Exception {
        // Edits the server seed so the company carries dormant-app settings with a message and a
        // store link.
        restartWithSeed("\"IsRegular\": true,", "\"IsRegular\": true, \"DormantApp\": {\"IsDormant\": true, \"AndroidPkg\": \"com.calvoria.ess.next\","
                + " \"Message\": \"Please install the new ESS app\", \"AndroidUrl\": \"https://play.google.com/store/apps/details?id=com.calvoria.ess.next\"},");
        signInManager();
        // the shell's user info brings the settings; the next start shows the install prompt instead of the shell
        waitFor(() -> AppConfig.getBoolean("DORMANT_APP", false));
        drainStartedActivities();
        // The next start shows the dormant message dialog and starts no screen.
        relaunch();
        assertEquals("Please install the new ESS app", dialogMessage());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void expiredAccessTokenIsRefreshedAndTheRequestReplayed() {
        signIn("102", "9876500102", "priya.sharma", "Field@102");
        // This employee first gets the policy screen; awaiting it consumes that start, so the next
        // await finds the shell.
        awaitStart(PrivacyPolicyActivity.class);
        relaunch();
        Intent shell = awaitStart(NavigationActivity.class);
        // spoilt once the splash is done: the shell's calls meet the 401 together, not after the splash's refresh is replayed
        spoilTokens(false);
        // The shell is rebuilt from the same intent the splash started, now with only the access
        // token spoilt.
        Robolectric.buildActivity(NavigationActivity.class, shell).setup();
        // the user info, first answered 401, comes back after the refresh and asks for the policy again
        awaitStart(PrivacyPolicyActivity.class);
        // The stored access token has been replaced by the refresh, and the session is still
        // logged in.
        assertNotEquals("expired", AppUtils.getAuthenticatedUser().getAccessToken());
        assertTrue(AppUtils.isLoggedIn());
    }

    /** Below API 3 there is no refresh token call: the app logs in again with the stored password and replays. */
    @Test
    public void expiredAccessTokenOnAnOldServerIsRenewedByLoginAndTheRequestReplayed() throws Exception {
        // With this older apiVersion the app renews by logging in again, and the old shell opens.
        restartServer("ess.apiVersion", "2.5");
        signInManager();
        relaunch();
        Intent shell = awaitStart(NavigationOldActivity.class);
        spoilTokens(false);
        Activity nav = Robolectric.buildActivity(NavigationOldActivity.class, shell).setup().get();
        // the legacy dashboard's attendance, first answered 401, comes back after the login
        TextView present = nav.findViewById(R.id.legPresent).findViewById(R.id.tvValue);
        waitFor(() -> present.getText().length() > 0);
        assertNotEquals("expired", AppUtils.getAuthenticatedUser().getAccessToken());
        assertTrue(AppUtils.isLoggedIn());
    }

    /** A refresh that fails on the way (the server gone) is not started again: the waiting request gets the error. */
    @Test
    public void failedTokenRefreshGivesTheWaitingRequestItsError() throws Exception {
        Activity shell = signInManager();
        // Waits for the dashboard's cells adapter, so the first load is over before tokens are
        // spoilt and only the pull meets the 401.
        waitFor(() -> ((RecyclerView) shell.findViewById(R.id.rvCells)).getAdapter() != null);
        spoilTokens(false);
        // Baseline of the counter the assertions compare against; the test expects exactly one
        // more call.
        int refreshes = ApiRequestManager.syncCallCount;
        // the user pulls the dashboard down: its request meets the 401, and the server goes before the app handles it
        ((DashboardFragment) shown(shell)).onRefresh();
        // Sleeps while the main looper has nothing queued, up to 20 seconds, i.e. until the
        // dashboard's reply has been posted; after one more second the server is stopped.
        long replied = System.currentTimeMillis() + 20000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < replied)
            Thread.sleep(10);
        Thread.sleep(1000);
        server.stop();
        String down = "Server seems down, kindly get in touch with your admin/HR";
        // the app's messages one at a time: a refresh that starts itself again would keep the looper busy for ever
        long end = System.currentTimeMillis() + 20000;
        // Stops on whichever comes first: the counter passing the baseline plus one, 20 seconds,
        // or the server-down dialog showing.
        while (ApiRequestManager.syncCallCount <= refreshes + 1 && System.currentTimeMillis() < end
                && !(latestDialog() != null && latestDialog().findViewById(android.R.id.message) != null && dialogMessage().equals(down))) {
            if (shadowOf(Looper.getMainLooper()).isIdle())
                Thread.sleep(10);
            else
                shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // One call beyond the baseline, the down message shown, and sessionFlag left false.
        assertEquals(refreshes + 1, ApiRequestManager.syncCallCount);
        assertEquals(down, dialogMessage());
        assertFalse(AppConfig.sessionFlag);
    }

    @Test
    public void expiredSessionGoesBackToLogin() {
        signInManager();
        // Both tokens spoilt, so renewal cannot succeed and the session ends.
        spoilTokens(true);
        relaunch();
        // the splash's user info or the shell's calls meet the 401 first: the shell may open before the login
        awaitStart(LoginActivity.class);
        // The session timeout toast is shown and the user is logged out.
        assertEquals("Session timed out, kindly login again", ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.isLoggedIn());
    }

    @Test
    public void newPushTokenIsRegisteredWithTheServer() throws Exception {
        signInManager();
        // Builds the messaging service and hands it a new token directly, as the platform would.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("push-token-1");
        // The server's employee record under key 101; waitFor polls its deviceToken until the
        // token arrives.
        Object manager = ((Map<?, ?>) state(state(server, "s"), "employees")).get(101);
        waitFor(() -> {
            try {
                return "push-token-1".equals(state(manager, "deviceToken"));
            } catch (Exception e) {
                // Reflection throws checked exceptions, which the lambda cannot declare, so they
                // are rethrown unchecked.
                throw new RuntimeException(e);
            }
        });
    }
}
