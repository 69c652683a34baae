/*
 * Shows the settings screen: once its activity exists, this support fragment puts a framework
 * PreferenceFragment built from the settings XML into the activity's content_frame. It registers
 * itself as search listener on whichever navigation activity hosts it, and hands every menu and
 * title callback to MenuHelper. It then sets content_frame's height to the summed height of the
 * list rows plus dividers. The inner fragment loads the preferences, applies their defaults and
 * listens to the geo-notification switch.
 */
package com.calvoria.ess.fragments;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calvoria.ess.R;
import com.calvoria.ess.activities.NavigationOldActivity;
import com.calvoria.ess.activities.revamp.NavigationActivity;
import com.calvoria.ess.custom.MySwitchPreference;
import com.calvoria.ess.listeners.MenuHelper;
import com.calvoria.ess.listeners.MenuListener;

public class SettingsFragment extends Fragment implements MenuListener {
	public SettingsFragment() {
	}

	@Override
	public void onMessageShown(String message) {
		MenuHelper.showTitle(this, message);

	}

	@Override
	public void onMenuClosed() {
		MenuHelper.showMenu(this);
	}

	@Override
	public void onTitleChanged(String title) {
		MenuHelper.showSubtitle(this, title);

	}

	@Override
	public void onMenuItemClick(MenuItem item) {
		MenuHelper.handleMenuItem(this, item);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Display the fragment as the main content.
		getActivity().getFragmentManager().beginTransaction()
				.replace(R.id.content_frame, new SettingsPreferenceFragment())
				.commit();

		FragmentActivity activity = getActivity();

		// Only these two activity types take the listener; any other host gets none.
		if (activity instanceof NavigationActivity)
			((NavigationActivity) activity).setSearchListener(this);
		else if (activity instanceof NavigationOldActivity)
			((NavigationOldActivity) activity).setSearchListener(this);

		// getView is null when onCreateView returned no view, and then the height step is skipped.
		if (getView() != null) {
			ListView lv = (ListView) getView().findViewById(android.R.id.list);

			Adapter listAdapter = lv.getAdapter();
			if (listAdapter != null) {
				// Get total height of all items.
				int totalItemsHeight = 0;
				// Passing a null convertView makes the adapter build a fresh row each time, and
				// UNSPECIFIED lets every row report its natural height.
				for (int itemPos = 0; itemPos < listAdapter.getCount(); itemPos++) {
					View item = listAdapter.getView(itemPos, null, lv);
					item.measure(View.MeasureSpec.UNSPECIFIED,
							View.MeasureSpec.UNSPECIFIED);
					totalItemsHeight += item.getMeasuredHeight();
				}

				// Get total height of all item dividers.
				int totalDividersHeight = lv.getDividerHeight()
						* listAdapter.getCount();

				// Set list height.
				try {
					// Example: three 48 px rows with 2 px dividers give 3*48 + 2*3 = 150 px. If
					// content_frame is missing or not a FrameLayout, the exception is only printed
					// and the height stays as it was.
					FrameLayout layout = (FrameLayout) getActivity()
							.findViewById(R.id.content_frame);
					ViewGroup.LayoutParams params = layout.getLayoutParams();
					params.height = totalItemsHeight + totalDividersHeight;
					layout.setLayoutParams(params);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Padding values are in pixels, not dp.
		if (view != null) {
			((ListView) view.findViewById(android.R.id.list)).setPadding(5, 5, 5, 5);
		}
		return view;
	}

	public static class SettingsPreferenceFragment extends PreferenceFragment
			implements Preference.OnPreferenceChangeListener {

		MySwitchPreference geoNotifPreference;


		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

		}

		@Override
		public void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			addPreferencesFromResource(R.xml.settings);
			// With readAgain false, XML defaults are written only if they have not been applied
			// before, so saved choices are kept.
			PreferenceManager.setDefaultValues(getActivity(), R.xml.settings, false);
			 geoNotifPreference = (MySwitchPreference) findPreference(getActivity().getResources().
					getString(R.string.pref_geo_notif));

			// The switch must exist in settings.xml under this key for the cast and this call to
			// succeed.
			geoNotifPreference.setOnPreferenceChangeListener(this);

		}

		@Override
		public boolean onPreferenceChange(Preference preference, Object objValue) {
			preference.getKey();

			// Returning true accepts the new value so the preference stores it.
			return true;
		}

		   @Override
		    public void onViewCreated(View view, Bundle savedInstanceState) {
		        super.onViewCreated(view, savedInstanceState);
				getActivity().setTitle("Settings");
		    }
		}
}
