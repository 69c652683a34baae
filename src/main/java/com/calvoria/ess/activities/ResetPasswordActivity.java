/*
 * Asks the server to reset the password for an email address, adding a captcha answer on newer API
 * versions. From API version 3, initViews shows the captcha area and fetches an image (request
 * 55). The token in that reply is kept in captchaResponse and sent along with the typed answer.
 * Submit runs validateInputs and then sends request 4 with tenant and employee ids from AppConfig.
 * A success shows the server's message, and its OK closes the screen. A failure shows the message
 * and fetches a fresh captcha.
 */
package com.calvoria.ess.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.andexert.library.RippleView;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.R;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.ValidationMessages;
import com.calvoria.ess.model.response.CaptchaResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener, View.OnFocusChangeListener, ApiCallback {

    EditText emailField, captchaField;
    RippleView submitButton;
    TextInputLayout emailLayout, captchaLayout;
    View captchaContainer;
    ImageView captchaImage;
    /**
     * Holds the token of the captcha currently shown. Each captcha reply replaces it, and the
     * reset request sends it.
     */
    CaptchaResponse captchaResponse = new CaptchaResponse();
    Context context;

    public void initViews() {
        context = this;
        emailField = findViewById(R.id.etEmail);
        captchaField = findViewById(R.id.etCaptch);
        emailLayout = findViewById(R.id.input_email);
        captchaLayout = findViewById(R.id.input_captcha);
        captchaContainer = findViewById(R.id.loCaptcha);
        captchaImage = findViewById(R.id.imgCaptcha);
        submitButton = findViewById(R.id.rplSubmit);
        submitButton.setOnRippleCompleteListener(this);

        // Start with an empty captcha token
        captchaResponse = new CaptchaResponse();
        captchaResponse.setCaptchaToken("");
        // Checking the api version whether it is compatible with captcha or not
        if (AppUtils.getApiVersion() >= 3) {
            captchaContainer.setVisibility(View.VISIBLE);
            AppUtils.showProgressDialog(context);
            // To display the captcha to the user
            loadCaptcha();
        } else
            captchaContainer.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        switch (requestCode) {
            // Request 4 is the reset itself.
            case 4: {
                AppUtils.dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("IsSuccess")) {
                        // The dialog has one button; its handler, onPrevious, closes the screen.
                        AppUtils.showConfirmDialog(context, "Success", jsonObject.getString("Message"), "OK", null, new IndexListener() {
                            @Override
                            public void onPrevious(int position) {
                                finish();
                            }

                            @Override
                            public void onNext(int position) {
                                ListenerHelper.notifySecondary(this, position);
                            }

                            @Override
                            public void onTop(int position) {
                                ListenerHelper.notifyPrimary(this, position);
                            }
                        }, 0, false);
                    } else {
                        AppUtils.showAlert(context, jsonObject.getString("Message"));
                        // A new captcha is fetched and the old answer cleared, because that answer
                        // belonged to the previous image.
                        loadCaptcha();
                        captchaField.setText("");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            // Request 55 is the captcha.
            case 55: {
                AppUtils.dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.getBoolean("IsSuccess");
                    Gson gson = new Gson();
                    // The whole reply is parsed into captchaResponse even when IsSuccess is false,
                    // so the stored token always follows the latest reply.
                    captchaResponse = gson.fromJson(response, CaptchaResponse.class);

                    if (status) {
                        // The image arrives as base64 and is decoded into a bitmap.
                        byte[] decodedString = Base64.decode(captchaResponse.getImagedata(), Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        captchaImage.setImageBitmap(decodedByte);
                    } else
                        AppUtils.showAlert(context, jsonObject.getString("Message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public void loadCaptcha() {
        // With no connection the screen closes instead of requesting a captcha.
        if (AppUtils.checkInternetConnection(context, true)) {
            EssApi.getCaptcha(context, 55, this);
        } else
            finish();
    }

    /// Obtain focus and open keyboard for a field.
    private void focusAndShowKeyboard(View view) {
        // The keyboard is forced visible only if focus was granted and the view is a text field.
        if (view.requestFocus()) {
            if (view instanceof EditText)
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        if (validateInputs()) {
            // Tenant and employee ids come from AppConfig, and each is empty when unset.
            String domain = AppConfig.getString("TENANT_ID", "");
            String empNo = AppConfig.getString("EMP_ID", "");
            // Versions from 2.4 use the captcha request. Below version 3 no captcha is fetched, so
            // the token stays the empty one set in initViews.
            if (AppUtils.getApiVersion() >= 2.4)
            {
                EssApi.resetPasswordWithCaptcha(this, 4, domain, emailField.getText().toString().trim(), empNo, captchaResponse.getCaptchaToken(), captchaField.getText().toString(), this);
            }
            else {
                EssApi.resetPassword(this, 4, domain, emailField.getText().toString().trim(), empNo, this);
            }
            // The progress appears after the request is queued, and the reply or error dismisses
            // it.
            AppUtils.showCancelableProgress(this, true);
        }
    }

    public boolean validateInputs() {
        //if empty
        if (emailField.getText().toString().trim().isEmpty()) {
            emailLayout.setError(emailLayout.getHint() + " " + ValidationMessages.emptyMessage);
            focusAndShowKeyboard(emailField);
            return false;
        }
        // Check email validation
        else if (!Patterns.EMAIL_ADDRESS.matcher(emailField.getText()).matches()) {
            emailLayout.setError(ValidationMessages.invalidEmailMessage);
            focusAndShowKeyboard(emailField);
            return false;
        }
        // Checking if captcha is null or not
        else if (AppUtils.getApiVersion() >= 3 && captchaField.getText().toString().trim().isEmpty()) {
            captchaLayout.setError(captchaLayout.getHint() + " " + ValidationMessages.emptyMessage);
            focusAndShowKeyboard(captchaField);
            return false;
        }
        else
            return AppUtils.checkInternetConnection(context, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        initViews();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When a text field gains focus, the cursor moves to the end of its text.
        if (hasFocus) {
            if (v instanceof EditText) {
                EditText editText = (EditText) v;
                editText.setSelection(editText.getText().length());
            }
        }
    }

    @Override
    public void onError(int requestCode, VolleyError error) {
        // A failed reset request gets a toast, while a failed captcha request only closes the
        // progress.
        if (requestCode == 4) {
            AppUtils.dismissProgressDialog();
            AppUtils.showToast(context, "Technical error, please try after sometime", Toast.LENGTH_SHORT);
        } else if (requestCode == 55) {
            AppUtils.dismissProgressDialog();
        }
    }
}
