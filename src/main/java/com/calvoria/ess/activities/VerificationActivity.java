/*
 * Activates the app from an invitation code that is typed in, taken from the launch link's "c"
 * query parameter, passed in by ReferrerCatcher, or scanned as a QR code. validateCode decrypts
 * the code and splits it into a server URL, a tenant id and an employee id. It stores the URL at
 * once and keeps the two ids in fields. submitVerification then sends the verify request (id
 * REQUEST_VERIFY), and a successful reply triggers the version request (id 39). When that second
 * reply arrives, the IsPassword flag saved from the first reply decides between LoginActivity and
 * SetPasswordActivity. Permission checks and confirm dialogs feed back into this flow through
 * onPrevious, using the request codes given to each dialog.
 */
package com.calvoria.ess.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.andexert.library.RippleView;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.R;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.crypto.CryptoHelper;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.model.response.GetVersionResponse;
import com.calvoria.ess.qr.QrCodeScannerActivity;
import com.calvoria.ess.receiver.ReferrerCatcher;
import com.calvoria.ess.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ripple clicks (verify button only), API replies, confirm-dialog callbacks and focus changes all
 * come back to this one activity instance.
 */
public class VerificationActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener, ApiCallback, IndexListener, View.OnFocusChangeListener {

    EditText securityCodeInput, invitationCodeInput;

    EditText mobileInput;

    TextInputLayout securityCodeLayout, mobileLayout;

    TextView wrongCodeText;

    RippleView verifyButton, noCodeButton, qrButton;

    /**
     * Filled by validateCode from the decrypted code and the mobile field, and written to
     * AppConfig only after the server answers IsSuccess.
     */
    String tenantId, employeeId, mobileNumber;

    /**
     * Forces the keyboard only if focus was actually granted and the view is an EditText; the
     * window keeps SOFT_INPUT_STATE_ALWAYS_VISIBLE afterwards.
     */
    private void requestFocusAndShowKeyboard(View view) {
        if (view.requestFocus() && view instanceof EditText)
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    TextView noCodeText;

    TextView qrText;

    public void initViews() {
        securityCodeLayout = findViewById(R.id.input_layout_security_code);
        mobileLayout = findViewById(R.id.input_mobile);
        securityCodeInput = findViewById(R.id.etSecurityCode);
        invitationCodeInput = findViewById(R.id.etInvitationCode);
        wrongCodeText = findViewById(R.id.tvWrongCode);
        mobileInput = findViewById(R.id.etMobile);
        verifyButton = findViewById(R.id.rplVerify);
        noCodeButton = findViewById(R.id.rplNoCode);
        noCodeText = findViewById(R.id.tvNoCode);
        qrButton = findViewById(R.id.rplQR);
        qrText = findViewById(R.id.tvQr);

        // Outside Play Store installs the field starts with a fixed code; a code from a link or
        // from the saved copy replaces it later through setText.
        if (!AppUtils.isInstalledFromPlayStore(this)) {
            securityCodeInput.setText("A2qfggpkHh0wRh7+SVhU9ixnPyem/GKpuMQGa0rFsHdygm+a6bIEJpoGt3OmelWX");
        }
        verifyButton.setOnRippleCompleteListener(this);
        securityCodeInput.setOnFocusChangeListener(this);
        mobileInput.setOnFocusChangeListener(this);
        // The flag overload of Html.fromHtml exists only from API 24, so older devices use the
        // single-argument form; both underline the labels so they read as links.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            noCodeText.setText(Html.fromHtml("<u>Haven't received code yet?</u>", Html.FROM_HTML_MODE_COMPACT));
            qrText.setText(Html.fromHtml("<u>Activate via QR code</u>", Html.FROM_HTML_MODE_COMPACT));
        } else {
            noCodeText.setText(Html.fromHtml("<u>Haven't received code yet?</u>"));
            qrText.setText(Html.fromHtml("<u>Activate via QR code</u>"));
        }

        noCodeButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                showNoCodeDialog();
            }
        });

        qrButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                checkCameraPermissionAndScan();
            }
        });
    }

    /**
     * REQUEST_VERIFY serves as the API request id, the SEND_SMS permission request code and a
     * confirm-dialog code in onPrevious; REQUEST_PHONE_STATE also serves as the SMS dialog's code,
     * which opens Settings.
     */
    final int REQUEST_VERIFY = 1, REQUEST_PHONE_STATE = 2, REQUEST_STORAGE = 3;

    /**
     * Handles two chained replies, and the progress dialog shown by submitVerification stays up
     * across both of them.
     */
    @Override
    public void onSuccess(int requestId, String response) {
        switch (requestId) {
            case REQUEST_VERIFY:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean isSuccess = jsonObject.getBoolean("IsSuccess");
                    // On failure the server's Message is shown and the chain stops here, so no ids
                    // are saved and no version request is made.
                    if (isSuccess) {
                        AppConfig.putString("TENANT_ID", tenantId);
                        AppConfig.putString("EMP_ID", employeeId);
                        AppConfig.putString("MOBILE_NO", mobileNumber);
                        // Saved because IsPassword is read only after the version reply arrives,
                        // in the case 39 branch.
                        verifyResponse = response;
                        fetchVersionInfo();
                    } else {
                        AppUtils.dismissProgressDialog();
                        AppUtils.showAlert(this, jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // 39 is the request id fetchVersionInfo passes, so only that reply reaches this
            // branch.
            case 39:
                try {
                    GetVersionResponse getVersionResponse = new Gson().fromJson(response, GetVersionResponse.class);
                    if (getVersionResponse.isIsSuccess()) {
                        // API_VERSION is overwritten only with a non-empty value, so an empty
                        // reply keeps the previously stored version.
                        if (getVersionResponse.getApiVersion() != null && !getVersionResponse.getApiVersion().isEmpty()) {
                            AppConfig.putString("API_VERSION", getVersionResponse.getApiVersion());
                        }
                    }
                    JSONObject jsonObject = new JSONObject(verifyResponse);
                    boolean isPassword = jsonObject.getBoolean("IsPassword");
                    // An account that already has a password goes to login, which finishes this
                    // screen; otherwise SetPasswordActivity opens on top of this one.
                    if (isPassword) {
                        AppConfig.putBoolean("MOBILE_VERIFIED", true);
                        AppConfig.putString("INVITATION_CODE", securityCodeInput.getText().toString().trim());
                        AppUtils.writeInvitationCode(this);
                        AppUtils.startActivity(this, LoginActivity.class, true, true, null);
                    } else {
                        AppUtils.startActivity(this, SetPasswordActivity.class, false, false, null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sits outside the try, so the progress dialog closes even when parsing or
                // navigation throws.
                AppUtils.dismissProgressDialog();
                break;
        }
    }

    /**
     * Skipped when a link has already filled the field, so a saved code never overwrites a link
     * code; any read error is printed and the field is left unchanged.
     */
    public void fillSavedInvitationCode() {
        try {
            if (!prefilledFromLink && !AppUtils.readSavedInvitationCode(this).isEmpty()) {
                securityCodeInput.setText(AppUtils.readSavedInvitationCode(this));
                securityCodeInput.setSelection(securityCodeInput.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second step of the chain, called only after a successful verify reply.
     */
    public void fetchVersionInfo() {
        EssApi.getVersion(this, 39, this);
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Only the verify button is wired to this listener; the other buttons have their own
        // anonymous listeners.
        if (rippleView.getId() == verifyButton.getId()) {
            AppUtils.hideKeyboardFromActivity(this);
            verifyAndSubmit();
        }
    }

    /**
     * Set once a link supplies the code, after which fillSavedInvitationCode leaves the field
     * alone.
     */
    boolean prefilledFromLink = false;

    public void setInvitationCodeFromLink(String invitationCode) {
        // A '+' in a URL query comes back decoded as a space, so spaces are turned back into '+',
        // e.g. "ab cd" becomes "ab+cd", before decryption.
        securityCodeInput.setText(invitationCode.replace(" ", "+"));
        securityCodeInput.setSelection(securityCodeInput.length());
        prefilledFromLink = true;
        AppUtils.hideKeyboardFromActivity(this);
        verifyAndSubmit();
    }

    /**
     * The dialog cannot be cancelled by back or by an outside tap, so only the Got it button
     * closes it.
     */
    public void showNoCodeDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_no_code);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both width changes only edit the attribute object; setAttributes below applies them
        // together with the centring and the 50% dim.
        dialog.getWindow().getAttributes().width = AppUtils.getDisplayMetrics(this).widthPixels;
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0.5f;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(layoutParams);
        dialog.show();
        RippleView rplGotIt = dialog.findViewById(R.id.rplGotIt);
        rplGotIt.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The permissions library shows the rationale and settings dialogs itself; only a grant is
     * handled, and it opens the scanner under request code 941, which onActivityResult matches.
     */
    public void checkCameraPermissionAndScan() {
        Permissions.check(this, new String[]{Manifest.permission.CAMERA}, "Camera permission is required for scanning QR code", new Permissions.Options().setSettingsDialogTitle("Warning!").setRationaleDialogTitle("Alert"), new PermissionHandler() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(VerificationActivity.this, QrCodeScannerActivity.class);
                startActivityForResult(intent, 941);
            }
        });
    }

    /**
     * Set when the storage dialog sends the user to the app's Settings page.
     */
    boolean returnedFromSettings;

    /**
     * Second link of the permission chain, after SEND_SMS. Once the stored READ_PHONE_STATE_DENIED
     * flag is set, the user gets the settings dialog instead of a new system prompt. A grant
     * clears that flag and submits the code.
     */
    public void checkPhoneStatePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (!AppConfig.getBoolean("READ_PHONE_STATE_DENIED", false)) {
                if (AppUtils.supportsRuntimePermissions())
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE_STATE);
                else
                    showSmsPermissionRequiredDialog();
            } else {
                showSmsPermissionRequiredDialog();
            }
        } else {
            AppConfig.putBoolean("READ_PHONE_STATE_DENIED", false);
            verifyAndSubmit();
        }
    }

    /**
     * First link of the permission chain. Its request code is REQUEST_VERIFY, and a grant clears
     * the SMS denied flag and moves on to the phone-state check.
     */
    public void checkSmsPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            if (!AppConfig.getBoolean("SEND_SMS_DENIED", false)) {
                if (AppUtils.supportsRuntimePermissions())
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS}, REQUEST_VERIFY);
                else
                    showSmsPermissionRequiredDialog();
            } else {
                showSmsPermissionRequiredDialog();
            }
        } else {
            AppConfig.putBoolean("SEND_SMS_DENIED", false);
            checkPhoneStatePermission();
        }
    }

    /**
     * Reached from onPrevious code 4. The saved invitation code is read back only after storage
     * permission is granted.
     */
    public void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (!AppConfig.getBoolean("WRITE_STORAGE_DENIED", false)) {
                if (AppUtils.supportsRuntimePermissions())
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
                else
                    showSmsPermissionRequiredDialog();
            } else {
                showStoragePermissionRequiredDialog();
            }
        } else {
            fillSavedInvitationCode();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful scan under code 941 is handled; the scanned text goes into qrContent
        // and is submitted down the QR path of validateCode.
        if (requestCode == 941 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("RESULT_CONTENT");
            if (result != null) {
                qrContent = result;
                submitVerification(true);
            } else
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        initViews();
        // Registered before the link is parsed, so ReferrerCatcher holds this instance for a later
        // setInvitationCodeFromLink call.
        ReferrerCatcher.setVerificationActivity(this);
        try {
            Uri referrerLinkData = getIntent().getData();
            // On a normal launch getData or the "c" parameter is null, and the resulting exception
            // is caught below; only link launches auto-submit.
            securityCodeInput.setText(referrerLinkData.getQueryParameter("c").replace(" ", "+"));
            securityCodeInput.setSelection(securityCodeInput.length());
            prefilledFromLink = true;
            AppUtils.hideKeyboardFromActivity(this);
            verifyAndSubmit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // On gaining focus, the cursor moves to the end of the text so the user can keep typing
        // after a prefilled code.
        if (b) {
            if (view instanceof EditText) {
                ((EditText) view).setSelection(((EditText) view).getText().length());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onTop(int requestCode) {

    }

    @Override
    public void onNext(int requestCode) {
        // Forwarded unchanged; nothing in this activity reacts to the secondary action itself.
        ListenerHelper.notifySecondary(this, requestCode);
    }

    /**
     * Receives the request code each confirm dialog was given: REQUEST_VERIFY retries the SMS
     * check, 5 marks the return from Settings and then opens Settings, REQUEST_PHONE_STATE opens
     * Settings, and 4 rechecks storage.
     */
    @Override
    public void onPrevious(int requestCode) {
        switch (requestCode) {
            case REQUEST_VERIFY:
                checkSmsPermission();
                break;
            case 5:
                // No break here, on purpose: code 5 goes on into the Settings intent below.
                returnedFromSettings = true;
                // falls through to open the app settings
            case REQUEST_PHONE_STATE:
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" URI carrying this app's package name makes
                // ACTION_APPLICATION_DETAILS_SETTINGS open this app's own details page.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                i.setData(uri);
                startActivityForResult(i, 0);
                break;
            case 4: {
                checkStoragePermission();
            }
            break;
        }
    }

    public void showSmsPermissionRequiredDialog() {
        // Given REQUEST_PHONE_STATE so that onPrevious responds by opening the app's Settings
        // page.
        AppUtils.showConfirmDialog(this, "Permission required", "App requires permission to send SMS to continue. Kindly grant the permission from Settings.", "Go to settings", "Cancel", this, REQUEST_PHONE_STATE, false);
    }

    public void showStoragePermissionRequiredDialog() {
        // Given code 5 so that onPrevious sets returnedFromSettings before opening Settings.
        AppUtils.showConfirmDialog(this, "Permission required", "App requires permission to read/write phone storage to export data in pdf. Kindly grant the permission from Settings.", "Go to settings", "Cancel", this, 5, false);
    }

    /**
     * Returns true only when the code decrypts into exactly three parts and the connection check
     * passes. As side effects it writes SERVER_URL and fills tenantId, employeeId and
     * mobileNumber.
     */
    public boolean validateCode(boolean isScanCode) {
        String invitationCode = isScanCode ? "QR code" : "Invitaion code";
        if (!isScanCode) {
            // Only typed codes are checked for emptiness; an empty scanned code simply fails in
            // decryption below.
            if (securityCodeInput.getText().toString().trim().isEmpty()) {
                AppUtils.showAlert(this, "Invitation code can't be empty");
                requestFocusAndShowKeyboard(securityCodeInput);
                return false;
            }
        }

        String errorMessage = "Invalid " + invitationCode;
        if (isScanCode)
            errorMessage = "Invalid QR Code, please get in touch with your HR/Admin";
        try {
            final String aesKey = CryptoHelper.deriveKey("8080808080808080", 32);
            CryptoHelper cryptoHelper = new CryptoHelper();
            String source = isScanCode ? qrContent : securityCodeInput.getText().toString().trim();
            String decrypted = cryptoHelper.decrypt(source, aesKey, "8080808080808080");
            // decrypted code holds server URL, tenant id and employee id
            String urlTenantEmpStringArray[] = decrypted.split("@#\\$");

            if (urlTenantEmpStringArray.length != 3) {
                // A scan failure is shown as an alert, while a typed code shows the inline
                // wrong-code text instead.
                if (isScanCode)
                    AppUtils.showAlert(this, errorMessage);
                else
                    wrongCodeText.setVisibility(View.VISIBLE);
                return false;
            }


            // Stored before the server has confirmed anything, and not rolled back if verification
            // later fails.
            AppConfig.putString("SERVER_URL", urlTenantEmpStringArray[0]);
            // The mobile number is passed through as typed; it is not checked for format or
            // emptiness.
            this.mobileNumber = mobileInput.getText().toString().trim();
            this.tenantId = urlTenantEmpStringArray[1];
            this.employeeId = urlTenantEmpStringArray[2];

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            AppUtils.showAlert(this, errorMessage);
            return false;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            AppUtils.showAlert(this, errorMessage);
            return false;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            AppUtils.showAlert(this, errorMessage);
            return false;
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            AppUtils.showAlert(this, errorMessage);
            return false;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            AppUtils.showAlert(this, errorMessage);
            return false;
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            AppUtils.showAlert(this, errorMessage);
            return false;
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            AppUtils.showAlert(this, errorMessage);
            return false;
        } catch (BadPaddingException e) {
            e.printStackTrace();
            AppUtils.showAlert(this, errorMessage);
            return false;
        }
        // Reached only after a successful split, so a missing connection is caught only once the
        // code is known to be valid.
        return AppUtils.checkInternetConnection(this, true);
    }

    public void verifyAndSubmit() {
        submitVerification(false);
    }

    /**
     * verifyResponse links the two API steps; qrContent holds the last scanned text for
     * validateCode.
     */
    String verifyResponse = "", qrContent = "";

    public void submitVerification(boolean isScanCode) {
        if (validateCode(isScanCode)) {
            // Clears old field errors before the request, because no later step resets them.
            securityCodeLayout.setError("");
            mobileLayout.setError("");
            securityCodeLayout.setErrorEnabled(false);
            mobileLayout.setErrorEnabled(false);

            AppUtils.showCancelableProgress(this, true);
            // The progress dialog stays up until onError or the end of the version step.
            EssApi.verifySecurityCode(this, REQUEST_VERIFY, tenantId, employeeId, mobileInput.getText().toString().trim(), this);
        }
    }

    /**
     * Same handling for every request id: it closes the progress dialog and shows a generic toast,
     * with no retry.
     */
    @Override
    public void onError(int requestId, VolleyError volleyError) {
        AppUtils.dismissProgressDialog();
        AppUtils.showToast(this, "Technical Error, try after some time", Toast.LENGTH_SHORT);
    }
}
