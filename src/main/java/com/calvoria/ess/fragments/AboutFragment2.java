/*
 * Shows the About screen as a column of section headers, most of which open another screen rather
 * than expanding in place. onCreateView inflates the layout, and onViewCreated then sets the title
 * and calls initViews. initViews finds every view from fragmentView, hands this fragment to the
 * host's setSearchListener and sets it as the click listener on each header. onClick dispatches by
 * view id: the version header opens VersionInfoActivity, and the developer, disclaimer and privacy
 * headers open AboutUsDesclActivity with a MODE letter once an internet check passes. The terms
 * header toggles its own inline section, and the menu callbacks forward to MenuHelper.
 */
package com.calvoria.ess.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.andexert.library.RippleView;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.AboutUsDesclActivity;
import com.calvoria.ess.activities.NavigationOldActivity;
import com.calvoria.ess.activities.VersionInfoActivity;
import com.calvoria.ess.activities.revamp.NavigationActivity;
import com.calvoria.ess.listeners.MenuHelper;
import com.calvoria.ess.listeners.MenuListener;
import com.calvoria.ess.util.AppUtils;

public class AboutFragment2 extends Fragment implements View.OnClickListener, MenuListener {

    /**
     * Root view returned by onCreateView; initViews looks up every child from it, so initViews
     * must run after inflation, which onViewCreated guarantees.
     */
    View fragmentView;

    RelativeLayout versionHeader, developerHeader, disclaimerHeader, privacyPolicyHeader, termsConditionHeader;
    LinearLayout versionContent, developerContent, disclaimerContent, privacyPolicyContent, termsConditionContent;
    ImageView versionArrow, developerArrow, disclaimerArrow, privacyPolicyArrow, termsConditionArrow;
    TextView versionLabel, developerLabel, disclaimerLabel, privacyPolicyLabel, termsConditionLabel, versionText;
    /**
     * termsExpanded records whether the terms section is open; onClick flips it after every toggle
     * and collapseSections clears it.
     */
    boolean versionExpanded, developerExpanded, disclaimerExpanded, termsExpanded;

    View aboutDivider, disclaimerDivider;
    RippleView updateRipple;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Empties the container before this layout is shown; inflate uses attachToRoot false
        // because the fragment machinery attaches the returned view itself.
        container.removeAllViews();
        fragmentView = inflater.inflate(R.layout.fragment_about_new, container, false);
        return fragmentView;
    }

    /**
     * Returns every section to its closed look: content hidden, arrow pointing down, label grey,
     * flags false. The terms branch of onClick calls it before opening, so at most one section
     * appears open.
     */
    public void collapseSections() {
        versionContent.setVisibility(View.GONE);
        developerContent.setVisibility(View.GONE);
        disclaimerContent.setVisibility(View.GONE);
        privacyPolicyContent.setVisibility(View.GONE);
        termsConditionContent.setVisibility(View.GONE);
        versionExpanded = developerExpanded = disclaimerExpanded = termsExpanded = disclaimerExpanded = false;
        versionArrow.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_down));
        developerArrow.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_down));
        disclaimerArrow.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_down));
        privacyPolicyArrow.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_down));
        termsConditionArrow.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_down));

        versionLabel.setTextColor(getResources().getColor(R.color.colorGrey));
        developerLabel.setTextColor(getResources().getColor(R.color.colorGrey));
        disclaimerLabel.setTextColor(getResources().getColor(R.color.colorGrey));
        privacyPolicyLabel.setTextColor(getResources().getColor(R.color.colorGrey));
        termsConditionLabel.setTextColor(getResources().getColor(R.color.colorGrey));
    }

    /**
     * Runs from onViewCreated; every lookup below depends on fragmentView already being inflated.
     */
    public void initViews() {
        // Only these two host types receive the listener; under any other host no listener is
        // registered.
        if (getActivity() instanceof NavigationActivity) {
            ((NavigationActivity) getActivity()).setSearchListener(AboutFragment2.this);
        } else if (getActivity() instanceof NavigationOldActivity) {
            ((NavigationOldActivity) getActivity()).setSearchListener(AboutFragment2.this);
        }
        aboutDivider = fragmentView.findViewById(R.id.dividerAbout);
        disclaimerDivider = fragmentView.findViewById(R.id.dividerDisclaimer);

        versionHeader = (RelativeLayout) fragmentView.findViewById(R.id.loVersionHeader);
        developerHeader = (RelativeLayout) fragmentView.findViewById(R.id.loDeveloperHeader);
        disclaimerHeader = (RelativeLayout) fragmentView.findViewById(R.id.loDisclaimerHeader);
        privacyPolicyHeader = (RelativeLayout) fragmentView.findViewById(R.id.loPrivacyPolicyHeader);
        termsConditionHeader = (RelativeLayout) fragmentView.findViewById(R.id.loTermsConditionHeader);

        versionContent = (LinearLayout) fragmentView.findViewById(R.id.loVersionContent);
        developerContent = (LinearLayout) fragmentView.findViewById(R.id.loDeveloperContent);
        disclaimerContent = (LinearLayout) fragmentView.findViewById(R.id.loDisclaimerContent);
        privacyPolicyContent = (LinearLayout) fragmentView.findViewById(R.id.loPrivacyPolicyContent);
        termsConditionContent = (LinearLayout) fragmentView.findViewById(R.id.loTermsConditionContent);

        // All five headers share this fragment as click listener; onClick tells them apart by
        // comparing view ids.
        versionHeader.setOnClickListener(this);
        developerHeader.setOnClickListener(this);
        disclaimerHeader.setOnClickListener(this);
        privacyPolicyHeader.setOnClickListener(this);
        termsConditionHeader.setOnClickListener(this);

        versionArrow = (ImageView) fragmentView.findViewById(R.id.imgVersion);
        developerArrow = (ImageView) fragmentView.findViewById(R.id.imgDeveloper);
        disclaimerArrow = (ImageView) fragmentView.findViewById(R.id.imgDisclaimer);
        privacyPolicyArrow = (ImageView) fragmentView.findViewById(R.id.imgPrivacyPolicy);
        termsConditionArrow = (ImageView) fragmentView.findViewById(R.id.imgTermsCondition);

        versionLabel = (TextView) fragmentView.findViewById(R.id.lblVersion);
        developerLabel = (TextView) fragmentView.findViewById(R.id.lblDeveloper);
        disclaimerLabel = (TextView) fragmentView.findViewById(R.id.lblDisclaimer);
        privacyPolicyLabel = (TextView) fragmentView.findViewById(R.id.lblPrivacyPolicy);
        termsConditionLabel = (TextView) fragmentView.findViewById(R.id.lblTermsCondition);

        // Update ripple
        updateRipple = (RippleView)fragmentView.findViewById(R.id.rplUpdate);
        // The action runs in onComplete, after the ripple animation finishes, and passes the
        // current activity to AppUtils.openAppStore.
        updateRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                AppUtils.openAppStore(getActivity());
            }
        });

        versionText = (TextView)fragmentView.findViewById(R.id.tvVersion);
        versionText = (TextView)fragmentView.findViewById(R.id.tvVersion);
        // The version text is a fixed string and is not read from the installed package.
        versionText.setText("Current app version : 3.0");

        // The user's visibility flags are consulted only when the API version is at least 2.8. At
        // 2.7 all three headers stay visible; at 2.8 with isAboutUs false, the developer header
        // and its divider are hidden. The privacy header has no divider to hide.
        if (AppUtils.getApiVersion() >= 2.8) {
            if (!AppUtils.getAuthenticatedUser().isAboutUs()) {
                developerHeader.setVisibility(View.GONE);
                aboutDivider.setVisibility(View.GONE);
            }
            if (!AppUtils.getAuthenticatedUser().isDisclaimer()) {
                disclaimerHeader.setVisibility(View.GONE);
                disclaimerDivider.setVisibility(View.GONE);
            }
            if (!AppUtils.getAuthenticatedUser().isPrivacy()) {
                privacyPolicyHeader.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title is set before initViews, so it appears even while the views are still being
        // wired.
        getActivity().setTitle("About");
        initViews();
    }

    @Override
    public void onClick(View view) {
        // Each branch below is a separate if, and each compares against the id of its own header
        // view found in initViews.
        int id = view.getId();

        // The version screen opens without an internet check, unlike the three headers below.
        if (id == versionHeader.getId()) {
            AppUtils.launchActivityWithAnimation(getActivity(), VersionInfoActivity.class, false, false, null, true);
        }
        if (id == developerHeader.getId()) {
            // When checkInternetConnection returns false, nothing is launched.
            if (AppUtils.checkInternetConnection(getActivity(), true)) {
                Bundle args = new Bundle();
                // The developer, disclaimer and privacy headers open the same activity and differ
                // only in the MODE extra: A, D or P.
                args.putString("MODE", "A");
                AppUtils.launchActivityWithAnimation(getActivity(), AboutUsDesclActivity.class, false, false, args, true);
            }
        }
        if (id == disclaimerHeader.getId()) {
            if (AppUtils.checkInternetConnection(getActivity(), true)) {
                Bundle args = new Bundle();
                args.putString("MODE", "D");
                AppUtils.launchActivityWithAnimation(getActivity(), AboutUsDesclActivity.class, false, false, args, true);
            }
        }
        if (id == privacyPolicyHeader.getId()) {
            if (AppUtils.checkInternetConnection(getActivity(), true)) {
                Bundle args = new Bundle();
                args.putString("MODE", "P");
                AppUtils.launchActivityWithAnimation(getActivity(), AboutUsDesclActivity.class, false, false, args, true);
            }
        }
        if (id == termsConditionHeader.getId()) {
            // Tapping an open terms section closes only that section. Tapping a closed one first
            // collapses everything and then opens terms. Trace: false, tap, shown, flag true; tap
            // again, hidden, flag false.
            if (termsExpanded) {
                termsConditionContent.setVisibility(View.GONE);
                termsConditionArrow.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_down));
                termsConditionLabel.setTextColor(getResources().getColor(R.color.colorGrey));
            } else {
                // collapseSections also sets termsExpanded to false, so the flip at the end of
                // this branch always lands on true.
                collapseSections();
                termsConditionContent.setVisibility(View.VISIBLE);
                termsConditionArrow.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_up));
                termsConditionLabel.setTextColor(getResources().getColor(R.color.colorAccent));
            }
            termsExpanded = !termsExpanded;
        }
    }

    /**
     * This and the three menu callbacks below pass the fragment to MenuHelper, which performs the
     * actual menu and title work.
     */
    @Override
    public void onMenuItemClick(MenuItem item) {

        MenuHelper.handleMenuItem(this, item);
    }

    @Override
    public void onTitleChanged(String title) {

        MenuHelper.showSubtitle(this, title);
    }

    @Override
    public void onMenuClosed() {

        MenuHelper.showMenu(this);
    }

    @Override
    public void onMessageShown(String message) {

        MenuHelper.showTitle(this, message);
    }
}
