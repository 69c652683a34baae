/*
 * Carries an overtime request and its reply as JSON. It holds the overtime date, the overtime and
 * extra hours, and the three Boolean flags IsEncashMode, IsCoff and IsPayOff. It also holds a
 * SingleOrMultiple marker, the reason, remark, status, mode and sanction state, plus the success
 * flag and message. Gson maps each annotated field to the JSON key named in its @SerializedName.
 * No field holds a list, and no accessor changes a value on the way in or out.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseOvertimeResponse implements Serializable {

    /**
     * This field is a primitive, so it reads false when the key is missing. The Boolean fields
     * below are null in that case instead.
     */
    @SerializedName("IsAppUnAvailable")
    @Expose
    private boolean appUnAvailable;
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
    @SerializedName("OvertimeDate")
    @Expose
    private String overtimeDate;
    /**
     * Hours arrive and are stored as strings, and no arithmetic is done here. Adding OvertimeHour
     * and ExtraHour, for example, requires the caller to parse both values first.
     */
    @SerializedName("OvertimeHour")
    @Expose
    private String overtimeHour;
    @SerializedName("ExtraHour")
    @Expose
    private String extraHour;
    /**
     * The three mode flags are independent Boolean fields. Nothing here limits how many of them
     * are true, and each one is null when its key is absent.
     */
    @SerializedName("IsEncashMode")
    @Expose
    private Boolean encashMode;
    @SerializedName("IsCoff")
    @Expose
    private Boolean coff;
    @SerializedName("IsPayOff")
    @Expose
    private Boolean payOff;
    /**
     * Kept as the raw JSON string; its allowed values are not checked in this class.
     */
    @SerializedName("SingleOrMultiple")
    @Expose
    private String singleOrMultiple;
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
    @SerializedName("IsSanctionDone")
    @Expose
    private Boolean sanctionDone;
    /**
     * This field is not a constructor parameter. It can come only from JSON or from
     * setCoffOvertimeHour, so an instance built with the long constructor has it as null.
     */
    @SerializedName("CoffOvertimeHour")
    @Expose
    private String coffOvertimeHour;

    /**
     * Gson uses this constructor to create an instance before it fills the fields.
     */
    public BaseOvertimeResponse() {}

    public String getCoffOvertimeHour() {
        return coffOvertimeHour;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getEmpId() {
        return empId;
    }

    public String getExtraHour() {
        return extraHour;
    }

    public Boolean getIsCoff() {
        return coff;
    }

    public Boolean getIsEncashMode() {
        return encashMode;
    }

    public Boolean getIsPayOff() {
        return payOff;
    }

    public Boolean getIsSanctionDone() {
        return sanctionDone;
    }

    /**
     * Returns the Boolean as stored, so callers get null, not false, when IsSuccess was absent.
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

    /**
     * Returns a primitive, so the result is false, not null, when IsAppUnAvailable was absent.
     */
    public boolean isAppUnAvailable() {
        return appUnAvailable;
    }

    public void setAppUnAvailable(boolean appUnAvailable) {
        this.appUnAvailable = appUnAvailable;
    }

    public void setCoffOvertimeHour(String coffOvertimeHour) {
        this.coffOvertimeHour = coffOvertimeHour;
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

    public void setIsCoff(Boolean coff) {
        this.coff = coff;
    }

    public void setIsEncashMode(Boolean encashMode) {
        this.encashMode = encashMode;
    }

    public void setIsPayOff(Boolean payOff) {
        this.payOff = payOff;
    }

    public void setIsSanctionDone(Boolean sanctionDone) {
        this.sanctionDone = sanctionDone;
    }

    public void setIsSuccess(Boolean success) {
        this.success = success;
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

    /**
     * Copies each argument, in order, to the field of the same name. appUnAvailable stays false
     * and coffOvertimeHour stays null. With so many adjacent String and Boolean parameters,
     * passing coff and payOff in the wrong order still compiles and quietly swaps their meaning.
     */
    public BaseOvertimeResponse(Boolean success, String message, String transId, String companyId, String locationId,
                                String empId, String overtimeDate, String overtimeHour, String extraHour, Boolean encashMode,
                                Boolean coff, Boolean payOff, String singleOrMultiple, String reason, String remark,
                                String lastStatus, String mode, Boolean sanctionDone) {

        this.success = success;
        this.message = message;
        this.transId = transId;
        this.companyId = companyId;
        this.locationId = locationId;
        this.empId = empId;
        this.overtimeDate = overtimeDate;
        this.overtimeHour = overtimeHour;
        this.extraHour = extraHour;
        this.encashMode = encashMode;
        this.coff = coff;
        this.payOff = payOff;
        this.singleOrMultiple = singleOrMultiple;
        this.reason = reason;
        this.remark = remark;
        this.lastStatus = lastStatus;
        this.mode = mode;
        this.sanctionDone = sanctionDone;
    }
}
