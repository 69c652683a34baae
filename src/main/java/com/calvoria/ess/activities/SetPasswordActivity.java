/*
 * Lets the employee stored in AppConfig set a new password. setupViews reads TENANT_ID and EMP_ID,
 * blocks whitespace in both password fields and requests the user name with request code 34. That
 * reply fills the read-only-looking name field and caches USER_NAME. Tapping the submit ripple
 * hides the keyboard, validates the fields, then sends the password with request code 2 and shows
 * a progress dialog. onSuccess and onError branch on the request code. A successful code 2 reply
 * marks the mobile as verified and opens LoginActivity. Only code 2 replies dismiss the progress
 * dialog.
 */
package com.calvoria.ess.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.andexert.library.RippleView;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.R;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPasswordActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener, ApiCallback, View.OnFocusChangeListener {

    TextInputLayout userNameLayout, newPasswordLayout, confirmPasswordLayout;
    EditText userNameField, newPasswordField, confirmPasswordField;
    RippleView submitRipple;

    Context activityContext;
    /**
     * Both ids come from AppConfig with "" as the default and are sent unchanged with each
     * request.
     */
    String tenantId, employeeId;

    /**
     * Focuses on invalid field of form
     *
     * @param view which field view
     */
    private void focusInvalidField(View view) {

        // The keyboard is forced visible only when the view actually took focus and is a text
        // field.
        if (view.requestFocus()) {

            if (view instanceof EditText) {
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
    }

    /**
     * setup form fields
     */
    public void setupViews() {

        activityContext = this;
        userNameLayout = findViewById(R.id.input_user_name);
        newPasswordLayout = findViewById(R.id.input_new_password);
        confirmPasswordLayout = findViewById(R.id.input_confirm_passsword);
        userNameField = findViewById(R.id.etUsername);
        newPasswordField = findViewById(R.id.etNewPassword);
        confirmPasswordField = findViewById(R.id.etConfirmPassword);
        submitRipple = findViewById(R.id.rplSubmit);
        submitRipple.setOnRippleCompleteListener(this);
        newPasswordField.setOnFocusChangeListener(this);
        confirmPasswordField.setOnFocusChangeListener(this);

        tenantId = AppConfig.getString("TENANT_ID", "");
        employeeId = AppConfig.getString("EMP_ID", "");

        applyInputFilters();

        // Request code 34 routes the reply to the first branch of onSuccess. No progress dialog is
        // shown for this call, and onError ignores this code.
        EssApi.getUserName(activityContext, 34, employeeId, tenantId, this);
    }

    /**
     * @param requestCode api call id
     * @param response    api call response
     */
    @Override
    public void onSuccess(int requestCode, String response) {

        switch (requestCode) {

            case 34:
                try {
                    JSONObject object = new JSONObject(response);
                    // Expects the keys IsSuccess, UserName and Error. A missing key throws
                    // JSONException, which is only printed, so the field stays empty.
                    if (object.getBoolean("IsSuccess")) {
                        AppConfig.putString("USER_NAME", object.getString("UserName"));
                        userNameField.setText(object.getString("UserName"));
                    } else {
                        AppUtils.showToast(activityContext, object.getString("Error"), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 2:

                // Dismissed before parsing, so the dialog closes even when the reply is not valid
                // JSON.
                AppUtils.dismissProgressDialog();

                try {

                    JSONObject object = new JSONObject(response);

                    if (object.getBoolean("IsSuccess")) {

                        // SplashActivity reads this flag to skip VerificationActivity on later
                        // launches.
                        AppConfig.putBoolean("MOBILE_VERIFIED", true);

                        AppUtils.startActivity(SetPasswordActivity.this, LoginActivity.class, true, true, null);

                    } else {
                        AppUtils.showToast(activityContext, object.getString("Error"), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    /**
     * Applies input filters to form fields
     */
    public void applyInputFilters() {
        InputFilter noSpace = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Any whitespace in the inserted text drops the whole insertion, because returning
                // "" replaces it, while null keeps the input as typed. Pasting "ab c" therefore
                // inserts nothing, not "abc".
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };

        // setFilters replaces any filters the fields already had, so the no-space filter is the
        // only one left on each.
        newPasswordField.setFilters(new InputFilter[]{noSpace});
        confirmPasswordField.setFilters(new InputFilter[]{noSpace});
    }

    /**
     * Ripple callback
     *
     * @param rippleView the clicked ripple view
     */
    @Override
    public void onComplete(RippleView rippleView) {

        AppUtils.hideKeyboardFromActivity(SetPasswordActivity.this);

        if (validateInputs()) {

            // API versions of 2.4 and above use setPasswordBody, and lower ones use setPassword.
            // Both use request code 2, so replies are handled identically.
            if (AppUtils.getApiVersion() >= 2.4) {
                EssApi.setPasswordBody(SetPasswordActivity.this, 2, tenantId, employeeId, newPasswordField.getText().toString().trim(), this);
            } else {
                EssApi.setPassword(SetPasswordActivity.this, 2, tenantId, employeeId, newPasswordField.getText().toString().trim(), this);
            }

            // The progress dialog is shown after the request is issued and is dismissed in both
            // onSuccess and onError for code 2.
            AppUtils.showCancelableProgress(SetPasswordActivity.this, true);
        }
    }

    /**
     * Validates user inputs
     *
     * @return true -> inputs are valid
     */
    public boolean validateInputs() {
        // The checks run in order and stop at the first failure, so only one field gets an error
        // and focus at a time.
        if (newPasswordField.getText().toString().trim().isEmpty()) {
            newPasswordLayout.setError("Password can't be empty");
            focusInvalidField(newPasswordField);
            return false;
        } else if (confirmPasswordField.getText().toString().trim().isEmpty()) {
            focusInvalidField(confirmPasswordField);
            confirmPasswordLayout.setError("Password can't be empty");
            return false;
        } else if (!confirmPasswordField.getText().toString().trim().equals(newPasswordField.getText().toString().trim())) {
            confirmPasswordLayout.setError("Password not matches");
            focusInvalidField(confirmPasswordField);
            return false;
        }

        // Connectivity is checked only after all field checks pass, so form errors are reported
        // even when offline.
        if (!AppUtils.checkInternetConnection(activityContext, true)) {
            return false;
        }

        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        setupViews();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        // When a password field gains focus, the cursor moves to the end of its existing text.
        if (hasFocus) {
            if (view instanceof EditText) {
                ((EditText) view).setSelection(((EditText) view).getText().length());
            }
        }
    }

    @Override
    public void onError(int requestCode, VolleyError error) {

        // Only code 2 shows an error message. A failed user-name request (34) leaves the screen
        // unchanged.
        switch (requestCode) {

            case 2:
                AppUtils.dismissProgressDialog();
                AppUtils.showToast(activityContext, "Technical error, please try after sometime", Toast.LENGTH_SHORT);
                break;
        }
    }
}
