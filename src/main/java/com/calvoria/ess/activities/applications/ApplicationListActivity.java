/*
 * Shows the kinds of application an employee may file for a given date and opens the form for the
 * chosen kind. initViews reads the launch extras and takes one of three paths: a single passed-in
 * type goes straight to its form, a passed-in non-empty list is shown at once, and otherwise the
 * list is fetched through EssApi under request code 33 and shown from onSuccess.
 * populateApplicationList filters the list by date before binding it to the adapter. Taps on the
 * adapter come back through onApplicationTypeSelected, which bundles the shared extras and
 * launches the form picked by the type's code.
 */
package com.calvoria.ess.activities.applications;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvoria.ess.R;
import com.calvoria.ess.adapter.ApplicationTypeAdapter;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.fragments.AttendanceFragment;
import com.calvoria.ess.listeners.ApplicationTypeListener;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.model.ApplicationType;
import com.calvoria.ess.model.response.GetBaseAllApplicationResponse;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ApplicationListActivity extends AppCompatActivity implements ApiCallback, ApplicationTypeListener {

    Context context;
    RippleView cancelRipple;
    RecyclerView applicationList;
    String empId;
    /**
     * Parsed with DateFormats.dateFormat to filter the list, and also forwarded unchanged to the
     * form.
     */
    String date;
    String caller;
    /**
     * Read from the extras only on the single-type path, so it is forwarded only when a form is
     * opened straight from launch.
     */
    String applicationTransId;
    ApplicationType applicationType;
    View fullLayout;
    Gson gson = new Gson();
    /**
     * Starts empty, is then replaced by the list from the extras or from the response, and
     * populateApplicationList finally swaps in a new filtered copy.
     */
    List<ApplicationType> applicationTypeList = new ArrayList<>();

    @Override
    public void onApplicationTypeSelected(final ApplicationType applicationType) {
        // When the connectivity check fails, no form is opened.
        if (!AppUtils.checkInternetConnection(context, true))
            return;
        final String applicationCode = applicationType.getAppCode();
        final Bundle bundle = new Bundle();
        bundle.putString("application_type", gson.toJson(applicationType));
        bundle.putString("caller", caller);
        bundle.putString("emp_id", empId);
        bundle.putString("date", date);
        if (applicationTransId != null) {
            bundle.putString("application_trans_id", applicationTransId);
        }
        // Any code not matched below opens the shift change form.
        Class cls = ApplyShiftChangeActivity.class;
        switch (applicationCode) {
            case "Leave":
                cls = ApplyLeaveActivity.class;
                break;
            case "ShiftChange":
                cls = ApplyShiftChangeActivity.class;
                break;
            case "LeaveCancel":
                cls = ApplyLeaveCancelActivity.class;
                break;
            case "CardForgotton":
                cls = ApplyCardForgottenActivity.class;
                break;
            case "Permission":
                cls = ApplyLateEarlyPermissionActivity.class;
                break;
            case "RemoteWork":
                cls = ApplyRemoteWorkActivity.class;
                break;
            case "Tour":
                cls = ApplyTourActivity.class;
                break;
            case "OD":
                cls = ApplyOutdoorDutyActivity.class;
                break;
            case "OverTime":
                cls = ApplyOvertimeActivity.class;
                break;
            case "Mispunch":
                cls = ApplyMispunchActivity.class;
                break;
            case "Early":
                cls = ApplyEarlyPermissionActivity.class;
                break;
            case "Late":
                cls = ApplyLatePermissionActivity.class;
                break;
            case "WO":
                cls = ApplyWeekOffActivity.class;
                break;
        }
        AppUtils.launchActivityWithAnimation(this, cls, true, false, bundle, false);
    }

    public void initViews() {
        context = this;
        fullLayout = findViewById(R.id.loFull);
        fullLayout.setVisibility(View.GONE);
        cancelRipple = (RippleView) findViewById(R.id.rplCancel);
        applicationList = (RecyclerView) findViewById(R.id.rvApplicationList);
        Bundle bundle = getIntent().getExtras();
        empId = bundle.getString("emp_id");
        date = bundle.getString("date");
        caller = bundle.getString("caller");
        // Bad JSON is swallowed and leaves applicationType null, so the list paths below run
        // instead.
        try {
            applicationType = new Gson().fromJson(bundle.getString("application_type"), ApplicationType.class);
        } catch (Exception e) {
        }
        // A failed cast keeps the empty initial list, while a missing extra sets the list to null;
        // both lead to the network fetch.
        try {
            applicationTypeList = (ArrayList) bundle.getSerializable("application_type_list");
        } catch (Exception e) {
        }

        cancelRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Clears the AttendanceFragment static flag before closing this screen.
                AttendanceFragment.reloadOnResume = false;
                finish();
            }
        });
        // A single type takes priority over a list. The progress dialog shown before the fetch is
        // dismissed in onSuccess or onError.
        if (applicationType != null) {
            applicationTransId = bundle.getString("application_trans_id");
            onApplicationTypeSelected(applicationType);
        } else if (applicationTypeList != null && applicationTypeList.size() != 0) {
            populateApplicationList();
        } else {
            AppUtils.showCancelableProgress(context, false);
            requestApplicationTypes();
        }
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        if (requestCode == 33) {
            try {
                // Dismissed before parsing, so the dialog closes even when the JSON parse throws.
                AppUtils.dismissProgressDialog();
                GetBaseAllApplicationResponse getBaseAllApplicationResponse = new Gson().fromJson(response, GetBaseAllApplicationResponse.class);
                if (getBaseAllApplicationResponse.getIsSuccess()) {
                    applicationTypeList = getBaseAllApplicationResponse.getApplicationTypeList();
                    populateApplicationList();
                } else {
                    // Messages containing "401" get no alert, while a null message still reaches
                    // showAlert.
                    if (getBaseAllApplicationResponse.getMessage() == null || !getBaseAllApplicationResponse.getMessage().contains("401"))
                        AppUtils.showAlert(context, getBaseAllApplicationResponse.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void requestApplicationTypes() {
        EssApi.getBaseAllApplications(context, 33, empId, this);
    }

    public void populateApplicationList() {
        // Hour and minute are zeroed but seconds and milliseconds are not. A date parsed as today
        // at 00:00:00.000 is therefore not after this instant, so today counts as non-future, and
        // tomorrow is after it.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        // Without a future date the full list is kept as is.
        List<ApplicationType> applicationTypes = applicationTypeList;
        try {
            Date selectedDate = DateFormats.dateFormat.parse(date);
            Calendar selectedCalendar = Calendar.getInstance();
            selectedCalendar.setTime(selectedDate);
            // For dates after today, leave out the types that only apply to past attendance
            if (selectedCalendar.after(calendar)) {
                applicationTypes = new ArrayList<>();
                for (int i = 0; i < applicationTypeList.size(); i++) {
                    // Leaves out six codes for future dates: CardForgotton, Early, Late, Mispunch,
                    // OD and OverTime.
                    if (!applicationTypeList.get(i).getAppCode().equals("CardForgotton") && !applicationTypeList.get(i).getAppCode().equals("Early") && !applicationTypeList.get(i).getAppCode().equals("Late") && !applicationTypeList.get(i).getAppCode().equals("Mispunch") && !applicationTypeList.get(i).getAppCode().equals("OD") && !applicationTypeList.get(i).getAppCode().equals("OverTime")) {
                        applicationTypes.add(applicationTypeList.get(i));
                    }
                }
            }
        } catch (Exception e) {
            // When the date cannot be parsed, the unfiltered list is used.
            applicationTypes = applicationTypeList;
            e.printStackTrace();
        }

        // The message is chosen from the unfiltered size. An empty list from the server means no
        // rights at all, while a list emptied by the filter means nothing is allowed on this date.
        String alertMessage = "No application is allowed on this date";
        if (applicationTypeList.size() == 0) {
            alertMessage = "No application rights are assigned to you";
        }

        // A fresh list holds the filtered result, so the adapter never shares the list object that
        // came from the response or the extras.
        applicationTypeList = new ArrayList<>();
        applicationTypeList.addAll(applicationTypes);
        if (applicationTypeList.size() == 0) {
            // The listener's onPrevious callback closes the screen. The other two callbacks are
            // passed on to ListenerHelper.
            AppUtils.showConfirmDialog(context, "Alert", alertMessage, "OK", null, new IndexListener() {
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
            }, 1, false);
        } else {
            // initViews hid the layout, and it becomes visible only when at least one type
            // remains.
            fullLayout.setVisibility(View.VISIBLE);
        }

        // The adapter is bound even when the list is empty, behind the alert.
        ApplicationTypeAdapter adapter = new ApplicationTypeAdapter(context, applicationTypeList, this);
        applicationList.setLayoutManager(new LinearLayoutManager(context));
        applicationList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_list);
        // The window takes the full width but only the height of its content.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    @Override
    public void onError(int requestCode, VolleyError error) {
        // Auth failures while logged in return here, before the progress dialog is dismissed.
        if (error instanceof AuthFailureError && AppUtils.isLoggedIn()) {
            return;
        }
        if (requestCode == 33) {
            // The connectivity check runs again with the same true flag used before opening a
            // form.
            AppUtils.checkInternetConnection(context, true);
            AppUtils.dismissProgressDialog();
        }
    }
}
