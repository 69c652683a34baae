/*
 * Shows the signed-in employee's profile and lets them change their password and pick a new
 * profile picture, with one submit ripple saving both. bindProfile fills the views from the stored
 * authenticated user and wires the listeners. Picking an image goes through the system chooser;
 * onActivityResult stores the image as Base64 JPEG in imageData and sets hasPendingPicture.
 * onComplete validates and sends whatever is pending. The EssApi replies come back to onSuccess or
 * onError, keyed by request id 2 for the password and 31 for the picture, so those ids and
 * hasPendingPicture are the state the calls share.
 */
package com.calvoria.ess.fragments2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.andexert.library.RippleView;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.revamp.AttendanceActivity;
import com.calvoria.ess.activities.revamp.MakeRequestActivity;
import com.calvoria.ess.activities.revamp.NavigationActivity;
import com.calvoria.ess.activities.revamp.ReportsActivity;
import com.calvoria.ess.activities.revamp.ViewRequestActivity;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.databinding.MyProfileBinding;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.listeners.MenuHelper;
import com.calvoria.ess.listeners.MenuListener;
import com.calvoria.ess.listeners.RefreshListener;
import com.calvoria.ess.model.request.SetProfilePictureRequest;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.model.response.SetProfilePictureResponse;
import com.calvoria.ess.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The fragment passes itself as the listener for the retry screen, the submit ripple, the password
 * fields' focus changes and every API call, so all those events arrive in methods of this class.
 */
public class MyselfFragment extends Fragment implements IndexListener, View.OnFocusChangeListener, RippleView.OnRippleCompleteListener, ApiCallback, RefreshListener, MenuListener {

    /**
     * Passed to startActivityForResult by the photo chooser and matched again in onActivityResult,
     * where the parameter of the same name shadows it, hence this.requestCode there.
     */
    final int requestCode = 1;
    Context context;
    AuthenticateUserResponse user;
    NavigationActivity navigationActivity;
    MyProfileBinding binding;
    /**
     * Set after a successful image pick and cleared only when the server accepts the upload;
     * onComplete uses it, together with the password checkbox, to decide whether there is anything
     * to save.
     */
    boolean hasPendingPicture;
    /**
     * Base64 text, without line breaks, of the picked image re-encoded as JPEG at quality 100;
     * uploadProfilePicture sends it, and it is copied into the stored user only after the server
     * reports success.
     */
    private String imageData;
    /**
     * Fallback copied into imageData when an upload fails while imageData is null.
     */
    String originalImageData;

    /**
     * Wired to rplAttendance in bindProfile; the other open helpers below follow the same pattern,
     * each starting a different activity through AppUtils.startActivity with the same flags and no
     * extras.
     */
    private void openAttendance(RippleView view) {
        AppUtils.startActivity(getActivity(), AttendanceActivity.class, false, false, null);
    }

    private void openMakeRequest(RippleView view) {
        AppUtils.startActivity(getActivity(),MakeRequestActivity.class, false, false, null);

    }

    private void openViewRequests(RippleView view) {
        AppUtils.startActivity(getActivity(), ViewRequestActivity.class, false, false, null);

    }

    private void openReports(RippleView view){
        AppUtils.startActivity(getActivity(), ReportsActivity.class, false, false, null);
    }

    /**
     * Called by validatePasswordForm on the field that failed. The keyboard is forced visible only
     * when focus was actually granted, the view is an EditText and the change-password section is
     * checked.
     */
    private void focusField(View view) {
        if(view.requestFocus()){
            if (view instanceof EditText && binding.chkChangePassword.isChecked()) {
                getActivity().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                );
            }
        }

    }

    /**
     * The retry screen re-runs the whole submit flow as if the submit ripple had been tapped, so
     * both pending changes are re-evaluated.
     */
    @Override
    public void onRetry() {
        onComplete(binding.rplSubmit);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_myself, container, false);
        return binding.getRoot();
    }

    @Override
    public void onSuccess(int request, String response) {
        // The ids match those passed to EssApi: 2 from the password branch of onComplete and 31
        // from uploadProfilePicture.
        switch (request) {
            case 2:

                AppUtils.dismissProgressDialog();
                try {
                    JSONObject responseBody = new JSONObject(response);
                    if (responseBody.getBoolean("IsSuccess")) {
                        binding.chkChangePassword.setChecked(false);
                        // The new password is stored before the fields are cleared below, because
                        // it is read from etNewPassword; on API versions below 3.0
                        // validatePasswordForm checks the current password against this stored
                        // value.
                        AppConfig.putString("PASSWORD", binding.etNewPassword.getText().toString().trim());

                        binding.etCurrentPassword.setText("");
                        binding.etNewPassword.setText("");
                        binding.etConfirmPassword.setText("");
                        AppUtils.showToast(context, "Password changed successfully", Toast.LENGTH_SHORT);
                    } else {
                        responseBody.getString("Message").equals("401");
                        AppUtils.showAlert(context, responseBody.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case 31:
                AppUtils.dismissProgressDialog();
                try {
                    Gson gson = new Gson();
                    // A parse failure or a null message is caught and only printed, leaving
                    // hasPendingPicture true, so the next submit tries the upload again.
                    SetProfilePictureResponse resp = gson.fromJson(response, SetProfilePictureResponse.class);
                    AppUtils.showToast(context, resp.getMessage(), Toast.LENGTH_SHORT);
                    if (resp.getIsSuccess()) {
                        // The stored user gets the new image only after the server confirms it, so
                        // bindProfile shows the new picture the next time the profile is built.
                        user.setImagedata(imageData);
                        AppUtils.saveAuthenticatedUser(user);
                        hasPendingPicture = false;
                    } else {
                        if (imageData == null) {
                            imageData = originalImageData;
                        }
                        resp.getMessage().equals("401");
                        AppUtils.showAlert(context, resp.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onComplete(RippleView view) {

        // A tap can run both branches below: a checked, valid password form and a pending picture
        // each send their own request, and each reply is handled separately by its id.
        AppUtils.hideKeyboardFromActivity(getActivity());

        // Check if nothing to save
        if (!binding.chkChangePassword.isChecked() && !hasPendingPicture) {
            AppUtils.showToast(context, "No changes to save", Toast.LENGTH_SHORT);
            return;
        }
        // PASSWORD
        if (binding.chkChangePassword.isChecked() && validatePasswordForm()) {
            binding.inputNewPassword.setErrorEnabled(false);
            binding.inputConfirmPassword.setErrorEnabled(false);


            String tenant = AppConfig.getString("TENANT_ID", "");
            String empId = String.valueOf(AppUtils.getAuthenticatedUser().getEmpId());

            // The API version picks the endpoint. At 3.0 or above, changePassword sends the
            // current and new password; from 2.4 up to below 3.0, for example 2.5, setPasswordBody
            // sends tenant, employee id and the new password; anything older uses setPassword with
            // the same arguments.
            if (AppUtils.getApiVersion() >= 3.0)
                EssApi.changePassword(context, 2, binding.etCurrentPassword.getText().toString(), binding.etNewPassword.getText().toString().trim(), this);
            else if (AppUtils.getApiVersion() >= 2.4) {
                EssApi.setPasswordBody(context, 2, tenant, empId, binding.etNewPassword.getText().toString().trim(), this);
            } else {
                EssApi.setPassword(context, 2, tenant, empId, binding.etNewPassword.getText().toString().trim(), this);
            }
            // The progress dialog opened here is closed by case 2 of onSuccess or onError.
            AppUtils.showCancelableProgress(context, false);
        }
        // PROFILE PICTURE
        if (hasPendingPicture) {
            uploadProfilePicture();
        }
    }

    /**
     * Must run after onCreateView has set binding, and the host activity must be a
     * NavigationActivity or the cast below throws ClassCastException.
     */
    public void bindProfile() {
        context = getActivity();
        navigationActivity = (NavigationActivity) getActivity();
        navigationActivity.setSearchListener(this);
        binding.retryScreen.setOnRetryClickListener(this);

        // SSO users never see the change-password checkbox, so for them onComplete can only save a
        // picture.
        if (AppUtils.getAuthenticatedUser().isSSO()) {
            binding.chkChangePassword.setVisibility(View.GONE);
        } else {
            binding.chkChangePassword.setVisibility(View.VISIBLE);
        }
        binding.chkChangePassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (binding.chkChangePassword.isChecked()) {
                    binding.loChangePassword.setVisibility(View.VISIBLE);

                } else {
                    binding.loChangePassword.setVisibility(View.GONE);
                }
                // The scroll is posted so it runs after the visibility change has been laid out;
                // run directly, getBottom would still reflect the old layout.
                binding.scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.scrollView.smoothScrollTo(0, binding.scrollView.getBottom());
                    }
                });
            }
        });

        Gson gson = new Gson();
        user = gson.fromJson(AppConfig.getString("AUTHENTICATED_UESR", ""), AuthenticateUserResponse.class);
        // This is the object that onSuccess later updates with the new image data and saves
        // through AppUtils.saveAuthenticatedUser.
        user = AppUtils.getAuthenticatedUser();
        binding.tvTitle.setText(user.getEmployeeName() + " Profile");
        binding.tvName.setText(user.getEmployeeName());
        binding.tvEmpCode.setText(user.getEmployeeCode());
        binding.tvDesignation.setText(user.getDesignation());
        binding.tvCity.setText(user.getLocation());
        binding.tvEmail.setText(user.getEmailId());
        binding.tvDob.setText(AppUtils.reformatDate(user.getDateOfBirth()));
        binding.tvDoj.setText(AppUtils.reformatDate(user.getDateOfJoin()));
        binding.tvMobileNumber.setText(user.getMobileNo());
        binding.tvReportingPerson.setText(user.getReportingManager());

        binding.etNewPassword.setOnFocusChangeListener(this);
        binding.etConfirmPassword.setOnFocusChangeListener(this);
        binding.etCurrentPassword.setOnFocusChangeListener(this);

        binding.rplSubmit.setOnRippleCompleteListener(this);

        // Joins employee code, designation and location with " | ", skipping null or empty values.
        // For example, code "E12", no designation and location "Pune" give "E12 | Pune"; a missing
        // code leaves the string starting with the separator.
        StringBuilder builder = new StringBuilder();
        if (user.getEmployeeCode() != null && !user.getEmployeeCode().isEmpty()) {

            builder.append(user.getEmployeeCode());
        }

        if (user.getDesignation() != null && !user.getDesignation().isEmpty()) {
            builder.append(" | ");
            builder.append(user.getDesignation());
        }

        if (user.getLocation() != null && !user.getLocation().isEmpty()) {
            builder.append(" | ");
            builder.append(user.getLocation());
        }
        binding.tvEmpData.setText(builder);
        binding.rplAttendance.setOnRippleCompleteListener(view -> openAttendance(view));
        binding.rplMakeRequest.setOnRippleCompleteListener(view -> openMakeRequest(view));
        binding.rplViewRequest.setOnRippleCompleteListener(view -> openViewRequests(view));
        binding.rplGenerateReport.setOnRippleCompleteListener(view -> openReports(view));
        // Tapping the photo opens a chooser for any image type; the picked content comes back to
        // onActivityResult under requestCode.
        binding.loPhoto.setOnClickListener(view -> startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), "Select picture"), requestCode));

        // The divider and the text are hidden together when the value is null or blank after
        // trimming; the same rule applies to the city pair below.
        binding.dividerDesignation.setVisibility(user.getDesignation() != null && !user.getDesignation().trim().isEmpty() ? View.VISIBLE : View.GONE);
        binding.tvDesignation.setVisibility(user.getDesignation() != null && !user.getDesignation().trim().isEmpty() ? View.VISIBLE : View.GONE);

        binding.dividerCity.setVisibility(user.getLocation() != null && !user.getLocation().trim().isEmpty() ? View.VISIBLE : View.GONE);
        binding.tvCity.setVisibility(user.getLocation() != null && !user.getLocation().trim().isEmpty() ? View.VISIBLE : View.GONE);

        // Stored image data is Base64-decoded and shown cropped to a circle in both image views;
        // with no data, both show the ic_user drawable.
        if (AppUtils.getAuthenticatedUser().getImagedata() == null) {
            binding.imgPhoto.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_user));
            binding.imgProfile.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_user));
        } else {
            byte[] decodeString = Base64.decode(AppUtils.getAuthenticatedUser().getImagedata(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
            binding.imgPhoto.setImageBitmap(AppUtils.toCircleBitmap(decodedByte));
            binding.imgProfile.setImageBitmap(AppUtils.toCircleBitmap(decodedByte));
        }

        binding.myselfCellDob.setValue(user.getDateOfBirth());
        binding.myselfCellDoj.setValue(user.getDateOfJoin());

        binding.myselfCellDepartment.setValue(user.getDepartment());
        binding.myselfReportPrimary.setValue(user.getReportingManager());
        binding.myselfReportSecond.setValue(user.getReportingManagerSecondary());

        // Date of birth is hidden here, while join date, department and both reporting managers
        // are shown.
        binding.myselfCellDob.setVisibility(View.GONE);
        binding.myselfCellDoj.setVisibility(View.VISIBLE);

        binding.myselfCellDepartment.setVisibility(View.VISIBLE);
        binding.myselfReportPrimary.setVisibility(View.VISIBLE);
        binding.myselfReportSecond.setVisibility(View.VISIBLE);
        // Only the new and confirm fields get the whitespace filter; the current password field
        // accepts any characters.
        setupPasswordFilters();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("My Self");
        bindProfile();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Moves the cursor to the end of the text when a password field gains focus, instead of
        // where it was tapped.
        if (hasFocus && v instanceof EditText) {
            EditText editText = (EditText) v;
            editText.setSelection(editText.getText().length());
        }
    }


    public void setupPasswordFilters() {
        // Rejects any input containing whitespace
        InputFilter noSpaceFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };

        binding.etNewPassword.setFilters(new InputFilter[]{noSpaceFilter});

        binding.etConfirmPassword.setFilters(new InputFilter[]{noSpaceFilter});

    }

    @Override
    public void onMessageShown(String msg) {
        MenuHelper.showTitle(this, msg);
    }

    @Override
    public void onMenuItemClick(MenuItem menuItem) {
        MenuHelper.handleMenuItem(this, menuItem);
    }

    @Override
    public void onTitleChanged(String title) {
        MenuHelper.showSubtitle(this, title);
    }

    @Override
    public void onMenuClosed() {
        MenuHelper.showMenu(this);
    }

    /**
     * Forwards to ListenerHelper.notifySecondary; onPrevious and onTop below do nothing.
     */
    @Override
    public void onNext(int type) {
        ListenerHelper.notifySecondary(this, type);
    }

    @Override
    public void onPrevious(int type) {

    }

    @Override
    public void onTop(int type) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the chooser's own code with RESULT_OK is handled, so a cancelled pick leaves
        // imageData and the flag as they were. The stream is closed by try-with-resources.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
                // decodeStream returns null for data it cannot decode; the compress call then
                // throws, which the catch prints, leaving the previous state unchanged.
                Bitmap picture = BitmapFactory.decodeStream(in);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                picture.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                imageData = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
                binding.imgPhoto.setImageBitmap(AppUtils.toCircleBitmap(picture));
                // Set only after encoding and the preview have both succeeded, so a failed pick
                // never marks a picture as pending.
                hasPendingPicture = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void uploadProfilePicture() {
        // Sends the employee id of user and the current imageData under id 31; the reply is
        // handled in onSuccess or onError.
        SetProfilePictureRequest req = new SetProfilePictureRequest(String.valueOf(user.getEmpId()), imageData);
        EssApi.setProfilePicture(context, 31, req, this);
    }

    public boolean validatePasswordForm() {

        // Clears all three errors, then stops at the first failing check, sets that field's error
        // and focuses it. Values are compared after trim, so a new password "abc " matches a
        // confirm of "abc".
        binding.inputCurrentPassword.setError("");
        binding.inputNewPassword.setError("");
        binding.inputConfirmPassword.setError("");
        if (binding.etCurrentPassword.getText().toString().trim().isEmpty()) {
            binding.inputCurrentPassword.setError("Current Password can't be empty");
            focusField(binding.etCurrentPassword);

            return false;
        }
        if (binding.etNewPassword.getText().toString().trim().isEmpty()) {
            binding.inputNewPassword.setError("Password can't be empty");
            focusField(binding.etNewPassword);
            return false;
        }
        if (binding.etConfirmPassword.getText().toString().trim().isEmpty()) {
            focusField(binding.etConfirmPassword);
            binding.inputConfirmPassword.setError("Password can't be empty");
            return false;
        }
        if (!binding.etConfirmPassword.getText().toString().trim().equals(binding.etNewPassword.getText().toString().trim())) {
            binding.inputConfirmPassword.setError("Password not matches");
            focusField(binding.etConfirmPassword);

            return false;
        }
        // Below API 3.0 the current password is checked locally against the stored one, since the
        // older endpoints used in onComplete do not send it.
        if (AppUtils.getApiVersion() < 3.0) {
            String oldPass = AppConfig.getString("PASSWORD", "");

            // An empty stored password always fails this check, whatever was typed.
            if (!binding.etCurrentPassword.getText().toString().trim().equals(oldPass) || oldPass.equals("")) {
                binding.inputCurrentPassword.setError("Incorrect current password");
                focusField(binding.etCurrentPassword);
                return false;
            }

            if (binding.etCurrentPassword.getText().toString().trim().equals(binding.etNewPassword.getText().toString().trim()) && !oldPass.equals("")) {
                // Identical passwords are rejected with only a toast and no field error or focus
                // change.
                AppUtils.showToast(context, "Current and new passwords are identical", Toast.LENGTH_LONG);
                return false;
            }

        }
        // The last gate: being offline fails validation without any field error.
        return AppUtils.checkInternetConnection(context, true);
    }

    @Override
    public void onError(int request, VolleyError error) {
        // Both requests are handled the same way; the form fields and hasPendingPicture are left
        // untouched, so another submit retries whatever was pending.
        switch (request) {
            case 31:
            case 2:
                AppUtils.dismissProgressDialog();
                AppUtils.showToast(context, "Technical error, please try after sometime", Toast.LENGTH_SHORT);
                break;
        }
    }
}
