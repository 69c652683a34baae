/*
 * Shows the privacy policy in a WebView. Unless the screen is opened read-only, the user must tick
 * the agreement box and submit before the screen can close. initViews fetches the policy path
 * (request 51) behind a blocking progress dialog and loads that path from the server URL. The
 * dialog closes when the page finishes or any request fails. Submitting sends request 52, and a
 * successful reply finishes the screen. loadPolicy creates the shared progressDialog, so it must
 * run before any callback uses it.
 */
package com.calvoria.ess.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.andexert.library.RippleView;
import com.android.volley.VolleyError;
import com.calvoria.ess.R;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.util.AppUtils;

import org.json.JSONObject;

public class PrivacyPolicyActivity extends AppCompatActivity implements ApiCallback {

    WebView policyWebView;
    CheckBox agreeCheckBox;
    RippleView submitButton;
    /**
     * Read from the READ_ONLY extra. When true, the agreement controls are hidden, and it is the
     * only case in which back closes the screen.
     */
    boolean isReadOnly;
    Context context;
    /**
     * Created by loadPolicy and used by every callback and by onDestroy.
     */
    private ProgressDialog progressDialog;

    public void initViews() {
        context = this;
        policyWebView = findViewById(R.id.tvPrivacy);
        agreeCheckBox = findViewById(R.id.chkAgree);
        submitButton = findViewById(R.id.rplSubmit);
        // The screen needs an extras bundle; without one, getExtras returns null and this line
        // throws.
        isReadOnly = getIntent().getExtras().getBoolean("READ_ONLY");

        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSubmitState();
            }
        });
        loadPolicy();
        // Code for reset the checkbox and its color to default
        agreeCheckBox.setChecked(false);
        // Applying the unchecked state once makes the submit button start disabled and dimmed.
        updateSubmitState();
        submitButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                submitAgreement();
            }
        });

        if (isReadOnly) {
            agreeCheckBox.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        switch (requestCode) {
            // Request 52 is the agreement submission, and a success simply closes the screen.
            case 52: {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("IsSuccess"))
                        finish();
                    else
                        AppUtils.showAlert(context, jsonObject.getString("Message"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Request 51 returns the policy path, which is appended to the server URL and loaded.
            case 51: {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("IsSuccess")) {
                        policyWebView.getSettings().setJavaScriptEnabled(true);
                        policyWebView.getSettings().setBuiltInZoomControls(true);
                        policyWebView.getSettings().setDisplayZoomControls(false);
                        policyWebView.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {

                                // The page may finish after the user has left; the dialog is not
                                // touched then.
                                if (isFinishing()) {
                                    return;
                                }
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                handler.cancel();
                                if (!view.getUrl().equals("afasrfruv.coj"))
                                    finish();
                            }

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                // Links open inside this WebView, and the progress dialog shows
                                // until onPageFinished closes it.
                                progressDialog.show();
                                view.loadUrl(url);
                                return true;
                            }
                        });
                        // A cached copy is used when one exists; otherwise the page comes from the
                        // network.
                        policyWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                        policyWebView.loadUrl(AppUtils.getServerUrl() + jsonObject.getString("Policy"));
                    } else {
                        progressDialog.dismiss();
                        AppUtils.showAlert(context, jsonObject.getString("Message"));
                    }
                } catch (Exception e) {
                    // A reply that is not JSON, or lacks a field, closes the dialog and shows a
                    // generic alert.
                    e.printStackTrace();
                    progressDialog.dismiss();
                    AppUtils.showAlert(context, "Technical issue, please try after some time");
                }

                break;
            }
        }
    }

    //region Override methods
    @Override
    public void onError(int requestCode, VolleyError error) {
        // Any failure, for either request, closes the dialog and shows the same alert.
        progressDialog.dismiss();
        AppUtils.showAlert(context, "Technical issue, please try after some time");
    }
    //endregion

    public void submitAgreement() {
        if (AppUtils.checkInternetConnection(context, true))
            EssApi.setPrivacyPolicy(context, 52, this);
    }

    public void loadPolicy() {
        progressDialog = ProgressDialog.show(context, "Loading", "Please wait...", true);
        progressDialog.setCancelable(false);
        EssApi.getPrivacyPolicy(context, 51, this);
    }

    /**
     * Submit is enabled only while the box is checked, and it is drawn at 40% opacity while
     * disabled.
     */
    public void updateSubmitState() {
        boolean state = agreeCheckBox.isChecked();
        submitButton.setEnabled(state);
        submitButton.setAlpha(state ? 1f : 0.4f);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored unless read-only, so a user who must agree leaves only through a
        // successful submit.
        if (isReadOnly) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // The window is stretched to fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is closed before the activity goes away.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        super.onDestroy();
    }

}
