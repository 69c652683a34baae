/*
 * Hosts TeamTrackingFragment under a fixed "Team Tracking" title. It inflates the shared content
 * layout into the base activity's container, then replaces content_frame with the fragment, whose
 * arguments are the launching intent's extras unchanged.
 */
package com.calvoria.ess.activities.revamp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calvoria.ess.R;
import com.calvoria.ess.activities.BaseActivity;
import com.calvoria.ess.fragments.tracking.TeamTrackingFragment;

public class TeamTrackingActivity extends BaseActivity
{
    View rootView;
    Context context;

    public void initViews()
    {
        setBackNavigation(true);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_outdoor_punch_new, container);
        context = this;


        setToolbarTitle("Team Tracking");

        // The extras the caller sent are the fragment's only input from this activity; none are
        // read here.
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        Fragment fg = new TeamTrackingFragment();
        //pass the bundle to the fragment
        fg.setArguments(getIntent().getExtras());
        fm.replace(R.id.content_frame, fg);
        fm.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initViews();
    }
}
