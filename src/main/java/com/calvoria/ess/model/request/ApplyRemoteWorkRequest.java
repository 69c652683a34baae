/*
 * Carries a remote-work application together with its list of punches as a serializable bean
 * mapped to JSON keys through @SerializedName, for example PunchList, AttendanceDate and WhType.
 * It is filled either by the all-arguments constructor or by the no-arguments constructor and
 * setters. The end-of-day flag is the one field the constructor does not set; it starts false and
 * changes only through setEndDay. No method validates any value.
 */
package com.calvoria.ess.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.RemoteWorkPunch;

import java.io.Serializable;
import java.util.List;

public class ApplyRemoteWorkRequest implements Serializable {

	/**
	 * The explicit null matches the default; the list stays null until the constructor or
	 * setPunchList supplies one, and under default Gson settings a null list is left out of the
	 * JSON.
	 */
	@Expose
    @SerializedName("PunchList")
    private List<RemoteWorkPunch> punchList = null;
    @Expose
    @SerializedName("CompanyId")
    private String companyId;
    @Expose
    @SerializedName("LocationId")
    private String locationId;
    @Expose
    @SerializedName("TransId")
    private String transId;
    @Expose
    @SerializedName("Mode")
    private String mode;
    @Expose
    @SerializedName("EmpId")
    private String empId;
    @Expose
    @SerializedName("Reason")
    private String reason;
    @Expose
    @SerializedName("Remark")
    private String remark;
    @Expose
    @SerializedName("LastStatus")
    private String lastStatus;
    @Expose
    @SerializedName("ManagerId")
    private String managerId;
    @Expose
    @SerializedName("AttendanceDate")
    private String attendanceDate;
    /**
     * A primitive boolean, so unlike the other fields it is never null and is always written to
     * the JSON, as false unless setEndDay(true) was called.
     */
    @Expose
    @SerializedName("IsEndDay")
    private boolean isEndDay;
    /**
     * FromDate and ToDate are plain Strings; the class does not check that one comes before the
     * other or relate them to AttendanceDate.
     */
    @Expose
    @SerializedName("FromDate")
    private String fromDate;
    @Expose
    @SerializedName("ToDate")
    private String toDate;
    @Expose
	@SerializedName("WhType")
	private String whType;

    /**
     * No args constructor for use in serialization
     */
    public ApplyRemoteWorkRequest() {
    }

    /**
     * @param managerId the managerId to set
     * @param punchList the punchList to set
     * @param companyId the companyId to set
     * @param locationId the locationId to set
     * @param transId the transId to set
     * @param mode the mode to set
     * @param empId the empId to set
     * @param attendanceDate the attendanceDate to set
     * @param fromDate the fromDate to set
     * @param toDate the toDate to set
     * @param whType the whType to set
     * @param reason the reason to set
     * @param remark the remark to set
     * @param lastStatus the lastStatus to set
     */
    public ApplyRemoteWorkRequest(String managerId, List<RemoteWorkPunch> punchList, String companyId,
                                  String locationId, String transId, String mode, String empId, String attendanceDate,
                                  String fromDate, String toDate, String whType, String reason, String remark,
                                  String lastStatus) {
        // Explicit call to Object's constructor, which the compiler would insert anyway.
        super();
        // The caller's list is stored by reference, not copied, so adding or removing punches in
        // that list afterwards changes what this request serializes.
        this.punchList = punchList;
        this.companyId = companyId;
        this.locationId = locationId;
        this.transId = transId;
        this.mode = mode;
        this.empId = empId;
        this.reason = reason;
        this.remark = remark;
        this.lastStatus = lastStatus;
        // managerId is the first constructor argument although it is assigned near the end; since
        // most parameters are Strings, a wrong argument order compiles and silently swaps values.
        this.managerId = managerId;
        this.attendanceDate = attendanceDate;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.whType = whType;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getEmpId() {
        return empId;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getLastStatus() {
        return lastStatus;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getManagerId() {
        return managerId;
    }

    public String getMode() {
        return mode;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this request.
     */
    public List<RemoteWorkPunch> getPunchList() {
        return punchList;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    public String getToDate() {
        return toDate;
    }

    public String getTransId() {
        return transId;
    }

    public String getWhType() {
        return whType;
    }

    /**
     * Named isEndDay after the JavaBeans boolean convention; Gson reads the field directly, not
     * this method, so the JSON key stays IsEndDay.
     */
    public boolean isEndDay() {
        return isEndDay;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setEndDay(boolean isEndDay) {
        this.isEndDay = isEndDay;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setLastStatus(String lastStatus) {
        this.lastStatus = lastStatus;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Replaces the list reference; passing null removes the punches from the serialized body under
     * default Gson settings.
     */
    public void setPunchList(List<RemoteWorkPunch> punchList) {
        this.punchList = punchList;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setWhType(String whType) {
        this.whType = whType;
    }

    /**
     * Static, so it reads no instance state and returns the same fixed constant on every call.
     */
    public static long getSerialVersionUID() {
        return -3757321667047345234L;
    }
}
