/*
 * Shows attendance, either the user's own or a named employee's, by hosting AttendanceFragment
 * inside the shared content layout. The fragment gets the launching intent's extras as its
 * arguments, and the "emp_name" extra only changes the title here.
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
import com.calvoria.ess.fragments.AttendanceFragment;
import com.calvoria.ess.listeners.MenuListener;

public class AttendanceActivity extends BaseActivity
{
    View rootView;
    MenuListener listener;
    Context context;

    public void initViews()
    {

        setBackNavigation(true);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_outdoor_punch_new, container);
        context = this;

        String name = getIntent().getStringExtra("emp_name");
        // Without an emp_name extra the title is the generic "Attendance". With one, a value
        // "<name>" gives "<name>'s Attendance".
        if(name==null)
        {
            setToolbarTitle("Attendance");
        }
        else
        {
            setToolbarTitle(name+"'s Attendance");
        }

        // Extras are forwarded as they are, so the fragment sees emp_name and any other keys the
        // caller set.
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        Fragment fg = new AttendanceFragment();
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
