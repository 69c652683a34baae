/*
 * Shows the splash screen and then routes the user. onCreate first decides whether to hand off to
 * another installed app: it compares the caller's package with the DORMANT_APP settings stored in
 * AppConfig. If the user is logged in and no hand-off is due, it refreshes user info in the
 * background. It also keeps notification extras when both Jsondata and NotifyId are present. After
 * splashDelayMillis, a Handler runnable picks a destination: VerificationActivity while
 * MOBILE_VERIFIED is false, otherwise a navigation screen or LoginActivity. On a hand-off it
 * instead launches the other app or offers an install link, then ends the process. The redirect
 * decision is taken before fetchUserInfo runs, so the DORMANT_APP values that fetchUserInfo stores
 * only affect later launches.
 */
package com.calvoria.ess.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.AppLifecycleObserver;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.revamp.NavigationActivity;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.model.AppNotification;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.util.AppUtils;

/***
 * SplashActivity shows the splash screen, checks the verification status
 * and opens the navigation screen if the user is logged in, else LoginActivity
 */
public class SplashActivity extends AppCompatActivity {

    Context activityContext;
    /**
     * Filled in onCreate and read later by the delayed runnable to check for and launch the other
     * app.
     */
    String dormantPackage = "";

    /**
     * Delay in milliseconds before the runnable picks a destination.
     */
    private static int splashDelayMillis = 3000;
    /**
     * Stays null unless both notification keys were found, so the navigation screen only gets
     * extras for a complete notification.
     */
    Bundle notificationExtras;

    public void fetchUserInfo() {
        try {

            AppUtils.writeApiLog("GetUserInfo call from Splash activity\n", this, false);
            // The request code is only a tag here; both callbacks are inline. Errors are dropped,
            // leaving the stored user unchanged.
            EssApi.getUserInfo(this, 20003, new ApiCallback() {
                @Override
                public void onSuccess(int requestCode, String response) {

                    try {
                        Gson gson = new Gson();
                        AuthenticateUserResponse authenticateUserResponse = gson.fromJson(response, AuthenticateUserResponse.class);

                        if (authenticateUserResponse.getIsSuccess()) {
                            // The stored access and refresh tokens are copied onto the parsed
                            // response, so the saved user JSON keeps the current user's tokens.
                            authenticateUserResponse.setAccessToken(AppUtils.getAuthenticatedUser().getAccessToken());
                            authenticateUserResponse.setRefreshToken(AppUtils.getAuthenticatedUser().getRefreshToken());
                            AppConfig.putString("AUTHENTICATED_UESR", gson.toJson(authenticateUserResponse));
                            // When the response carries no dormant-app block, all four keys are
                            // reset, which turns the redirect off for the next launch.
                            if (authenticateUserResponse.getDormantApp() != null) {
                                AppConfig.putBoolean("DORMANT_APP", authenticateUserResponse.getDormantApp().isRedirect());
                                AppConfig.putString("DORMANT_APP_PACKAGE", authenticateUserResponse.getDormantApp().getAndroidPackage());
                                AppConfig.putString("DORMANT_APP_INSTALL_MESSAGE", authenticateUserResponse.getDormantApp().getMessage());
                                AppConfig.putString("DORMANT_APP_INSTALL_LINK", authenticateUserResponse.getDormantApp().getInstallLink());
                            } else {
                                AppConfig.putBoolean("DORMANT_APP", false);
                                AppConfig.putString("DORMANT_APP_PACKAGE", "");
                                AppConfig.putString("DORMANT_APP_INSTALL_MESSAGE", "");
                                AppConfig.putString("DORMANT_APP_INSTALL_LINK", "");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int requestCode, VolleyError error) {
                    Log.d("", "");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        activityContext = this;

        AppUtils.writeApiLog("SplashActivity OnCreate", this, false);

        String callingPackage = "";
        boolean redirectToDormant = false;

        try {
            // getCallingPackage returns null unless the activity was started for a result; null is
            // turned into "" so the checks below can call isEmpty.
            callingPackage = getCallingPackage();
            if (callingPackage == null) {
                callingPackage = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dormantPackage = AppConfig.getString("DORMANT_APP_PACKAGE", "");
        // A hand-off needs DORMANT_APP true, a non-empty stored package, and either no known
        // caller or a caller other than that package. With package "x.y": caller "" redirects,
        // caller "a.b" redirects, and caller "x.y" does not, which keeps the two apps from
        // bouncing between each other.
        redirectToDormant = AppConfig.getBoolean("DORMANT_APP", false) && !dormantPackage.isEmpty() && (callingPackage.isEmpty() || !"".equalsIgnoreCase(dormantPackage) && !callingPackage.equalsIgnoreCase(dormantPackage));

        if (AppUtils.isLoggedIn() && !redirectToDormant) {
            fetchUserInfo();
        }

        // Notification extras are ignored when handing off to the other app.
        if (getIntent().getExtras() != null && !redirectToDormant) {

            AppNotification appNotification = new AppNotification();

            boolean notifIdFound = false;
            boolean jsonDataFound = false;

            for (String key : getIntent().getExtras().keySet()) {

                // String.valueOf turns non-string extras into text, and a null value becomes
                // "null".
                String val = String.valueOf(getIntent().getExtras().get(key));
                AppUtils.logIfSideloaded("LOG", "Key: " + key + " Value: " + val);

                if (key.equals("Jsondata")) {
                    appNotification.setJsondata(val);
                    jsonDataFound = true;
                } else if (key.equals("NotifyId")) {
                    appNotification.setNotifyId(val);
                    notifIdFound = true;
                }
            }

            if (notifIdFound && jsonDataFound) {
                notificationExtras = new Bundle();
                notificationExtras.putBoolean("from_notification", true);
                // Serialized as JSON under "notif_object" alongside the "from_notification" flag
                // for the navigation screen.
                notificationExtras.putString("notif_object", new Gson().toJson(appNotification));
            }
        }

        AppLifecycleObserver.enabled = true;

        // Delay the splash in 3 seconds
        boolean finalRedirectToDormant = redirectToDormant;
        // redirectToDormant is assigned more than once, so the anonymous Runnable must capture the
        // separate, effectively final copy.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Back during the delay, or a launcher start into a running task, has closed the
                // splash: nothing is opened then.
                if (isFinishing()) {
                    return;
                }

                Intent intent;

                // Verification takes precedence over login state. The incoming intent data is
                // passed on, and this intent gets no task-clearing flags.
                if (!AppConfig.getBoolean("MOBILE_VERIFIED", false)) {

                    intent = new Intent(SplashActivity.this, VerificationActivity.class);
                    try {
                        intent.setData(getIntent().getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    AppUtils.writeInvitationCode(SplashActivity.this);
                    boolean isLoggedIn = AppConfig.getBoolean("LOGGED_IN", false);
                    boolean isMeetingStarted = AppConfig.getBoolean("MEETING_STARTED", false);

                    if (isLoggedIn) {

                        // Both static screen ids are reset to -1 before a navigation screen is
                        // opened.
                        NavigationActivity.currentFragmentId = -1;
                        NavigationOldActivity.currentScreenId = -1;

                        // supportsApiVersion10 chooses between the two navigation activities.
                        intent = new Intent(SplashActivity.this, AppUtils.supportsApiVersion10() ? NavigationActivity.class : NavigationOldActivity.class);

                        // Notification extras are attached only when a connection is available;
                        // otherwise the navigation screen opens without them.
                        if (notificationExtras != null && AppUtils.checkInternetConnection(SplashActivity.this, false)) {
                            intent.putExtras(notificationExtras);
                        }
                    } else {
                        intent = new Intent(SplashActivity.this, LoginActivity.class);
                    }

                    // Clears the task, so the new screen starts a fresh back stack without the
                    // splash.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }

                // On a hand-off, the intent built above is never started.
                if (finalRedirectToDormant) {

                    AppUtils.writeApiLog("SplashActivity RedirectToDormant", activityContext, false);
                    final String strInstallMessage = AppConfig.getString("DORMANT_APP_INSTALL_MESSAGE", "");
                    final String strInstallLink = AppConfig.getString("DORMANT_APP_INSTALL_LINK", "");
                    if (!AppUtils.isPackageInstalled(SplashActivity.this, dormantPackage)) {

                        AppUtils.writeApiLog("SplashActivity DormantAppNotFound", activityContext, false);
                        // If the other app is missing, a dialog shows the stored install message.
                        // Its onPrevious callback opens the stored install link and then ends the
                        // process.
                        AppUtils.showConfirmDialog(SplashActivity.this, "Alert", strInstallMessage, "Install Now", null, new IndexListener() {
                            @Override
                            public void onPrevious(int index) {
                                AppUtils.writeApiLog("SplashActivity Exit", activityContext, false);
                                Intent viewIntent =
                                        new Intent("android.intent.action.VIEW",
                                                Uri.parse(strInstallLink));
                                startActivity(viewIntent);
                                finishAffinity();
                                System.exit(0);
                            }

                            @Override
                            public void onNext(int index) {
                                // The other dialog callbacks are passed to ListenerHelper.
                                ListenerHelper.notifySecondary(this, index);
                            }

                            @Override
                            public void onTop(int index) {
                                ListenerHelper.notifyPrimary(this, index);
                            }
                        }, 0, false);

                    } else {
                        AppUtils.writeApiLog("SplashActivity DormantAppPresent. Redirect and Exit", activityContext, false);
                        // isPackageInstalled is checked first, so a launch intent is expected
                        // here. setFlags(0) clears the flags that intent carries before starting
                        // it for a result.
                        startActivityForResult(getPackageManager().getLaunchIntentForPackage(dormantPackage).setFlags(0), 0);
                        try {
                            // An exception from finishAffinity is ignored so that System.exit
                            // still runs.
                            finishAffinity();
                        } catch (Exception ignored) {

                        }
                        System.exit(0);
                        return;
                    }
                } else {
                    // Normal path: open the chosen screen and close the splash.
                    startActivity(intent);
                    finish();
                }
            }
        }, splashDelayMillis);

        // A launcher start into a task that is already running closes the splash at once. The
        // delayed runnable then sees isFinishing and opens nothing, though fetchUserInfo and the
        // extras parsing above have already run.
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
        }
    }

}
