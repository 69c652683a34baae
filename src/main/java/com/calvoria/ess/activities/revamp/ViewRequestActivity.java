/*
 * Lists requests by placing RequestListFragment in content_frame of the shared content layout
 * under the title "View requests". The launching intent's extras become the fragment's arguments.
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
import com.calvoria.ess.fragments2.RequestListFragment;

public class ViewRequestActivity extends BaseActivity
{
    View rootView;
    Context context;

    public void initViews()
    {
        setBackNavigation(true);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_outdoor_punch_new, container);
        context = this;
        setToolbarTitle("View requests");

        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        Fragment fg = new RequestListFragment();
        // Nothing is read from the extras here, so whatever keys the caller sets reach the list
        // fragment directly.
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
