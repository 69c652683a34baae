/*
 * Shows the task entries of one application and submits it as an approval that carries the ids of
 * the tasks marked as rejected. initViews decodes the three JSON extras written by
 * SanctionGrantRejectActivity.openTaskDetails, sets the title from the employee name and loads the
 * tasks with request 59. onSuccess stores them in taskDetails, and populateTaskList rebuilds the
 * adapter. The submit button opens a remark dialog, and confirming it sends request 13 with the
 * rejected ids attached to sanctionApp. A successful reply sets RESULT_OK and finishes, and the
 * list screen then reloads.
 */
package com.calvoria.ess.activities.sanction;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.calvoria.ess.adapter.TaskListAdapter;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.listeners.RefreshListener;
import com.calvoria.ess.model.PendingApp;
import com.calvoria.ess.model.PendingAppInfo;
import com.calvoria.ess.model.SanctionApp;
import com.calvoria.ess.model.request.SanctionGrantRejectRequest;
import com.calvoria.ess.model.response.GetTaskDetailsResponse;
import com.calvoria.ess.model.response.SanctionGrantRejectResponse;
import com.calvoria.ess.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the listener for the submit button, refresh and retry, and for both API replies, which
 * are told apart by request code.
 */
public class TaskDetailsActivity extends BaseActivity implements RippleView.OnRippleCompleteListener, SwipeRefreshLayout.OnRefreshListener, RefreshListener, ApiCallback {

    View rootView;
    Context context;

    //id
    RecyclerView taskListView;
    RippleView submitButton;


    //objects
    List<GetTaskDetailsResponse.TaskDetails> taskDetails = new ArrayList<>();
    TaskListAdapter taskAdapter;
    /**
     * The three fields below are decoded once from the launch extras in initViews and then used
     * for loading, the title and the request.
     */
    PendingApp pendingApp;
    SanctionApp sanctionApp;
    PendingAppInfo appInfo;


    @Override
    public void onRetry() {
        loadTaskDetails();
    }

    public void initViews() {
        setBackNavigation(true);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_task_details, container);
        context = this;

        submitButton = (RippleView) rootView.findViewById(R.id.rplSubmit);
        taskListView = (RecyclerView) rootView.findViewById(R.id.rv);
        submitButton.setOnRippleCompleteListener(this);

        // The keys match those written by SanctionGrantRejectActivity.openTaskDetails, and each
        // value is JSON decoded with the shared Gson instance.
        Bundle bundle = getIntent().getExtras();
        pendingApp = AppUtils.getGson().fromJson(bundle.getString("PENDING_APP", ""), PendingApp.class);
        sanctionApp = AppUtils.getGson().fromJson(bundle.getString("SANCTION_APP", ""), SanctionApp.class);
        appInfo = AppUtils.getGson().fromJson(bundle.getString("application_type", ""), PendingAppInfo.class);

        setToolbarTitle("Punch Details - " + pendingApp.getEmpName());
        loadTaskDetails();
    }

    /**
     * Request 59 returns the task list and request 13 the submit result; any other code is
     * ignored.
     */
    @Override
    public void onSuccess(int requestCode, String response) {
        switch (requestCode) {
            case 59:
                AppUtils.dismissProgressDialog();
                try {
                    GetTaskDetailsResponse getTaskDetailsResponse = new Gson().fromJson(response, GetTaskDetailsResponse.class);
                    if (getTaskDetailsResponse.getIsSuccess()) {
                        taskDetails = getTaskDetailsResponse.getTaskList();
                        populateTaskList();
                    } else {
                        AppUtils.showAlert(context, getTaskDetailsResponse.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 13:
                AppUtils.dismissProgressDialog();
                try {
                    SanctionGrantRejectResponse sanctionGrantRejectResponse = new Gson().fromJson(response, SanctionGrantRejectResponse.class);
                    String msg = "";
                    for (int i = 0; i < sanctionGrantRejectResponse.getResponseList().size(); i++)
                        msg += sanctionGrantRejectResponse.getResponseList().get(i) + "\n";
                    AppUtils.showConfirmDialog(context, sanctionGrantRejectResponse.getIsSuccess() ? "Success" : "Sorry!", msg,
                            "OK", null, new IndexListener() {
                        @Override
                        public void onPrevious(int clickedIndex) {
                            // Only a successful reply closes the screen with RESULT_OK, which
                            // makes the list screen reload. After a failure the user stays here
                            // and can change the selection.
                            if (sanctionGrantRejectResponse.getIsSuccess()) {
                                setResult(RESULT_OK);
                                finish();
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
     * Only the submit button is registered with this listener in initViews, so the action passed
     * on is "G".
     */
    @Override
    public void onComplete(RippleView rippleView) {
        AppUtils.disableRippleView(rippleView);
        String action = "", actionName = "";
        if (rippleView.getId() == submitButton.getId()) {
            action = "G";
            actionName = "Approval";

        }
        showRemarkDialog(action, actionName);
    }

    /**
     * Reloads the task list. The progress dialog shown by loadTaskDetails is dismissed at once and
     * again after 100 ms.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.dismissProgressDialog();
            }
        }, 100);
        loadTaskDetails();
        AppUtils.dismissProgressDialog();
    }

    /**
     * An auth failure while logged in returns at once. Every other failure closes the screen, and
     * request 59 also shows a toast first.
     */
    @Override
    public void onError(int requestCode, VolleyError volleyError) {
        AppUtils.dismissProgressDialog();
        if (volleyError instanceof AuthFailureError && AppUtils.isLoggedIn())
            return;
        switch (requestCode) {
            case 59:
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
     * Uses the same remark layout and window setup as the list screen. With action "G" the title
     * reads "Approve".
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
                // A blank remark is sent as an empty string.
                if (!remarkEditText.getText().toString().trim().isEmpty()) {
                    remark = remarkEditText.getText().toString().trim();
                } else
                    remark = "";

                AppUtils.showConfirmDialog(context, "Confirm!", "Are you sure you want to continue with current selection?",
                        "YES", "NO", new IndexListener() {
                    @Override
                    public void onPrevious(int clickedIndex) {
                        if (AppUtils.checkInternetConnection(context, true)) {
                            // Joins the ids of the rejected tasks with commas in list order; for
                            // example rejected tasks with ids "5" and "9" give "5,9", and no
                            // rejected tasks give an empty string.
                            StringBuilder stringBuilder = new StringBuilder();
                            for (GetTaskDetailsResponse.TaskDetails tDetail : taskDetails) {
                                if (tDetail.isRejected()) {
                                    if (stringBuilder.length() > 0)
                                        stringBuilder.append(",");
                                    stringBuilder.append(tDetail.getIds());
                                }
                            }
                            // The bulk request type is reused with a one-entry list holding this
                            // application, and sanctionApp itself is changed to carry the rejected
                            // ids before it is sent.
                            List<SanctionApp> tempList = new ArrayList<>();
                            sanctionApp.setRejectedIds(stringBuilder.toString());
                            tempList.add(sanctionApp);
                            SanctionGrantRejectRequest sanctionGrantRejectRequest = new SanctionGrantRejectRequest(tempList,
                                    String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()), remark, appInfo.getCategory(), action);
                            AppUtils.showCancelableProgress(context, false);
                            EssApi.grantRejectApplication(context, 13, sanctionGrantRejectRequest, TaskDetailsActivity.this);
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
     * Sends nothing when there is no connection. Request 59 asks for the tasks of the pending
     * app's id.
     */
    public void loadTaskDetails() {
        if (AppUtils.checkInternetConnection(context, true)) {
            AppUtils.showCancelableProgress(context, true);
            EssApi.getRemoteWorkTaskDetail(context, 59, pendingApp.getAppID(), TaskDetailsActivity.this);
        }
    }

    /**
     * Rebuilds the adapter from the current taskDetails with this activity as its listener, so
     * rows reflect the latest load.
     */
    public void populateTaskList() {
        taskAdapter = new TaskListAdapter(context, taskDetails, this);
        taskListView.setLayoutManager(new LinearLayoutManager(context));
        taskListView.setAdapter(taskAdapter);
        taskListView.setNestedScrollingEnabled(false);
        taskAdapter.notifyDataSetChanged();

    }
}
