/*
 * Shows an About screen of collapsible sections, where expanding one first collapses all the
 * others, so clicks leave at most one open. onCreateView inflates the layout, and onViewCreated
 * then calls bindViews, which looks up every view into the fields. That order matters:
 * resetSections and onClick use those fields and would fail before bindViews runs. The privacy
 * header opens an external page instead of toggling a body. The menu callbacks register this
 * fragment with the hosting navigation activity and forward to MenuHelper.
 */
package com.calvoria.ess.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.andexert.library.RippleView;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.NavigationOldActivity;
import com.calvoria.ess.activities.revamp.NavigationActivity;
import com.calvoria.ess.listeners.MenuHelper;
import com.calvoria.ess.listeners.MenuListener;
import com.calvoria.ess.util.AppUtils;

public class AboutFragment extends Fragment implements View.OnClickListener,MenuListener {
    /**
     * Header rows are the click targets. onClick tells them apart by comparing view ids against
     * these fields.
     */
    RelativeLayout versionHeader, developerHeader, disclaimerHeader, privacyPolicyHeader, termsConditionHeader;
    /**
     * Section bodies, switched between VISIBLE and GONE.
     */
    LinearLayout versionContent, developerContent, disclaimerContent, privacyPolicyContent, termsConditionContent;
    /**
     * Arrow icons: down when a section is collapsed, up when it is expanded.
     */
    ImageView versionIcon, developerIcon, disclaimerIcon, privacyPolicyIcon, termsConditionIcon;
    View rootView;
    /**
     * Labels turn grey when collapsed and accent-coloured when expanded.
     */
    TextView versionLabel, developerLabel, disclaimerLabel, privacyPolicyLabel, termsConditionLabel;
    /**
     * Open state for the four toggling sections. The privacy policy has no flag because its header
     * never expands anything.
     */
    boolean versionExpanded, developerExpanded, disclaimerExpanded, termsConditionExpanded;
    TextView versionText;
    RippleView updateRipple;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears whatever the container already holds. The view is inflated with attachToRoot
        // false, so attaching it is left to the fragment machinery.
        container.removeAllViews();
        rootView = inflater.inflate(R.layout.fragment_about, container, false);
        return rootView;
    }

    /**
     * Puts every section into its collapsed look: body hidden, down arrow, grey label, flag false.
     * onClick calls it before opening a section, which is what keeps other sections closed.
     */
    public void resetSections() {
        versionContent.setVisibility(View.GONE);
        developerContent.setVisibility(View.GONE);
        disclaimerContent.setVisibility(View.GONE);
        privacyPolicyContent.setVisibility(View.GONE);
        termsConditionContent.setVisibility(View.GONE);
        // The chained assignment runs right to left, so all four flags end up false.
        versionExpanded = developerExpanded = disclaimerExpanded = termsConditionExpanded = disclaimerExpanded = false;

        versionIcon.setImageDrawable(androidx.core.content.ContextCompat.
                getDrawable(getActivity(), R.drawable.ic_down));
        developerIcon.setImageDrawable(androidx.core.content.ContextCompat.
                getDrawable(getActivity(), R.drawable.ic_down));
        disclaimerIcon.setImageDrawable(androidx.core.content.ContextCompat.
                getDrawable(getActivity(), R.drawable.ic_down));
        privacyPolicyIcon.setImageDrawable(androidx.core.content.ContextCompat.
                getDrawable(getActivity(), R.drawable.ic_down));
        termsConditionIcon.setImageDrawable(androidx.core.content.ContextCompat.
                getDrawable(getActivity(), R.drawable.ic_down));

        versionLabel.setTextColor(getResources().getColor(R.color.colorGrey));
        developerLabel.setTextColor(getResources().getColor(R.color.colorGrey));
        disclaimerLabel.setTextColor(getResources().getColor(R.color.colorGrey));
        privacyPolicyLabel.setTextColor(getResources().getColor(R.color.colorGrey));
        termsConditionLabel.setTextColor(getResources().getColor(R.color.colorGrey));
    }

    /**
     * Looks up every view and wires the listeners. It needs rootView from onCreateView, so it is
     * called from onViewCreated.
     */
    public void bindViews() {
        final androidx.fragment.app.FragmentActivity activity = getActivity();
        // Only these two activity types receive this fragment as their listener; under any other
        // host this code wires no menu callbacks.
        if (activity instanceof NavigationActivity) {
            ((NavigationActivity) activity).setSearchListener(this);
        } else if (activity instanceof NavigationOldActivity){
            ((NavigationOldActivity)activity).setSearchListener(this);
        }
        versionHeader = (RelativeLayout) rootView.findViewById(R.id.loVersionHeader);
        developerHeader = (RelativeLayout) rootView.findViewById(R.id.loDeveloperHeader);
        disclaimerHeader = (RelativeLayout) rootView.findViewById(R.id.loDisclaimerHeader);
        privacyPolicyHeader = (RelativeLayout) rootView.findViewById(R.id.loPrivacyPolicyHeader);
        termsConditionHeader = (RelativeLayout) rootView.findViewById(R.id.loTermsConditionHeader);

        versionContent = (LinearLayout) rootView.findViewById(R.id.loVersionContent);
        developerContent = (LinearLayout) rootView.findViewById(R.id.loDeveloperContent);
        disclaimerContent = (LinearLayout) rootView.findViewById(R.id.loDisclaimerContent);
        privacyPolicyContent = (LinearLayout) rootView.findViewById(R.id.loPrivacyPolicyContent);
        termsConditionContent = (LinearLayout) rootView.findViewById(R.id.loTermsConditionContent);

        // One listener handles all five headers, and onClick branches on the clicked view's id.
        versionHeader.setOnClickListener(this);
        developerHeader.setOnClickListener(this);
        disclaimerHeader.setOnClickListener(this);
        privacyPolicyHeader.setOnClickListener(this);
        termsConditionHeader.setOnClickListener(this);

        versionIcon = (ImageView) rootView.findViewById(R.id.imgVersion);
        developerIcon = (ImageView) rootView.findViewById(R.id.imgDeveloper);
        disclaimerIcon = (ImageView) rootView.findViewById(R.id.imgDisclaimer);
        privacyPolicyIcon = (ImageView) rootView.findViewById(R.id.imgPrivacyPolicy);
        termsConditionIcon = (ImageView) rootView.findViewById(R.id.imgTermsCondition);

        versionLabel = (TextView) rootView.findViewById(R.id.lblVersion);
        developerLabel = (TextView) rootView.findViewById(R.id.lblDeveloper);
        disclaimerLabel = (TextView) rootView.findViewById(R.id.lblDisclaimer);
        privacyPolicyLabel = (TextView) rootView.findViewById(R.id.lblPrivacyPolicy);
        termsConditionLabel = (TextView) rootView.findViewById(R.id.lblTermsCondition);

        updateRipple = rootView.findViewById(R.id.rplUpdate);
        // The store redirect runs when the ripple animation completes, not on the raw tap.
        updateRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                AppUtils.redirectToStore(getActivity());
            }
        });
        versionText = (TextView) rootView.findViewById(R.id.tvVersion);
        versionText = (TextView) rootView.findViewById(R.id.tvVersion);
        // The version line is a fixed string and is not read from the installed package.
        versionText.setText("Current app version : 3.0");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the screen title before binding the views.
        getActivity().setTitle("About");
        bindViews();
    }

    @Override
    public void onClick(View view) {

        // Each block below compares this id against one header. The blocks are separate ifs, so a
        // tap runs only the block whose header id matches.
        int id = view.getId();

        if (id == versionHeader.getId()) {
            // If the section is open, only it collapses. If it is closed, resetSections first
            // collapses every section, then this one opens.
            if (versionExpanded) {
                versionContent.setVisibility(View.GONE);
                versionIcon.setImageDrawable(androidx.core.content.ContextCompat.
                        getDrawable(getActivity(), R.drawable.ic_down));

                versionLabel.setTextColor(getResources().getColor(R.color.colorGrey));
            } else {
                resetSections();
                versionContent.setVisibility(View.VISIBLE);
                versionIcon.setImageDrawable(androidx.core.content.ContextCompat.
                        getDrawable(getActivity(), R.drawable.ic_up));
                versionLabel.setTextColor(getResources().getColor(R.color.colorAccent));
            }
            // The flag flips after the views change. Example: with version open, tapping developer
            // finds developerExpanded false. resetSections hides version and sets versionExpanded
            // false, developer opens, and developerExpanded becomes true.
            versionExpanded = !versionExpanded;
        }

        // Same toggle pattern as the version section.
        if (id == developerHeader.getId()) {
            if (developerExpanded) {
                developerContent.setVisibility(View.GONE);
                developerIcon.setImageDrawable(androidx.core.content.ContextCompat.
                        getDrawable(getActivity(), R.drawable.ic_down));
                developerLabel.setTextColor(getResources().getColor(R.color.colorGrey));
            } else {
                resetSections();
                developerContent.setVisibility(View.VISIBLE);
                developerIcon.setImageDrawable(androidx.core.content.ContextCompat.
                        getDrawable(getActivity(), R.drawable.ic_up));
                developerLabel.setTextColor(getResources().getColor(R.color.colorAccent));
            }
            developerExpanded = !developerExpanded;
        }

        // Same toggle pattern, for the disclaimer section.
        if (id == disclaimerHeader.getId()) {
            if (disclaimerExpanded) {
                disclaimerContent.setVisibility(View.GONE);
                disclaimerIcon.setImageDrawable(androidx.core.content.ContextCompat.
                        getDrawable(getActivity(), R.drawable.ic_down));
                disclaimerLabel.setTextColor(getResources().getColor(R.color.colorGrey));
            } else {
                resetSections();
                disclaimerContent.setVisibility(View.VISIBLE);
                disclaimerIcon.setImageDrawable(androidx.core.content.ContextCompat.
                        getDrawable(getActivity(), R.drawable.ic_up));
                disclaimerLabel.setTextColor(getResources().getColor(R.color.colorAccent));
            }
            disclaimerExpanded = !disclaimerExpanded;
        }

        // There is no body to toggle here. The header starts an ACTION_VIEW intent for the policy
        // address, and the other sections keep their current state.
        if (id == privacyPolicyHeader.getId()) {
            //open privacy policy in browser
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://www.company.example/privacy-policy/ess.html"));
            startActivity(i);
        }

        // Same toggle pattern, for the terms section.
        if (id == termsConditionHeader.getId()) {
            if (termsConditionExpanded) {
                termsConditionContent.setVisibility(View.GONE);
                termsConditionIcon.setImageDrawable(androidx.core.content.ContextCompat.
                        getDrawable(getActivity(), R.drawable.ic_down));
                termsConditionLabel.setTextColor(getResources().getColor(R.color.colorGrey));
            } else {
                resetSections();
                termsConditionContent.setVisibility(View.VISIBLE);
                termsConditionIcon.setImageDrawable(androidx.core.content.ContextCompat.
                        getDrawable(getActivity(), R.drawable.ic_up));
                termsConditionLabel.setTextColor(getResources().getColor(R.color.colorAccent));
            }
            termsConditionExpanded = !termsConditionExpanded;
        }

    }

    @Override
    public void onMenuItemClick(MenuItem item) {
        // All four menu callbacks hand this fragment to MenuHelper, which acts on it.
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
    public void onMessageShown(String msg) {
        MenuHelper.showTitle(this, msg);
    }
}
