/*
 * Provides the shared screen frame for activities. onCreate sets a base layout that has a toolbar
 * and an empty LinearLayout container, and subclasses inflate their own content into that
 * container after calling super.onCreate. The steps in onCreate run in a fixed order: views are
 * looked up first, then the toolbar becomes the support action bar with its built-in title hidden,
 * and finally elevation is applied. Subclasses then call setToolbarTitle and setBackNavigation,
 * which depend on those lookups having already run.
 */
package com.calvoria.ess.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.calvoria.ess.R;
import com.calvoria.ess.activities.maps.OutdoorPunchActivityNew;
import com.calvoria.ess.activities.maps.RemoteWorkGeoActivity;
import com.calvoria.ess.util.AppUtils;

public class BaseActivity extends AppCompatActivity {


    /**
     * Public so subclasses can inflate their layouts into it; it is null until onCreate has set
     * the base layout.
     */
    public LinearLayout container;
    TextView toolbarTitle;
    CardView toolbarCard;
    Context context;
    /**
     * Elevation in dp: 0 when supportsApiVersion10 is true, where the underline view is shown
     * instead, otherwise 4.
     */
    int toolbarElevation = (AppUtils.supportsApiVersion10()) ? 0 : 4;
    private Toolbar toolbar;
    private ActionBar actionBar;
    private View viewUnderline;

    /**
     * Initialise the components views
     */
    private void initViews() {
        context = this;
        container = (LinearLayout) findViewById(R.id.container);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        viewUnderline = findViewById(R.id.viewUnderline);
        toolbarCard = (CardView) findViewById(R.id.cardv_toolbar);
    }

    /**
     * Looks up the toolbar title view again
     */
    private void refreshTitleView() {
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
    }

    /**
     * Applies new elevation for the toolbar after initialisation
     */
    private void applyToolbarElevation() {
        try {
            if (AppUtils.supportsApiVersion10())
                viewUnderline.setVisibility(View.VISIBLE);
            else
                viewUnderline.setVisibility(View.GONE);


            // The two map activities always get a flat toolbar, whatever the API check says.
            if (this instanceof OutdoorPunchActivityNew || this instanceof RemoteWorkGeoActivity) {
                toolbarCard.setCardElevation(0);
                toolbarCard.setElevation(0);
            } else {
                // Converts dp to pixels for the current display; for example, 4 dp at density 2.0
                // gives 8 px.
                float dpAsPixels = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, toolbarElevation, getResources().getDisplayMetrics());
                toolbarCard.setCardElevation(dpAsPixels);
                toolbarCard.setElevation(dpAsPixels);
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so a failure here leaves the toolbar unstyled
            // instead of stopping onCreate.
            e.printStackTrace();
        }
    }

    /**
     * Changes the title for toolbar
     *
     * @param title New title for the toolbar
     */
    public void setToolbarTitle(String title) {
        // Forces the title visible on every call, so a subclass only needs this one call to show a
        // title.
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(title);
    }

    /**
     * Initialises the toolbar for
     * current context as per the base activity
     */
    public void setupToolbar() {
        // Hiding the action bar's own title leaves the custom toolbarTitle view as the only title
        // shown.
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayShowTitleEnabled(false);
        refreshTitleView();
    }

    /**
     * Shows an back button on the toolbar and allows user to navigate to previous activity
     *
     * @param showBackIcon To decide if back button is to be shown or not
     */
    public void setBackNavigation(boolean showBackIcon) {
        if (showBackIcon) {
            // Picks the drawable icon or the mipmap icon using the same API check that controls
            // elevation.
            toolbar.setNavigationIcon(AppUtils.supportsApiVersion10() ? R.drawable.ic_arrow_back : R.mipmap.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls AppCompatActivity's onBackPressed directly, so the toolbar button
                    // bypasses any onBackPressed override in a subclass.
                    BaseActivity.super.onBackPressed();
                }
            });
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        initViews();
        setupToolbar();
        setupHook();
        applyToolbarElevation();
    }

    private void setupHook() {
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown in any subclass that does not override
        // this.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports every item as handled without calling super, so the default item handling never
        // runs.
        return true;
    }
}
