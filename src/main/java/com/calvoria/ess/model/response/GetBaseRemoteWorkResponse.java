/*
 * Maps the server's remote-work reply through Gson. It holds a list of RemoteWorkPunch records, a
 * success flag, a message, and the fields of one remote-work request: company, location,
 * transaction id, mode, employee, attendance date, from and to dates, work type, reason, remark
 * and last status. Most members only read or write one field. isTypeWithTime is the one derived
 * check; it compares the work type to WT. Success and sanction state each have two getter names
 * and two setter names, and both names in each pair touch the same field.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.RemoteWorkPunch;
import com.calvoria.ess.model.SpinnerData;

import java.io.Serializable;
import java.util.List;

public class GetBaseRemoteWorkResponse implements Serializable
{
    /**
     * Starts null and stays null when the JSON omits PunchList; callers must check before
     * iterating.
     */
    @Expose
    @SerializedName("PunchList")
    private List<RemoteWorkPunch> punchList = null;
    @Expose
    @SerializedName("IsSuccess")
    private Boolean isSuccess;
    @Expose
    @SerializedName("Message")
    private String message;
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
    @SerializedName("AttendanceDate")
    private String attendanceDate;
    @Expose
    @SerializedName("FromDate")
    private String fromDate;
    @Expose
    @SerializedName("ToDate")
    private String toDate;
    /**
     * Work-type code read by isTypeWithTime; only the exact, case-sensitive value WT makes that
     * method return true.
     */
    @Expose
    @SerializedName("WhType")
    private String whType;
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
    @SerializedName("IsSanctionDone")
    private Boolean isSanctionDone;
    /**
     * Primitive, so a missing key yields false; the other flags here are Boolean and may be null.
     */
    @Expose
    @SerializedName("IsAppUnAvailable")
    private boolean appUnAvailable;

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

    public Boolean getIsSanctionDone() {
        return isSanctionDone;
    }

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public String getLastStatus() {
        return lastStatus;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getMessage() {
        return message;
    }

    public String getMode() {
        return mode;
    }

    public List<RemoteWorkPunch> getPunchList() {
        return punchList;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Reads the same field as getIsSanctionDone, so both names return the same Boolean, null
     * included.
     */
    public Boolean getSanctionDone() {
        return isSanctionDone;
    }

    public Boolean getSuccess() {
        return isSuccess;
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

    public boolean isAppUnAvailable() {
        return appUnAvailable;
    }

    /**
     * Calls equals on whType itself, so whType must be non-null or a NullPointerException is
     * thrown. For example, WT gives true, while wt or an empty string gives false.
     */
    public boolean isTypeWithTime() {
        return whType.equals("WT");
    }

    public void setAppUnAvailable(boolean appUnAvailable) {
        this.appUnAvailable = appUnAvailable;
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

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setIsSanctionDone(Boolean isSanctionDone) {
        this.isSanctionDone = isSanctionDone;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setLastStatus(String lastStatus) {
        this.lastStatus = lastStatus;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPunchList(List<RemoteWorkPunch> punchList) {
        this.punchList = punchList;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Writes the same field as setIsSanctionDone, so whichever setter runs last decides the value.
     */
    public void setSanctionDone(Boolean sanctionDone) {
        isSanctionDone = sanctionDone;
    }

    public void setSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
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
     * Stores the punch list, success flag, message and the request fields through isSanctionDone;
     * appUnAvailable keeps its default false.
     */
    public GetBaseRemoteWorkResponse(List<SpinnerData> shiftList, List<RemoteWorkPunch> punchList, Boolean isSuccess, String message, String companyId, String locationId, String transId, String mode, String empId, String extraText, String attendanceDate, String fromDate, String toDate, String whType, String reason, String remark, String lastStatus, Boolean isSanctionDone, Boolean aBoolean) {

        this.punchList = punchList;
        this.isSuccess = isSuccess;
        this.message = message;
        this.companyId = companyId;
        this.locationId = locationId;
        this.transId = transId;
        this.mode = mode;
        this.empId = empId;
        this.attendanceDate = attendanceDate;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.whType = whType;
        this.reason = reason;
        this.remark = remark;
        this.lastStatus = lastStatus;
        this.isSanctionDone = isSanctionDone;

    }

    /**
     * No-argument constructor that Gson can use to create the instance before filling fields.
     */
    public GetBaseRemoteWorkResponse()
    {

    }

    /**
     * Static, so it can be called without an instance, and it returns the same constant every
     * time.
     */
    public static long getSerialVersionUID() {
        return 8029054402820046462L;
    }
}
