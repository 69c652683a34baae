/*
 * Shows sanction request types in a two-column grid and opens SanctionGrantRejectActivity for the
 * one tapped. onViewCreated calls initView, which registers listeners and, when online, fetches
 * the list under request code 69. onSuccess parses the response into appTypes, and populateList
 * then rebuilds the adapter. Swipe-to-refresh, the retry screen and a return from the opened
 * activity under request code 5 all call fetchSanctionList again. appTypes is shared between the
 * grid and startSanctionActivity, which indexes into it by position.
 */
package com.calvoria.ess.fragments2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.revamp.AttendanceActivity;
import com.calvoria.ess.activities.revamp.NavigationActivity;
import com.calvoria.ess.activities.sanction.SanctionGrantRejectActivity;
import com.calvoria.ess.adapter.dashboard.SanctionRequestAdapter;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.databinding.ListScreenBinding;
import com.calvoria.ess.listeners.MenuHelper;
import com.calvoria.ess.listeners.MenuListener;
import com.calvoria.ess.listeners.RefreshListener;
import com.calvoria.ess.model.PendingAppInfo;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.model.response.GetRequestsResponse;
import com.calvoria.ess.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SanctionRequestFragment extends Fragment implements ApiCallback, RefreshListener, SwipeRefreshLayout.OnRefreshListener, MenuListener {

    Context context;
    SanctionRequestAdapter adapter;
    Gson gson;
    boolean fromNotification;
    ListScreenBinding binding;
    AuthenticateUserResponse authenticatedUser;
    /**
     * Starts empty and is replaced by the first category's list on each response, so it may become
     * null.
     */
    List<GetRequestsResponse.Category.AppType> appTypes = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 5 is the one startSanctionActivity uses, so coming back from the grant/reject
        // screen reloads the list.
        if (requestCode == 5) {
            fetchSanctionList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sanction_request, container, false);

        return binding.getRoot();
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        // Runs for every request code, hiding the retry screen before the code is checked.
        setLoadingState(false);

        if (requestCode == 69) {
            binding.loScreen.setRefreshing(false);
            AppUtils.dismissProgressDialog();

            try {
                GetRequestsResponse wrapper = new Gson().fromJson(response, GetRequestsResponse.class);
                // Only the first category is read; an empty category list throws inside the try,
                // which is printed, and the previous grid stays shown.
                appTypes = wrapper.getCategoryList().get(0).getAppTypeList();

                populateList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void populateList() {
        // A new adapter and layout manager are built on each response instead of updating the
        // existing ones.
        adapter = new SanctionRequestAdapter(context, appTypes, this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        binding.rv.setLayoutManager(layoutManager);
        binding.rv.setAdapter(adapter);
        binding.rv.setNestedScrollingEnabled(false);

        adapter.notifyDataSetChanged();
        // Show message if list is empty
        if (appTypes == null) {
            binding.lblMessage.setVisibility(View.VISIBLE);
        } else {
            binding.lblMessage.setVisibility(appTypes.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Switches between the retry screen and the swipe layout, with true showing the retry screen.
     */
    public void setLoadingState(boolean isError) {
        if (isError) {
            binding.retryScreen.setVisibility(View.VISIBLE);
            binding.loScreen.setVisibility(View.GONE);
        } else {
            binding.retryScreen.setVisibility(View.GONE);
            binding.loScreen.setVisibility(View.VISIBLE);
        }
    }

    public void fetchSanctionList() {
        EssApi.getRequest(context, 69, "Sanction", this);
    }

    public void initView() {
        context = getActivity();
        // Attaches to whichever host type is present, as search listener for NavigationActivity or
        // as listener for AttendanceActivity.
        FragmentActivity activity = getActivity();

        if (activity instanceof NavigationActivity) {
            ((NavigationActivity) activity).setSearchListener(this);
        } else if (activity instanceof AttendanceActivity) {
            ((AttendanceActivity) activity).setListener(this);
        }

        gson = new Gson();
        binding.retryScreen.setOnRetryClickListener(this);
        binding.loScreen.setOnRefreshListener(this);
        binding.loScreen.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent), ContextCompat.getColor(context, R.color.spectraBlue));

        authenticatedUser = gson.fromJson(AppConfig.getString("AUTHENTICATED_UESR", ""), AuthenticateUserResponse.class);

        // When offline no request is made, and the grid stays empty until a refresh or retry.
        if (AppUtils.checkInternetConnection(context, true)) {
            AppUtils.showCancelableProgress(context, true);
            fetchSanctionList();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }

    public void openRequest(int position) {
        startSanctionActivity(position, false, "");
    }

    @Override
    public void onRefresh() {
        fetchSanctionList();
    }

    @Override
    public void onRetry() {
        // The progress dialog is dismissed right after the fetch starts and again 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.dismissProgressDialog();
            }
        }, 100);

        fetchSanctionList();

        AppUtils.dismissProgressDialog();
    }

    public void startSanctionActivity(int index, boolean isFromNotification, String appId) {
        Bundle extras = new Bundle();
        extras.putBoolean("from_notification", isFromNotification);
        fromNotification = isFromNotification;

        // The notification path passes the app ID and the type value at index; the normal path
        // sends text, value and count as a PendingAppInfo JSON string.
        if (isFromNotification) {
            extras.putString("notif_app_id", appId);
            extras.putString("notif_app_type", appTypes.get(index).getValue());
        } else {

            GetRequestsResponse.Category.AppType appType = appTypes.get(index);

            PendingAppInfo pendingApp = new PendingAppInfo(appType.getText(), appType.getValue(), String.valueOf(appType.getCount()));
            extras.putString("application_type", gson.toJson(pendingApp));
        }

        Intent intent = new Intent(getActivity(), SanctionGrantRejectActivity.class);
        intent.putExtras(extras);
        // Request code 5 makes onActivityResult reload the list when this activity returns.
        startActivityForResult(intent, 5);
    }

    @Override
    public void onError(int requestCode, VolleyError error) {
        // An AuthFailureError while AppUtils reports a logged-in user returns before any UI
        // change, leaving the spinner and progress dialog as they are.
        if (error instanceof AuthFailureError) {
            if (AppUtils.isLoggedIn())
                return;
        }

        // Every other failure switches to the retry screen, whatever the request code.
        setLoadingState(true);

        if (requestCode == 69) {
            binding.loScreen.setRefreshing(false);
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
