/*
 * Lets a signed-in user change their password. onCreateView inflates the layout, and onViewCreated
 * then wires the submit ripple. On submit, validateForm runs and, if it passes, one of three
 * password requests is sent, chosen by API version and always tagged with request code 2. The
 * ApiCallback methods close the progress dialog, then either clear the fields and offer to go
 * back, or show the server message or an error toast. The context field is set in setupListeners
 * and used by those callbacks, and the MenuListener methods hand menu events to MenuHelper.
 */
package com.calvoria.ess.fragments2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.andexert.library.RippleView;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.revamp.NavigationActivity;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.databinding.ChangePasswordBinding;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.listeners.MenuHelper;
import com.calvoria.ess.listeners.MenuListener;
import com.calvoria.ess.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordFragment extends Fragment implements ApiCallback, MenuListener, View.OnFocusChangeListener {

    /**
     * Set in onCreateView; every other method reads it, so none of them may run before the view is
     * inflated.
     */
    ChangePasswordBinding binding;
    Gson gson;
    /**
     * The host activity, captured in setupListeners and used for dialogs, toasts, API calls and
     * the connectivity check.
     */
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_change_password, container, false);
        return binding.getRoot();
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        // Request code 2 is the one every password call in setupListeners uses, so responses with
        // other codes are ignored here.
        if (requestCode == 2) {
            AppUtils.dismissProgressDialog();
            try {
                JSONObject obj = new JSONObject(response);

                // A false IsSuccess shows the server's Message as an alert instead; a body lacking
                // these keys throws JSONException, which is only printed, with the progress dialog
                // already dismissed and no message shown.
                if (obj.getBoolean("IsSuccess")) {
                    binding.currentPasswordField.setText("");
                    binding.newPasswordField.setText("");
                    binding.confirmPasswordField.setText("");
                    // The fields are cleared before the dialog so the entered passwords do not
                    // stay on screen; the listener's onPrevious leaves the screen through back
                    // navigation when hosted in NavigationActivity.
                    AppUtils.showConfirmDialog(context, "Success", "Password changed successfully", "OK", null, new IndexListener() {
                        @Override
                        public void onPrevious(int index) {
                            if (getActivity() instanceof NavigationActivity) {
                                ((NavigationActivity) getActivity()).onBackPressed();
                            }
                        }

                        @Override
                        public void onNext(int index) {
                            // onNext and onTop pass the dialog's own listener and index on to
                            // ListenerHelper rather than acting here.
                            ListenerHelper.notifySecondary(this, index);
                        }

                        @Override
                        public void onTop(int index) {
                            ListenerHelper.notifyPrimary(this, index);
                        }
                    }, 0, false);

                } else {
                    obj.getString("Message").equals("401");
                    AppUtils.showAlert(context, obj.getString("Message"));
                }

            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    public void setupListeners() {
        // Reads binding, so it must run after onCreateView; calling it from onViewCreated keeps
        // that order.
        context = getActivity();
        FragmentActivity activity = getActivity();
        if (activity instanceof NavigationActivity) {
            ((NavigationActivity) activity).setSearchListener(this);
        }
        gson = new Gson();


        binding.submitRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // validateForm also checks connectivity, so a false result can mean no network
                // rather than a bad field.
                if (validateForm()) {

                    binding.newPasswordLayout.setErrorEnabled(false);
                    binding.confirmPasswordLayout.setErrorEnabled(false);

                    String tenantID = AppConfig.getString("TENANT_ID", "");
                    String employeeID = String.valueOf(AppUtils.getAuthenticatedUser().getEmpId());

                    // From API 3.0 the current and new passwords are sent and the server checks
                    // the current one; older servers get tenant and employee ID plus the new
                    // password, through setPasswordBody from 2.4 and setPassword below that, so
                    // version 2.5 takes the middle branch.
                    if (AppUtils.getApiVersion() >= 3.0) {
                        EssApi.changePassword(context,
                                2,
                                binding.currentPasswordField.getText().toString(),
                                binding.newPasswordField.getText().toString().trim(),
                                ChangePasswordFragment.this);
                    } else if (AppUtils.getApiVersion() >= 2.4)
                        EssApi.setPasswordBody(context, 2, tenantID, employeeID,
                                binding.newPasswordField.getText().toString().trim(), ChangePasswordFragment.this);
                    else
                        EssApi.setPassword(context, 2, tenantID, employeeID,
                                binding.newPasswordField.getText().toString().trim(), ChangePasswordFragment.this);

                    // Shown after the request is queued and closed again in onSuccess or onError
                    // for code 2.
                    AppUtils.showCancelableProgress(context, false);
                }
            }
        });
    }


    /**
     * The soft keyboard is forced visible only when focus was actually granted and the view is an
     * EditText.
     */
    private void requestFocusInput(View v) {
        if (v.requestFocus()) {
            if (v instanceof EditText)
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Checks run in order and stop at the first failure, each setting one layout error and
     * focusing that field; comparisons use trimmed text, so "abc " and "abc" count as matching.
     */
    public boolean validateForm() {
        binding.currentPasswordLayout.setError("");
        binding.newPasswordLayout.setError("");
        binding.confirmPasswordLayout.setError("");

        if (binding.currentPasswordField.getText().toString().trim().isEmpty()) {
            binding.currentPasswordLayout.setError("Current Password can't be empty");
            requestFocusInput(binding.currentPasswordField);
            return false;
        } else if (binding.newPasswordField.getText().toString().trim().isEmpty()) {
            binding.newPasswordLayout.setError("Password can't be empty");
            requestFocusInput(binding.newPasswordField);
            return false;
        } else if (binding.confirmPasswordField.getText().toString().trim().isEmpty()) {
            requestFocusInput(binding.confirmPasswordField);
            binding.confirmPasswordLayout.setError("Password can't be empty");
            return false;
        } else if (!binding.confirmPasswordField.getText().toString().trim().equals(binding.newPasswordField.getText().toString().trim())) {
            binding.confirmPasswordLayout.setError("Password not matches");
            requestFocusInput(binding.confirmPasswordField);
            return false;
        } else if (AppUtils.getApiVersion() < 3.0) {
            String pass = AppConfig.getString("PASSWORD", "");
            if (!binding.currentPasswordField.getText().toString().trim().equals(pass) || pass.equals("")) {
                binding.currentPasswordLayout.setError("Incorrect current password");
                requestFocusInput(binding.currentPasswordField);
                return false;
            } else if (!(!binding.currentPasswordField.getText().toString().trim().equals(binding.newPasswordField.getText().toString().trim()) || pass.equals(""))) {
                AppUtils.showToast(context, "Current and new passwords are identical", Toast.LENGTH_LONG);
                return false;
            }
        }
        // Reached only when every field check passes, so a valid form still returns false while
        // offline.
        return AppUtils.checkInternetConnection(context, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupListeners();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When an EditText gains focus its cursor moves to the end of the existing text.
        if (hasFocus) {
            if (v instanceof EditText) {
                EditText editText = (EditText) v;
                editText.setSelection(editText.getText().length());
            }
        }
    }

    @Override
    public void onError(int requestCode, VolleyError error) {
        // Only code 2 is handled, closing the progress dialog shown after submit and showing the
        // same toast whatever the error type.
        if (requestCode == 2) {
            AppUtils.dismissProgressDialog();
            AppUtils.showToast(context, "Technical error, please try after sometime", Toast.LENGTH_SHORT);
        }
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
