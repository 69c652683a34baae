/*
 * Collects a company name, address fields and a reminder duration, then records a meeting start as
 * a geo punch. initViews rebuilds the meeting location from intent extras, fills the address
 * fields for it and loads the company list for that point (id 49). Typing in or focusing the name
 * field filters that list into suggestions. Continue validates the name, asks for confirmation,
 * reverse-geocodes the location and sends the punch (id 46). A parsed punch response or a punch
 * network error ends in returnResult, which finishes with RESULT_OK and reports failure in the
 * START_MEETING_API_FAILED extra. Cancel finishes with RESULT_CANCELED.
 */
package com.calvoria.ess.activities.maps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.R;
import com.calvoria.ess.adapter.PlaceSearchAdapter;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.custom.MyDurationPicker;
import com.calvoria.ess.gps.GeolocationService;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.listeners.TextListener;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.model.VisitedCompany;
import com.calvoria.ess.model.request.GeoTrackingRequest;
import com.calvoria.ess.model.request.SetGeoPunchesRequest;
import com.calvoria.ess.model.response.GetCompanyList;
import com.calvoria.ess.model.response.SetGeoPunchesResponse;

import java.util.ArrayList;

public class StartMeetingActivity extends Activity implements ApiCallback {
    RecyclerView suggestionsList;
    PlaceSearchAdapter adapter;
    EditText companyNameField, addressField, buildingField, addressLine1Field, addressLine2Field, cityField, stateField, pincodeField;
    /**
     * A one-shot flag set before programmatic changes to the name field, so the text watcher skips
     * exactly one change and does not reopen the suggestions.
     */
    boolean ignoreNextTextChange;
    RelativeLayout suggestionsContainer;
    MyDurationPicker durationPicker;
    TextInputLayout companyInputLayout;
    RippleView continueRipple, cancelRipple;
    /**
     * allCompanies holds the full server list, and suggestions holds the filtered view that the
     * adapter shows and that fillFromCompany indexes.
     */
    ArrayList<VisitedCompany> suggestions = new ArrayList<>(), allCompanies = new ArrayList<>();
    Context context;
    Location location;

    public void returnResult(boolean status) {
        Intent returnIntent = new Intent();
        Bundle bundle = new Bundle();

        // The extra holds the inverse of status, so a successful punch yields false.
        bundle.putBoolean("START_MEETING_API_FAILED", !status);
        bundle.putString("company_name", companyNameField.getText().toString());
        bundle.putString("company_address", addressField.getText().toString());
        // The field values are read as they stand at finish time.
        bundle.putInt("meeting_reminder", durationPicker.getTimeValue());

        returnIntent.putExtras(bundle);
        setResult(Activity.RESULT_OK, returnIntent);
        this.finish();
    }

    @Override
    public void onSuccess(int apiId, String apiResponse) {
        switch (apiId) {
            case 49: {
                AppUtils.dismissProgressDialog();

                try {
                    Gson gson = new Gson();
                    GetCompanyList companyList = new Gson().fromJson(apiResponse, GetCompanyList.class);

                    if (companyList.isIsSuccess()) {
                        // Both fields point to the same list here. filterCompanies builds a new
                        // list for suggestions, so filtering never changes allCompanies. If the
                        // server reports failure, both lists stay as they were.
                        allCompanies = companyList.getCompanyList();
                        suggestions = companyList.getCompanyList();

                        refreshSuggestions();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
            case 46: {
                AppUtils.dismissProgressDialog();

                try {
                    Gson gson = new Gson();

                    // These three calls run before the response is parsed, so they happen even
                    // when the server reports failure. If parsing throws, returnResult is skipped
                    // and the screen stays open.
                    AppUtils.saveLastLocation(location);
                    AppUtils.cancelBackgroundPunchAlarm(context);
                    AppUtils.startBackgroundTrackerIfEnabled(context);

                    SetGeoPunchesResponse setGeoPunchesResponse = gson.fromJson(apiResponse, SetGeoPunchesResponse.class);
                    returnResult(setGeoPunchesResponse.isIsSuccess());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
        }
    }

    /**
     * A network error on the punch still returns RESULT_OK, with START_MEETING_API_FAILED set to true.
     */
    @Override
    public void onError(int apiId, VolleyError volleyError) {
        AppUtils.dismissProgressDialog();
        // A failed company-list request only closes the progress dialog.
        if (apiId == 46) {
            returnResult(false);
        }
    }

    public void fetchCompanyList() {
        // location must already be set, as initViews does before calling this.
        EssApi.getCompanyList(context, 49, location.getLatitude(), location.getLongitude(), this);
    }

    public void initViews() {
        context = this;

        companyInputLayout = findViewById(R.id.input_company);
        companyNameField = findViewById(R.id.etCompany);
        addressField = findViewById(R.id.etAddress);

        buildingField = findViewById(R.id.etAddressBuilding);
        addressLine1Field = findViewById(R.id.etAddress1);
        addressLine2Field = findViewById(R.id.etAddress2);
        cityField = findViewById(R.id.etAddressCity);
        stateField = findViewById(R.id.etAddressState);
        pincodeField = findViewById(R.id.etAddressPincode);

        suggestionsList = findViewById(R.id.rv);
        suggestionsContainer = findViewById(R.id.rl);
        durationPicker = findViewById(R.id.durationPicker);
        // The picker shows the stored MEETING_ENDING_DURATION, or 30 if nothing is stored.
        durationPicker.setDuration(AppConfig.getInt("MEETING_ENDING_DURATION", 30));

        cancelRipple = findViewById(R.id.rplCancel);
        continueRipple = findViewById(R.id.rplContinue);
        continueRipple.setOnRippleCompleteListener((new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                confirmStart();
            }
        }));
        cancelRipple.setOnRippleCompleteListener((new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                StartMeetingActivity.this.setResult(Activity.RESULT_CANCELED);
                StartMeetingActivity.this.finish();
            }
        }));

        suggestions = new ArrayList<>();
        suggestionsContainer.setVisibility(View.GONE);

        Bundle extras = getIntent().getExtras();
        // START_MEETING_LAT_LNG must hold a JSON Location, because Gson returns null for an empty
        // string and the next line would then throw. The coordinates are then replaced by the
        // separate double extras, which default to 0.
        location = new Gson().fromJson(extras.getString("START_MEETING_LAT_LNG", ""), Location.class);
        location.setLatitude(extras.getDouble("START_MEETING_LAT", 0));
        location.setLongitude(extras.getDouble("START_MEETING_LNG", 0));

        double lat = location.getLatitude();
        double lng = location.getLongitude();

        // Each field takes one part from AppUtils.getAddressPart for the same coordinates; the
        // number argument selects the part.
        addressLine1Field.setText(AppUtils.getAddressPart(context, lat, lng, 7));
        addressLine2Field.setText(AppUtils.getAddressPart(context, lat, lng, 1));
        cityField.setText(AppUtils.getAddressPart(context, lat, lng, 2));
        stateField.setText(AppUtils.getAddressPart(context, lat, lng, 3));
        pincodeField.setText(AppUtils.getAddressPart(context, lat, lng, 5));

        fetchCompanyList();
        companyNameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Putting the cursor at the end of existing text lets typing continue the name.
                if (!companyNameField.getText().toString().isEmpty()) {
                    companyNameField.setSelection(companyNameField.getText().length());
                }

                if (hasFocus) {
                    suggestionsContainer.setVisibility(View.VISIBLE);
                    filterCompanies(companyNameField.getText().toString());
                    showSuggestions();
                } else {
                    // Losing focus hides the keyboard; the suggestions are left as they are.
                    AppUtils.hideKeyboardFromView(companyNameField);
                }
            }
        });
        suggestionsList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Clearing focus triggers the focus listener, which hides the keyboard. Returning
                // false lets the list still handle the touch.
                companyNameField.clearFocus();
                return false;
            }
        });

        TextWatcher nameTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clears the error set by validateCompanyName as soon as the text changes.
                companyInputLayout.setErrorEnabled(false);
                if (!ignoreNextTextChange) {
                    suggestionsContainer.setVisibility(View.VISIBLE);

                    filterCompanies(s.toString());
                    showSuggestions();
                } else {
                    ignoreNextTextChange = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };

        companyNameField.addTextChangedListener(nameTextWatcher);
        View.OnClickListener buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ignoreNextTextChange = true;
            }
        };
    }

    public void refreshSuggestions() {
        // Rebuilds the adapter from the current suggestions.
        showSuggestions();
    }

    /**
     * index refers to suggestions, the list currently given to the adapter, and not to
     * allCompanies.
     */
    public void fillFromCompany(int index) {
        // Set before setText so that the watcher skips this programmatic change.
        ignoreNextTextChange = true;
        companyNameField.setText(suggestions.get(index).getCompanyName());

        if (!companyNameField.getText().toString().isEmpty()) {
            companyNameField.setSelection(companyNameField.getText().length());
        }

        addressField.setText(suggestions.get(index).getCompanyAddress());

        buildingField.setText(suggestions.get(index).getBuildingName());
        addressLine1Field.setText(suggestions.get(index).getAddressLine1());
        addressLine2Field.setText(suggestions.get(index).getAddressLine2());
        cityField.setText(suggestions.get(index).getCity());
        stateField.setText(suggestions.get(index).getState());
        pincodeField.setText(suggestions.get(index).getPinCode());

        if (!addressField.getText().toString().isEmpty()) {
            addressField.setSelection(addressField.getText().length());
        }

        // Clearing focus hides the keyboard through the focus listener.
        companyNameField.clearFocus();
        suggestionsContainer.setVisibility(View.GONE);
    }

    public void submitStartMeeting() {
        // The service's latest fix is preferred over the location passed in the intent, if the
        // service has one.
        if (GeolocationService.lastLocation != null) {
            location = GeolocationService.lastLocation;
        }

        AppUtils.reverseGeocodeAsync(context, location.getLatitude(), location.getLongitude(), new TextListener() {
            @Override
            public void onTextChanged(String address) {
                // The progress dialog appears only once the geocoder answers.
                AppUtils.showCancelableProgress(context, false);

                ArrayList<GeoTrackingRequest> requests = new ArrayList<>();
                // The record is tagged "SM". The company name and address go in here untrimmed,
                // and setAddressFields then adds trimmed copies together with the separate address
                // parts.
                GeoTrackingRequest request = new GeoTrackingRequest(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()),
                        address, "SM", "", "", companyNameField.getText().toString(), addressField.getText().toString());

                request.setAddressFields(companyNameField.getText().toString().trim(), buildingField.getText().toString().trim(), addressLine1Field.getText().toString().trim(),
                        addressLine2Field.getText().toString().trim(), cityField.getText().toString().trim(), stateField.getText().toString().trim(),
                        pincodeField.getText().toString().trim());

                requests.add(request);

                SetGeoPunchesRequest setGeoPunchesRequest = new SetGeoPunchesRequest(String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()), requests);
                EssApi.setPunch(context, 46, setGeoPunchesRequest, StartMeetingActivity.this);
            }
        });
    }

    public void filterCompanies(String query) {
        // Matching is a case-insensitive substring test on the trimmed query. Example: " ab "
        // becomes "ab" and matches "Abc Ltd". An empty query matches every company. A new list is
        // built, so allCompanies stays whole.
        suggestions = new ArrayList<>();

        for (int i = 0; i < allCompanies.size(); i++) {
            if (allCompanies.get(i).getCompanyName().toLowerCase().contains(query.trim().toLowerCase())) {
                suggestions.add(allCompanies.get(i));
            }
        }

        suggestionsContainer.setVisibility(View.VISIBLE);
    }

    public void confirmStart() {
        if (validateCompanyName()) {
            // Only the "Yes" answer, delivered through onPrevious, submits the punch. onNext and
            // onTop pass the index on to ListenerHelper.
            AppUtils.showConfirmDialog(context, "Confirm", "Are you sure you want to start meeting?", "Yes", "No", new IndexListener() {
                @Override
                public void onPrevious(int index) {
                    submitStartMeeting();
                }

                @Override
                public void onNext(int index) {
                    ListenerHelper.notifySecondary(this, index);
                }

                @Override
                public void onTop(int index) {
                    ListenerHelper.notifyPrimary(this, index);
                }
            }, 0, true);
        }
    }

    public void showSuggestions() {
        // A fresh adapter is made on each call, because filterCompanies replaces the suggestions
        // list rather than changing it in place.
        adapter = new PlaceSearchAdapter(context, suggestions, this);
        suggestionsList.setLayoutManager(new LinearLayoutManager(context));
        suggestionsList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public boolean validateCompanyName() {
        // Only an empty name is rejected, so a name of only spaces passes, although the request
        // later trims it.
        if (companyNameField.getText().toString().isEmpty()) {
            companyInputLayout.setError("Company name can't be empty");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // With suggestions open, the first back press only closes them.
        if (suggestionsContainer.getVisibility() == View.VISIBLE) {
            suggestionsContainer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start_meeting);
        // Full width, with height wrapping the form.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initViews();
    }
}
