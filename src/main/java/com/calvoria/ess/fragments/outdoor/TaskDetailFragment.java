/*
 * Makes two EssApi calls with this fragment as the callback. The route comes back under request
 * code 45 and, on the own day only, the day state under 47; onSuccess handles both. The route
 * fills routePoints and is shown through a new adapter. The day state becomes basePunch, is cached
 * in AppConfig and decides the single action button. A tap goes to onActionClicked, whose activity
 * results come back through onActivityResult and call loadData again. Subclasses change the screen
 * through layoutId, routeAdapter, loadDayState and actionName.
 */
package com.calvoria.ess.fragments.outdoor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.NavigationOldActivity;
import com.calvoria.ess.activities.maps.AddNewTaskActivity;
import com.calvoria.ess.activities.maps.EndTaskActivity;
import com.calvoria.ess.activities.revamp.NavigationActivity;
import com.calvoria.ess.adapter.TaskRouteAdapter;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.custom.RetryScreen;
import com.calvoria.ess.listeners.RefreshListener;
import com.calvoria.ess.model.GeoTracking;
import com.calvoria.ess.model.response.GetBaseGeoPunch;
import com.calvoria.ess.model.response.GetGeoPunchesResponse;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The "Task" tab: one employee's route of the day (start day, tasks, end day) from the server. For
 * the signed-in employee's own day (from_employee) it also starts a task or ends the running one.
 * Arguments: emp_id, emp_name, from_employee and an optional date (dd/MM/yyyy, default today).
 */
public class TaskDetailFragment extends Fragment implements ApiCallback, RefreshListener {

    /**
     * Set in initViews from getActivity(), so it is null until the view has been created.
     */
    Context context;
    View rootView;
    RetryScreen retryScreen;
    ViewGroup contentLayout;
    RecyclerView recyclerView;
    TextView nameText, dateText, noDataText, actionText;
    RippleView actionButton;
    RecyclerView.Adapter<?> adapter;
    /**
     * Replaced, not cleared, on each successful route reply; an adapter keeps the list it was
     * built with.
     */
    List<GeoTracking> routePoints = new ArrayList<>();
    /**
     * Null until a day-state reply has been parsed, and never loaded for another employee's day,
     * which keeps the button hidden there.
     */
    GetBaseGeoPunch basePunch;

    /**
     * Empty until initViews fills them from the signed-in user or the arguments.
     */
    String empId = "", empName = "", date = "";
    boolean fromEmployee;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layoutId() is read here, so an override picks the layout before initViews looks up any
        // view.
        rootView = inflater.inflate(layoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews both wires the views and starts the first load, so the screen loads again each
        // time its view is recreated.
        initViews();
    }

    public void initViews() {
        context = getActivity();
        retryScreen = rootView.findViewById(R.id.retryScreen);
        retryScreen.setOnRetryClickListener(this);
        contentLayout = rootView.findViewById(R.id.loScreen);
        recyclerView = rootView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        nameText = rootView.findViewById(R.id.tvName);
        dateText = rootView.findViewById(R.id.tvDate);
        noDataText = rootView.findViewById(R.id.tvNoData);
        actionButton = rootView.findViewById(R.id.rplAction);
        actionText = rootView.findViewById(R.id.tvAction);

        // Without arguments the screen shows the signed-in employee's own day.
        empId = String.valueOf(AppUtils.getAuthenticatedUser().getEmpId());
        empName = AppUtils.getAuthenticatedUser().getEmployeeName();
        date = DateFormats.dateFormat.format(new Date());
        fromEmployee = true;
        Bundle args = getArguments();
        if (args != null) {
            empId = args.getString("emp_id", empId);
            empName = args.getString("emp_name", empName);
            date = args.getString("date", date);
            // Once any arguments are given, from_employee defaults to false. For example, a bundle
            // with only emp_id and date shows that route with no day state and no button.
            fromEmployee = args.getBoolean("from_employee", false);
        }
        nameText.setText(empName);
        dateText.setText(date);

        // Hidden until a day-state reply shows it, so nothing can be tapped before basePunch is
        // set.
        actionButton.setVisibility(View.GONE);
        actionButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onActionClicked();
            }
        });
        setRetryVisible(false);
        loadData();
    }

    /**
     * The route is fetched for emp_id and date. The day's state, which decides the action button,
     * is fetched only for the signed-in employee's own day.
     */
    public void loadData() {
        // When offline, the retry screen replaces the content and nothing is requested.
        if (!AppUtils.checkInternetConnection(context, false)) {
            setRetryVisible(true);
            return;
        }
        // Only the route's reply or error (code 45) closes this dialog; the day state's reply does
        // not.
        AppUtils.showProgressDialog(context);
        EssApi.getGeoPunches(context, 45, empId, date, this);
        if (fromEmployee) {
            loadDayState();
        }
    }

    /**
     * The layout, the route's rows, the day's state call and the action names are the task
     * screen's; OutdoorPunchFragment gives the meeting screen's.
     */
    protected int layoutId() {
        return R.layout.fragment_task_detail;
    }

    protected RecyclerView.Adapter<?> routeAdapter(boolean isToday) {
        return new TaskRouteAdapter(context, routePoints, isToday);
    }

    protected void loadDayState() {
        // The day state is always requested for today, whatever date the route shows.
        EssApi.getBaseGeoPunch(context, 47, DateFormats.dateFormat.format(new Date()), this);
    }

    protected String actionName(boolean running) {
        return running ? "End Task" : "Add Task";
    }

    /**
     * true shows the retry screen and hides the content, false does the reverse.
     */
    public void setRetryVisible(boolean retry) {
        if (retry) {
            // Dismissed here too, so a failed route request does not leave the progress dialog
            // open.
            AppUtils.dismissProgressDialog();
            retryScreen.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            retryScreen.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showRoute() {
        // A row without an end time is "(Ongoing)" only on today's route.
        boolean isToday = date.equals(DateFormats.dateFormat.format(new Date()));
        // A new adapter each time, because onSuccess replaces routePoints and an old adapter would
        // still show the previous list.
        adapter = routeAdapter(isToday);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        noDataText.setVisibility(routePoints.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A running task can be ended; on a started day without one a new task can be added; before the
     * day starts it can be started from the dashboard. Once the day has ended, no action is offered.
     */
    public void showAction() {
        // A running task is checked first, so End Task is offered even when the day state also
        // says the day has ended.
        if (basePunch.isIsMeetingStart()) {
            actionText.setText(actionName(true));
            actionButton.setVisibility(View.VISIBLE);
        } else if (basePunch.isIsDayStart() && !basePunch.isIsDayEnd()) {
            actionText.setText(actionName(false));
            actionButton.setVisibility(View.VISIBLE);
        } else if (!basePunch.isIsDayStart()) {
            // The Start Day label is fixed rather than taken from actionName, so subclasses share
            // it.
            actionText.setText("Start Day");
            actionButton.setVisibility(View.VISIBLE);
        } else {
            // Only a started and ended day with nothing running reaches here.
            actionButton.setVisibility(View.GONE);
        }
    }

    public void onActionClicked() {
        // Taps before the day state has loaded do nothing.
        if (basePunch == null) {
            return;
        }
        if (!basePunch.isIsDayStart()) {
            // The shell opens on the dashboard, whose start-day return (from_odpunch) comes back
            // to this tab.
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_odpunch", true);
            // The shell follows AppUtils.supportsApiVersion10(): NavigationActivity when it holds,
            // NavigationOldActivity otherwise.
            AppUtils.startActivity(getActivity(), AppUtils.supportsApiVersion10() ? NavigationActivity.class : NavigationOldActivity.class, true, true, bundle);
        } else if (basePunch.isIsMeetingStart()) {
            startActivityForResult(new Intent(context, EndTaskActivity.class), 11);
        } else {
            startActivityForResult(new Intent(context, AddNewTaskActivity.class), 12);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A task ended or added changes both the route and the day's state.
        if ((requestCode == 11 || requestCode == 12) && resultCode == Activity.RESULT_OK) {
            loadData();
        }
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        if (requestCode == 45) {
            // The dialog is closed and the content shown before parsing, so even a reply that
            // fails to parse ends the loading state.
            AppUtils.dismissProgressDialog();
            setRetryVisible(false);
        }
        switch (requestCode) {
            case 45:
                try {
                    GetGeoPunchesResponse punchesResponse = new Gson().fromJson(response, GetGeoPunchesResponse.class);
                    // An unsuccessful reply keeps the previous route and only shows the server's
                    // message.
                    if (punchesResponse.isIsSuccess()) {
                        routePoints = new ArrayList<>();
                        // A null list counts as an empty route and shows the no-data text.
                        if (punchesResponse.getGeoTracking() != null) {
                            routePoints.addAll(punchesResponse.getGeoTracking());
                        }
                        showRoute();
                    } else {
                        AppUtils.showAlert(context, punchesResponse.getMessage());
                    }
                } catch (Exception e) {
                    // Parse errors are only printed; the screen keeps its previous route.
                    e.printStackTrace();
                }
                break;
            case 47:
                try {
                    basePunch = new Gson().fromJson(response, GetBaseGeoPunch.class);
                    // When isIsSuccess is false, basePunch still holds this reply, but nothing is
                    // cached and the button keeps its previous state.
                    if (basePunch.isIsSuccess()) {
                        // Cached and mirrored like the dashboard does, so the reminders and the
                        // navigation see the same state.
                        AppConfig.putString("BASE_OUTDOOR_PUNCH", response);
                        AppConfig.putBoolean("MEETING_STARTED", basePunch.isIsMeetingStart());
                        showAction();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, VolleyError error) {
        // Only a failed route request shows the retry screen; a failed day-state request leaves
        // the button as it was.
        if (requestCode == 45) {
            setRetryVisible(true);
        }
    }

    @Override
    public void onRetry() {
        // The content is shown again before reloading; loadData brings the retry screen back if
        // the device is still offline.
        setRetryVisible(false);
        loadData();
    }
}
