/*
 * Shows the signed-in employee's notifications, loaded page by page through EssApi, and opens the
 * screen that a tapped or pushed notification points to. Startup runs in a fixed order. initViews
 * asks for application types (request 33), and only when they arrive is a pushed notification
 * handled and the first page requested (42). The order matters because the GA branch of
 * openNotificationTarget needs applicationTypes to name the application. Every server reply comes
 * back through onSuccess, keyed by request code, and updates the shared notifications list, the
 * paging cursor lastNotificationId and the isLoading flag before refreshList rebuilds the adapter
 * and menu.
 */
package com.calvoria.ess.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.applications.ApplicationListActivity;
import com.calvoria.ess.activities.sanction.SanctionGrantRejectActivity;
import com.calvoria.ess.adapter.NotificationAdapter;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.databinding.ProfileCardBinding;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.model.AppNotification;
import com.calvoria.ess.model.ApplicationType;
import com.calvoria.ess.model.NotificationPayload;
import com.calvoria.ess.model.response.GetBaseAllApplicationResponse;
import com.calvoria.ess.model.response.GetCelebrationResponse;
import com.calvoria.ess.model.response.GetNotificationResponse;
import com.calvoria.ess.model.response.SetNotifyFlagResponse;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.EventTypes;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends BaseActivity implements ApiCallback, SwipeRefreshLayout.OnRefreshListener {

    Context context;
    View rootView;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    Menu optionsMenu;
    /**
     * The notification being opened. The reply to request 41 sets the read flag on this object, so
     * it must be set before setNotificationRead is sent.
     */
    AppNotification selectedNotification;
    NotificationAdapter notificationAdapter;
    /**
     * List shown by the adapter. reloadNotifications and a successful clear replace it with a new
     * empty list, while each page reply appends to it.
     */
    List<AppNotification> notifications = new ArrayList<>();
    /**
     * Paging cursor taken from the last page reply. loadNextPage requests nothing while it is "0",
     * which is also its value before the first page reply.
     */
    String lastNotificationId = "0";
    /**
     * True while a next-page request is in flight, so reaching the bottom again sends no second
     * request. It is reset by the page reply, the read reply and any error.
     */
    boolean isLoading = false;
    /**
     * Layout manager state saved before a next page is requested. refreshList restores it after
     * swapping in a new adapter, so the list keeps its position.
     */
    Parcelable listScrollState;
    TextView messageLabel;
    /**
     * Filled by request 33 and searched in openNotificationTarget to turn a payload app code into
     * its display name.
     */
    List<ApplicationType> applicationTypes = new ArrayList<>();
    /**
     * Checked together with the from_notification extra; while true, a pushed notification is not
     * handled when application types arrive.
     */
    boolean isOpeningFromPush = false;

    public void initViews() {
        /// Use to set back button for navigate to previous screen
        setBackNavigation(true);
        // The layout is inflated into the base screen's container rather than set as the content
        // view.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_notification, container);

        setToolbarTitle("Notifications");
        context = this;
        recyclerView = rootView.findViewById(R.id.rv);
        messageLabel = rootView.findViewById(R.id.lblMessage);
        refreshLayout = rootView.findViewById(R.id.loScreen);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent), ContextCompat.getColor(context, R.color.spectraBlue));
        // Swipe to refresh is disabled
        refreshLayout.setEnabled(false);
        // The progress is timed at 5000 ms, and refreshList or onError may dismiss it earlier.
        AppUtils.showTimedProgress(context, true, 5000);
        // Obtain code strings
        loadApplicationTypes();
    }

    //region Override Methods
    @Override
    public void onSuccess(int requestCode, String response) {
        // Each case parses the JSON for one request code. Parse failures are caught, so a bad
        // reply leaves the screen as it is.
        switch (requestCode) {
            // Application types have arrived. A pushed notification, if any, is opened first, and
            // then the first page is requested.
            case 33: {
                try {
                    GetBaseAllApplicationResponse baseResponse = new Gson().fromJson(response, GetBaseAllApplicationResponse.class);
                    if (baseResponse.getIsSuccess()) {
                        applicationTypes = baseResponse.getApplicationTypeList();
                        //check if we opened from push notification
                        try {
                            // getExtras returns null when the screen was started without extras.
                            // The inner catch absorbs that case, and the list still reloads.
                            Bundle bundle = getIntent().getExtras();
                            if (bundle.getBoolean("from_notification") && !isOpeningFromPush) {
                                //create object from string
                                AppNotification appNotification = new Gson().fromJson(bundle.getString("notif_object", ""), AppNotification.class);
                                handleNotification(appNotification);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        reloadNotifications();
                    } else {
                        // On failure the progress is closed and no list is requested.
                        AppUtils.dismissProgressDialog();
                        if (baseResponse.getMessage() != null)
                            baseResponse.getMessage().contains("401");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Each celebration in the reply gets its own dialog, so a reply with two entries
            // stacks two dialogs.
            case 68: {
                try {
                    AppUtils.dismissProgressDialog();
                    try {
                        GetCelebrationResponse celebrationResponse = new Gson().fromJson(response, GetCelebrationResponse.class);
                        if (celebrationResponse.getIsSuccess()) {
                            for (GetCelebrationResponse.Celebration celebration : celebrationResponse.getCelebrationList()) {
                                showBirthdayDialog(celebration);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                }
                break;
            }
            // A page appends to the list and moves the cursor. After reloadNotifications sends an
            // empty id, the reply's last id becomes the id that the next loadNextPage sends.
            case 42: {
                try {
                    GetNotificationResponse notificationResponse = new Gson().fromJson(response, GetNotificationResponse.class);
                    if (notificationResponse.isIsSuccess()) {
                        notifications.addAll(notificationResponse.getNotification());
                        lastNotificationId = notificationResponse.getLastId();
                        refreshList();
                    } else {
                        if (notificationResponse.getMessage() != null)
                            notificationResponse.getMessage().contains("401");
                    }
                    // Cleared whether or not the page succeeded, so the next scroll to the bottom
                    // can try again.
                    isLoading = false;
                    refreshLayout.setRefreshing(false);
                } catch (Exception e) {
                }
                break;
            }
            // The read reply marks selectedNotification with flag R in memory instead of reloading
            // the list.
            case 41: {
                try {
                    AppUtils.dismissProgressDialog();
                    SetNotifyFlagResponse response1 = new Gson().fromJson(response, SetNotifyFlagResponse.class);
                    if (response1.isIsSuccess()) {
                        selectedNotification.setFlag("R");
                        refreshList();
                    } else {
                        if (response1.getMessage() != null)
                            response1.getMessage().contains("401");
                    }
                    isLoading = false;
                    refreshLayout.setRefreshing(false);
                } catch (Exception e) {
                }
                break;
            }
            // A successful clear empties the local list. refreshList then shows the empty message
            // and drops the clear-all menu item.
            case 43: {
                try {
                    AppUtils.dismissProgressDialog();
                    SetNotifyFlagResponse setNotifyFlagResponse = new Gson().fromJson(response, SetNotifyFlagResponse.class);
                    if (setNotifyFlagResponse.isIsSuccess()) {
                        notifications = new ArrayList<>();
                        refreshList();
                    } else {
                        if (setNotifyFlagResponse.getMessage() != null) {
                            setNotifyFlagResponse.getMessage().contains("401");
                        }
                    }
                    refreshLayout.setRefreshing(false);
                } catch (Exception e) {
                }
                break;
            }
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        // The base toolbar title may be hidden, so it is made visible before the text is set.
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(title);
    }

    //SwipeRefreshLayout refresh listener callback
    @Override
    // Swipe down to refresh the list
    public void onRefresh() {
        // INITIALIZED A HANDLER FOR FINISHING THE LOADING VIEWS FOR SOME SPECIFIC TIME
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.dismissProgressDialog();
            }
        }, 100);
        // Page one is requested again, and the progress dialog is dismissed now and once more 100
        // ms later.
        reloadNotifications();
        AppUtils.dismissProgressDialog();
    }

    /**
     * Request 33 sends the signed-in employee id, and its reply starts the first page load.
     */
    public void loadApplicationTypes() {
        // Obtain code strings
        EssApi.getBaseAllApplications(context, 33, String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Also called directly from refreshList to rebuild the menu, so the clear-all item appears
        // only while the list has entries.
        optionsMenu = menu;
        menu.clear();
        if (notifications != null && notifications.size() > 0)
            getMenuInflater().inflate(R.menu.notification, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_clear_all) {
            if (notifications.size() > 0) {
                // Clearing needs confirmation. Only the positive choice (onPrevious) sends request
                // 43, whose reply empties the list.
                AppUtils.showConfirmDialog(context, "Confirm!", "Are you sure you want to clear all notifications?", "YES", "NO", new IndexListener() {
                    @Override
                    public void onPrevious(int position) {
                        // Do on positive
                        AppUtils.showProgressDialog(context);
                        EssApi.setNotificationsCleared(context, 43, NotificationActivity.this);
                    }

                    @Override
                    public void onTop(int position) {
                        // Do on negative;
                        ListenerHelper.notifyPrimary(this, position);
                    }

                    @Override
                    public void onNext(int position) {
                        ListenerHelper.notifySecondary(this, position);
                    }
                }, 0, false);
            } else
                AppUtils.showToast(context, "Notification list is already empty", Toast.LENGTH_LONG);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Greeting data (68) is requested only when AppUtils reports a birthday or join day. Tapping
     * such a notification on another day shows nothing.
     */
    public void fetchCelebrations(String type) {
        if (AppUtils.isBirthdayOrJoinDay())
            EssApi.getCelebration(context, 68, type, this);
    }

    public void reloadNotifications() {
        // The list is replaced before request 42 with an empty id, so the items in the reply
        // become the list's only content.
        notifications = new ArrayList<>();
        EssApi.getNotifications(context, 42, "", this);
    }

    // Load more notifications
    public void loadNextPage() {
        // Runs when scrolling stops at the bottom. isLoading takes the value that getNotifications
        // returns.
        if (!lastNotificationId.equals("0") && !isLoading) {
            isLoading = EssApi.getNotifications(context, 42, lastNotificationId, this);
        }
        try {
            // Saved here so that refreshList can put the list back at this position after the new
            // page arrives.
            listScrollState = recyclerView.getLayoutManager().onSaveInstanceState();
        } catch (Exception ignored) {

        }
    }


    //endregion
    public void openNotificationTarget() {
        // Parse the notification payload
        NotificationPayload payload = new Gson().fromJson(selectedNotification.getJsondata(), NotificationPayload.class);
        // Prepare data to pass
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        // Check if it is birthday notification
        String type = selectedNotification.getType();
        if (type.equalsIgnoreCase(EventTypes.birthdayEvent) || type.equalsIgnoreCase(EventTypes.anniversaryEvent)) {
            fetchCelebrations(type);
        } else {
            if (payload.getNotifCode().equals("SA")) {
                if (AppUtils.checkInternetConnection(context, true)) {
                    // Pass data to the target
                    bundle.putBoolean("from_notification", true);
                    bundle.putString("notif_app_type", payload.getAppType());
                    bundle.putString("notif_app_id", payload.getAppId());
                    AppUtils.startActivity(this, SanctionGrantRejectActivity.class, false, false, bundle);
                }
            } else if (payload.getNotifCode().equals("GA")) {
                //go to application list page to view applications
                if (AppUtils.checkInternetConnection(context, true)) {
                    // LeaveCancel applications are not opened from a notification.
                    if (payload.getAppType().equals("LeaveCancel"))
                        return;
                    String appTypeName = "";
                    // Linear search over the loaded types; if several share the code, the last
                    // match supplies the name.
                    for (int i = 0; i < applicationTypes.size(); i++) {
                        if (payload.getAppType().equals(applicationTypes.get(i).getAppCode()))
                            appTypeName = applicationTypes.get(i).getAppType();
                    }
                    // If Application type is invalid
                    if (appTypeName.isEmpty()) {
                        return;
                    }
                    /// Redirect the user to application page
                    bundle.putString("application_type", gson.toJson(new ApplicationType(payload.getAppType(), appTypeName)));
                    bundle.putString("caller", "caller_applications");
                    bundle.putString("emp_id", String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()));
                    bundle.putString("date", "");
                    bundle.putString("application_trans_id", payload.getAppId());
                    AppUtils.launchActivityWithAnimation(this, ApplicationListActivity.class, false, false, bundle, false);
                }
            }
        }
    }

    /// Updates list if some addition or deletion occurs
    public void refreshList() {
        // Rebuilds the menu, empty message, adapter and layout manager on every call instead of
        // notifying the old adapter, then reapplies any saved scroll state.
        onCreateOptionsMenu(optionsMenu);
        if (notifications == null || notifications.size() == 0)
            messageLabel.setVisibility(View.VISIBLE);
        else
            messageLabel.setVisibility(View.GONE);
        notificationAdapter = new NotificationAdapter(this, notifications, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(notificationAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list is at its bottom edge, which is
                // what triggers the next page.
                if (!recyclerView.canScrollVertically(1))
                    loadNextPage();
            }
        });
        if (listScrollState != null && recyclerView != null) {
            recyclerView.getLayoutManager().onRestoreInstanceState(listScrollState);
        }
        AppUtils.dismissProgressDialog();
    }

    /// Notification calls when user selects specific notification
    public void handleNotification(AppNotification appNotification) {
        // Sends the read mark (41) and opens the target at once, without waiting for the reply;
        // the reply then updates the flag in memory.
        selectedNotification = appNotification;
        EssApi.setNotificationRead(context, 41, appNotification.getNotifyId(), this);
        openNotificationTarget();
    }

    public void showBirthdayDialog(GetCelebrationResponse.Celebration celebration) {
        // Builds one non-cancelable greeting card, centred with 50% dim behind it, from the
        // dialog_birthday layout. Only the close button dismisses it.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // The dialog content comes from the custom layout
        ProfileCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_birthday, null, false);
        dialog.setContentView(binding.getRoot());

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Color 0 is fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.dimAmount = 0.5f;
        wlp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog.show();

        // Initial values setup
        if (AppUtils.getAuthenticatedUser().getImagedata() == null)
            binding.imgProfile.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_user));
        else {
            // The stored profile image is base64, and it is decoded to a bitmap and drawn as a
            // circle.
            byte[] decodedString = Base64.decode(AppUtils.getAuthenticatedUser().getImagedata(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            binding.imgProfile.setImageBitmap(AppUtils.toCircleBitmap(decodedByte));
        }
        binding.tvName.setText("Dear " + celebration.getName());
        binding.tvTitle.setText(celebration.getTitle());
        binding.tvMessage.setText(celebration.getDescription());

        // Compared case-insensitively; any type other than Anniversary gets the birthday artwork.
        if (celebration.getType().equalsIgnoreCase("Anniversary")) {
            binding.imgHeader.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_anniversary_header));
            binding.imgFooterAnniversary.setVisibility(View.VISIBLE);
            binding.imgFooterBirthday.setVisibility(View.GONE);
        } else {
            binding.imgHeader.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_birthday_header));
            binding.imgFooterBirthday.setVisibility(View.VISIBLE);
            binding.imgFooterAnniversary.setVisibility(View.GONE);
        }
        binding.loCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onError(int requestCode, VolleyError error) {
        // A failure of any request resets the loading and refresh state and dismisses the
        // progress dialog.
        AppUtils.dismissProgressDialog();
        isLoading = false;
        refreshLayout.setRefreshing(false);
    }
}
