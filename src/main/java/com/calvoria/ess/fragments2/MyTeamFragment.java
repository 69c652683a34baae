/*
 * Lists the team members for one employee on one date, with links to each member's attendance,
 * remote-work map or own team. initViews takes empId, the date and the level from the logged-in
 * user or from fragment arguments, registers with the host activity, and fetches the team under
 * request code 70. Changing the month picker, pulling to refresh, retrying, or an activity result
 * with code 5 refetches with the current empId and selectedDate. onSuccess stores the team and
 * uses the response's level and each member's flag to decide whether the manager cells are shown.
 * openMyTeam passes the current level in ESS_LEVEL, which initViews raises by one when a fragment
 * is created with that argument.
 */
package com.calvoria.ess.fragments2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.andexert.library.RippleView;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.maps.RemoteWorkGeoActivity;
import com.calvoria.ess.activities.revamp.AttendanceActivity;
import com.calvoria.ess.activities.revamp.MyTeamActivity;
import com.calvoria.ess.activities.revamp.NavigationActivity;
import com.calvoria.ess.activities.revamp.TeamTrackingActivity;
import com.calvoria.ess.adapter.dashboard.TeamListAdapter;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.databinding.FragmentAttendanceBinding;
import com.calvoria.ess.listeners.DateListener;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.listeners.MenuHelper;
import com.calvoria.ess.listeners.MenuListener;
import com.calvoria.ess.listeners.RefreshListener;
import com.calvoria.ess.listeners.SelectionHelper;
import com.calvoria.ess.model.response.GetTeamResponse;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyTeamFragment extends Fragment implements ApiCallback, RefreshListener, SwipeRefreshLayout.OnRefreshListener, MenuListener {

    FragmentAttendanceBinding binding;
    Context context;
    Gson gson;
    /**
     * Replaced on each successful load. openMyTeam, openRemoteWorkGeo and openAttendance index
     * into it by list position, so their id must be below its size.
     */
    List<GetTeamResponse.TeamMember> teamMembers = new ArrayList<>();
    TeamListAdapter teamAdapter;

    /**
     * Query parameters for loadTeam. By default they hold the logged-in user's id and today's
     * date; arguments and the month picker replace them.
     */
    String empId = "", selectedDate = "";
    /**
     * Depth of this screen in the team drill-down: 1 when created without arguments, ESS_LEVEL + 1
     * otherwise.
     */
    int essLevel = 1;
    /**
     * Set in onSuccess from the response level, then narrowed in setupTeamList before it drives
     * the manager cells and the adapter.
     */
    boolean isManager;

    @Override
    public void onRefresh() {
        // Shows a cancelable progress dialog as well as the swipe spinner; onSuccess or onError
        // dismisses both.
        AppUtils.showCancelableProgress(context, true);
        loadTeam();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 5 reloads the team.
        if (requestCode == 5) {
            loadTeam();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_team, container, false);
        return binding.getRoot();
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        // Runs for every request code, so any success brings the list back in place of the retry
        // screen.
        setLoading(false);
        switch (requestCode) {
            case 70:
                binding.swipeRefresh.setRefreshing(false);
                AppUtils.dismissProgressDialog();
                try {
                    GetTeamResponse getTeamResponse = new Gson().fromJson(response, GetTeamResponse.class);
                    // When isSuccess is false, the server message is shown in an alert and the
                    // list is left untouched.
                    if (getTeamResponse.getIsSuccess()) {
                        teamMembers = getTeamResponse.getTeamList();
                        // Compares the response level with this screen's level. With essLevel 1, a
                        // response level of 2 sets isManager to true, while a level of 1 leaves it
                        // false.
                        isManager = getTeamResponse.getEssLevel() > essLevel;
                        // A null team list throws here and is only printed by the catch below. An
                        // empty list opens the alert instead, without rebuilding the adapter, so
                        // the previous rows stay on screen.
                        if (teamMembers.size() > 0)
                            setupTeamList();
                        else {
                            // onPrevious leaves the screen: inside NavigationActivity it acts as a
                            // back press, and elsewhere it finishes the host activity.
                            AppUtils.showConfirmDialog(context, "Alert", "No employee data found", "OK", null, new IndexListener() {
                                @Override
                                public void onPrevious(int id) {
                                    if (getActivity() instanceof NavigationActivity) {
                                        getActivity().onBackPressed();
                                    } else
                                        getActivity().finish();
                                }

                                @Override
                                public void onNext(int id) {
                                    // The other two callbacks only forward to ListenerHelper.
                                    ListenerHelper.notifySecondary(this, id);
                                }

                                @Override
                                public void onTop(int id) {
                                    ListenerHelper.notifyPrimary(this, id);
                                }

                            }, 0, false);
                        }
                    } else {
                        if (getTeamResponse.getMessage().equals("401")) {
                        }
                        AppUtils.showAlert(context, getTeamResponse.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    public void setupTeamList() {
        // Manager view stays enabled only if at least one member is a manager
        if (isManager) {
            isManager = false;
            for (GetTeamResponse.TeamMember member : teamMembers) {
                if (member.isManager()) {
                    isManager = true;
                    break;
                }
            }
        }
        // Example: a response level of 2 with essLevel 1 gives true in onSuccess, but if no member
        // reports isManager the flag falls back to false, hiding loCells and passing false to the
        // adapter.
        binding.loCells.setVisibility(isManager ? View.VISIBLE : View.GONE);

        // A fresh adapter is built on each load, so it wraps the list just stored in teamMembers.
        teamAdapter = new TeamListAdapter(context, teamMembers, isManager, this);
        binding.rvCells.setLayoutManager(new LinearLayoutManager(context));
        binding.rvCells.setAdapter(teamAdapter);
        binding.rvCells.setNestedScrollingEnabled(false);
        teamAdapter.notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        if (loading) {
            binding.retryScreen.setVisibility(View.VISIBLE);
            binding.swipeRefresh.setVisibility(View.GONE);
        } else {
            binding.retryScreen.setVisibility(View.GONE);
            binding.swipeRefresh.setVisibility(View.VISIBLE);
        }
    }

    public void loadTeam() {
        // 70 routes the result to the case 70 branches. empId and selectedDate must already be
        // set, which initViews does before its first call.
        EssApi.getTeam(context, 70, selectedDate, empId, this);
    }

    public void initViews() {
        context = getActivity();
        FragmentActivity activity = getActivity();
        // Registers this fragment with whichever of the two host activities it sits in; any other
        // host gets no registration.
        if (activity instanceof NavigationActivity)
            ((NavigationActivity) activity).setSearchListener(this);
        else if (activity instanceof MyTeamActivity)
            ((MyTeamActivity) activity).setListener(this);

        gson = new Gson();

        binding.retryScreen.setOnRetryClickListener(this);
        // Defaults used when the fragment has no arguments: the logged-in user and today's date.
        empId = String.valueOf(AppUtils.getAuthenticatedUser().getEmpId());
        selectedDate = DateFormats.dateFormat.format(new Date());

        try {
            if (getArguments() != null) {
                // ESS_LEVEL defaults to 0, so arguments without it still give level 1, and
                // ESS_LEVEL 1 gives 2.
                essLevel = getArguments().getInt("ESS_LEVEL", 0) + 1;
                empId = getArguments().getString("emp_id");
                // If date is absent or unparsable, the exception is swallowed after empId and
                // essLevel were already taken from the arguments. selectedDate then keeps the raw
                // argument (null if absent), and the picker keeps its own date.
                selectedDate = getArguments().getString("date");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(DateFormats.dateFormat.parse(selectedDate));
                binding.monthPicker.setDate(calendar);
            }
        } catch (Exception e) {
        }
        binding.monthPicker.setOnDateSelectionListener(new DateListener() {
            @Override
            public void onDateChanged(int viewId, Calendar date) {
                // A picked date is formatted with the same DateFormats.dateFormat used for today,
                // then the team reloads for the current empId.
                selectedDate = DateFormats.dateFormat.format(date.getTime());
                loadTeam();
            }

            @Override
            public void onDaySelected(int day) {
                SelectionHelper.selectItem(this, day);
            }
        });

        binding.swipeRefresh.setOnRefreshListener(this);
        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent), ContextCompat.getColor(context, R.color.spectraBlue));
        if (AppUtils.checkInternetConnection(context, true)) {
            AppUtils.showCancelableProgress(context, true);
            loadTeam();
        }

        // The tracking shortcut shows only at the top level (essLevel 1), and only if the user's
        // rights allow outdoor punch tracking.
        binding.rplMonthYear.setVisibility(essLevel == 1 && AppUtils.getUserRights().isIsOutDoorPunchTracking() ? View.VISIBLE : View.GONE);
        binding.rplMonthYear.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                AppUtils.startActivity(getActivity(), TeamTrackingActivity.class, false, false, null);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public void openMyTeam(int id) {
        Bundle bundle = new Bundle();
        // id is a position in teamMembers. The current essLevel is passed on, and initViews adds
        // one on a screen created with it.
        bundle.putString("emp_id", teamMembers.get(id).getEmpId());
        bundle.putString("emp_name", teamMembers.get(id).getEmpName());
        bundle.putInt("ESS_LEVEL", essLevel);
        bundle.putString("date", selectedDate);
        AppUtils.startActivity(getActivity(), MyTeamActivity.class, false, false, bundle);
    }

    @Override
    public void onRetry() {
        // The progress dialog is dismissed both right after the request is queued and again 100 ms
        // later through a Handler on this thread's looper.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.dismissProgressDialog();
            }
        }, 100);
        loadTeam();
        AppUtils.dismissProgressDialog();
    }

    public void openRemoteWorkGeo(int id) {
        Bundle bundle = new Bundle();
        bundle.putString("emp_id", teamMembers.get(id).getEmpId());
        bundle.putString("emp_name", teamMembers.get(id).getEmpName());
        bundle.putString("date", selectedDate);
        bundle.putBoolean("from_employee", false);
        AppUtils.startActivity(getActivity(), RemoteWorkGeoActivity.class, false, false, bundle);
    }

    public void openAttendance(int id) {
        Bundle bundle = new Bundle();
        bundle.putString("emp_id", teamMembers.get(id).getEmpId());
        bundle.putString("emp_code", teamMembers.get(id).getEmpCode());
        bundle.putString("emp_name", teamMembers.get(id).getEmpName());
        AppUtils.startActivity(getActivity(), AttendanceActivity.class, false, false, bundle);
    }

    @Override
    public void onError(int requestCode, VolleyError volleyError) {
        // Dismissing before the auth-failure check closes the dialog even when the early return is
        // taken; in that case the spinner and screens are left as they are.
        AppUtils.dismissProgressDialog();
        if (volleyError instanceof AuthFailureError && AppUtils.isLoggedIn()) {
            return;
        }
        setLoading(true);

        switch (requestCode) {
            case 70:
                binding.swipeRefresh.setRefreshing(false);
                AppUtils.dismissProgressDialog();
                AppUtils.showToast(context, "Technical error, please try after sometime", Toast.LENGTH_SHORT);
                break;
            default:
                break;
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
