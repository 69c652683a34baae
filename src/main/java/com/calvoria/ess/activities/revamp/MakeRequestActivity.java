/*
 * Opens the request-creation screen. It inflates the shared content layout into the base
 * activity's container and titles the toolbar "Make a request". It then places MakeRequestFragment
 * in content_frame with the launching intent's extras as its arguments, so the fragment does all
 * of the request work.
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
import com.calvoria.ess.fragments2.MakeRequestFragment;

public class MakeRequestActivity extends BaseActivity
{
    View rootView;
    Context context;

    public void initViews()
    {
        setBackNavigation(true);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_outdoor_punch_new, container);
        context = this;
        setToolbarTitle("Make a request");

        // The transaction is committed right away, and the fragment takes its inputs only from the
        // forwarded extras.
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        Fragment fg = new MakeRequestFragment();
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
