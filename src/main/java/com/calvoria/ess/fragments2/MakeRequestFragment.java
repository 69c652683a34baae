/*
 * Shows a two-column grid of request application types and opens the application list for the one
 * the user taps. onViewCreated sets the title and calls initViews, which wires the retry screen
 * and swipe refresh to this fragment and, when a connection is available, fetches categories under
 * request code 69. The answer comes back through onSuccess or onError, which switch between the
 * list and the retry screen. On success, the first category's application types are kept in
 * appTypes and the grid is rebuilt. Pull-to-refresh, retry and an activity result with code 5 all
 * refetch the same way.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.calvoria.ess.activities.applications.ApplicationListActivity;
import com.calvoria.ess.adapter.dashboard.RequestListAdapter;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.databinding.ContentRetryListBinding;
import com.calvoria.ess.listeners.MenuHelper;
import com.calvoria.ess.listeners.MenuListener;
import com.calvoria.ess.listeners.RefreshListener;
import com.calvoria.ess.model.ApplicationType;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.model.response.GetRequestsResponse;
import com.calvoria.ess.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MakeRequestFragment extends Fragment implements ApiCallback, RefreshListener, SwipeRefreshLayout.OnRefreshListener, MenuListener {

    /**
     * Set in onCreateView; onSuccess, onError, setupGrid, setLoading and initViews all read views
     * through it, so they must not run before the view is inflated.
     */
    ContentRetryListBinding binding;
    Context context;
    Gson gson;
    AuthenticateUserResponse authUser;
    /**
     * Holds the first category's application types from the last parsed response; grid positions
     * and openApplicationList both index into it.
     */
    List<GetRequestsResponse.Category.AppType> appTypes = new ArrayList<>();
    RequestListAdapter requestAdapter;

    @Override
    public void onRefresh() {
        requestCategories();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 5 triggers a refetch; any other result does nothing beyond the
        // superclass call.
        if (requestCode == 5) {
            requestCategories();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_make_request, container, false);
        return binding.getRoot();
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        // Runs for every request code, so any success swaps the retry screen back out for the list
        // before the code-specific handling.
        setLoading(false);
        switch (requestCode) {
            case 69:
                binding.swipeRefresh.setRefreshing(false);
                AppUtils.dismissProgressDialog();
                try {
                    GetRequestsResponse getRequestsResponse = new Gson().fromJson(response, GetRequestsResponse.class);
                    // Only the first category is used. An empty category list or a missing field
                    // throws here, the catch only prints it, and the grid keeps its previous
                    // contents.
                    appTypes = getRequestsResponse.getCategoryList().get(0).getAppTypeList();
                    setupGrid();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    public void setupGrid() {
        // A fresh adapter is built on each load, so it always wraps the list currently held in
        // appTypes.
        requestAdapter = new RequestListAdapter(context, appTypes, this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        binding.rvContent.setLayoutManager(layoutManager);
        binding.rvContent.setAdapter(requestAdapter);
        binding.rvContent.setNestedScrollingEnabled(false);
        requestAdapter.notifyDataSetChanged();

        // Covers both a null type list from the response and an empty one.
        if (appTypes == null || appTypes.size() == 0) {
            binding.lblMessage.setVisibility(View.VISIBLE);
        } else {
            binding.lblMessage.setVisibility(View.GONE);
        }
    }

    /**
     * true shows the retry screen in place of the list and false does the reverse; onError passes
     * true and onSuccess passes false.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            binding.retryScreen.setVisibility(View.VISIBLE);
            binding.swipeRefresh.setVisibility(View.GONE);
        } else {
            binding.retryScreen.setVisibility(View.GONE);
            binding.swipeRefresh.setVisibility(View.VISIBLE);
        }
    }

    public void requestCategories() {
        // 69 tags the call so onSuccess and onError route its result to their case 69 branches.
        EssApi.getRequest(context, 69, "Create", this);
    }

    public void initViews() {
        context = getActivity();
        gson = new Gson();
        binding.retryScreen.setOnRetryClickListener(this);

        binding.swipeRefresh.setOnRefreshListener(this);
        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent), ContextCompat.getColor(context, R.color.spectraBlue));
        // The key must match, letter for letter, the one under which the user JSON was saved; an
        // absent value falls back to the empty string.
        authUser = gson.fromJson(AppConfig.getString("AUTHENTICATED_UESR", ""), AuthenticateUserResponse.class);

        // Without a connection no request is made and no progress dialog is shown, though the user
        // can still pull to refresh.
        if (AppUtils.checkInternetConnection(context, true)) {
            AppUtils.showCancelableProgress(context, true);
            requestCategories();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Make a request");
        initViews();
    }

    public void openApplicationType(int index) {
        openApplicationList(index, false, "");
    }

    @Override
    public void onRetry() {

        // The progress dialog is dismissed twice: right after the request is queued, and again 100
        // ms later through a Handler on this thread's looper.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.dismissProgressDialog();
            }
        }, 100);

        requestCategories();
        AppUtils.dismissProgressDialog();
    }

    public void openApplicationList(int index, boolean fromDate, String date) {
        Bundle extras = new Bundle();
        // The chosen type's value and text are wrapped in an ApplicationType and passed as a JSON
        // string. index must be a valid position in appTypes, and gson is only set once initViews
        // has run.
        extras.putString("application_type", gson.toJson(new ApplicationType(appTypes.get(index).getValue(), appTypes.get(index).getText())));
        extras.putString("caller", "caller_new_application");
        // The employee id comes from AppUtils' authenticated user, not from the authUser field
        // parsed in initViews.
        extras.putString("emp_id", String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()));
        extras.putString("date", "");

        AppUtils.launchActivityWithAnimation(getActivity(), ApplicationListActivity.class, false, false, extras, false);
    }

    @Override
    public void onError(int requestCode, VolleyError volleyError) {
        // An auth failure while still logged in returns before anything else, leaving the spinner,
        // the progress dialog and the current screen as they are.
        if (volleyError instanceof AuthFailureError && AppUtils.isLoggedIn()) {
            return;
        }
        setLoading(true);

        switch (requestCode) {
            case 69:
                binding.swipeRefresh.setRefreshing(false);
                AppUtils.dismissProgressDialog();
                AppUtils.showToast(context, "Technical error, please try after sometime", Toast.LENGTH_SHORT);
                break;
            default:
                break;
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
