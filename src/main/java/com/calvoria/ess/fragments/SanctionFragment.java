/*
 * Lists pending sanction categories and opens the detail screen for one. initViews wires the list,
 * retry screen and swipe refresh, parses the stored authenticated user and, when online, shows a
 * progress dialog and requests the list under code 9. onSuccess replaces pendingApps and
 * populateList rebuilds the adapter. If the arguments carry a notification payload, populateList
 * opens the matching category through openSanctionScreen, which starts SanctionGrantRejectActivity
 * for result 5. Returning from that screen, swiping down or retrying triggers another request, and
 * errors switch to the retry screen.
 */
package com.calvoria.ess.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.NavigationOldActivity;
import com.calvoria.ess.activities.revamp.NavigationActivity;
import com.calvoria.ess.activities.sanction.SanctionGrantRejectActivity;
import com.calvoria.ess.adapter.PendingAppAdapter2;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.custom.RetryScreen;
import com.calvoria.ess.listeners.MenuHelper;
import com.calvoria.ess.listeners.MenuListener;
import com.calvoria.ess.listeners.RefreshListener;
import com.calvoria.ess.model.NotificationPayload;
import com.calvoria.ess.model.PendingAppInfo;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.model.response.PendingAppInfoResponse;
import com.calvoria.ess.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SanctionFragment extends Fragment implements ApiCallback, RefreshListener, SwipeRefreshLayout.OnRefreshListener, MenuListener {

    Context context;
    View fragmentView;

    RecyclerView appList;
    PendingAppAdapter2 adapter;
    /**
     * Starts empty and is replaced wholesale by the server list on each successful load;
     * openSanctionScreen indexes into it by position.
     */
    List<PendingAppInfo> pendingApps = new ArrayList<>();

    AuthenticateUserResponse authUser;
    Gson gson;

    RetryScreen retryScreen;
    ViewGroup loadingScreen;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Holds the flag from the most recent openSanctionScreen call.
     */
    boolean fromNotification;
    TextView emptyMessage;
    @Override
    public void onRefresh() {
        requestPendingApps();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 5 is the request code used by openSanctionScreen, so every return from that screen
        // reloads the list, whatever the result code.
        if (requestCode == 5) {
            requestPendingApps();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_sanction, container, false);
        return fragmentView;
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        // Hides the retry screen for any successful response. loadingScreen and swipeRefresh come
        // from the same id, so this also shows the list container.
        toggleRetryScreen(false);
        if (requestCode == 9) {
            swipeRefresh.setRefreshing(false);
            AppUtils.dismissProgressDialog();
            try {
                PendingAppInfoResponse resp = new Gson().fromJson(response, PendingAppInfoResponse.class);
                if (resp.getIsSuccess()) {
                    pendingApps = resp.getPendingAppInfo();
                    populateList();
                } else {
                    resp.getMessage().equals("401");
                    AppUtils.showAlert(context, resp.getMessage());
                }
            } catch (Exception e) {
                // Parse failures are only logged; the list keeps its previous contents.
                e.printStackTrace();
            }
        }
    }

    public void populateList() {

        // The adapter and layout manager are rebuilt on every load, with this fragment passed to
        // the adapter.
        adapter = new PendingAppAdapter2(context, pendingApps, SanctionFragment.this);
        appList.setLayoutManager(new LinearLayoutManager(context));
        appList.setAdapter(adapter);
        appList.setNestedScrollingEnabled(false);

        adapter.notifyDataSetChanged();
        try {
            // Any failure here is swallowed: null arguments, or a missing key whose "" default
            // makes Gson return null, both throw and land in the empty catch. Removing the key
            // means later reloads do not reopen the notification target.
            Bundle args = getArguments();
            NotificationPayload data = new Gson().fromJson(args.getString("notif_object", ""), NotificationPayload.class);
            args.remove("notif_object");

            // Opens the screen for each position whose category equals the payload's app type,
            // passing the payload's app id.
            for (int i = 0; i < pendingApps.size(); i++) {
                if (data.getAppType().equals(pendingApps.get(i).getCategory())) {
                    openSanctionScreen(i, true, data.getAppId());
                }
            }
        } catch (Exception e) {
        }

        // The empty message shows for a null or zero-size list and is hidden otherwise.
        if (pendingApps == null || pendingApps.size() == 0) {
            emptyMessage.setVisibility(View.VISIBLE);
        }else{
            emptyMessage.setVisibility(View.GONE);
        }
    }

    /**
     * true shows the retry screen and hides the list container; false does the reverse.
     */
    public void toggleRetryScreen(boolean retry) {

        if (retry) {
            retryScreen.setVisibility(View.VISIBLE);
            loadingScreen.setVisibility(View.GONE);
        } else {
            retryScreen.setVisibility(View.GONE);
            loadingScreen.setVisibility(View.VISIBLE);
        }
    }

    public void requestPendingApps() {

        // Responses to code 9 are parsed by onSuccess as PendingAppInfoResponse.
        EssApi.getPendingAppCount(context, 9, SanctionFragment.this);
    }

    public void initViews() {

        context = getActivity();
        if (getActivity() instanceof NavigationActivity) {
            ((NavigationActivity)getActivity()).setSearchListener(SanctionFragment.this);
        } else if (getActivity() instanceof NavigationOldActivity) {
            ((NavigationOldActivity)getActivity()).setSearchListener(SanctionFragment.this);
        }

        appList = (RecyclerView)fragmentView.findViewById(R.id.rvPendingAppCategoryList);
        gson = new Gson();
        retryScreen = (RetryScreen)fragmentView.findViewById(R.id.retryScreen);
        // This fragment is passed as the retry listener; its onRetry reloads the list.
        retryScreen.setOnRetryClickListener(this);
        loadingScreen = (ViewGroup)fragmentView.findViewById(R.id.loScreen);
        emptyMessage  =(TextView) fragmentView.findViewById(R.id.lblMessage);
        swipeRefresh = (SwipeRefreshLayout)fragmentView.findViewById(R.id.loScreen);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent),
                ContextCompat.getColor(context, R.color.spectraBlue));

        // Parsed from the stored JSON under the key as spelled; when nothing is stored, the ""
        // default makes authUser null.
        authUser = gson.fromJson(AppConfig.getString("AUTHENTICATED_UESR", ""), AuthenticateUserResponse.class);

        // When the connection check fails, no request is made here; swipe refresh or retry can
        // still load the list later.
        if (AppUtils.checkInternetConnection(context, true)) {
            AppUtils.showCancelableProgress(context, true);
            requestPendingApps();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle("Sanction");
        initViews();
    }

    public void openAppDetail(int position) {

        openSanctionScreen(position, false, "");
    }

    @Override
    public void onRetry() {
        // Reissues the request, dismissing the progress dialog right away and again after 100 ms
        // through a Handler on the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.dismissProgressDialog();
            }
        }, 100);
        requestPendingApps();
        AppUtils.dismissProgressDialog();
    }

    public void openSanctionScreen(int position, boolean fromNotification, String notification_obj_id) {

        // A notification open passes the app id and the category at that position. A list open
        // passes the whole PendingAppInfo as JSON, so position 2 sends
        // gson.toJson(pendingApps.get(2)).
        Bundle args = new Bundle();
        args.putBoolean("from_notification", fromNotification);
        this.fromNotification = fromNotification;
        if (fromNotification) {
            args.putString("notif_app_id", notification_obj_id);
            args.putString("notif_app_type", pendingApps.get(position).getCategory());
        }else {
            args.putString("application_type", gson.toJson(pendingApps.get(position)));
        }
        Intent intent = new Intent(getActivity(), SanctionGrantRejectActivity.class);
        intent.putExtras(args);
        // Code 5 ties back to onActivityResult, which reloads the list.
        startActivityForResult(intent, 5);

    }

    @Override
    public void onError(int requestCode, VolleyError error) {
        // An auth failure while still logged in returns before any UI change.
        if (error instanceof AuthFailureError && AppUtils.isLoggedIn()) {
            return;
        }
        // Any other error shows the retry screen; stopping the spinner, dismissing the progress
        // and showing the toast happen only for code 9.
        toggleRetryScreen(true);
        if (requestCode == 9) {
            swipeRefresh.setRefreshing(false);
            AppUtils.dismissProgressDialog();
            AppUtils.showToast(context, "Technical error, please try after sometime", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onMenuItemClick(MenuItem item) {

        MenuHelper.handleMenuItem(this, item);
    }

    @Override
    public void onTitleChanged(String title) {

        MenuHelper.showSubtitle(this, title);
    }

    @Override
    public void onMenuClosed() {

        MenuHelper.showMenu(this);
    }

    @Override
    public void onMessageShown(String message) {

        MenuHelper.showTitle(this, message);
    }
}
