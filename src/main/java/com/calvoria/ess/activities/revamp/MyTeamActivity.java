/*
 * Shows a team list by hosting MyTeamFragment in the shared content layout and forwarding the
 * launching intent's extras as its arguments. The toolbar title depends on the optional "emp_name"
 * extra, so the same screen serves the user's own team and another employee's team.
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
import com.calvoria.ess.fragments2.MyTeamFragment;
import com.calvoria.ess.listeners.MenuListener;

public class MyTeamActivity extends BaseActivity
{
    View rootView;
    MenuListener listener;
    Context context;

    public void initViews()
    {
        setBackNavigation(true);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_outdoor_punch_new, container);
        context = this;
        String name = "My Team";
        // When the intent carries no extras, getExtras() is null and the call throws, so the catch
        // keeps "My Team". A present name "<name>" yields "<name>'s Team", and a null name also
        // keeps the default.
        try
        {
            String empName = getIntent().getExtras().getString("emp_name");
            if (empName != null)
            {
                name = empName+"'s Team";
            }
        }
        catch (Exception ex)
        {
            // no extras: keep the default title
        }
        setToolbarTitle(name);

        // The fragment gets the same bundle the title was read from, including emp_name.
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        Fragment fg = new MyTeamFragment();
        //pass the bundle to the fragment
        fg.setArguments(getIntent().getExtras());
        fm.replace(R.id.content_frame, fg);
        fm.commit();
    }

    public void setListener(MenuListener listener)
    {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initViews();
    }


}
