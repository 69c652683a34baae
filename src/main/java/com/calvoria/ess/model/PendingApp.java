/*
 * Holds one pending application: employee identity, application type and id, leave code and
 * quantity, date range, reason, remarks, apply date, late, early and extra hours, old and new
 * shift names, a list of punch strings, a task-detail flag and an application name. Gson fills
 * these from JSON. The class also has a local checked flag with no JSON key. The punch list is
 * reached through two getter and setter pairs over the same field, one of which replaces null with
 * an empty list on read.
 */
package com.calvoria.ess.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PendingApp implements Serializable {

    @Expose
    @SerializedName("AttendanceDate")
    private String attendanceDate;
    @Expose
    @SerializedName("EmpId")
    private String empId;
    @Expose
    @SerializedName("EmpCode")
    private String empCode;
    @Expose
    @SerializedName("EmpName")
    private String empName;
    @Expose
    @SerializedName("AppType")
    private String appType;
    @Expose
    @SerializedName("LeaveCode")
    private String leaveCode;
    @Expose
    @SerializedName("Qty")
    private String qty;
    @Expose
    @SerializedName("FromDate")
    private String fromDate;
    @Expose
    @SerializedName("ToDate")
    private String toDate;
    /**
     * The JSON key is "AppID", and the matching accessors are getAppID and setAppID.
     */
    @Expose
    @SerializedName("AppID")
    private String appId;
    @Expose
    @SerializedName("Reason")
    private String reason;
    /**
     * The JSON key is the plural "Remarks", unlike the "Remark" key used by other models.
     */
    @Expose
    @SerializedName("Remarks")
    private String remarks;
    @Expose
    @SerializedName("ApplyDate")
    private String applyDate;
    /**
     * Late, early and extra hours are all kept as unparsed Strings.
     */
    @Expose
    @SerializedName("LateHours")
    private String lateHours;
    @Expose
    @SerializedName("EarlyHours")
    private String earlyHours;
    @Expose
    @SerializedName("ExtraHours")
    private String extraHours;
    @Expose
    @SerializedName("ShiftName")
    private String shiftName;
    @Expose
    @SerializedName("NewShiftName")
    private String newShiftName;
    /**
     * The getPunchDetails, getPunchList, setPunchDetails and setPunchList methods all read or
     * write this one field.
     */
    @Expose
    @SerializedName("PunchDetails")
    private List<String> punchDetails;
    /**
     * Not bound to any JSON key; it starts false and changes only through setChecked.
     */
    boolean checked = false;
    /**
     * A primitive boolean, so a missing "IsTaskDetail" key leaves it false rather than null.
     */
    @Expose
    @SerializedName("IsTaskDetail")
    private boolean taskDetail;
    @Expose
    @SerializedName("AppName")
    private String appName;

    public PendingApp() {}

    public String getAppID() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppType() {
        return appType;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public String getEarlyHours() {
        return earlyHours;
    }

    public String getEmpCode() {
        return empCode;
    }

    public String getEmpId() {
        return empId;
    }

    public String getEmpName() {
        return empName;
    }

    public String getExtraHours() {
        return extraHours;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getLateHours() {
        return lateHours;
    }

    public String getLeaveCode() {
        return leaveCode;
    }

    public String getNewShiftName() {
        return newShiftName;
    }

    /**
     * Lazily replaces null with a new ArrayList and stores it. The result is never null, and items
     * added to it stay on this object.
     */
    public List<String> getPunchDetails() {
        if (punchDetails == null) {
            punchDetails = new ArrayList<>();
        }
        return punchDetails;
    }

    /**
     * Returns the field as it is, so unlike getPunchDetails it can return null.
     */
    public List<String> getPunchList() {
        return punchDetails;
    }

    public String getQty() {
        return qty;
    }

    public String getReason() {
        return reason;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getShiftName() {
        return shiftName;
    }

    public String getToDate() {
        return toDate;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isTaskDetails() {
        return taskDetail;
    }

    public void setAppID(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setEarlyHours(String earlyHours) {
        this.earlyHours = earlyHours;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setExtraHours(String extraHours) {
        this.extraHours = extraHours;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setLateHours(String lateHours) {
        this.lateHours = lateHours;
    }

    public void setLeaveCode(String leaveCode) {
        this.leaveCode = leaveCode;
    }

    public void setNewShiftName(String newShiftName) {
        this.newShiftName = newShiftName;
    }

    /**
     * Accepts only an ArrayList, while setPunchList accepts any List; both overwrite the same
     * field, and the last call wins.
     */
    public void setPunchDetails(ArrayList<String> punchDetails) {
        this.punchDetails = punchDetails;
    }

    public void setPunchList(List<String> punchList) {
        this.punchDetails = punchList;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }

    public void setTaskDetails(boolean taskDetails) {
        this.taskDetail = taskDetails;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    /**
     * Assigns eighteen fields and leaves appName and newShiftName null, taskDetail false and
     * checked false. The list argument is stored by reference.
     */
    public PendingApp(String attendanceDate, String empId, String empCode, String empName, String appType, String leaveCode, String qty, String fromDate, String toDate, String appId, String reason, String remarks, String applyDate, String lateHours, String earlyHours, String extraHours, String shiftName, List<String> punchDetails) {

        this.attendanceDate = attendanceDate;
        this.empId = empId;
        this.empCode = empCode;
        this.empName = empName;
        this.appType = appType;
        this.leaveCode = leaveCode;
        this.qty = qty;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.appId = appId;
        this.reason = reason;
        this.remarks = remarks;
        this.applyDate = applyDate;
        this.lateHours = lateHours;
        this.earlyHours = earlyHours;
        this.extraHours = extraHours;
        this.shiftName = shiftName;
        this.punchDetails = punchDetails;
    }

    /**
     * Static method that always returns the same long literal and reads no instance state.
     */
    public static long getSerialVersionUID() {
        return -7983441603809668101L;
    }
}
