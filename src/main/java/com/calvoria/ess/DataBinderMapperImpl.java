/*
 * Maps 30 inflated layouts to their generated ViewDataBinding classes. getDataBinder first turns
 * an R.layout id into a local index from 1 to 30 through layoutIds, then checks the root view's
 * tag against the exact string for that layout before constructing the binding. getLayoutId goes
 * the other way, from tag string to R.layout id, through InnerLayoutIdLookup. Unknown ids and tags
 * give null or 0, so the caller can fall back to the mappers from collectDependencies. The index
 * table, the switch and the tag table must list the same layouts and be changed together.
 */
package com.calvoria.ess;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvoria.ess.databinding.ActivityLoginBindingImpl;
import com.calvoria.ess.databinding.ActivityNavigationBindingImpl;
import com.calvoria.ess.databinding.AppInfoCellBindingImpl;
import com.calvoria.ess.databinding.AppInfoCellBindingImpl2;
import com.calvoria.ess.databinding.AppInfoCellVariantBindingImpl;
import com.calvoria.ess.databinding.ApplyCardForgottenBindingImpl;
import com.calvoria.ess.databinding.BirthdayCardBinding;
import com.calvoria.ess.databinding.CalendarDayBinding;
import com.calvoria.ess.databinding.CardDetailBinding;
import com.calvoria.ess.databinding.CardItemBindingImpl;
import com.calvoria.ess.databinding.ChangePasswordBindingImpl;
import com.calvoria.ess.databinding.ContentNavigationBindingImpl;
import com.calvoria.ess.databinding.ContentRetryListBindingImpl;
import com.calvoria.ess.databinding.DetailRowBinding;
import com.calvoria.ess.databinding.DetailsBindingImpl;
import com.calvoria.ess.databinding.FragmentAttendanceContentBindingImpl;
import com.calvoria.ess.databinding.HolidayRowBinding;
import com.calvoria.ess.databinding.LabelValueBinding;
import com.calvoria.ess.databinding.LeaveFormBindingImpl;
import com.calvoria.ess.databinding.LeaveLayoutBinding;
import com.calvoria.ess.databinding.ListScreenBindingImpl;
import com.calvoria.ess.databinding.MainBindingImpl;
import com.calvoria.ess.databinding.MenuBindingImpl;
import com.calvoria.ess.databinding.MyProfileBindingImpl;
import com.calvoria.ess.databinding.PhotoLogoutBinding;
import com.calvoria.ess.databinding.ProgressDetailBinding;
import com.calvoria.ess.databinding.QuantityItemBinding;
import com.calvoria.ess.databinding.RetryScreenBinding;
import com.calvoria.ess.databinding.TeamTrackingBindingImpl;
import com.calvoria.ess.databinding.WebViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are R.layout ids and values are the case numbers used in getDataBinder's switch. Index
     * 0 is never stored, because SparseIntArray.get returns 0 for a missing key and getDataBinder
     * reads 0 as a layout not handled here.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(30);

    static {
        // Indexes run densely from 1 to 30. A new layout needs a new index here, a matching case
        // in getDataBinder and a tag entry in InnerLayoutIdLookup.
        layoutIds.put(R.layout.activity_about_us_descl, 1);
        layoutIds.put(R.layout.activity_apply_card_forgotten, 2);
        layoutIds.put(R.layout.activity_login, 3);
        layoutIds.put(R.layout.activity_navigation, 4);
        layoutIds.put(R.layout.activity_reports, 5);
        layoutIds.put(R.layout.app_bar_navigation, 6);
        layoutIds.put(R.layout.content_navigation, 7);
        layoutIds.put(R.layout.custom_app_info_cell, 8);
        layoutIds.put(R.layout.custom_dashboard_cell, 9);
        layoutIds.put(R.layout.custom_holiday_cell, 10);
        layoutIds.put(R.layout.custom_leave_cell, 11);
        layoutIds.put(R.layout.custom_myself_cell, 12);
        layoutIds.put(R.layout.dialog_birthday, 13);
        layoutIds.put(R.layout.dummy_dashboard_cell, 14);
        layoutIds.put(R.layout.fragment_change_password, 15);
        layoutIds.put(R.layout.fragment_dashboard, 16);
        layoutIds.put(R.layout.fragment_make_request, 17);
        layoutIds.put(R.layout.fragment_my_team, 18);
        layoutIds.put(R.layout.fragment_myself, 19);
        layoutIds.put(R.layout.fragment_sanction_request, 20);
        layoutIds.put(R.layout.fragment_view_request, 21);
        layoutIds.put(R.layout.item_app_type, 22);
        layoutIds.put(R.layout.nav_header_navigation, 23);
        layoutIds.put(R.layout.row_dashboard_cell, 24);
        layoutIds.put(R.layout.row_holiday_dashboard, 25);
        layoutIds.put(R.layout.row_leave_dashboard, 26);
        layoutIds.put(R.layout.row_make_request, 27);
        layoutIds.put(R.layout.row_menu, 28);
        layoutIds.put(R.layout.row_sanction_request, 29);
        layoutIds.put(R.layout.row_view_request, 30);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The data binding base adapters mapper is the only dependency listed, so bindings that
        // library provides are looked up there rather than here.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: R.layout.activity_login gives 3. An id not in the table gives 0, which skips
        // the switch and returns null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // A mapped layout's root must carry its tag. A null tag throws instead of returning
            // null, so a view inflated without data binding fails here.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the exact "layout/<name>_0" string. Any other string,
            // including the same name with another suffix, throws IllegalArgumentException naming
            // the received tag.
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/activity_about_us_descl_0".equals(tag)) {
                        // Binding class names here do not follow the layout names, so this switch
                        // is the only link from a layout to its binding class.
                        return new WebViewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_about_us_descl is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/activity_apply_card_forgotten_0".equals(tag)) {
                        return new ApplyCardForgottenBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_apply_card_forgotten is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/activity_login_0".equals(tag)) {
                        return new ActivityLoginBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/activity_navigation_0".equals(tag)) {
                        return new ActivityNavigationBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_navigation is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/activity_reports_0".equals(tag)) {
                        return new LeaveFormBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_reports is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/app_bar_navigation_0".equals(tag)) {
                        return new MainBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for app_bar_navigation is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/content_navigation_0".equals(tag)) {
                        return new ContentNavigationBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for content_navigation is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/custom_app_info_cell_0".equals(tag)) {
                        // custom_app_info_cell is bound by CardItemBindingImpl, while the
                        // AppInfoCell classes serve the row_make_request, row_sanction_request and
                        // row_view_request layouts in cases 27, 29 and 30.
                        return new CardItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_app_info_cell is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/custom_dashboard_cell_0".equals(tag)) {
                        // Some cases construct classes without the Impl suffix, such as
                        // CardDetailBinding. The switch only needs each class to have a
                        // constructor taking the component and the root view.
                        return new CardDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_dashboard_cell is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/custom_holiday_cell_0".equals(tag)) {
                        return new CalendarDayBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_holiday_cell is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/custom_leave_cell_0".equals(tag)) {
                        return new ProgressDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_leave_cell is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/custom_myself_cell_0".equals(tag)) {
                        return new LabelValueBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_myself_cell is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/dialog_birthday_0".equals(tag)) {
                        return new BirthdayCardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_birthday is invalid. Received: " + tag);
                }
                case 14: {
                    if ("layout/dummy_dashboard_cell_0".equals(tag)) {
                        return new DetailsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dummy_dashboard_cell is invalid. Received: " + tag);
                }
                case 15: {
                    if ("layout/fragment_change_password_0".equals(tag)) {
                        return new ChangePasswordBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
                }
                case 16: {
                    if ("layout/fragment_dashboard_0".equals(tag)) {
                        return new FragmentAttendanceContentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
                }
                case 17: {
                    if ("layout/fragment_make_request_0".equals(tag)) {
                        return new ContentRetryListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_make_request is invalid. Received: " + tag);
                }
                case 18: {
                    if ("layout/fragment_my_team_0".equals(tag)) {
                        return new TeamTrackingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_my_team is invalid. Received: " + tag);
                }
                case 19: {
                    if ("layout/fragment_myself_0".equals(tag)) {
                        return new MyProfileBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_myself is invalid. Received: " + tag);
                }
                case 20: {
                    if ("layout/fragment_sanction_request_0".equals(tag)) {
                        return new ListScreenBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sanction_request is invalid. Received: " + tag);
                }
                case 21: {
                    if ("layout/fragment_view_request_0".equals(tag)) {
                        return new RetryScreenBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_view_request is invalid. Received: " + tag);
                }
                case 22: {
                    if ("layout/item_app_type_0".equals(tag)) {
                        return new QuantityItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_app_type is invalid. Received: " + tag);
                }
                case 23: {
                    if ("layout/nav_header_navigation_0".equals(tag)) {
                        return new PhotoLogoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for nav_header_navigation is invalid. Received: " + tag);
                }
                case 24: {
                    if ("layout/row_dashboard_cell_0".equals(tag)) {
                        return new DetailRowBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for row_dashboard_cell is invalid. Received: " + tag);
                }
                case 25: {
                    if ("layout/row_holiday_dashboard_0".equals(tag)) {
                        return new HolidayRowBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for row_holiday_dashboard is invalid. Received: " + tag);
                }
                case 26: {
                    if ("layout/row_leave_dashboard_0".equals(tag)) {
                        return new LeaveLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for row_leave_dashboard is invalid. Received: " + tag);
                }
                case 27: {
                    if ("layout/row_make_request_0".equals(tag)) {
                        // Cases 27, 29 and 30 each construct a different AppInfoCell class rather
                        // than a shared one.
                        return new AppInfoCellBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for row_make_request is invalid. Received: " + tag);
                }
                case 28: {
                    if ("layout/row_menu_0".equals(tag)) {
                        return new MenuBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for row_menu is invalid. Received: " + tag);
                }
                case 29: {
                    if ("layout/row_sanction_request_0".equals(tag)) {
                        return new AppInfoCellVariantBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for row_sanction_request is invalid. Received: " + tag);
                }
                case 30: {
                    if ("layout/row_view_request_0".equals(tag)) {
                        return new AppInfoCellBindingImpl2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for row_view_request is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutIds has no entry for the id. Every case either returns or
        // throws, and the switch covers all 30 values stored in layoutIds.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Overload for layouts inflated as several root views. A null or empty array returns null
        // before any lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        // For a mapped layout, only the first view's tag is checked, and a null tag throws. Every
        // path then returns null, since no case here builds a multi-view binding.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 without touching the map, since 0 is not a valid layout id.
        if (tag == null) {
            return 0;
        }
        // The first call here loads InnerLayoutIdLookup, so its map is built lazily. Example:
        // "layout/row_menu_0" gives R.layout.row_menu, and "layout/row_menu_1" gives 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns "_all" for BR._all and null for any other id, since SparseArray.get yields null
        // for a missing key.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * BR ids to variable names; the layouts declare no variables, so only _all is listed.
     */
    private static class InnerBrLookup {
        /**
         * Capacity 1 matches the single entry.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(BR._all, "_all");
        }
    }

    /**
     * Root tags to R.layout ids, for the same 30 layouts as layoutIds.
     */
    private static class InnerLayoutIdLookup {
        /**
         * An initial capacity of 30 rounds up to 32 buckets with HashMap's default 0.75 load
         * factor, so the table resizes once as the 30 entries go in.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

        static {
            // Each key must equal the string checked in the matching getDataBinder case, so the
            // two mappings agree in both directions.
            sKeys.put("layout/activity_about_us_descl_0", R.layout.activity_about_us_descl);
            sKeys.put("layout/activity_apply_card_forgotten_0", R.layout.activity_apply_card_forgotten);
            sKeys.put("layout/activity_login_0", R.layout.activity_login);
            sKeys.put("layout/activity_navigation_0", R.layout.activity_navigation);
            sKeys.put("layout/activity_reports_0", R.layout.activity_reports);
            sKeys.put("layout/app_bar_navigation_0", R.layout.app_bar_navigation);
            sKeys.put("layout/content_navigation_0", R.layout.content_navigation);
            sKeys.put("layout/custom_app_info_cell_0", R.layout.custom_app_info_cell);
            sKeys.put("layout/custom_dashboard_cell_0", R.layout.custom_dashboard_cell);
            sKeys.put("layout/custom_holiday_cell_0", R.layout.custom_holiday_cell);
            sKeys.put("layout/custom_leave_cell_0", R.layout.custom_leave_cell);
            sKeys.put("layout/custom_myself_cell_0", R.layout.custom_myself_cell);
            sKeys.put("layout/dialog_birthday_0", R.layout.dialog_birthday);
            sKeys.put("layout/dummy_dashboard_cell_0", R.layout.dummy_dashboard_cell);
            sKeys.put("layout/fragment_change_password_0", R.layout.fragment_change_password);
            sKeys.put("layout/fragment_dashboard_0", R.layout.fragment_dashboard);
            sKeys.put("layout/fragment_make_request_0", R.layout.fragment_make_request);
            sKeys.put("layout/fragment_my_team_0", R.layout.fragment_my_team);
            sKeys.put("layout/fragment_myself_0", R.layout.fragment_myself);
            sKeys.put("layout/fragment_sanction_request_0", R.layout.fragment_sanction_request);
            sKeys.put("layout/fragment_view_request_0", R.layout.fragment_view_request);
            sKeys.put("layout/item_app_type_0", R.layout.item_app_type);
            sKeys.put("layout/nav_header_navigation_0", R.layout.nav_header_navigation);
            sKeys.put("layout/row_dashboard_cell_0", R.layout.row_dashboard_cell);
            sKeys.put("layout/row_holiday_dashboard_0", R.layout.row_holiday_dashboard);
            sKeys.put("layout/row_leave_dashboard_0", R.layout.row_leave_dashboard);
            sKeys.put("layout/row_make_request_0", R.layout.row_make_request);
            sKeys.put("layout/row_menu_0", R.layout.row_menu);
            sKeys.put("layout/row_sanction_request_0", R.layout.row_sanction_request);
            sKeys.put("layout/row_view_request_0", R.layout.row_view_request);
        }
    }
}
