/*
 * Result of an early-permission application: a success flag and message plus the echoed details of
 * the request, namely transaction, company, location, employee, date, hour, reason, remark, last
 * status and mode. Gson fills each field from its @SerializedName key, and every accessor is a
 * direct read or write with no conversion or validation.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApplyEarlyPermissionResponse implements Serializable {

    /**
     * Boxed Boolean, so null when IsSuccess is missing; check it before unboxing getIsSuccess().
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
     * Date and hour stay as the server's strings. Nothing here parses them, so any arithmetic on
     * the hour must convert it first.
     */
    @SerializedName("EarlyDate")
    @Expose
    private String earlyDate;
    @SerializedName("EarlyHour")
    @Expose
    private String earlyHour;
    @SerializedName("Reason")
    @Expose
    private String reason;
    @SerializedName("Remark")
    @Expose
    private String remark;
    @SerializedName("LastStatus")
    @Expose
    private String lastStatus;
    @SerializedName("Mode")
    @Expose
    private String mode;

    public String getCompanyId() {
        return companyId;
    }

    public String getEarlyDate() {
        return earlyDate;
    }

    public String getEarlyHour() {
        return earlyHour;
    }

    public String getEmpId() {
        return empId;
    }

    /**
     * Named after the JSON key; Gson binds through the field, so this method's name can change
     * without affecting parsing.
     */
    public Boolean getIsSuccess() {
        return success;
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

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setEarlyDate(String earlyDate) {
        this.earlyDate = earlyDate;
    }

    public void setEarlyHour(String earlyHour) {
        this.earlyHour = earlyHour;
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
     * Success and message come first and mode last. With eleven String parameters, a call that
     * puts two of them in the wrong order still compiles.
     */
    public ApplyEarlyPermissionResponse(Boolean isSuccess, String message, String transId, String companyId, String locationId, String empId, String earlyDate, String earlyHour, String reason, String remark, String lastStatus, String mode) {
        super();
        this.success = isSuccess;
        this.message = message;
        this.transId = transId;
        this.companyId = companyId;
        this.locationId = locationId;
        this.empId = empId;
        this.earlyDate = earlyDate;
        this.earlyHour = earlyHour;
        this.reason = reason;
        this.remark = remark;
        this.lastStatus = lastStatus;
        this.mode = mode;
    }

    /**
     * Gson can use this empty constructor when deserializing; every field starts null.
     */
    public ApplyEarlyPermissionResponse() {
    }

}
