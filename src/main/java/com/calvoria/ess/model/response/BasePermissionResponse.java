/*
 * Carries a permission request and its reply as JSON. It holds the date and hours of the
 * permission, the employee, company and location ids, the reason, remark, status and mode, and the
 * success and sanction flags. Gson maps each annotated field to its @SerializedName key. With no
 * constructor declared, Gson creates instances through the default one, so every field starts null
 * except appUnAvailable, which starts false.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BasePermissionResponse implements Serializable {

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
    @SerializedName("PermissionDate")
    @Expose
    private String permissionDate;
    @SerializedName("PermissionHour")
    @Expose
    private String permissionHour;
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

    public String getCompanyId() {
        return companyId;
    }

    /**
     * Reads the PermissionDate field. The accessor names drop the Permission prefix, so getDate
     * and setDate are the pair for this value.
     */
    public String getDate() {
        return permissionDate;
    }

    public String getEmpId() {
        return empId;
    }

    /**
     * Returns PermissionHour as the raw string received; no conversion to a number happens here.
     */
    public String getHour() {
        return permissionHour;
    }

    /**
     * getIsSanctionDone and getSanctionDone below read the same field, and so do getIsSuccess and
     * getSuccess. Either name gives the same value, which is null when the key was absent.
     */
    public Boolean getIsSanctionDone() {
        return sanctionDone;
    }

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

    public Boolean getSanctionDone() {
        return sanctionDone;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getTransId() {
        return transId;
    }

    /**
     * Returns a primitive, so the result is false rather than null when IsAppUnAvailable was
     * absent.
     */
    public boolean isAppUnAvailable() {
        return appUnAvailable;
    }

    public void setAppUnAvailable(boolean appUnAvailable) {
        this.appUnAvailable = appUnAvailable;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDate(String permissionDate) {
        this.permissionDate = permissionDate;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setHour(String permissionHour) {
        this.permissionHour = permissionHour;
    }

    /**
     * setIsSanctionDone and setSanctionDone write the same field, as do setIsSuccess and
     * setSuccess, so whichever is called last decides the value.
     */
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

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSanctionDone(Boolean sanctionDone) {
        this.sanctionDone = sanctionDone;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }
}
