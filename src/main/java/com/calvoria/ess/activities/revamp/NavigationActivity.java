/*
 * Hosts the app's main screen: a navigation drawer whose entries depend on the user's rights, a
 * toolbar with notification, profile, geo and search actions, and a content frame that shows one
 * fragment at a time. Drawer taps, the profile image, back presses and launch extras all lead into
 * showMenuItem. That method records the previous and current entry ids, replaces the fragment,
 * restyles the toolbar and rebuilds the options menu. Each resume sends requests through EssApi,
 * and their replies come back to onSuccess by request code: 3 refreshes the stored user, 40 the
 * unread count, 48 the rights and drawer, and 54 ends a logout. The static ids and flags outlive
 * any one instance and steer the back-press and meeting handling.
 */
package com.calvoria.ess.activities.revamp;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.core.view.ViewCompat;

import com.android.volley.VolleyError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.ChangePasswordActivity;
import com.calvoria.ess.activities.LoginActivity;
import com.calvoria.ess.activities.NotificationActivity;
import com.calvoria.ess.activities.PrivacyPolicyActivity;
import com.calvoria.ess.activities.maps.RemoteWorkGeoActivity;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.custom.badge.BadgeUtils;
import com.calvoria.ess.custom.menu.MenuAdapter;
import com.calvoria.ess.custom.menu.MenuItem2;
import com.calvoria.ess.custom.menu.MenuItemListener;
import com.calvoria.ess.databinding.ActivityNavigationBinding;
import com.calvoria.ess.fragments.AboutFragment2;
import com.calvoria.ess.fragments.ApplicationsFragment;
import com.calvoria.ess.fragments.AttendanceFragment;
import com.calvoria.ess.fragments.FeedbackFragment;
import com.calvoria.ess.fragments.SanctionFragment;
import com.calvoria.ess.fragments.SettingsFragment;
import com.calvoria.ess.fragments.UserProfileFragment;
import com.calvoria.ess.fragments.outdoor.OutdoorStatusFragment;
import com.calvoria.ess.fragments.outdoor.TaskDetailFragment;
import com.calvoria.ess.fragments2.ChangePasswordFragment;
import com.calvoria.ess.fragments2.DashboardFragment;
import com.calvoria.ess.fragments2.MyTeamFragment;
import com.calvoria.ess.fragments2.MyselfFragment;
import com.calvoria.ess.fragments2.SanctionRequestFragment;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.listeners.MenuListener;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.model.response.GetNotifUnreadCountResponse;
import com.calvoria.ess.model.response.GetRightsResponse;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.MenuItems;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import org.json.JSONObject;

public class NavigationActivity extends AppCompatActivity implements IndexListener, ApiCallback, MenuItemListener {
    /**
     * Id of the drawer entry now shown and of the one shown before it; -1 means none yet. They are
     * static, so they persist across instances of this activity, and the back-press, options-menu
     * and meeting checks all read them.
     */
    public static int currentFragmentId = -1;
    public static int previousFragmentId = -1;
    /**
     * Static gate for the meeting redirect in onResume. When true, the redirect to the task tab
     * happens; when false, one redirect is skipped and the flag is set back to true.
     */
    public static boolean skipMeetingCheck = true;
    Context context;
    ActivityNavigationBinding binding;
    Menu optionsMenu;
    SearchView searchView;
    AppBarLayout appBarLayout;
    MenuAdapter menuAdapter;
    LayerDrawable notificationIcon;
    Fragment currentFragment;
    AuthenticateUserResponse authUser;
    MenuListener searchListener;
    /**
     * Set by the first back press on the dashboard and cleared 2000 ms later; a second press while
     * it is set exits the app.
     */
    boolean backPressedOnce = false;
    /**
     * Last unread notification count reported by the server, -1 until the first reply; the badge
     * is drawn from this field.
     */
    int unreadCount = -1;
    /**
     * allowMeetingCheck lets onResume redirect to the task tab while a meeting runs, and opening
     * the task tab turns it off. firstResume skips that check on the resume that follows onCreate.
     * restoringMeeting marks that onCreate itself opened the task tab, so the next resume leaves
     * allowMeetingCheck off.
     */
    boolean allowMeetingCheck = true;
    boolean firstResume = true;
    boolean restoringMeeting = false;
    /**
     * Current drawer entries; buildMenu replaces the whole list and hands it to the adapter for
     * selection marking.
     */
    ArrayList<MenuItem2> menuItems = new ArrayList<>();

    /**
     * Shows a drawer entry without fragment arguments.
     */
    private boolean selectMenuItem(MenuItem2 item) {
        return showMenuItem(item, null);
    }

    /**
     * Maps a drawer entry to its fragment by comparing ids with the MenuItems constants, then
     * commits it. Returns false for an unknown entry or for re-selecting the shown entry, and true
     * otherwise; the drawer is closed in every case. Example: on the dashboard, tapping Attendance
     * sets previous to the dashboard id, current to the attendance id, and replaces the content
     * with AttendanceFragment.
     */
    private boolean showMenuItem(MenuItem2 item, Bundle bundle) {
        binding.drawerLayout.closeDrawer(Gravity.START);
        // Cleared so the logout branch, which creates no fragment, skips the transaction below.
        currentFragment = null;
        // The default title is the entry's trimmed title; the task branch replaces it.
        Spannable[] title = {null};
        title[0] = new SpannableString(item.getTitle().trim());
        if (item.getItemId() == MenuItems.dashboardItem.getItemId()) {
            // Each branch moves the current id into previous before storing the new one; the
            // re-selection check below compares these two.
            previousFragmentId = currentFragmentId;
            currentFragmentId = item.getItemId();
            currentFragment = new DashboardFragment();

        } else if (item.getItemId() == MenuItems.mySelfItem.getItemId()) {
            previousFragmentId = currentFragmentId;
            currentFragmentId = item.getItemId();
            currentFragment = new MyselfFragment();

        } else if (item.getItemId() == MenuItems.attendanceItem.getItemId()) {
            previousFragmentId = currentFragmentId;
            currentFragmentId = item.getItemId();
            currentFragment = new AttendanceFragment();

        } else if (item.getItemId() == MenuItems.settingsItem.getItemId()) {
            previousFragmentId = currentFragmentId;
            currentFragmentId = item.getItemId();
            currentFragment = new SettingsFragment();

        } else if (item.getItemId() == MenuItems.taskItem.getItemId()) {
            previousFragmentId = currentFragmentId;
            currentFragmentId = item.getItemId();
            currentFragment = new TaskDetailFragment();
            // The task screen always gets this fixed title instead of the entry's own title.
            title[0] = new SpannableString("Task");

            AppUtils.dismissProgressDialog();
            // A new bundle built from the signed-in user replaces any bundle the caller passed.
            bundle = new Bundle();
            bundle.putString("emp_id", AppUtils.getAuthenticatedUser().getEmpId() + "");
            bundle.putString("emp_name", AppUtils.getAuthenticatedUser().getEmployeeName());
            bundle.putBoolean("from_employee", true);
            // Opening the task tab turns off the meeting redirect, so onResume does not open it
            // again right away.
            allowMeetingCheck = false;

        } else if (item.getItemId() == MenuItems.userTrackingItem.getItemId()) {
            previousFragmentId = currentFragmentId;
            currentFragmentId = item.getItemId();
            currentFragment = new OutdoorStatusFragment();

        } else if (item.getItemId() == MenuItems.applicationsItem.getItemId()) {
            previousFragmentId = currentFragmentId;
            currentFragmentId = item.getItemId();
            currentFragment = new ApplicationsFragment();


        } else if (item.getItemId() == MenuItems.myTeamItem.getItemId()) {
            previousFragmentId = currentFragmentId;
            currentFragmentId = item.getItemId();
            currentFragment = new MyTeamFragment();


        } else if (item.getItemId() == MenuItems.changePasswordItem.getItemId()) {
            previousFragmentId = currentFragmentId;
            currentFragmentId = item.getItemId();
            currentFragment = new ChangePasswordFragment();


        } else if (item.getItemId() == MenuItems.approvalsItem.getItemId()) {
            previousFragmentId = currentFragmentId;
            currentFragmentId = item.getItemId();
            currentFragment = new SanctionFragment();

            currentFragment = new SanctionRequestFragment();

        } else if (item.getItemId() == MenuItems.aboutItem.getItemId()) {
            previousFragmentId = currentFragmentId;
            currentFragmentId = item.getItemId();
            currentFragment = new AboutFragment2();


        } else if (item.getItemId() == MenuItems.feedbackItem.getItemId()) {
            previousFragmentId = currentFragmentId;
            currentFragmentId = item.getItemId();
            currentFragment = new FeedbackFragment();


        } else if (item.getItemId() == MenuItems.userProfileItem.getItemId()) {
            previousFragmentId = currentFragmentId;
            currentFragmentId = item.getItemId();
            currentFragment = new UserProfileFragment();


        } else if (item.getItemId() == MenuItems.logoutItem.getItemId()) {
            // Logout only asks for confirmation. No fragment is created and the ids stay as they
            // were, so the code below only restyles the toolbar and re-marks the current entry.
            confirmLogout();
        } else {
            // Unknown ids leave the screen and the ids unchanged, apart from the drawer having
            // been closed.
            return false;
        }

        AppUtils.writeApiLog("Open Fragment ID: " + currentFragmentId, this, false);
        binding.appBarNavigation.contentNavigation.progressBar.setVisibility(View.GONE);
        if (currentFragment != null) {
            // re-selecting the fragment that is already shown does nothing
            if (currentFragmentId == previousFragmentId && previousFragmentId != -1) {
                return false;
            }
            if (bundle != null) {
                currentFragment.setArguments(bundle);
            }
            // commitAllowingStateLoss lets this run even after the activity state has been saved;
            // such a transaction is not kept if that state is later restored. Every switch is
            // added to the back stack, and onBackPressed clears that stack before it goes to the
            // dashboard.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, currentFragment).addToBackStack(null).commitAllowingStateLoss();
            // The color covers the whole title.
            title[0].setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.foregroundFont)), 0, title[0].length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            getSupportActionBar().setTitle(title[0]);
        }

        // Runs for logout as well, so the toolbar keeps matching the entry that is still current.
        applyToolbarStyle();

        // Highlights the current entry in the drawer list.
        menuAdapter.markSelected(menuItems, currentFragmentId);
        menuAdapter.notifyDataSetChanged();

        if (optionsMenu != null) {
            // Rebuilds the toolbar actions, whose visibility depends on currentFragmentId.
            onCreateOptionsMenu(optionsMenu);
        }
        return true;
    }

    /**
     * Colours the action bar for the current entry: a white background and dark title by default,
     * a blue background and white title on the dashboard. It re-wraps the existing title, so the
     * colour set here replaces the one applied in showMenuItem.
     */
    private void applyToolbarStyle() {
        int bgColor = ContextCompat.getColor(context, R.color.white);
        int titleColor = ContextCompat.getColor(context, R.color.foregroundFont);
        int headerVisibility = currentFragmentId == MenuItems.taskItem.getItemId() ? View.VISIBLE : View.GONE;

        //region Dashboard theme
        if (currentFragmentId == MenuItems.dashboardItem.getItemId()) {
            bgColor = ContextCompat.getColor(context, R.color.spectraBlue);
            titleColor = ContextCompat.getColor(context, R.color.colorWhite);
            headerVisibility = View.VISIBLE;
        }
        //endregion

        ActionBar s = getSupportActionBar();
        // Throws a NullPointerException here if the theme provides no action bar.
        Objects.requireNonNull(s);
        s.setBackgroundDrawable(new ColorDrawable(bgColor));

        // set the title
        Spannable title = new SpannableString(getSupportActionBar().getTitle());
        title.setSpan(new ForegroundColorSpan(titleColor), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(title);

        ViewCompat.setElevation(appBarLayout, headerVisibility);
    }

    /**
     * Handles replies by the request code given to EssApi; codes not listed are ignored. In each
     * case an exception stops that case's remaining steps and is only printed.
     */
    @Override
    public void onSuccess(int requestCode, String response) {
        switch (requestCode) {
            // Reply from either user lookup, authenticate or fetchUserInfo, which both use code 3.
            case 3:
                try {
                    Gson gson = new Gson();

                    JSONObject jObject = new JSONObject(response);
                    AuthenticateUserResponse authUser = gson.fromJson(response, AuthenticateUserResponse.class);
                    // The tokens in the reply are replaced with those of the stored user before
                    // saving, so the saved record keeps the current tokens.
                    authUser.setAccessToken(AppUtils.getAuthenticatedUser().getAccessToken());
                    authUser.setRefreshToken(AppUtils.getAuthenticatedUser().getRefreshToken());

                    if (authUser.getIsSuccess()) {
                        // Saved under the key that onCreate reads the user from.
                        AppConfig.putString("AUTHENTICATED_UESR", gson.toJson(authUser));

                        //region Privacy Policy starts here
                        boolean redirected = false;

                        // From API 2.5 the reply reports whether the privacy policy was accepted;
                        // if it was not, the policy screen opens with READ_ONLY false. getBoolean
                        // throws if the field is missing, which ends this case through the catch.
                        if (AppUtils.getApiVersion() >= 2.5) {
                            if (!jObject.getBoolean("IsPrivacyAccepted")) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("READ_ONLY", false);

                                redirected = true;
                                AppUtils.startActivity(this, PrivacyPolicyActivity.class, false, false, bundle);
                            }
                        }
                        //endregion

                        //region Change Password will be redirected from here...
                        if ((AppUtils.getApiVersion() >= 3.1) && redirected == false) {
                            if (jObject.getBoolean("IsChangePassword")) {
                                AppUtils.startActivity(this, ChangePasswordActivity.class, false, false, new Bundle());
                            }
                        }
                        //endregion

                        //region Dormant app
                        if (authUser.getDormantApp() != null) {
                            AppConfig.putBoolean("DORMANT_APP", authUser.getDormantApp().isRedirect());
                            AppConfig.putString("DORMANT_APP_PACKAGE", authUser.getDormantApp().getAndroidPackage());
                            AppConfig.putString("DORMANT_APP_INSTALL_MESSAGE", authUser.getDormantApp().getMessage());
                            AppConfig.putString("DORMANT_APP_INSTALL_LINK", authUser.getDormantApp().getInstallLink());

                        } else {
                            AppConfig.putBoolean("DORMANT_APP", false);
                            AppConfig.putString("DORMANT_APP_PACKAGE", "");
                            AppConfig.putString("DORMANT_APP_INSTALL_MESSAGE", "");
                            AppConfig.putString("DORMANT_APP_INSTALL_LINK", "");
                        }
                        //endregion
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case 40: //fetch notification count
                try {
                    Gson gson = new Gson();
                    GetNotifUnreadCountResponse notificationCount = gson.fromJson(response, GetNotifUnreadCountResponse.class);
                    if (notificationCount.isIsSuccess()) {
                        // The field is set first because updateNotificationBadge draws the badge
                        // from unreadCount.
                        unreadCount = notificationCount.getUnreadCount();
                        updateNotificationBadge(notificationCount.getUnreadCount());
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case 48: //get rights...
                try {
                    Gson gson = new Gson();
                    GetRightsResponse rightsResponse = gson.fromJson(response, GetRightsResponse.class);

                    if (rightsResponse.isIsSuccess()) {
                        // The old rights are read with the new JSON as the default, so on the very
                        // first fetch old and new match and the dashboard is not rebuilt. After
                        // saving, the drawer is always rebuilt; the dashboard is recreated only if
                        // it is showing and the rights text changed.
                        String oldRights = AppConfig.getString("USER_RIGHTS", gson.toJson(rightsResponse));
                        AppConfig.putString("USER_RIGHTS", gson.toJson(rightsResponse));
                        String newRights = AppConfig.getString("USER_RIGHTS", gson.toJson(rightsResponse));
                        buildMenu();

                        if (currentFragmentId == MenuItems.dashboardItem.getItemId()) {
                            if (!oldRights.equals(newRights)) {
                                showDashboard();
                            }
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case 54: //manual logout call...
                // The logout reply carries nothing to store; only the progress dialog is closed.
                AppUtils.dismissProgressDialog();
                break;
        }
    }

    @Override
    public void onMenuItemClick(MenuItem2 item) {
        // Drawer taps go straight to showMenuItem without arguments.
        showMenuItem(item, null);
    }

    @Override
    public void onTop(int position) {
    }

    @Override
    public void onNext(int position) {
        // Forwards the position unchanged to ListenerHelper together with this activity.
        ListenerHelper.notifySecondary(this, position);
    }

    @Override
    public void onPrevious(int position) {
        // Position 3 is the code confirmLogout passes to the confirmation dialog, with this
        // activity as its listener. From API 3.0 a connection is required, and without one nothing
        // happens. With one, the server is told through code 54, plus a writeLog call with code 63
        // for builds not installed from the Play Store, and the local session ends at once without
        // waiting for the reply. Older APIs only end the local session.
        if (position == 3) {
            if (AppUtils.getApiVersion() >= 3.0) {
                if (AppUtils.checkInternetConnection(this, true)) {
                    AppUtils.writeApiLog("Manual Logging out", this, false);
                    if (!AppUtils.isInstalledFromPlayStore(this)) {
                        EssApi.writeLog(this, 63, null);
                    }
                    EssApi.logout(this, 54, this);
                    logoutUser();
                }

            } else {
                logoutUser();
            }
        }
    }

    /**
     * Re-sends the stored credentials; missing settings are sent as empty strings. API 2.4 or
     * later uses the tenant-based call. The reply arrives in onSuccess as code 3.
     */
    public void authenticate() {
        String tenantId = AppConfig.getString("TENANT_ID", "");
        String userName = AppConfig.getString("USER_NAME", "");
        String password = AppConfig.getString("PASSWORD", "");

        if (AppUtils.getApiVersion() >= 2.4) {
            EssApi.authenticateUserByTenant(this, 3, tenantId, userName, password, this);

        } else {
            EssApi.authenticateUser(this, 3, tenantId, userName, password, this);
        }
    }

    public void confirmLogout() {
        AppUtils.showConfirmDialog(this, "Confirm logout", "Are you sure you want to logout from app?", "YES", "NO", this, 3, true);
    }

    /**
     * Recreates the dashboard fragment with a fixed title. Unlike showMenuItem it uses commit,
     * which throws if called after the state is saved. It also leaves the ids, the drawer
     * selection and the toolbar style untouched.
     */
    public void showDashboard() {

        String title;
        Spannable spannable;

        //region Dashboard
        currentFragment = new DashboardFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, currentFragment).addToBackStack(null).commit();

        title = "Dashboard";
        spannable = new SpannableString(title);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.foregroundFont)), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(spannable);
        //endregion
    }

    /**
     * Stops the geolocation service, clears the session through AppUtils and opens the login
     * screen. Any exception is printed and the user stays on this screen.
     */
    public void logoutUser() {
        try {
            AppUtils.toggleGeolocationService(this, false);
            AppUtils.logout(this);
            AppUtils.launchActivity(this, this, LoginActivity.class, true, true, null);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void fetchNotificationCount() {
        // The reply arrives in onSuccess as code 40.
        EssApi.getUnreadNotifications(this, 40, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 is passed on, to the fragment in the content frame; other codes stop
        // at the superclass.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 2:
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
                if (currentFragment != null) {
                    currentFragment.onActivityResult(requestCode, resultCode, data);
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Handles back in order of priority. An open drawer closes, then an expanded search
        // collapses, then the dashboard uses the press-twice exit, and any other screen except
        // user tracking returns to the dashboard. On user tracking this override does nothing, so
        // back has no effect there.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
            return;
        }

        if (optionsMenu != null) {
            // The cast requires the search item's action view to be a SearchView, as set up by the
            // navigation menu layout.
            SearchView searchAction = (SearchView) optionsMenu.findItem(R.id.action_search).getActionView();
            if (!searchAction.isIconified()) {
                try {
                    searchAction.setIconified(true);
                    return;

                } catch (Exception ex) {
                }
            }
        }

        if (currentFragmentId == MenuItems.dashboardItem.getItemId()) {
            if (backPressedOnce) {
                // finishAffinity closes this task's activities, and System.exit then ends the
                // process.
                finishAffinity();
                System.exit(0);
            } else {
                backPressedOnce = true;
                AppUtils.showToast(this, "Press back again to exit", Toast.LENGTH_SHORT);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2000);
            }

        } else {
            if (currentFragmentId != MenuItems.userTrackingItem.getItemId()) {
                // Flag 1 is POP_BACK_STACK_INCLUSIVE; with a null name this clears the whole
                // fragment back stack before the dashboard is shown, so back never walks through
                // earlier screens.
                getSupportFragmentManager().popBackStack(null, 1);
                selectMenuItem(MenuItems.dashboardItem);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityNavigationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Toolbar toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.appBarLayout);
        context = this;

        setSupportActionBar(toolbar);
        // An empty title is shown until a screen is chosen.
        Spannable spannable = new SpannableString("");
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.foregroundFont)), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(spannable);

        AppUtils.writeApiLog("OnCreate in NavigationActivity...", this, false);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        AppUtils.keepScreenOn(this);

        Gson gson = new Gson();
        // With no saved JSON, Gson returns null for the empty default.
        authUser = gson.fromJson(AppConfig.getString("AUTHENTICATED_UESR", ""), AuthenticateUserResponse.class);

        // API logs are wiped for Play Store installs when the user's trace logging is off.
        if (!AppUtils.getAuthenticatedUser().isTraceLog() && AppUtils.isInstalledFromPlayStore(this)) {
            AppUtils.clearApiLog(this);
        }

        // Must run before any screen is shown, because showMenuItem marks the selection through
        // menuAdapter, which this call creates.
        buildMenu();

        boolean fromNotification = false;
        boolean fromOdPuncd = false;

        Bundle bundle = getIntent().getExtras();
        // When the activity starts without extras, bundle is null and getBoolean throws; the catch
        // keeps the flag false.
        try { fromNotification = bundle.getBoolean("from_notification", false); } catch (Exception ex) { }
        try { fromOdPuncd = bundle.getBoolean("from_odpunch", false); } catch (Exception ex) { }

        try {
            if (fromNotification) {
                // The notification screen opens on top, and a screen is still chosen beneath it.
                AppUtils.startActivity(this, NotificationActivity.class, false, false, bundle);
            }

            if (fromOdPuncd) {
                // The same dashboard entry as the default tab, but with the launch extras as
                // fragment arguments and without the meeting restore.
                showMenuItem(MenuItems.dashboardItem, bundle);

            } else {
                showDefaultTab();
            }

        } catch (Exception ex) {
            // Any failure falls back to the default tab.
            ex.printStackTrace();
            showDefaultTab();
        }

        AppUtils.refreshPushToken(context);
        AppUtils.deleteStorageFiles(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        menu.clear();
        getMenuInflater().inflate(R.menu.navigation, menu);

        // The notification icon must be a LayerDrawable for BadgeUtils to draw the count on it.
        notificationIcon = (LayerDrawable) menu.findItem(R.id.menu_notification).getIcon();
        updateNotificationBadge(0);

        MenuItem profileItem = menu.findItem(R.id.action_profile);
        profileItem.setVisible(false);

        MenuItem geoLocationItem = menu.findItem(R.id.menu_geo);
        geoLocationItem.setVisible(false);

        ImageView bitmapImage = new ImageView(this);
        bitmapImage.setMaxHeight(4);
        bitmapImage.setMaxWidth(4);
        if (AppUtils.getAuthenticatedUser().getImagedata() == null) {
            bitmapImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_user));

        } else {
            // The stored profile image is Base64 text; it is decoded into a bitmap and passed
            // through AppUtils.toCircleBitmap.
            byte[] decodedString = Base64.decode(AppUtils.getAuthenticatedUser().getImagedata(), Base64.DEFAULT);
            Bitmap roundedBitmap = AppUtils.toCircleBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));
            bitmapImage.setImageBitmap(roundedBitmap);
        }

        bitmapImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the profile image opens the Myself screen.
                selectMenuItem(MenuItems.mySelfItem);
            }
        });

        profileItem.setActionView(bitmapImage);
        if (currentFragmentId == MenuItems.dashboardItem.getItemId()) {
            profileItem.setVisible(true);
        }

        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);

        if (currentFragmentId == MenuItems.mySelfItem.getItemId() && AppUtils.getUserRights().isIsOutDoorPunch()) {
            geoLocationItem.setVisible(true);
        }

        if (currentFragmentId == MenuItems.userTrackingItem.getItemId()) {
            item.setVisible(true);
        }

        // Listeners are attached again on every rebuild. They forward query changes, submits and
        // closing to whatever registered through setSearchListener, and do nothing when nothing is
        // registered.
        searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String title) {
                if (searchListener != null) {
                    searchListener.onTitleChanged(title);
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String message) {
                if (searchListener != null) {
                    searchListener.onMessageShown(message);
                }
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                if (searchListener != null) {
                    searchListener.onMenuClosed();
                }
                return false;
            }
        });
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus re-sends the current query to the listener; losing focus hides the
                // keyboard.
                if (hasFocus) {
                    if (searchListener != null) {
                        searchListener.onTitleChanged(searchView.getQuery().toString());
                    }

                } else {
                    AppUtils.hideKeyboardFromView(searchView);
                }
            }
        });
        return true;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (searchListener != null) {
            searchListener.onMenuItemClick(item);
        }

        if (id == R.id.menu_notification) {
            // Notifications open only when a connection is available.
            if (AppUtils.checkInternetConnection(this, true)) {
                AppUtils.startActivity(this, NotificationActivity.class, false, false, null);
            }
        }

        if (id == R.id.action_profile) {
            selectMenuItem(MenuItems.mySelfItem);
        }

        // Opens geo tracking for the signed-in user with the same arguments the task tab builds.
        if (id == R.id.menu_geo) {
            Bundle bundle = new Bundle();
            bundle.putString("emp_id", AppUtils.getAuthenticatedUser().getEmpId() + "");
            bundle.putString("emp_name", AppUtils.getAuthenticatedUser().getEmployeeName());
            bundle.putBoolean("from_employee", true);

            AppUtils.startActivity(this, RemoteWorkGeoActivity.class, false, false, bundle);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        AppUtils.writeApiLog("OnPause in NavigationActivity...", this, false);
        // Builds not installed from the Play Store read the API log on every pause.
        if (!AppUtils.isInstalledFromPlayStore(this)) {
            AppUtils.readApiLog(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        AppUtils.writeApiLog("OnResume in NavigationActivity...", this, false);
        AppUtils.checkForceUpdate(this);

        fetchNotificationCount();
        fetchRights();

        // From API 3.0 the stored password is dropped and the user is refreshed through
        // fetchUserInfo; older APIs re-send the stored credentials through authenticate.
        if (AppUtils.getApiVersion() >= 3.0) {
            AppConfig.remove("PASSWORD");
            fetchUserInfo();

        } else {
            authenticate();
        }

        if (AppConfig.getBoolean("MEETING_STARTED", false) && allowMeetingCheck && !firstResume) {
            String respDate = AppConfig.getString("LAST_RESPONSE_DATE", "20180101");
            // Dates are compared as yyyyMMdd strings, so only an exact same-day match counts.
            String currDate = new SimpleDateFormat("yyyyMMdd").format(new Date());

            if (currDate.compareTo(respDate) == 0) {
                // The redirect happens only on the dashboard or before any screen is shown, so
                // other screens the user opened are not interrupted.
                if (currentFragmentId == -1 || currentFragmentId == MenuItems.dashboardItem.getItemId()) {
                    if (skipMeetingCheck) {
                        allowMeetingCheck = false;
                        showTaskTab();

                    } else {
                        skipMeetingCheck = true;
                    }
                }

            } else {
                // A new day cancels both alarms, clears the do-not-disturb and snooze flags and
                // records today as the last response date; no redirect happens on that resume.
                AppUtils.cancelEndDayAlarm(this);
                AppUtils.cancelMeetingAlarm(this);

                AppConfig.putString("LAST_RESPONSE_DATE", currDate);
                AppConfig.putBoolean("END_DAY_DND", false);
                AppConfig.putBoolean("END_MEETING_DND", false);

                AppConfig.putBoolean("END_DAY_SNOOZED", false);
                AppConfig.putBoolean("END_MEETING_SNOOZED", false);
            }

        } else {
            // Re-enables the meeting check, except on the resume after onCreate restored the task
            // tab.
            if (!restoringMeeting) {
                allowMeetingCheck = true;
            }
        }

        // Both one-time flags are cleared at the end of every resume.
        restoringMeeting = false;
        firstResume = false;
    }

    public void fetchRights() {
        EssApi.getRights(this, 48, this);
    }

    public void fetchUserInfo() {
        AppUtils.writeApiLog("GetUserInfo call from Navigation activity\n", this, false);
        EssApi.getUserInfo(this, 3, this);
    }

    /**
     * yyyyMM is passed to the attendance screen under attendance_yyyymm; any exception is printed.
     */
    public void showAttendance(String yyyyMM) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("attendance_yyyymm", yyyyMM);
            showMenuItem(MenuItems.attendanceItem, bundle);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the dashboard, then switches straight to the task tab when a meeting is flagged as
     * started. It marks the restore so the first resume keeps the meeting check off.
     */
    public void showDefaultTab() {
        selectMenuItem(MenuItems.dashboardItem);

        if (AppConfig.getBoolean("MEETING_STARTED", false)) {
            restoringMeeting = true;
            showTaskTab();
        }
    }

    public void showTaskTab() {
        AppUtils.dismissProgressDialog();
        selectMenuItem(MenuItems.taskItem);
    }

    public void collapseSearch() {
        // If the options menu has not been built yet, searchView is null and the resulting
        // exception is caught and printed.
        try {
            if (!searchView.isIconified()) {
                searchView.setIconified(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setSearchListener(MenuListener searchListener) {
        // Only one listener is held; a new call replaces the old one, and null detaches it.
        this.searchListener = searchListener;
    }

    @Override
    public void onError(int requestCode, VolleyError error) {
        // Every failed request only closes the progress dialog; nothing is rolled back or retried.
        AppUtils.dismissProgressDialog();
    }

    public void updateNotificationBadge(int count) {
        BadgeUtils.setBadgeCount(this, notificationIcon, unreadCount);
    }

    /**
     * Rebuilds the drawer from the current rights while keeping the highlighted entry. It first
     * finds the selected id in the old list, preferring a selected child's id over its parent, and
     * collapses every old entry. It then creates a new list and adapter and marks that id again.
     * On the first call the list is empty, so id 0 is marked. It ends by refreshing the toolbar
     * actions.
     */
    public void buildMenu() {
        int prevMenuId = 0;
        for (int i = 0; i < menuItems.size(); i++) {
            if (menuItems.get(i).getChildren().size() > 0) {
                for (int j = 0; j < menuItems.get(i).getChildren().size(); j++) {
                    if (menuItems.get(i).getChildren().get(j).isSelected()) {
                        prevMenuId = menuItems.get(i).getItemId();
                        prevMenuId = menuItems.get(i).getChildren().get(j).getItemId();
                        break;
                    }
                }
            } else {
                if (menuItems.get(i).isSelected()) {
                    prevMenuId = menuItems.get(i).getItemId();
                }
            }
            menuItems.get(i).setExpanded(false);
        }

        menuItems = new ArrayList<>();
        menuItems.add(new MenuItem2(MenuItems.dashboardItem, new ArrayList<MenuItem2>()));
        menuItems.add(new MenuItem2(MenuItems.mySelfItem, new ArrayList<MenuItem2>()));

        // Dashboard, Myself, About, Feedback and Logout always appear. Team and Approvals need
        // sanction rights, User Tracking needs tracking rights, Settings needs outdoor punch
        // rights, and Change Password is hidden for SSO users.
        boolean userTracking = AppUtils.getUserRights().isIsOutDoorPunchTracking();
        boolean myTeam = AppUtils.getUserRights().isIsSanctionEssRights();

        if (myTeam) {
            menuItems.add(new MenuItem2(MenuItems.myTeamItem, new ArrayList<MenuItem2>()));
            menuItems.add(new MenuItem2(MenuItems.approvalsItem, new ArrayList<MenuItem2>()));
        }

        if (userTracking) {
            menuItems.add(new MenuItem2(MenuItems.userTrackingItem, new ArrayList<MenuItem2>()));
        }

        if (AppUtils.getUserRights().isIsOutDoorPunch()) {
            menuItems.add(new MenuItem2(MenuItems.settingsItem, new ArrayList<MenuItem2>()));
        }

        menuItems.add(new MenuItem2(MenuItems.aboutItem, new ArrayList<MenuItem2>()));
        menuItems.add(new MenuItem2(MenuItems.feedbackItem, new ArrayList<MenuItem2>()));

        if (!AppUtils.getAuthenticatedUser().isSSO()) {
            menuItems.add(new MenuItem2(MenuItems.changePasswordItem, new ArrayList<MenuItem2>()));
        }
        menuItems.add(new MenuItem2(MenuItems.logoutItem, new ArrayList<MenuItem2>()));

        // A new adapter is created each time so it holds the new list.
        menuAdapter = new MenuAdapter(context, menuItems, this, true);
        binding.rvMenuList.setHasFixedSize(true);
        binding.rvMenuList.setLayoutManager(new LinearLayoutManager(context));
        binding.rvMenuList.setAdapter(menuAdapter);
        binding.rvMenuList.setNestedScrollingEnabled(false);
        menuAdapter.notifyDataSetChanged();
        menuAdapter.markSelected(menuItems, prevMenuId);
        menuAdapter.notifyDataSetChanged();

        if (optionsMenu != null) {
            onCreateOptionsMenu(optionsMenu);
        }
    }
}
