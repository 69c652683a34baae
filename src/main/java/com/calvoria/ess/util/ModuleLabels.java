/*
 * Shared, non-final display labels for the pending applications, attendance and leave modules.
 */
package com.calvoria.ess.util;

public class ModuleLabels {
    public static String pendingApplicationsLabel = "Pending Applications";
    public static String attendanceLabel = "Attendance";
    public static String leaveLabel = "Leave";
}
