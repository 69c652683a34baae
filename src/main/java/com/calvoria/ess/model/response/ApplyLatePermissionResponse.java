/*
 * Result of a late-permission application with the same shape as the early-permission response: a
 * success flag and message plus the echoed transaction, company, location, employee, late date and
 * hour, reason, remark, last status and mode. Gson fills each field from its @SerializedName key,
 * and getters and setters read and write it directly.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApplyLatePermissionResponse implements Serializable {

    /**
     * Boxed Boolean; a response without IsSuccess leaves it null, so unboxing getIsSuccess() would
     * throw NullPointerException.
     */
    @SerializedName("IsSuccess")
    @Expose
    private Boolean success;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("TransId")
    @Expose
    private String transId;
    @SerializedName("CompanyId")
    @Expose
    private String companyId;
    @SerializedName("LocationId")
    @Expose
    private String locationId;
    @SerializedName("EmpId")
    @Expose
    private String empId;
    /**
     * LateDate and LateHour are stored as the received strings; any time calculation has to parse
     * them first.
     */
    @SerializedName("LateDate")
    @Expose
    private String lateDate;
    @SerializedName("LateHour")
    @Expose
    private String lateHour;
    @SerializedName("Reason")
    @Expose
    private String reason;
    @SerializedName("Remark")
    @Expose
    private String remark;
    /**
     * Echoed status text; this class enforces no set of values.
     */
    @SerializedName("LastStatus")
    @Expose
    private String lastStatus;
    @SerializedName("Mode")
    @Expose
    private String mode;

    public String getCompanyId() {
        return companyId;
    }

    public String getEmpId() {
        return empId;
    }

    /**
     * Getter keeps the Is prefix of the JSON key; Gson maps through the field, not through this
     * method.
     */
    public Boolean getIsSuccess() {
        return success;
    }

    public String getLastStatus() {
        return lastStatus;
    }

    public String getLateDate() {
        return lateDate;
    }

    public String getLateHour() {
        return lateHour;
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

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.success = isSuccess;
    }

    public void setLastStatus(String lastStatus) {
        this.lastStatus = lastStatus;
    }

    public void setLateDate(String lateDate) {
        this.lateDate = lateDate;
    }

    public void setLateHour(String lateHour) {
        this.lateHour = lateHour;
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

    /**
     * Parameters follow field order, starting with success and message and ending with mode.
     * Eleven of the twelve are Strings, so a swapped pair still compiles.
     */
    public ApplyLatePermissionResponse(Boolean isSuccess, String message, String transId, String companyId, String locationId, String empId, String lateDate, String lateHour, String reason, String remark, String lastStatus, String mode) {
        super();
        this.success = isSuccess;
        this.message = message;
        this.transId = transId;
        this.companyId = companyId;
        this.locationId = locationId;
        this.empId = empId;
        this.lateDate = lateDate;
        this.lateHour = lateHour;
        this.reason = reason;
        this.remark = remark;
        this.lastStatus = lastStatus;
        this.mode = mode;
    }

    /**
     * Gson can use this empty constructor, leaving every field null until a key or setter fills
     * it.
     */
    public ApplyLatePermissionResponse() {
    }

}
