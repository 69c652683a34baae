/*
 * Lists the pending applications of one category so an approver can tick entries and grant or
 * reject them with a remark, or open one entry's task details. initViews reads the launch extras
 * into appInfo, then loadPendingApps sends request 10, and onSuccess stores the reply in
 * pendingApps and calls populateAppList to rebuild the adapter. The approve and reject buttons
 * gather ticked entries into selectedApps, and showRemarkDialog asks for a remark and a
 * confirmation before sending request 13. Its result dialog either reloads the list or finishes.
 * openTaskDetails starts TaskDetailsActivity with request 12, and an OK result from it reloads the
 * list.
 */
package com.calvoria.ess.activities.sanction;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.andexert.library.RippleView;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.BaseActivity;
import com.calvoria.ess.adapter.PendingAppAdapter;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.custom.RetryScreen;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.listeners.RefreshListener;
import com.calvoria.ess.model.ApplicationType;
import com.calvoria.ess.model.PendingApp;
import com.calvoria.ess.model.PendingAppInfo;
import com.calvoria.ess.model.SanctionApp;
import com.calvoria.ess.model.request.SanctionGrantRejectRequest;
import com.calvoria.ess.model.response.PendingAppResponse;
import com.calvoria.ess.model.response.SanctionGrantRejectResponse;
import com.calvoria.ess.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the listener for the two ripple buttons, pull-to-refresh, the retry screen and every
 * API reply, so onSuccess and onError tell the replies apart only by request code.
 */
public class SanctionGrantRejectActivity extends BaseActivity implements RippleView.OnRippleCompleteListener, SwipeRefreshLayout.OnRefreshListener, RefreshListener, ApiCallback {
    View rootView;
    Context context;

    //id
    CheckBox selectAllCheckBox;
    TextView column1Text, column2Text, column3Text, reasonText, countText, appNameText;
    RecyclerView appListView;
    RippleView approveButton, rejectButton;

    //objects
    List<PendingApp> pendingApps = new ArrayList<>();
    /**
     * Rebuilt on each approve or reject tap and read later by the confirm handler in
     * showRemarkDialog, so it must not change between the tap and the confirmation.
     */
    List<SanctionApp> selectedApps = new ArrayList<>();
    /**
     * Set once in initViews; its category is sent with every load and action request and is passed
     * to the adapter and to TaskDetailsActivity.
     */
    PendingAppInfo appInfo;
    PendingAppAdapter pendingAppAdapter;
    RetryScreen retryScreen;
    ViewGroup contentLayout;
    SwipeRefreshLayout swipeRefresh;
    View reasonLayout;
    Gson gson = new Gson();
    /**
     * Set when the screen is opened from a notification; it changes where the title comes from and
     * makes a successful action finish the screen instead of reloading.
     */
    boolean fromNotification = false;

    /**
     * Called by the retry screen, which registers this activity as its listener in initViews.
     */
    @Override
    public void onRetry() {
        loadPendingApps();
    }

    /**
     * Called from onCreate; it inflates the layout into the base activity's container, so every
     * view lookup below depends on that layout's ids.
     */
    public void initViews() {
        setBackNavigation(true);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_sanction_grant_reject, container);
        context = this;
        selectAllCheckBox = (CheckBox) rootView.findViewById(R.id.chkAll);
        column1Text = (TextView) rootView.findViewById(R.id.tvCol1);
        column2Text = (TextView) rootView.findViewById(R.id.tvCol2);
        column3Text = (TextView) rootView.findViewById(R.id.tvCol3);
        reasonText = (TextView) rootView.findViewById(R.id.tvReason);
        reasonLayout = rootView.findViewById(R.id.loReason);
        countText = (TextView) rootView.findViewById(R.id.tvCount);
        appNameText = (TextView) rootView.findViewById(R.id.tvAppName);
        approveButton = (RippleView) rootView.findViewById(R.id.rplApprove);
        rejectButton = (RippleView) rootView.findViewById(R.id.rplReject);
        retryScreen = (RetryScreen) rootView.findViewById(R.id.retryScreen);
        retryScreen.setOnRetryClickListener(this);
        contentLayout = (ViewGroup) rootView.findViewById(R.id.loScreen);
        // Same view id as contentLayout, so showRetryScreen's visibility toggle also hides or shows
        // the refresh layout.
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.loScreen);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent),
                ContextCompat.getColor(context, R.color.spectraBlue));
        appListView = (RecyclerView) rootView.findViewById(R.id.rvPendingAppList);
        approveButton.setOnRippleCompleteListener(this);
        rejectButton.setOnRippleCompleteListener(this);

        // A notification launch carries only a type string, while a normal launch carries a whole
        // PendingAppInfo as JSON under "application_type".
        Bundle bundle = getIntent().getExtras();
        if (bundle.getBoolean("from_notification")) {
            fromNotification = true;
            // The header is left empty here because populateAppList fills the title and count from
            // the loaded list when fromNotification is set.
            appInfo = new PendingAppInfo("", bundle.getString("notif_app_type", ""), "0");
        } else {
            appInfo = gson.fromJson(bundle.getString("application_type", ""), PendingAppInfo.class);
            // Errors while filling the header are printed and ignored so the list load below still
            // runs.
            try {
                appNameText.setText(appInfo.getAppType());
                setToolbarTitle(appInfo.getAppType());
                countText.setText(appInfo.getCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without a connection the retry screen replaces the content, and onRetry loads again
        // later.
        if (AppUtils.checkInternetConnection(context, true)) {
            loadPendingApps();
        } else {
            showRetryScreen(true);
        }
        // Copies the box's new state onto every entry and then rebuilds the list, so the rows
        // redraw with the new tick marks.
        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (PendingApp app : pendingApps)
                    app.setChecked(selectAllCheckBox.isChecked());
                populateAppList();
            }
        });
    }

    /**
     * Any reply, including a failed one, hides the retry screen before the request code is
     * checked.
     */
    @Override
    public void onSuccess(int requestCode, String response) {
        showRetryScreen(false);
        switch (requestCode) {
            case 10:
                swipeRefresh.setRefreshing(false);
                AppUtils.dismissProgressDialog();
                try {
                    PendingAppResponse pendingAppResponse = new Gson().fromJson(response, PendingAppResponse.class);
                    if (pendingAppResponse.getIsSuccess()) {
                        // The fresh list replaces the old one, and the select-all box is cleared
                        // so that it does not claim entries the user has not ticked.
                        pendingApps = pendingAppResponse.getPendingAppList();
                        selectAllCheckBox.setChecked(false);
                        populateAppList();
                    } else {
                        pendingAppResponse.getMessage().equals("401");
                        AppUtils.showAlert(context, pendingAppResponse.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 13:
                swipeRefresh.setRefreshing(false);
                AppUtils.dismissProgressDialog();
                try {
                    // The reply lines are joined, each ending in a newline; for example ["A done",
                    // "B failed"] becomes "A done\nB failed\n".
                    SanctionGrantRejectResponse sanctionGrantRejectResponse = new Gson().fromJson(response, SanctionGrantRejectResponse.class);
                    String msg = "";
                    for (int i = 0; i < sanctionGrantRejectResponse.getResponseList().size(); i++)
                        msg = msg + sanctionGrantRejectResponse.getResponseList().get(i) + "\n";
                    // The title follows the reply's success flag, and only an OK button is shown
                    // because the second label is null.
                    AppUtils.showConfirmDialog(context, sanctionGrantRejectResponse.getIsSuccess() ? "Success" : "Sorry!", msg,
                            "OK", null, new IndexListener() {
                        @Override
                        public void onPrevious(int clickedIndex) {
                            // After success, a screen opened from a notification has handled its
                            // one application and closes, while a normal screen reloads so
                            // processed entries disappear.
                            if (sanctionGrantRejectResponse.getIsSuccess()) {
                                if (fromNotification)
                                    finish();
                                else
                                    loadPendingApps();
                            } else {
                                sanctionGrantRejectResponse.getMessage().equals("401");
                            }
                        }

                        @Override
                        public void onNext(int clickedIndex) {
                            ListenerHelper.notifySecondary(this, clickedIndex);
                        }

                        @Override
                        public void onTop(int clickedIndex) {

                        }
                    }, 0, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The action code is chosen by button id, "G" for approve and "R" for reject. Only entries
     * with their checked flag set become SanctionApp items, built from employee id, app type and
     * app id.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        AppUtils.disableRippleView(rippleView);
        String action = "", actionName = "";
        if (rippleView.getId() == approveButton.getId()) {
            action = "G";
            actionName = "Approval";
        } else if (rippleView.getId() == rejectButton.getId()) {
            action = "R";
            actionName = "Rejection";
        }
        // A new list on each tap keeps entries from an earlier tap out of this request.
        selectedApps = new ArrayList<>();
        for (int i = 0; i < pendingApps.size(); i++)
            if (pendingApps.get(i).isChecked())
                selectedApps.add(new SanctionApp(pendingApps.get(i).getEmpId(),
                        pendingApps.get(i).getAppType(), pendingApps.get(i).getAppID()));

        // With nothing ticked, only a toast is shown and no dialog opens.
        if (selectedApps.size() > 0)
            showRemarkDialog(action, actionName);
        else
            AppUtils.showToast(context, "Please select atleast one app", Toast.LENGTH_LONG);
    }

    /**
     * Pull-to-refresh reloads the list. The progress dialog that loadPendingApps shows is
     * dismissed at once and again after 100 ms, so only the swipe spinner stays until onSuccess or
     * onError stops it.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.dismissProgressDialog();
            }
        }, 100);
        loadPendingApps();
        AppUtils.dismissProgressDialog();
    }

    /**
     * Request 12 is the one started by openTaskDetails; TaskDetailsActivity returns RESULT_OK only
     * after a successful submit, so the list is reloaded only in that case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12 && resultCode == RESULT_OK)
            loadPendingApps();
    }

    /**
     * An auth failure while logged in returns at once without a toast or finish. Every other
     * failure closes the screen whatever its request code, and request 10 also shows a toast
     * first.
     */
    @Override
    public void onError(int requestCode, VolleyError volleyError) {
        AppUtils.dismissProgressDialog();
        if (volleyError instanceof AuthFailureError && AppUtils.isLoggedIn())
            return;
        switch (requestCode) {
            case 10:
                swipeRefresh.setRefreshing(false);
                AppUtils.dismissProgressDialog();
                AppUtils.showToast(context, "Technical error, please try after sometime", Toast.LENGTH_SHORT);
                break;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Builds a non-cancelable dialog at full screen width with the background dimmed by half. The
     * keyboard is forced open for the remark field.
     */
    public void showRemarkDialog(String action, String actionName) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_get_remark);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().width = AppUtils.getDisplayMetrics(this).widthPixels;
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.dimAmount = (float) 0.5;
        wlp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialog.getWindow().setAttributes(wlp);
        dialog.show();

        TextView titleText = (TextView) dialog.findViewById(R.id.tvTitle);
        RippleView cancelButton = (RippleView) dialog.findViewById(R.id.rplCancel);
        final RippleView submitButton = (RippleView) dialog.findViewById(R.id.rplSubmit);
        TextInputLayout inputLayout = (TextInputLayout) dialog.findViewById(R.id.input_remark);
        final EditText remarkEditText = (EditText) dialog.findViewById(R.id.etRemark);
        if (action.equals("G"))
            titleText.setText("Approve");
        else
            titleText.setText("Reject");
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        cancelButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                dialog.dismiss();
            }
        });
        submitButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                AppUtils.disableRippleView(rippleView);
                AppUtils.hideKeyboardFromView(remarkEditText);
                final String remark;
                // A blank or whitespace-only remark is sent as an empty string.
                if (!remarkEditText.getText().toString().trim().isEmpty()) {
                    remark = remarkEditText.getText().toString().trim();
                } else
                    remark = "";

                // The question is built from the action and the selection size; for example action
                // "R" with three ticked entries gives "Are you sure you want to reject selected
                // applications?".
                String msg = "Are you sure you want to ";
                if (action.equals("G"))
                    msg = msg + "approve";
                else
                    msg = msg + "reject";
                msg = msg + " selected application";
                if (selectedApps.size() > 1)
                    msg = msg + "s";
                msg = msg + "?";
                final String finalMsg = msg;
                AppUtils.showConfirmDialog(context, "Confirm!", finalMsg, "YES", "NO",
                        new IndexListener() {
                    @Override
                    public void onPrevious(int clickedIndex) {
                        // YES arrives through onPrevious. The request carries selectedApps, the
                        // logged-in user's employee id, the remark, the category and the action
                        // code, and its reply returns to onSuccess as code 13. Without a
                        // connection the remark dialog stays open.
                        if (AppUtils.checkInternetConnection(context, true)) {
                            SanctionGrantRejectRequest sanctionGrantRejectRequest = new SanctionGrantRejectRequest(selectedApps,
                                    String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()), remark, appInfo.getCategory(), action);
                            AppUtils.showCancelableProgress(context, false);
                            EssApi.grantRejectApplication(context, 13, sanctionGrantRejectRequest, SanctionGrantRejectActivity.this);
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(int clickedIndex) {
                        ListenerHelper.notifySecondary(this, clickedIndex);
                    }

                    @Override
                    public void onTop(int clickedIndex) {

                    }
                }, 0, false);
            }
        });
    }

    /**
     * contentLayout and swipeRefresh point at the same view, so this toggle also shows or hides
     * the refresh layout.
     */
    public void showRetryScreen(boolean showRetry) {
        if (showRetry) {
            retryScreen.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            retryScreen.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * RESULT_OK tells the launching screen that this list has changed.
     */
    public void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Sends nothing when there is no connection. Request 10 asks for the current category, and its
     * reply arrives in onSuccess or onError.
     */
    public void loadPendingApps() {
        if (AppUtils.checkInternetConnection(context, true)) {
            AppUtils.showCancelableProgress(context, true);
            EssApi.getPendingApp(context, 10, appInfo.getCategory(),SanctionGrantRejectActivity.this);
        }
    }

    /**
     * Passes the entry and a SanctionApp built from it under the keys that TaskDetailsActivity
     * reads; the request code 12 is checked in onActivityResult.
     */
    public void openTaskDetails(int position) {
        SanctionApp sApp = new SanctionApp(pendingApps.get(position).getEmpId(),
                pendingApps.get(position).getAppType(), pendingApps.get(position).getAppID());
        PendingApp pApp = pendingApps.get(position);

        Bundle bundle = new Bundle();
        bundle.putString("PENDING_APP", AppUtils.getGson().toJson(pApp));
        bundle.putString("SANCTION_APP", AppUtils.getGson().toJson(sApp));
        bundle.putString("application_type", AppUtils.getGson().toJson(appInfo));
        Intent intent = new Intent(SanctionGrantRejectActivity.this, TaskDetailsActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 12);
    }

    /**
     * Ticks the box only when every entry is checked, and an empty list also leaves isAllSelected
     * true, so the box is ticked in that case.
     */
    public void updateSelectAllState() {
        boolean isAllSelected = true;
        for (int i = 0; i < pendingApps.size(); i++) {
            if (!pendingApps.get(i).isChecked()) {
                isAllSelected = false;
                break;
            }
        }
        selectAllCheckBox.setChecked(isAllSelected);
    }

    /**
     * An empty list closes the screen with RESULT_OK, with a toast only when it was opened from a
     * notification.
     */
    public void populateAppList() {
        if (pendingApps.size() == 0) {
            if (fromNotification)
                AppUtils.showToast(context, "Application has already been processed", Toast.LENGTH_SHORT);
            finishWithResult();
        } else {
            try {
                if (fromNotification) {
                    // skip leading cancellation entries when picking the title
                    String appType = pendingApps.get(0).getAppName();
                    for (int i = 1; i < pendingApps.size() && appType.toLowerCase().contains("cancel"); i++)
                        appType = pendingApps.get(i).getAppName();
                    setToolbarTitle(appType);
                    appNameText.setText(appType);
                }
                countText.setText(String.valueOf(pendingApps.size()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (selectedApps.size() > 0) {
            for (int i = 0; i < pendingApps.size(); i++)
                for (int j = 0; j < selectedApps.size(); j++)
                    if (pendingApps.get(i).getAppID().equals(selectedApps.get(j)))
                        pendingApps.get(i).setChecked(true);
        }

        countText.setText(String.valueOf(pendingApps.size()));
        // On a notification launch the entry whose id equals notif_app_id is ticked in advance. If
        // no entry matches, the application has already been handled and the screen closes with
        // RESULT_OK. Any exception here is swallowed.
        try {
            Bundle b = getIntent().getExtras();
            if (b.getBoolean("from_notification")) {
                String appId = b.getString("notif_app_id");
                boolean isMatched = false;
                for (int i = 0; i < pendingApps.size(); i++)
                    if (pendingApps.get(i).getAppID().equals(appId)) {
                        pendingApps.get(i).setChecked(true);
                        isMatched = true;
                    }
                if (!isMatched) {
                    AppUtils.showToast(context, "Application has already been processed", Toast.LENGTH_SHORT);
                    finishWithResult();
                }
            }
        } catch (Exception e) {
        }

        // The adapter is rebuilt on every call from the current list and its checked flags, with
        // this activity as its listener.
        pendingAppAdapter = new PendingAppAdapter(context, pendingApps,
                new ApplicationType(appInfo.getCategory(), appInfo.getAppType()), this);
        appListView.setLayoutManager(new LinearLayoutManager(context));
        appListView.setAdapter(pendingAppAdapter);
        appListView.setNestedScrollingEnabled(false);
        pendingAppAdapter.notifyDataSetChanged();

        // On API versions below 4.5 and for other categories, the reason column keeps the
        // visibility it already had.
        if(AppUtils.getApiVersion()>=4.5){
            if (appInfo.getCategory().equals("RemoteWork")) {
                // reason column is shown when any app has no task details
                boolean isVisible = false;
                for (int i = 0; i < pendingApps.size(); i++) {
                    if (!pendingApps.get(i).isTaskDetails()) {
                        isVisible = true;
                        break;
                    }
                }
                reasonLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setColumnHeaders(String s, String d, String t) {
        column1Text.setText(s);
        column2Text.setText(d);
        column3Text.setText(t);
    }
}
