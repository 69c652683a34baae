/*
 * Shows a popup that cancels an existing application by posting a reason to a cancel endpoint
 * chosen by application type. initViews reads the employee id, transaction id and JSON application
 * type from the launch extras. Tapping the cancel ripple validates the reason and asks for
 * confirmation, and confirming sends a CancelApplicationRequest under successCode. onSuccess shows
 * the server's message and, on success, finishes with RESULT_OK, which a caller such as
 * ApplyWeekOffActivity uses to close itself as well. The submitting and responseReceived flags are
 * shared between the dialog callback and the network callbacks.
 */
package com.calvoria.ess.activities.applications;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.andexert.library.RippleView;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvoria.ess.R;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.fragments.AttendanceFragment;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.model.ApplicationType;
import com.calvoria.ess.model.request.CancelApplicationRequest;
import com.calvoria.ess.model.response.ApplyLatePermissionResponse;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.util.AppUtils;

public class CancelApplicationActivity extends Activity implements RippleView.OnRippleCompleteListener, ApiCallback {
    Context context;
    View popupView, messageView;
    RippleView cancelRipple, closeRipple;
    TextView appTitle, messageLabel;
    EditText reasonEdit;
    /**
     * Request code attached to the cancel call; onSuccess ignores replies carrying any other code.
     */
    final int successCode = 65;
    Gson gson = new Gson();
    AuthenticateUserResponse user;
    /**
     * transId starts empty and stays empty when the extra is missing.
     */
    String empId, transId = "";
    ApplicationType applicationType;
    ApplyLatePermissionResponse applyResponse;
    LinearLayout buttonsLayout;
    /**
     * These flags guard the confirm dialog. submitting blocks a second request while one is
     * pending, and responseReceived turns a later confirmation after a successful reply into a
     * close with RESULT_OK.
     */
    boolean responseReceived = false;
    boolean submitting = false;

    private void onCloseClicked(RippleView v) {
        closeScreen();
    }

    /**
     * Sets the static AttendanceFragment.reloadOnResume flag to false before finishing without a
     * result.
     */
    public void closeScreen() {
        AttendanceFragment.reloadOnResume = false;
        finish();
    }

    /**
     * Maps an application code to its cancel endpoint path. Matching is exact and case-sensitive:
     * WO gives /api/WeekOff/Cancel, while any unlisted code falls through every case and returns
     * an empty string. A null code throws, because a switch on a String calls hashCode.
     */
    public String getCancelUrl(String appCode) {
        String result = "";
        switch (appCode) {
            case "Leave":
                result = "/api/Leave/Cancel";
                break;
            case "Permission":
                result = "/api/Permission/Cancel";
                break;
            case "OD":
                result = "/api/OutDoorDuty/Cancel";
                break;
            case "Tour":
                result = "/api/Tour/Cancel";
                break;
            case "WO":
                result = "/api/WeekOff/Cancel";
                break;
            case "OverTime":
                result = "/api/Overtime/Cancel";
                break;
            case "RemoteWork":
                result = "/api/RemoteWork/Cancel";
                break;
            case "Late":
                result = "/api/Late/Cancel";
                break;
            case "Early":
                result = "/api/Early/Cancel";
                break;
            case "ShiftChange":
                result = "/api/ShiftChange/Cancel";
                break;
            case "Mispunch":
                result = "/api/Mispunch/Cancel";
                break;
            case "CardForgotton":
                result = "/api/CardForgotten/Cancel";
                break;
        }
        return result;
    }

    public void initViews() {
        CancelApplicationActivity.this.context = CancelApplicationActivity.this;
        user = AppUtils.getAuthenticatedUser();
        cancelRipple = (RippleView) findViewById(R.id.rplCancel);
        appTitle = (TextView) findViewById(R.id.atvAppTitle);
        reasonEdit = (EditText) findViewById(R.id.etReason);
        messageView = findViewById(R.id.loMessage);
        popupView = findViewById(R.id.loPopup);
        popupView.setBackgroundColor(ContextCompat.getColor(context, R.color.transperant));
        buttonsLayout = (LinearLayout) findViewById(R.id.loButtons);
        messageLabel = (TextView) findViewById(R.id.lblMessage);
        closeRipple = (RippleView) findViewById(R.id.rplClose);
        cancelRipple.setOnRippleCompleteListener(this);
        closeRipple.setOnRippleCompleteListener((RippleView view) -> {
            onCloseClicked(view);
        });

        Bundle data = CancelApplicationActivity.this.getIntent().getExtras();
        // If emp_id is missing, the user's own employee id is used; if the transaction id is missing, it
        // is left empty.
        empId = data.getString("emp_id", String.valueOf(user.getEmpId()));
        transId = data.getString("application_trans_id", "");
        // The decoded type supplies both the title, shown as the type name followed by
        // Cancellation, and the code passed to getCancelUrl.
        applicationType = gson.fromJson(data.getString("application_type", ""), ApplicationType.class);
        appTitle.setText(applicationType.getAppType() + " Cancellation");
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // submitting is cleared and responseReceived set before parsing. After a success, the next
        // confirmation closes the screen; after a failure, it sends the request again.
        if (requestCode == successCode) {
            try {
                responseReceived = true;
                submitting = false;
                AppUtils.dismissProgressDialog();
                applyResponse = gson.fromJson(result, ApplyLatePermissionResponse.class);
                // onPrevious finishes with RESULT_OK only on success. After a failure it does
                // nothing, so the screen stays open for another try.
                AppUtils.showConfirmDialog(context, applyResponse.getIsSuccess() ?
                                "Success" : "Sorry!",
                        applyResponse.getMessage(), "OK", null, new IndexListener() {
                            @Override
                            public void onPrevious(int position) {
                                if (applyResponse.getIsSuccess()) {
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            }

                            @Override
                            public void onNext(int position) {
                                ListenerHelper.notifySecondary(this, position);
                            }

                            @Override
                            public void onTop(int position) {
                            }
                        },
                        0, false);
                if (!applyResponse.getIsSuccess() && applyResponse.getMessage() != null && applyResponse.getMessage().contains("401")) {
                }
            } catch (Exception e) {
                // Because submitting was already cleared, a parse failure here still allows
                // another attempt.
                e.printStackTrace();
            }
        }
    }


    /**
     * Trims before checking, so a reason made only of whitespace is rejected and the field gets
     * focus.
     */
    public boolean validateReason() {
        String value;
        value = reasonEdit.getText().toString().trim();
        if (value.isEmpty()) {
            AppUtils.showAlert(context, "Reason can't be empty");
            reasonEdit.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Only the cancel ripple is handled here; the close ripple has its own lambda in initViews.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        String message;
        AppUtils.disableRippleView(rippleView);
        int id = rippleView.getId();
        if (id == cancelRipple.getId()) {
            if (!validateReason()) {
                return;
            }
            message = "Are you sure you want to cancel " + applicationType.getAppType() + " application?";
            AppUtils.showConfirmDialog(context, "Confirm", message, "YES", "NO", new IndexListener() {
                        @Override
                        public void onPrevious(int position) {
                            // Ignore repeated confirmations while a request is pending or already answered
                            if (submitting) {
                                return;
                            }
                            // Once a successful reply has arrived, confirming again closes with
                            // RESULT_OK instead of sending another request.
                            if (responseReceived && applyResponse != null && applyResponse.getIsSuccess()) {
                                setResult(Activity.RESULT_OK);
                                finish();
                                return;
                            }
                            String url = getCancelUrl(applicationType.getAppCode());
                            CancelApplicationRequest requestObject = new CancelApplicationRequest();
                            requestObject.setEmpId(empId);
                            requestObject.setTransId(transId);
                            requestObject.setReason(reasonEdit.getText().toString().trim());
                            // The remark is always sent empty from this screen.
                            requestObject.setRemark("");
                            AppUtils.showCancelableProgress(context, false);
                            // submitting is set just before the call, so further YES taps are
                            // ignored until onSuccess or onError clears it.
                            submitting = true;
                            EssApi.cancelApplication(context, successCode, url, requestObject, CancelApplicationActivity.this);
                        }

                        @Override
                        public void onNext(int position) {
                            ListenerHelper.notifySecondary(this, position);
                        }

                        @Override
                        public void onTop(int position) {
                        }
                    },
                    0, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_application);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    /**
     * Clears submitting and the progress dialog. An AuthFailureError while still logged in returns
     * quietly and leaves the screen open. Every other error is toasted and finishes without
     * setting a result, so ApplyWeekOffActivity stays open.
     */
    @Override
    public void onError(int requestCode, VolleyError error) {
        AppUtils.dismissProgressDialog();
        submitting = false;
        if (error instanceof AuthFailureError) {
            if ( AppUtils.isLoggedIn()) {
                return;
            }
        }
        AppUtils.showToast(context, error.getMessage(), Toast.LENGTH_SHORT);
        finish();
    }

}
