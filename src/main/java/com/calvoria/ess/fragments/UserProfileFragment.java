/*
 * Shows the signed-in employee's stored profile, lets the user pick a new photo and optionally
 * change the password, and saves both when the submit ripple completes. onCreateView inflates
 * rootView, and onViewCreated then calls initViews. That method binds the views, parses
 * userProfile from AppConfig and wires the listeners; every other method assumes it has run. The
 * photo picker returns through onActivityResult, which stores a Base64 JPEG in pendingImageData
 * and sets photoChanged. onComplete sends request code 2 for the password and 31 for the photo,
 * onSuccess and onError branch on those codes, and onRetry runs submit again.
 */
package com.calvoria.ess.fragments;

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
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.andexert.library.RippleView;
import com.andexert.library.RippleView.OnRippleCompleteListener;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.NavigationOldActivity;
import com.calvoria.ess.activities.revamp.NavigationActivity;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.custom.RetryScreen;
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

public class UserProfileFragment extends Fragment implements IndexListener, OnFocusChangeListener,
		OnRippleCompleteListener, ApiCallback, RefreshListener, MenuListener {
	/**
	 * Request code for the image chooser; onActivityResult ignores results that carry any other
	 * code.
	 */
	final int defaultRequestCode = 1;
	View rootView;
	EditText newPasswordInput, confirmPasswordInput    , currentPasswordInput;

	TextInputLayout newPasswordLayout, currentPasswordLayout, confirmPasswordLayout;
	TextView titleText, nameText, emailText, mobileText, dobText, dojText, reportingPersonText;
	CheckBox changePasswordCheck;
	RippleView submitRipple;
	LinearLayout changePasswordLayout;
	ScrollView scrollView;
	ViewGroup scrollContainer;
	RetryScreen retryScreen;
	Context context;
	RelativeLayout photoLayout;
	ImageView photoImage;
	AuthenticateUserResponse userProfile;
	/**
	 * Base64 JPEG of the picked image, waiting to be uploaded; after a successful upload it is
	 * copied into userProfile.
	 */
	private String pendingImageData;

	String previousImageData;
	/**
	 * Set when a picture is picked and cleared only after a successful upload, so a failed upload
	 * is retried on the next submit.
	 */
	boolean photoChanged;

	private void requestFocusAndShowInput(View input) {

		// The soft keyboard is forced open only when an EditText actually took focus and the
		// password section is checked.
		if(input.requestFocus() && input instanceof EditText) {
			if (changePasswordCheck.isChecked())
				getActivity().getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}

	}

	@Override
	public void onRetry() {
		// Retrying repeats the whole submit flow, including validation and the check for pending
		// changes.
		onComplete(submitRipple);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_user_profile, container, false);

		return rootView;
	}

	@Override
	public void onSuccess(int requestCode, String response) {
		switch (requestCode) {
			case 2: {
				AppUtils.dismissProgressDialog();
				try {
					JSONObject result = new JSONObject(response);

					if (result.getBoolean("IsSuccess")) {
						// Unchecking fires the checkbox listener, which hides the password
						// section.
						changePasswordCheck.setChecked(false);


						// The new password is stored before the fields are cleared below; for API
						// versions below 3.0, validatePasswordForm checks the current password
						// against this stored value.
						AppConfig.putString("PASSWORD", newPasswordInput
								.getText().toString().trim());

						currentPasswordInput.setText("");
						newPasswordInput.setText("");
						confirmPasswordInput.setText("");

						AppUtils.showToast(context, "Password changed successfully",
								Toast.LENGTH_SHORT);
					} else if (result.getString("Message").equals("401")) {
						AppUtils.showAlert(context, result.getString("Message"));
					} else {
						AppUtils.showAlert(context, result.getString("Message"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;

			case 31:
				AppUtils.dismissProgressDialog();
				try {
					SetProfilePictureResponse result = new Gson().fromJson(response,  SetProfilePictureResponse.class);
					// The server message is shown as a toast whether or not the upload succeeded.
					AppUtils.showToast(context, result.getMessage(),
							Toast.LENGTH_SHORT);
					if (result.getIsSuccess()) {

						// The confirmed image is persisted with the saved user so that it is shown
						// on the next load.
						userProfile.setImagedata(pendingImageData);
						AppUtils.saveAuthenticatedUser(userProfile);

						photoChanged = false;

					} else {
						if(pendingImageData == null)
							pendingImageData = previousImageData;

						if (result.getMessage().equals("401")) {
							AppUtils.showAlert(context, result.getMessage());
						} else {
							AppUtils.showAlert(context, result.getMessage());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}

	@Override
	public void onComplete(RippleView rippleView) {
		AppUtils.hideKeyboardFromActivity(getActivity());
		// Nothing is sent unless the password box is checked or a new photo is waiting.
		if (!changePasswordCheck.isChecked() && !photoChanged) {
			AppUtils.showToast(context, "No changes to save", Toast.LENGTH_SHORT);
			return;
		}

		if (changePasswordCheck.isChecked() && (validatePasswordForm())) {
			newPasswordLayout.setErrorEnabled(false);
			confirmPasswordLayout.setErrorEnabled(false);

			String tenantId = AppConfig.getString("TENANT_ID", "");
			String empId = String.valueOf(AppUtils.getAuthenticatedUser().getEmpId());

			// The endpoint depends on the API version. At 3.0 or above, the current and new
			// passwords are sent. From 2.4 up to 3.0, setPasswordBody is used, and below that
			// setPassword; both of these send the tenant and employee ids. For example, version
			// 2.5 uses setPasswordBody.
			if(AppUtils.getApiVersion() >= 3.0) {
				EssApi.changePassword(context, 2, currentPasswordInput.getText().toString(), newPasswordInput.getText().toString().trim(), this);
			}
			else {
				if (AppUtils.getApiVersion() >= 2.4)
					EssApi.setPasswordBody(context, 2, tenantId, empId, newPasswordInput.getText().toString().trim(), this);
				else
					EssApi.setPassword(context, 2, tenantId, empId, newPasswordInput.getText().toString().trim(), this);
			}
			// The progress dialog is shown after the request is queued; onSuccess and onError for
			// code 2 dismiss it.
			AppUtils.showCancelableProgress(context, false);
		}
		// The photo upload does not depend on password validation, so a picked photo is still
		// uploaded when the password form fails.
		if(photoChanged) {
			uploadProfilePicture();
		}
	}



	public void initViews() {
		// The context stored here is used by all later callbacks, including the network responses.
		context = getActivity();
		FragmentActivity activity = getActivity();

		if (activity instanceof NavigationActivity)
			((NavigationActivity) activity).setSearchListener(this);
		else if (activity instanceof NavigationOldActivity)
			((NavigationOldActivity) activity).setSearchListener(this);
		titleText = (TextView) rootView.findViewById(R.id.tvTitle);
		nameText = (TextView) rootView.findViewById(R.id.tvName);
		emailText = (TextView) rootView.findViewById(R.id.tvEmail);
		mobileText = (TextView) rootView.findViewById(R.id.tvMobileNumber);
		dobText = (TextView) rootView.findViewById(R.id.tvDob);
		dojText = (TextView) rootView.findViewById(R.id.tvDoj);
		reportingPersonText = (TextView) rootView.findViewById(R.id.tvReportingPerson);

		newPasswordInput = (EditText) rootView.findViewById(R.id.etNewPassword);
		currentPasswordInput = (EditText) rootView.findViewById(R.id.etCurrentPassword);
		confirmPasswordInput = (EditText) rootView.findViewById(R.id.etConfirmPassword);
		newPasswordLayout = (TextInputLayout) rootView.findViewById(R.id.input_new_password);
		currentPasswordLayout = (TextInputLayout) rootView.findViewById(R.id.input_current_password);
		confirmPasswordLayout = (TextInputLayout) rootView.findViewById(R.id.input_confirm_passsword);
		submitRipple = (RippleView) rootView.findViewById(R.id.rplSubmit);
		changePasswordCheck = (CheckBox) rootView.findViewById(R.id.chkChangePassword);
		changePasswordLayout = (LinearLayout) rootView.findViewById(R.id.loChangePassword);
		scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
		retryScreen = (RetryScreen) rootView.findViewById(R.id.retryScreen);
		retryScreen.setOnRetryClickListener(this);
		scrollContainer = (ViewGroup) rootView.findViewById(R.id.scrollView);

		// SSO users cannot change their password here, so the checkbox is hidden.
		if(AppUtils.getAuthenticatedUser().isSSO())
			changePasswordCheck.setVisibility(View.GONE);
		else changePasswordCheck.setVisibility(View.VISIBLE);

		photoLayout = (RelativeLayout) rootView.findViewById(R.id.loPhoto);
		photoImage = (ImageView) rootView.findViewById(R.id.imgPhoto);
		photoLayout.setOnClickListener(v -> startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), "Select picture"), defaultRequestCode));



		changePasswordCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (changePasswordCheck.isChecked())
							changePasswordLayout.setVisibility(View.VISIBLE);
						else
							changePasswordLayout.setVisibility(View.GONE);

						// The scroll is posted so that it runs after the visibility change has
						// been laid out, which brings the newly shown fields into view.
						scrollView.post(new Runnable() {
							@Override
							public void run() {
								scrollView.smoothScrollTo(0, scrollView.getBottom());
							}
						});
					}
				});


		// The profile is read from the stored JSON under the key "AUTHENTICATED_UESR"; the text
		// views below are filled from it.
		userProfile = new Gson().fromJson(AppConfig.getString("AUTHENTICATED_UESR",
				""), AuthenticateUserResponse.class);


		titleText.setText(userProfile.getEmployeeName() + " Profile");
		nameText.setText(userProfile.getEmployeeName());
		emailText.setText(userProfile.getEmailId());
		dobText.setText(AppUtils.reformatDate(userProfile.getDateOfBirth()));
		dojText.setText(AppUtils.reformatDate(userProfile.getDateOfJoin()));
		mobileText.setText(userProfile.getMobileNo());
		reportingPersonText.setText(userProfile.getReportingManager());

		newPasswordInput.setOnFocusChangeListener(this);
		confirmPasswordInput.setOnFocusChangeListener(this);
		currentPasswordInput.setOnFocusChangeListener(this);
		submitRipple.setOnRippleCompleteListener(this);



		// A missing or undecodable stored image is printed instead of stopping setup, so
		// setPasswordFilters below still runs.
		try {
			byte[] imageBytes = Base64.decode(userProfile.getImagedata(), Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
			photoImage.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}

		setPasswordFilters();
	}


	public void setPasswordFilters() {
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// If any inserted character is whitespace, the whole insertion is rejected by
				// returning an empty string; returning null keeps the input as typed. For example,
				// pasting "ab c" inserts nothing, while typing "abc" is accepted.
				for (int i = start; i < end; i++) {
					if (Character.isWhitespace(source.charAt(i))) {
						return "";
					}
				}
				return null;
			}
		};
		// Only the new and confirm fields get the filter; the current password field accepts
		// whitespace.
		newPasswordInput.setFilters(new InputFilter[]{filter});
		confirmPasswordInput.setFilters(new InputFilter[]{filter});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == defaultRequestCode && resultCode == Activity.RESULT_OK) {
			// Try-with-resources closes the content stream. A null intent or an image that cannot
			// be decoded ends in the catch block, leaving photoChanged as it was.
			try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
				Bitmap picture = BitmapFactory.decodeStream(in);
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// The picture is re-encoded as JPEG at quality 100, and NO_WRAP keeps the Base64
				// string free of line breaks.
				picture.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				pendingImageData = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
				photoImage.setImageBitmap(picture);
				photoChanged = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void uploadProfilePicture() {
		SetProfilePictureRequest req = new SetProfilePictureRequest(String.valueOf(userProfile.getEmpId()), pendingImageData);
		// The response arrives in onSuccess or onError under request code 31.
		EssApi.setProfilePicture(context, 31, req, this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getActivity().setTitle("User Profile");

		// initViews must run after the view exists, because it looks everything up through
		// rootView.
		initViews();
	}

	/**
	 * Checks run in order and stop at the first failure, which sets a field error, moves focus
	 * there and returns false. The errors are cleared first so that old messages do not linger.
	 */
	public boolean validatePasswordForm() {
		newPasswordLayout.setError("");
		confirmPasswordLayout.setError("");
		currentPasswordLayout.setError("");

		if(currentPasswordInput.getText().toString().trim().isEmpty()) {
			currentPasswordLayout.setError("Current Password can't be empty");
			requestFocusAndShowInput(currentPasswordInput);
			return false;
		}


		if(newPasswordInput.getText().toString().trim().isEmpty()) {
			newPasswordLayout.setError("Password can't be empty");
			requestFocusAndShowInput(newPasswordInput);
			return false;
		}

		if(confirmPasswordInput.getText().toString().trim().isEmpty()) {
			requestFocusAndShowInput(confirmPasswordInput);
			confirmPasswordLayout.setError("Password can't be empty");
			return false;
		}

		if (!confirmPasswordInput.getText().toString().trim()
				.equals(newPasswordInput.getText().toString().trim())) {
			confirmPasswordLayout.setError("Password not matches");
			requestFocusAndShowInput(confirmPasswordInput);
			return false;
		}


		// Below API 3.0 the current password is checked locally against the stored one, and an
		// empty stored value always fails. From 3.0 on, the server checks it.
		if(AppUtils.getApiVersion() < 3.0) {
			String oldPasswordValue = AppConfig.getString("PASSWORD", "");

			if (!currentPasswordInput.getText().toString().trim().equals(oldPasswordValue) ||
					oldPasswordValue.equals("")) {
				currentPasswordLayout.setError("Incorrect current password");
				requestFocusAndShowInput(currentPasswordInput);
				return false;
			}

			if (currentPasswordInput.getText().toString().trim().equals(newPasswordInput.getText().toString().trim()) &&
					!oldPasswordValue.equals("")) {
				// Identical passwords show only a toast, with no field error or focus change.
				AppUtils.showToast(context, "Current and new passwords are identical", Toast.LENGTH_LONG);
				return false;
			}
		}

		// The form passes only if the connection check also passes.
		return AppUtils.checkInternetConnection(context, true);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus puts the cursor at the end of the existing text.
		if (hasFocus && v instanceof EditText) {
			((EditText) v).setSelection(((EditText) v).getText().length());
		}
	}

	@Override
	public void onNext(int checkedId) {
		// Index navigation is passed to ListenerHelper; onTop and onPrevious do nothing.
		ListenerHelper.notifySecondary(this, checkedId);

	}

	@Override
	public void onTop(int checkedId) {


	}

	@Override
	public void onPrevious(int checkedId) {

	}

	@Override
	public void onError(int requestCode, VolleyError error) {
		switch (requestCode) {
		case 31:
		// Both requests fail the same way: the dialog is dismissed and a generic toast is shown.
		// photoChanged stays set, so the next submit uploads the photo again.
		case 2: {

			AppUtils.dismissProgressDialog();
			AppUtils.showToast(context, "Technical error, please try after sometime",
					Toast.LENGTH_SHORT);
		}
			break;
		}
	}

	@Override
	public void onMessageShown(String message) {
		// The menu callbacks below are passed straight to MenuHelper with this fragment.
		MenuHelper.showTitle(this, message);

	}

	@Override
	public void onMenuClosed() {
		MenuHelper.showMenu(this);
	}

	@Override
	public void onTitleChanged(String title) {
		MenuHelper.showSubtitle(this, title);

	}

	@Override
	public void onMenuItemClick(MenuItem item) {
		MenuHelper.handleMenuItem(this, item);
	}
}
