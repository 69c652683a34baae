/*
 * Shows a server-provided page (about, disclaimer or privacy policy) in a WebView, and the "MODE"
 * intent extra decides which one. onCreate lets the base class build the toolbar frame. initViews
 * then inflates this screen into the base container, sets the title from the mode and calls
 * showProgress. showProgress opens a blocking progress dialog and sends the matching request with
 * code 53. onSuccess reads a relative path from the response, prefixes the server URL and loads
 * it. The page-finished callback, the error paths and onDestroy all close that same dialog, so
 * showProgress must run before any of them.
 */
package com.calvoria.ess.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.VolleyError;
import com.calvoria.ess.R;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.util.AppUtils;

import org.json.JSONObject;

public class AboutUsDesclActivity extends BaseActivity implements ApiCallback {

    WebView webView;
    Context hostContext;
    View containerView;
    /**
     * Starts as "A" but initViews overwrites it with the required "MODE" extra; an intent without
     * extras makes getExtras() return null, so initViews throws. Comparisons ignore case, and any
     * other value keeps the earlier title and goes through the shared disclaimer/about request.
     */
    String mode = "A";
    /**
     * Created only in showProgress; the callbacks below use it without a null check, so they rely
     * on showProgress having run from onCreate.
     */
    private ProgressDialog progressDialog;

    public void initViews() {
        setBackNavigation(true);
        // Inflates into the container set up by the base class, which works only because
        // super.onCreate has already run.
        containerView = LayoutInflater.from(this).inflate(R.layout.activity_about_us_descl, container);
        setToolbarTitle("Notifications");
        hostContext = this;
        webView = (WebView) findViewById(R.id.tvPrivacy);
        mode = getIntent().getExtras().getString("MODE");
        if (mode.equalsIgnoreCase("A"))
            setToolbarTitle("About Us");
        else if (mode.equalsIgnoreCase("D"))
            setToolbarTitle("Disclaimer");
        else if (mode.equalsIgnoreCase("P")) {
            setToolbarTitle("Privacy Policy");
        }
        showProgress();
    }

    @Override
    public void onSuccess(int apiCode, String response) {
        if (apiCode == 52) {
            try {
                JSONObject responseObject = new JSONObject(response);
                if (responseObject.getBoolean("IsSuccess")) {
                    finish();
                } else {
                    AppUtils.showAlert(hostContext, responseObject.getString("Message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (apiCode == 53) {
            try {
                JSONObject object = new JSONObject(response);
                if (object.getBoolean("IsSuccess")) {
                    // WebView settings and the client are installed only after the API reports
                    // success, so a failed response never loads anything.
                    WebSettings webSettings = webView.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setDisplayZoomControls(false);
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            // Closes the dialog after every page finish, including navigations
                            // started by shouldOverrideUrlLoading; the isFinishing check avoids
                            // dismissing while the activity is closing.
                            if (!isFinishing() && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

                            if (view.getUrl().equals("afasrfruv.coj")) {
                                handler.cancel();
                            } else {
                                AppUtils.showConfirmDialog(hostContext, "Not secure", "Your connection is not private. Do you still want to proceed further with unsafe mode?", "YES", "NO", new IndexListener() {
                                    @Override
                                    public void onTop(int position) {
                                        handler.cancel();
                                        finish();
                                    }

                                    @Override
                                    public void onNext(int position) {
                                        ListenerHelper.notifySecondary(this, position);
                                    }

                                    @Override
                                    public void onPrevious(int position) {
                                        handler.proceed();
                                    }
                                }, -1, false);
                            }
                        }


                        @Override
                        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                            // Each link tap reopens the progress dialog and loads in this WebView;
                            // returning true stops the default handling, so the URL is not loaded
                            // a second time.
                            progressDialog.show();
                            webView.loadUrl(url);
                            return true;
                        }
                    });
                    // Uses cached content whenever it exists, even if stale, and goes to the
                    // network only on a cache miss.
                    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    // Privacy mode reads the "Policy" field and every other mode reads "Url"; both
                    // are appended to the server URL rather than used as full addresses.
                    if (mode.equalsIgnoreCase("P"))
                        webView.loadUrl(AppUtils.getServerUrl() + object.getString("Policy"));
                    else
                        webView.loadUrl(AppUtils.getServerUrl() + object.getString("Url"));
                } else {
                    // No page load starts on this path, so onPageFinished will never close the
                    // dialog; it has to be dismissed here.
                    progressDialog.dismiss();
                    AppUtils.showAlert(hostContext, object.optString("Message", "Technical issue, please try after some time"));
                }
            } catch (Exception e) {
                // Also catches malformed JSON or a missing "Policy"/"Url" key, and ends the same
                // way as a failed response.
                e.printStackTrace();
                progressDialog.dismiss();
                AppUtils.showAlert(hostContext, "Technical issue, please try after some time");
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before showProgress ran; dismissing a
        // showing dialog keeps its window from outliving the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    public void showProgress() {
        progressDialog = ProgressDialog.show(hostContext, "Loading", "Please wait...",
                true);
        // Non-cancelable, so the user cannot close the dialog while the request is pending; only
        // the callbacks or onDestroy close it.
        progressDialog.setCancelable(false);
        // Mode "P" uses the dedicated privacy endpoint, which takes no mode. Every other mode
        // passes its value to the shared endpoint. Both use code 53, the only code for which
        // onSuccess loads a page.
        if (mode.equalsIgnoreCase("P"))
            EssApi.getPrivacyPolicy(hostContext, 53, this);
        else
            EssApi.getDisclaimerAbout(hostContext, 53, mode, this);
    }

    @Override
    public void onError(int apiCode, VolleyError error) {
        // Any network failure closes the dialog and leaves the WebView empty behind a generic
        // alert.
        progressDialog.dismiss();
        AppUtils.showAlert(hostContext, "Technical issue, please try after some time");
    }
}
