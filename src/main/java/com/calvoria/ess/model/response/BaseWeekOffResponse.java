/*
 * Carries one week-off change request between the app and the server as JSON, binding each field
 * to a PascalCase key through @SerializedName with only getters and setters around them. It pairs
 * the IsSuccess/Message status with the identifiers, the two dates WeekOffDate and ChangeDate, and
 * the workflow fields. It is Serializable so an instance can be passed whole.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseWeekOffResponse implements Serializable {
    /**
     * Boxed, so an absent IsSuccess reads back as null; unboxing it in a condition without a null
     * check throws.
     */
    @SerializedName("IsSuccess")
    @Expose
    private Boolean isSuccess;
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
     * Both dates are kept as unparsed strings; this class checks neither their format nor that
     * they differ.
     */
    @SerializedName("WeekOffDate")
    @Expose
    private String weekOffDate;
    @SerializedName("ChangeDate")
    @Expose
    private String changeDate;
    @SerializedName("Reason")
    @Expose
    private String reason;
    @SerializedName("Remark")
    @Expose
    private String remark;
    /**
     * State copied from the server; no set of values is enforced for LastStatus or Mode, and
     * IsSanctionDone below is boxed, so it may also be null.
     */
    @SerializedName("LastStatus")
    @Expose
    private String lastStatus;
    @SerializedName("Mode")
    @Expose
    private String mode;
    @SerializedName("IsSanctionDone")
    @Expose
    private Boolean isSanctionDone;
    /**
     * Primitive, so it is false when the key is missing; its accessors are isAppUnAvailable and
     * setAppUnAvailable.
     */
    @SerializedName("IsAppUnAvailable")
    @Expose
    private boolean isAppUnAvailable;

    /**
     * Empty constructor, used when filling the object by setters or by reflection-based JSON
     * mapping.
     */
    public BaseWeekOffResponse() {
    }

    public boolean isAppUnAvailable() {
        return isAppUnAvailable;
    }

    public void setAppUnAvailable(boolean appUnAvailable) {
        isAppUnAvailable = appUnAvailable;
    }

    public String getChangeDate() {
        return changeDate;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getEmpId() {
        return empId;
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

    /**
     * Sets every mapped field except IsAppUnAvailable, which keeps its default false until
     * setAppUnAvailable is called.
     */
    public BaseWeekOffResponse(Boolean isSuccess, String message, String transId, String companyId, String locationId, String empId, String weekOffDate, String changeDate, String reason, String remark, String lastStatus, String mode, Boolean isSanctionDone) {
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
        this.isSanctionDone = isSanctionDone;
    }
}
