/*
 * Represents the response to a week-off change request. IsSuccess and Message give the outcome,
 * while WeekOffDate and ChangeDate echo the two dates alongside the identifiers, reason, remark,
 * last status and mode. Gson populates the fields by key, and callers use the getter and setter
 * pairs. Because the class is Serializable, an instance can pass through Java serialization.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApplyWeekOffResponse implements Serializable {
    /**
     * This is Gson's entry point when deserializing, so any key missing from the JSON leaves its
     * field null.
     */
    public ApplyWeekOffResponse() {}

    /**
     * ChangeDate and WeekOffDate are separate strings with no format or ordering enforced here. A
     * caller must not assume that one precedes the other.
     */
    public String getChangeDate() {
        return changeDate;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getEmpId() {
        return empId;
    }

    /**
     * Null rather than false when IsSuccess is absent, so unboxing it directly throws
     * NullPointerException.
     */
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

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    public String getTransId() {
        return transId;
    }

    public String getWeekOffDate() {
        return weekOffDate;
    }

    public void setChangeDate(String changeDate) {
        this.changeDate = changeDate;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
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

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setWeekOffDate(String weekOffDate) {
        this.weekOffDate = weekOffDate;
    }

    @Expose
    @SerializedName(value = "IsSuccess")
    private Boolean isSuccess;
    @Expose
    @SerializedName(value = "Message")
    private String message;
    @Expose
    @SerializedName(value = "TransId")
    private String transId;
    @Expose
    @SerializedName(value = "CompanyId")
    private String companyId;
    @Expose
    @SerializedName(value = "LocationId")
    private String locationId;
    @Expose
    @SerializedName(value = "EmpId")
    private String empId;
    @Expose
    @SerializedName(value = "WeekOffDate")
    private String weekOffDate;
    @Expose
    @SerializedName(value = "ChangeDate")
    private String changeDate;
    @Expose
    @SerializedName(value = "Reason")
    private String reason;
    @Expose
    @SerializedName(value = "Remark")
    private String remark;
    @Expose
    @SerializedName(value = "LastStatus")
    private String lastStatus;
    @Expose
    @SerializedName(value = "Mode")
    private String mode;

    /**
     * weekOffDate comes before changeDate, and both are Strings, so swapping them compiles
     * silently. Every value is stored exactly as given.
     */
    public ApplyWeekOffResponse(Boolean isSuccess, String message, String transId, String companyId, String locationId, String empId, String weekOffDate, String changeDate, String reason, String remark, String lastStatus, String mode) {
        this.isSuccess = isSuccess;
        this.message = message;
        this.transId = transId;
        this.companyId = companyId;
        this.locationId = locationId;
        this.empId = empId;
        this.weekOffDate = weekOffDate;
        this.changeDate = changeDate;
        this.reason = reason;
        this.remark = remark;
        this.lastStatus = lastStatus;
        this.mode = mode;
    }
}
