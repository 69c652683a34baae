/*
 * Collects free-text feedback and submits it to the server. A live counter updates on every edit,
 * and the submit ripple stays disabled and dimmed while the text is blank. After the ripple
 * finishes, a confirmation dialog appears; confirming builds a system name of the form
 * Android_<sdk>_<device> (cut to 49 characters when longer than 50), shows a progress dialog and
 * sends a FeedbackRequest under request code 37. onSuccess and onError dismiss the progress and
 * report the outcome through the context captured in initViews.
 */
package com.calvoria.ess.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.andexert.library.RippleView;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.NavigationOldActivity;
import com.calvoria.ess.activities.revamp.NavigationActivity;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.listeners.MenuHelper;
import com.calvoria.ess.listeners.MenuListener;
import com.calvoria.ess.model.request.FeedbackRequest;
import com.calvoria.ess.model.response.FeedbackResponse;
import com.calvoria.ess.util.AppUtils;

public class FeedbackFragment extends Fragment implements ApiCallback, MenuListener {

    /**
     * Set from getActivity in initViews; the API callbacks use it for their dialogs and alerts.
     */
    Context context;
    View fragmentView;

    EditText feedbackInput;
    TextView lengthCounter;
    RippleView submitRipple;
    /**
     * Used in this class only as the denominator of the counter text.
     */
    int maxLength = 3500;

    /**
     * A null or empty input yields "". A value whose first character is already uppercase is
     * returned unchanged; otherwise only the first character is uppercased, so "acme" becomes
     * "Acme".
     */
    private String capitalizeFirst(String value) {
        if (value == null || value.length() == 0) {
            return "";
        }
        char first = value.charAt(0);
        if (Character.isUpperCase(first)) {
            return value;
        }
        // The char is concatenated with a String, so the result is string concatenation rather
        // than char arithmetic.
        return Character.toUpperCase(first) + value.substring(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        container.removeAllViews();
        fragmentView = inflater.inflate(R.layout.fragment_feedback, container, false);
        return fragmentView;
    }

    @Override
    public void onSuccess(int requestCode, String response) {

        // Handles only request 37, the id passed to sendFeedback. The input is cleared only on
        // success, and either way the server message appears in a dialog titled "Success" or
        // "Sorry!". Parse failures hide the progress and show an alert.
        if (requestCode == 37) {
            try {
                // If the body is not valid JSON, or is empty (Gson then yields null and the
                // isIsSuccess call throws), control goes to the catch, which still dismisses the
                // progress.
                FeedbackResponse fResp = new Gson().fromJson(response, FeedbackResponse.class);
                if (fResp.isIsSuccess()) {
                    AppUtils.dismissProgressDialog();
                    // The input is cleared only on success, which also re-runs updateCharCount
                    // through the text watcher.
                    feedbackInput.setText("");
                } else {
                    AppUtils.dismissProgressDialog();
                    if (fResp.getMessage() != null) {
                        fResp.getMessage().contains("401");
                    }
                }
                // Reached in both branches once the progress is gone; the dialog title is chosen
                // from the same success flag.
                AppUtils.showConfirmDialog(context, fResp.isIsSuccess() ? "Success" : "Sorry!", fResp.getMessage(), "OK", null, null, 0, false);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.dismissProgressDialog();
                AppUtils.showAlert(context, "Unable to submit feedback. Please try again.");
            }
        }
    }

    /**
     * Omits the manufacturer when the model already begins with it, ignoring case. Manufacturer
     * "acme" with model "Acme X1" gives "Acme X1"; with model "Z2" it gives "Acme Z2".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalizeFirst(model);
        } else {
            return capitalizeFirst(manufacturer) + " " + model;
        }
    }

    /* ================= CHARACTER COUNTER ================= */

    public void updateCharCount() {

        // The text is trimmed before the check, so whitespace-only input counts as empty and keeps
        // submit disabled at alpha 0.4.
        boolean empty =
                feedbackInput.getText().toString().trim().isEmpty();

        submitRipple.setEnabled(!empty);
        submitRipple.setAlpha(empty ? 0.4f : 1f);

        // The counter uses the untrimmed length, so three spaces show "3/3500" even though submit
        // stays disabled.
        lengthCounter.setText(feedbackInput.getText().length() + "/" + maxLength);
    }

    public void initViews() {

        // Captured first because the dialogs and callbacks below read this field.
        context = getActivity();
        if (getActivity() instanceof NavigationActivity) {
            ((NavigationActivity) getActivity()).setSearchListener(FeedbackFragment.this);
        } else if (getActivity() instanceof NavigationOldActivity) {
            ((NavigationOldActivity) getActivity()).setSearchListener(FeedbackFragment.this);
        }

        lengthCounter = (TextView) fragmentView.findViewById(R.id.tvLength);
        feedbackInput = (EditText) fragmentView.findViewById(R.id.etFeedback);

        submitRipple = (RippleView) fragmentView.findViewById(R.id.rplSubmit);
        submitRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The submit work lives in onPrevious of the dialog's IndexListener; onNext and
                // onTop only forward to ListenerHelper.
                AppUtils.showConfirmDialog(getActivity(), "Submit Feedback", "Are you sure want to submit this feedback?", "YES", "NO", new IndexListener() {
                    @Override
                    public void onPrevious(int index) {
                        AppUtils.hideKeyboardFromActivity(getActivity());
                        // If getDeviceName throws, the exception is logged and sysName stays as
                        // Android_<sdk> alone.
                        String sysName = "Android_" + Build.VERSION.SDK_INT;
                        try {
                            sysName = sysName + "_" + getDeviceName();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only names longer than 50 characters are cut, and they are cut to the
                        // first 49; a 60-character name becomes 49 characters, while a
                        // 50-character name is kept whole.
                        if (sysName.length() > 50) {
                            sysName = sysName.substring(0, 49);
                        }
                        // The progress shown here is dismissed in onSuccess or onError.
                        AppUtils.showCancelableProgress(context, false);
                        // The employee id comes from the authenticated user as a string; the app
                        // version "3.0" matches the text on the About screen.
                        FeedbackRequest fReq = new FeedbackRequest(String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()),
                                feedbackInput.getText().toString(),
                                sysName,
                                "3.0");
                        // Request code 37 is the only code onSuccess handles.
                        EssApi.sendFeedback(context, 37, fReq, FeedbackFragment.this);
                    }

                    @Override
                    public void onNext(int index) {
                        ListenerHelper.notifySecondary(this, index);
                    }

                    @Override
                    public void onTop(int index) {
                        ListenerHelper.notifyPrimary(this, index);
                    }
                }, 0, false);
            }
        });
        // Runs once before the watcher is attached, so an empty field starts at "0/3500" with
        // submit disabled.
        updateCharCount();

        feedbackInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(
                    CharSequence s,
                    int start,
                    int count,
                    int after) {
            }

            @Override
            public void onTextChanged(
                    CharSequence s,
                    int start,
                    int before,
                    int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the counter and submit state after every edit.
                updateCharCount();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle("Feedback");
        initViews();
    }

    @Override
    public void onError(int requestCode, VolleyError error) {
        AppUtils.dismissProgressDialog();
        // An auth failure while still logged in returns without an alert; the progress has already
        // been dismissed above. Any other error shows the Volley message.
        if (error instanceof AuthFailureError && AppUtils.isLoggedIn()) {
            return;
        }
        AppUtils.showAlert(context, error.getMessage());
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
