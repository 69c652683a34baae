/*
 * Loads the application types returned by EssApi.getRequest with "View" and shows them in a
 * two-column grid with pull-to-refresh and a retry screen. initViews wires the listeners and, when
 * online, shows progress and calls fetchRequests. The reply, under id 69, reaches onSuccess, which
 * takes the first category's types and rebuilds the adapter, or onError, which shows the retry
 * screen. Tapping an entry opens AppliedRequestActivity with the chosen type as JSON in the
 * bundle, and a result with request code 5 triggers a fresh fetch.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.revamp.AppliedRequestActivity;
import com.calvoria.ess.adapter.dashboard.AppTypeAdapter;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.databinding.RetryListBinding;
import com.calvoria.ess.listeners.MenuHelper;
import com.calvoria.ess.listeners.MenuListener;
import com.calvoria.ess.listeners.RefreshListener;
import com.calvoria.ess.model.ApplicationType;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.model.response.GetRequestsResponse;
import com.calvoria.ess.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class RequestListFragment extends Fragment implements ApiCallback, RefreshListener, SwipeRefreshLayout.OnRefreshListener, MenuListener {


    Context context;
    AuthenticateUserResponse user;
    RetryListBinding binding;
    AppTypeAdapter adapter;
    Gson gson;
    /**
     * Replaced, not changed in place, on each successful fetch; setupRecycler builds a new adapter
     * over it, so positions given to onItemClick index the latest list.
     */
    List<GetRequestsResponse.Category.AppType> appTypes = new ArrayList<>();

    @Override
    public void onRetry() {
        fetchRequests();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for request code 5 whatever the result code is.
        if (requestCode == 5)
            fetchRequests();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_view_request, container, false);
        return binding.getRoot();
    }

    @Override
    public void onSuccess(int request, String response) {
        // The retry screen is hidden on every success, before the id is even checked.
        showRetryScreen(false);
        switch (request) {

            case 69:
                binding.loScreen.setRefreshing(false);
                AppUtils.dismissProgressDialog();
                try {
                    Gson gson = new Gson();
                    GetRequestsResponse resp = gson.fromJson(response, GetRequestsResponse.class);

                    // Only the first category is used. A null or empty category list throws, which
                    // is caught and printed, so the previous grid stays on screen.
                    appTypes = resp.getCategoryList().get(0).getAppTypeList();
                    setupRecycler();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void setupRecycler() {
        // A fresh adapter and two-column layout manager are built on every call; a null or empty
        // list shows lblMessage instead of leaving the grid silently blank.
        adapter = new AppTypeAdapter(context, appTypes, this);
        GridLayoutManager lay = new GridLayoutManager(getActivity(), 2);
        binding.rv.setLayoutManager(lay);
        binding.rv.setAdapter(adapter);

        binding.rv.setNestedScrollingEnabled(false);
        adapter.notifyDataSetChanged();

        if (appTypes == null || appTypes.size() == 0) {
            binding.lblMessage.setVisibility(View.VISIBLE);
        } else {
            binding.lblMessage.setVisibility(View.GONE);

        }
    }

    /**
     * Exactly one of the retry screen and the refresh container is visible at a time.
     */
    public void showRetryScreen(boolean showRetry) {
        if (showRetry) {
            binding.retryScreen.setVisibility(View.VISIBLE);
            binding.loScreen.setVisibility(View.GONE);
        } else {
            binding.retryScreen.setVisibility(View.GONE);
            binding.loScreen.setVisibility(View.VISIBLE);
        }
    }

    public void fetchRequests() {
        // Id 69 routes the reply to the matching case in onSuccess and onError.
        EssApi.getRequest(context, 69, "View", this);
    }

    public void initViews() {
        context = getActivity();
        gson = new Gson();


        binding.retryScreen.setOnRetryClickListener(this);
        binding.loScreen.setOnRefreshListener(this);
        binding.loScreen.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent), ContextCompat.getColor(context, R.color.spectraBlue));

        user = gson.fromJson(AppConfig.getString("AUTHENTICATED_UESR", ""), AuthenticateUserResponse.class);

        //Check for network connection
        if (AppUtils.checkInternetConnection(context, true)) {
            // Internet available , call API
            AppUtils.showCancelableProgress(context, true);
            fetchRequests();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Make a request");
        initViews();
    }

    public void onItemClick(int pos) {
        openAppliedRequest(pos, false, "");
    }

    /**
     * Pull-to-refresh reloads the list. The progress dialog is dismissed right away and again 100
     * ms later by the posted runnable; the refresh spinner itself stops only in case 69 of
     * onSuccess or onError.
     */
    @Override
    public void onRefresh() {
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                AppUtils.dismissProgressDialog();

            }
        };

        handler.postDelayed(r, 100);
        fetchRequests();
        AppUtils.dismissProgressDialog();

    }

    public void openAppliedRequest(int pos, boolean isForReject, String status) {
        Bundle bundle = new Bundle();
        // Only the value and text of the entry at pos go into the bundle; the other parameters do
        // not affect what is launched.
        ApplicationType applicationType = new ApplicationType(appTypes.get(pos).getValue(), appTypes.get(pos).getText());

        bundle.putString("application_type", gson.toJson(applicationType));
        AppUtils.launchActivityWithAnimation(getActivity(), AppliedRequestActivity.class, false, false, bundle, false);
    }

    @Override
    public void onError(int request, VolleyError error) {

        // An auth failure while AppUtils.isLoggedIn() is true returns early: no retry screen or
        // toast, and neither the refresh spinner nor the progress dialog is stopped here.
        if (error instanceof AuthFailureError) {
            if (AppUtils.isLoggedIn()) {
                return;
            }
        }
        showRetryScreen(true);

        switch (request) {
            case 69:
                binding.loScreen.setRefreshing(false);
                AppUtils.dismissProgressDialog();
                AppUtils.showToast(context, "Technical error, please try after sometime", Toast.LENGTH_SHORT);

                break;
        }
    }

    @Override
    public void onMessageShown(String msg) {
        MenuHelper.showTitle(this, msg);
    }

    @Override
    public void onMenuItemClick(MenuItem menuItem) {
        MenuHelper.handleMenuItem(this, menuItem);
    }

    @Override
    public void onTitleChanged(String title) {
        MenuHelper.showSubtitle(this, title);
    }

    @Override
    public void onMenuClosed() {
        MenuHelper.showMenu(this);
    }
}
