/*
 * Hosts OutdoorPunchFragment in BaseActivity's content_frame under the title "User Tracking". The
 * launching intent's extras are passed through as the fragment's arguments. Back navigation is
 * enabled before the layout is inflated into the container inherited from BaseActivity.
 */
package com.calvoria.ess.activities.maps;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.calvoria.ess.R;
import com.calvoria.ess.activities.BaseActivity;
import com.calvoria.ess.fragments.outdoor.OutdoorPunchFragment;

public class OutdoorPunchActivityNew extends BaseActivity {

    View rootView;
    Context context;

    public OutdoorPunchActivityNew() {
    }

    public void initViews() {
        setBackNavigation(true);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_outdoor_punch_new, container);
        context = this;
        setToolbarTitle("User Tracking");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        OutdoorPunchFragment empDashboardFragment = new OutdoorPunchFragment();
        // When the intent has no extras, the fragment receives null arguments.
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
