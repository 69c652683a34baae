/*
 * Holds fourteen shared MenuItem2 entries, each built from a number, a display text and a drawable
 * resource. The numbers are all distinct and rise from 11 to 141. The fields are public and
 * non-final, so any code can replace an entry.
 */
package com.calvoria.ess.util;

import com.calvoria.ess.R;
import com.calvoria.ess.custom.menu.MenuItem2;

public class MenuItems {
    public static MenuItem2 dashboardItem = new MenuItem2(11, "Dashboard", R.drawable.ic_menu_dashboard);
    public static MenuItem2 mySelfItem = new MenuItem2(21, "My Self", R.drawable.ic_menu_myself);
    /**
     * Attendance, task, user tracking and applications all reuse the ic_menu_camera drawable
     * instead of having a dedicated icon.
     */
    public static MenuItem2 attendanceItem = new MenuItem2(22, "Attendance", R.drawable.ic_menu_camera);
    public static MenuItem2 taskItem = new MenuItem2(31, "Task", R.drawable.ic_menu_camera);
    public static MenuItem2 userTrackingItem = new MenuItem2(51, "User Tracking", R.drawable.ic_menu_camera);
    public static MenuItem2 applicationsItem = new MenuItem2(61, "Applications", R.drawable.ic_menu_camera);
    public static MenuItem2 myTeamItem = new MenuItem2(71, "My Team", R.drawable.ic_menu_my_team);
    public static MenuItem2 approvalsItem = new MenuItem2(81, "Approvals", R.drawable.ic_menu_approvals);
    public static MenuItem2 changePasswordItem = new MenuItem2(91, "Change Password", R.drawable.ic_menu_change_password);
    public static MenuItem2 aboutItem = new MenuItem2(101, "About", R.drawable.ic_menu_about);
    public static MenuItem2 feedbackItem = new MenuItem2(111, "Feedback", R.drawable.ic_menu_feedback);
    public static MenuItem2 settingsItem = new MenuItem2(121, "Settings", R.drawable.ic_menu_settings);
    /**
     * Shares ic_menu_myself with mySelfItem, so both entries carry the same drawable.
     */
    public static MenuItem2 userProfileItem = new MenuItem2(131, "User Profile", R.drawable.ic_menu_myself);
    public static MenuItem2 logoutItem = new MenuItem2(141, "Logout", R.drawable.ic_menu_logout);

}
