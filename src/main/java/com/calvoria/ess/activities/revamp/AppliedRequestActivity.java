/*
 * Shows a single applied request. It inflates the shared content layout into the base activity's
 * container and sets the toolbar title from the application type passed as a JSON extra. It then
 * hosts AppliedApplicationsFragment, handing it the launching intent's extras unchanged.
 */
package com.calvoria.ess.activities.revamp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.BaseActivity;
import com.calvoria.ess.fragments2.AppliedApplicationsFragment;
import com.calvoria.ess.model.ApplicationType;

public class AppliedRequestActivity extends BaseActivity
{
    View rootView;
    Context context;

    public void initViews()
    {
        setBackNavigation(true);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_outdoor_punch_new, container);
        context = this;
        setToolbarTitle("View request");

        // The title stays "View request" if the extras bundle is missing, if the key is absent
        // (Gson returns null and getAppType throws) or if the JSON does not parse; all of these
        // end in the catch.
        try
        {
            ApplicationType applicationType = new Gson().fromJson(
                    getIntent().getExtras().getString("application_type"), ApplicationType.class);
            setToolbarTitle(applicationType.getAppType());
        }
        catch (Exception ex)
        {
            // keep the default title
        }

        // The fragment reads its own data from these arguments, so every extra the activity was
        // started with reaches it.
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        Fragment fg = new AppliedApplicationsFragment();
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
