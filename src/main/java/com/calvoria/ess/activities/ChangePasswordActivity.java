/*
 * Lets the user change their password in a window as wide as the screen but only as tall as its
 * content. initViews shows the signed-in user's password policies as a numbered list. On submit,
 * validateInputs checks the three fields locally before submitPasswordChange sends the current and
 * new password with request code 2. The shared AppUtils progress dialog is opened before the
 * request and closed first in both callbacks. Success shows the server message and closes the
 * screen; failure shows an alert and keeps it open. Back presses are ignored, so a successful
 * change is the only way to leave this screen.
 */
package com.calvoria.ess.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.andexert.library.RippleView;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.calvoria.ess.R;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.util.AppUtils;

import java.util.List;

import org.json.JSONObject;

public class ChangePasswordActivity extends AppCompatActivity implements ApiCallback {

    EditText currentPasswordInput, newPasswordInput, confirmPasswordInput;
    TextInputLayout currentPasswordLayout, newPasswordLayout, confirmPasswordLayout;
    ImageView policyImage;
    TextView policyList;
    RippleView submitButton;
    Context context;
    List<String> passwordPolicies;

    /**
     * Request focus for the parameter view and opens up
     * keyboard on focus success
     *
     * @param view target view to show keyboard on its focus
     */
    private void focusAndShowKeyboard(View view) {
        if (view.requestFocus() && view instanceof EditText) {
            // Only EditTexts raise the keyboard; the soft input mode applies to the whole window
            // and stays set afterwards.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public void initViews() {
        context = this;
        policyList = (TextView) findViewById(R.id.tvPolicyList);
        policyImage = (ImageView) findViewById(R.id.imgPolicy);
        currentPasswordLayout = (TextInputLayout) findViewById(R.id.input_current_password);
        newPasswordLayout = (TextInputLayout) findViewById(R.id.input_new_password);
        confirmPasswordLayout = (TextInputLayout) findViewById(R.id.input_confirm_password);
        currentPasswordInput = (EditText) findViewById(R.id.etCurrentPassword);
        newPasswordInput = (EditText) findViewById(R.id.etNewPassword);
        confirmPasswordInput = (EditText) findViewById(R.id.etConfirmPassword);
        submitButton = (RippleView) findViewById(R.id.rplSubmit);
        passwordPolicies = AppUtils.getAuthenticatedUser().getPasswordPolicyList();
        submitButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Validation and the request start only when the ripple reports completion, not at
                // the first touch.
                if (validateInputs()) {
                    submitPasswordChange();
                }
            }
        });
        // Builds the numbered list, for example two policies give "1. first", a blank line, then
        // "2. second"; an empty list leaves the text empty.
        String policy = "";
        for (int i = 0; i < AppUtils.getAuthenticatedUser().getPasswordPolicyList().size(); i++) {
            policy += "" + (i + 1) + ". " + AppUtils.getAuthenticatedUser().getPasswordPolicyList().get(i) + "\n\n";
        }
        policyList.setText(policy);
    }

    @Override
    public void onSuccess(int apiCode, String response) {
        // Dismissed before looking at the code, so no response leaves the dialog showing.
        AppUtils.dismissProgressDialog();
        if (apiCode == 2) {
            try {
                JSONObject responseObject = new JSONObject(response);
                if (responseObject.getBoolean("IsSuccess")) {
                    AppUtils.showToast(context, responseObject.getString("Message"), Toast.LENGTH_LONG);
                    // The screen closes only when the server reports success; any other outcome
                    // leaves the fields in place for another try.
                    finish();
                } else {
                    AppUtils.showAlert(context, responseObject.getString("Message"));
                }
            } catch (Exception e) {
                // A response that cannot be parsed shows nothing; the dialog is already closed and
                // the screen stays open.
                e.printStackTrace();
            }
        }
    }

    public void submitPasswordChange() {
        if (AppUtils.checkInternetConnection(context, true)) {
            AppUtils.showProgressDialog(context);
            // Sends the raw field text, while validation compared trimmed values, so leading or
            // trailing spaces reach the server.
            EssApi.changePassword(context, 2, currentPasswordInput.getText().toString(), newPasswordInput.getText().toString(), this);
        }
    }

    public boolean validateInputs() {
        // Clears errors from the previous attempt so that only the first failing check's message
        // is shown.
        currentPasswordLayout.setError("");
        newPasswordLayout.setError("");
        confirmPasswordLayout.setError("");
        // Checks run in order and stop at the first failure; for example, a filled current
        // password with an empty new password marks only the new-password field.
        if (currentPasswordInput.getText().toString().trim().isEmpty()) {
            currentPasswordLayout.setError("Current Password can't be empty");
            focusAndShowKeyboard(currentPasswordInput);
            return false;
        }
        if (newPasswordInput.getText().toString().trim().isEmpty()) {
            newPasswordLayout.setError("Password can't be empty");
            focusAndShowKeyboard(newPasswordInput);
            return false;

        }
        if (confirmPasswordInput.getText().toString().trim().isEmpty()) {
            focusAndShowKeyboard(confirmPasswordInput);
            confirmPasswordLayout.setError("Password can't be empty");
            return false;

        }
        // Compares trimmed values, so "abc " and "abc" count as a match.
        if (!(confirmPasswordInput.getText().toString().trim().equals(newPasswordInput.getText().toString().trim()))) {
            confirmPasswordLayout.setError("Password doesn't match");
            focusAndShowKeyboard(confirmPasswordInput);
            return false;

        }
        // Rejects reusing the current password; the message appears on the confirmation field,
        // which also receives focus.
        if (currentPasswordInput.getText().toString().trim().equals(newPasswordInput.getText().toString().trim())) {
            confirmPasswordLayout.setError("New password can't be same as old password");
            focusAndShowKeyboard(confirmPasswordInput);
            return false;

        }
        // Connectivity is the last check, so the form is rejected while offline even when every
        // field is valid.
        return AppUtils.checkInternetConnection(context, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Full width with wrap-content height, so the window is only as tall as the form.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    @Override
    public void onError(int apiCode, VolleyError error) {
        AppUtils.dismissProgressDialog();
        AppUtils.showAlert(context, "Technical issue, please try after some time");
    }


    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
