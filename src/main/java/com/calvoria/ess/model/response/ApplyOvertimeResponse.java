/*
 * Holds the JSON body returned for an overtime application. Gson fills the private fields by
 * matching each @SerializedName key, and callers read them through the getters or change them
 * through the setters. Besides the IsSuccess/Message outcome pair, the body echoes the
 * identifiers, overtime date and hours, three Boolean flags, single-or-multiple marker, reason,
 * remark, last status and mode. The all-argument constructor builds an instance directly, and
 * Serializable lets one pass through Java serialization.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApplyOvertimeResponse implements Serializable {

    /**
     * Gson calls this no-argument constructor when deserializing, so every field stays null until
     * a matching key is present in the JSON.
     */
    public ApplyOvertimeResponse() {}

    public String getCompanyId() {
        return companyId;
    }

    public String getEmpId() {
        return empId;
    }

    /**
     * Hours are kept as the raw JSON strings, so any arithmetic needs parsing by the caller, and a
     * missing or non-numeric value shows up there rather than here.
     */
    public String getExtraHour() {
        return extraHour;
    }

    /**
     * The three flags are Boolean wrappers, so a key absent from the JSON leaves them null. A test
     * such as if (getIsCoff()) then throws NullPointerException on unboxing, so compare with
     * Boolean.TRUE.equals instead.
     */
    public Boolean getIsCoff() {
        return isCoff;
    }

    public Boolean getIsEncashMode() {
        return isEncashMode;
    }

    public Boolean getIsPayOff() {
        return isPayOff;
    }

    /**
     * Null rather than false when IsSuccess is missing from the payload, so unboxing it directly
     * can throw.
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

    public String getOvertimeDate() {
        return overtimeDate;
    }

    public String getOvertimeHour() {
        return overtimeHour;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    public String getSingleOrMultiple() {
        return singleOrMultiple;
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

    public void setExtraHour(String extraHour) {
        this.extraHour = extraHour;
    }

    public void setIsCoff(Boolean isCoff) {
        this.isCoff = isCoff;
    }

    public void setIsEncashMode(Boolean isEncashMode) {
        this.isEncashMode = isEncashMode;
    }

    public void setIsPayOff(Boolean isPayOff) {
        this.isPayOff = isPayOff;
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

    public void setOvertimeDate(String overtimeDate) {
        this.overtimeDate = overtimeDate;
    }

    public void setOvertimeHour(String overtimeHour) {
        this.overtimeHour = overtimeHour;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSingleOrMultiple(String singleOrMultiple) {
        this.singleOrMultiple = singleOrMultiple;
    }

    public void setTransId(String transId) {
        this.transId = transId;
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
    /**
     * Dates travel as plain strings with no format enforced here, so parsing and validation fall
     * to whoever reads them.
     */
    @Expose
    @SerializedName(value = "OvertimeDate")
    private String overtimeDate;
    @Expose
    @SerializedName(value = "OvertimeHour")
    private String overtimeHour;
    @Expose
    @SerializedName(value = "ExtraHour")
    private String extraHour;
    @Expose
    @SerializedName(value = "IsEncashMode")
    private Boolean isEncashMode;
    @Expose
    @SerializedName(value = "IsCoff")
    private Boolean isCoff;
    @Expose
    @SerializedName(value = "IsPayOff")
    private Boolean isPayOff;
    @Expose
    @SerializedName(value = "SingleOrMultiple")
    private String singleOrMultiple;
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
     * Copies each argument straight into its field, with no checks. The argument order differs
     * from the getter order, with isSuccess first and mode last, so positional calls must follow
     * this signature exactly.
     */
    public ApplyOvertimeResponse(Boolean isSuccess, String message, String transId, String companyId, String locationId, String empId, String overtimeDate, String overtimeHour, String extraHour, Boolean isEncashMode, Boolean isCoff, Boolean isPayOff, String singleOrMultiple, String reason, String remark, String lastStatus, String mode) {
        this.isSuccess = isSuccess;
        this.message = message;
        this.transId = transId;
        this.companyId = companyId;
        this.locationId = locationId;
        this.empId = empId;
        this.overtimeDate = overtimeDate;
        this.overtimeHour = overtimeHour;
        this.extraHour = extraHour;
        this.isEncashMode = isEncashMode;
        this.isCoff = isCoff;
        this.isPayOff = isPayOff;
        this.singleOrMultiple = singleOrMultiple;
        this.reason = reason;
        this.remark = remark;
        this.lastStatus = lastStatus;
        this.mode = mode;
    }
}
