/*
 * Runs the sign-in flow. Credentials are validated locally and a Firebase token is fetched first
 * if none is stored. Authentication (code 3) then goes to the tenant endpoint or the older one,
 * depending on the API version. A successful authentication response triggers the rights request
 * (code 48). A successful rights response marks the user logged in, resets both navigation
 * screens' saved ids and opens the navigation activity that matches the API check. One progress
 * dialog, opened on the login tap, lasts across both requests and closes on the rights response or
 * on any error. Separately, initViews asks the base-login endpoint whether to hide the
 * forgot-password button.
 */
package com.calvoria.ess.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.andexert.library.RippleView;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.activities.revamp.NavigationActivity;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.databinding.ActivityLoginBinding;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.model.response.GetRightsResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login Activity for the application
 * Shows the login screen and allows
 * user to input their credentials
 * and validates for valid username and password
 */
public class LoginActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener, ApiCallback, View.OnFocusChangeListener {

    /**
     * Holds the activity context
     */
    Context context;

    /**
     * Holds the instance of firebase token
     */
    String fcmToken;
    ActivityLoginBinding binding;

    /**
     * Request focus for the parametric view and opens up
     * keyboard on focus success
     *
     * @param view target view to show keyboard on its focus
     */
    private void focusField(View view) {
        if (view.requestFocus() && view instanceof EditText) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Initialise the activity view components
     * and its corresponding variables
     */
    public void initViews() {
        context = this;
        fcmToken = AppConfig.getString("FIREBASE_TOKEN", null);
        // Clears any stored MEETING_STARTED flag each time the login screen is created.
        AppConfig.remove("MEETING_STARTED");
        binding.rplLogin.setOnRippleCompleteListener(this);
        binding.rplForgot.setOnRippleCompleteListener(this);

        binding.etEmail.setOnFocusChangeListener(this);
        binding.etPassword.setOnFocusChangeListener(this);
        // Filters are installed before the user can type, so neither field ever holds whitespace.
        installInputFilters();
        fetchRegularity();
    }

    @Override
    public void onSuccess(int apiCode, String response) {
        switch (apiCode) {
            case 3:
                try {
                    Gson gson = new Gson();
                    AuthenticateUserResponse user = gson.fromJson(response, AuthenticateUserResponse.class);
                    // The response is stored before IsSuccess is checked, so a failed attempt also
                    // replaces the stored "AUTHENTICATED_UESR" value.
                    AppConfig.putString("AUTHENTICATED_UESR", gson.toJson(user));
                    if (user.getIsSuccess()) {
                        // The progress dialog stays open through this chained request; it is
                        // closed only in case 48 or in onError.
                        requestRights();
                    } else {
                        AppUtils.dismissProgressDialog();
                        AppUtils.showAlert(context, user.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 48:
                // Dismissed first for every rights response, whether it succeeds or fails.
                AppUtils.dismissProgressDialog();
                try {
                    Gson gson = new Gson();
                    GetRightsResponse rights = gson.fromJson(response, GetRightsResponse.class);
                    AppConfig.putString("USER_RIGHTS", gson.toJson(rights));
                    if (rights.isIsSuccess()) {
                        AppConfig.putBoolean("LOGGED_IN", true);
                        // Both static ids are reset to -1 before navigation starts, so neither
                        // navigation activity keeps an id from an earlier session.
                        NavigationActivity.currentFragmentId = -1;
                        NavigationOldActivity.currentScreenId = -1;
                        AppUtils.startActivity(LoginActivity.this, AppUtils.supportsApiVersion10() ? NavigationActivity.class : NavigationOldActivity.class, true, true, null);
                    } else {
                        AppUtils.dismissProgressDialog();
                        AppUtils.showAlert(context, rights.getMessage());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }

    }

    /**
     * Authenticates the user through the endpoint
     * matching the Api version
     */
    public void attemptLogin() {
        // A missing tenant id is passed on as "" rather than stopping the login.
        String tenantId = AppConfig.getString("TENANT_ID", "");

        if (AppUtils.getApiVersion() < 3.0)
            AppConfig.putString("PASSWORD", binding.etPassword.getText().toString().trim());


        AppConfig.putString("USER_NAME", binding.etEmail.getText().toString().trim());
        // Version thresholds pick the endpoint: 2.4 or 3.0 uses the tenant endpoint, while 2.3
        // uses the older one. Both get trimmed text, although the input filters already block
        // whitespace.
        if (AppUtils.getApiVersion() >= 2.4) {
            EssApi.authenticateUserByTenant(this, 3, tenantId,
                    binding.etEmail.getText().toString().trim(), binding.etPassword.getText().toString().trim(), this);

        } else {
            EssApi.authenticateUser(this, 3, tenantId,
                    binding.etEmail.getText().toString().trim(), binding.etPassword.getText().toString().trim(), this);
        }
    }

    /**
     * Fetches the base login regularity and hides
     * the forgot password option when it is not regular
     */
    public void fetchRegularity() {
        // Runs only for API 3.4 or later and only when connected; errors are ignored, so the
        // forgot button stays visible unless the server explicitly says otherwise.
        if (AppUtils.getApiVersion() >= 3.4 && AppUtils.checkInternetConnection(context, false)) {
            EssApi.getBaseLogin(context, 1, new ApiCallback() {
                @Override
                public void onSuccess(int apiCode, String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // Hides the button only on an explicit false; INVISIBLE keeps the space
                        // the button takes in the layout.
                        if (!obj.getBoolean("IsRegular")) {
                            binding.rplForgot.setVisibility(View.INVISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int apiCode, VolleyError error) {

                }
            });
        }
    }

    /**
     * Responsible for handling all ripple buttons
     * along with their corresponding actions
     *
     * @param rippleView Uniquely identifies current ripple view
     */
    @Override
    public void onComplete(RippleView rippleView) {
        // The activity listens to both ripples, so the view id decides which action runs.
        int id = rippleView.getId();

        if (id == binding.rplLogin.getId()) {
            AppUtils.clearApiLog(context);
            AppUtils.hideKeyboardFromActivity(this);
            if (validateCredentials()) {

                // Shown before the optional token fetch, so the user sees progress during both the
                // fetch and the authentication.
                AppUtils.showCancelableProgress(LoginActivity.this, true);
                if (AppUtils.isFirebaseTokenMissing()) {
                    FirebaseMessaging.getInstance().getToken()
                            .addOnCompleteListener(new OnCompleteListener<String>() {
                                @Override
                                public void onComplete(Task<String> task) {
                                    // attemptLogin runs whether or not the fetch succeeded; a
                                    // failed token fetch delays the login until the task completes
                                    // but never blocks it.
                                    if (task.isSuccessful()) {
                                        AppUtils.saveFirebaseToken(task.getResult());
                                    }
                                    attemptLogin();

                                }
                            });
                } else {
                    attemptLogin();
                }

            }
        } else if (id == binding.rplForgot.getId()) {
            AppUtils.startActivity(this, ResetPasswordActivity.class, false, false, null);

        }

    }

    /**
     * Requests the user rights after successful authentication
     */
    public void requestRights() {
        // Passes this activity as the callback, so the reply arrives in onSuccess under code 48.
        EssApi.getRights(this, 48, this);

    }

    /**
     * Installs a filter on the username and password fields
     * which rejects any type of white space during input
     */
    public void installInputFilters() {
        InputFilter noWhiteSpace = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rejects the whole inserted chunk if any character is whitespace; for example,
                // pasting "ab c" inserts nothing, while returning null accepts the input
                // unchanged.
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        // setFilters replaces any filters the fields already had with this single filter.
        binding.etPassword.setFilters(new InputFilter[]{noWhiteSpace});
        binding.etEmail.setFilters(new InputFilter[]{noWhiteSpace});
    }

    /**
     * Validates for valid inputs for Employee ID
     * and Password before hitting the api
     *
     * @return True if flow if valid or else false
     */
    public boolean validateCredentials() {
        // Checks stop at the first empty field, which receives focus and an error message;
        // connectivity is checked only when both fields are filled.
        if (binding.etEmail.getText().toString().trim().isEmpty()) {
            focusField(binding.etEmail);
            binding.inputEmail.setError("Username can't be empty");
            return false;
        }
        if (binding.etPassword.getText().toString().trim().isEmpty()) {
            focusField(binding.etPassword);
            binding.inputPassword.setError("Password can't be empty");
            return false;
        }
        return AppUtils.checkInternetConnection(context, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Moves the cursor to the end on focus, so typing into a prefilled field appends instead
        // of inserting where the user touched.
        if (hasFocus && view instanceof EditText) {
            ((EditText) view).setSelection(((EditText) view).getText().length());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, including the return from the reset-password screen, not only
        // at first launch.
        AppUtils.checkForceUpdate(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(int apiCode, VolleyError error) {
        // Only codes 3 and 48 are handled here; base-login errors go to their own anonymous
        // callback. Timeouts get their own message, and every other error shows the generic one.
        switch (apiCode) {
            case 3:
            case 48:
                AppUtils.dismissProgressDialog();
                if (error instanceof TimeoutError) {
                    AppUtils.showAlert(context, "Request timed out");
                } else {
                    AppUtils.showAlert(context, "Technical error, please try after sometime");
                }
                break;
        }

    }
}
