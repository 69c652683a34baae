/*
 * Hosts TaskDetailFragment in BaseActivity's content_frame and passes the launching intent's
 * extras through as its arguments. The toolbar reads "User Tracking", or "Task" when the
 * from_employee extra is true.
 */
package com.calvoria.ess.activities.maps;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.calvoria.ess.R;
import com.calvoria.ess.activities.BaseActivity;
import com.calvoria.ess.fragments.outdoor.TaskDetailFragment;

public class RemoteWorkGeoActivity extends BaseActivity {
    View rootView;
    Context context;

    public RemoteWorkGeoActivity() {
    }

    public void initViews() {
        setBackNavigation(true);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_remote_work_geo, container);
        context = this;
        setToolbarTitle("User Tracking");
        // A launch without extras makes getExtras return null; the exception is swallowed and the
        // default title stays.
        try {
            if (getIntent().getExtras().getBoolean("from_employee", false)) {
                setToolbarTitle("Task");
            }
        } catch (Exception e) {
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        TaskDetailFragment empDashboardFragment = new TaskDetailFragment();
        // The fragment gets the same extras the title check read, or null when there were none.
        empDashboardFragment.setArguments(getIntent().getExtras());
        fragmentTransaction.replace(R.id.content_frame, empDashboardFragment);
        fragmentTransaction.commit();

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initViews();
    }


}
