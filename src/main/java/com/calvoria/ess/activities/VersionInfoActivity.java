/*
 * Shows a version screen inside the container of BaseActivity, with a back arrow, a toolbar title
 * and a button that sends the user to the app store. The version text is fixed rather than read
 * from the installed package.
 */
package com.calvoria.ess.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.calvoria.ess.R;
import com.calvoria.ess.util.AppUtils;

public class VersionInfoActivity extends BaseActivity {

    View rootView;

    RippleView updateButton;

    TextView versionText;
    Context context;

    public void initViews() {
        setBackNavigation(true);
        // Passing container as the parent attaches the inflated layout to the base screen, so the
        // views are looked up on rootView.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_version_info, container);
        setToolbarTitle("Version Info");
        context = this;
        updateButton = rootView.findViewById(R.id.rplUpdate);
        updateButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                AppUtils.redirectToStore(context);
            }
        });

        versionText = rootView.findViewById(R.id.tvVersion);
        versionText = rootView.findViewById(R.id.tvVersion);
        // A literal string, so it does not change with the installed build unless edited here.
        versionText.setText("Current app version : 3.0");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }
}
