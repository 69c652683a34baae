/*
 * Carries the result of a permission request as Gson deserializes it. The body holds an
 * IsSuccess/Message outcome plus echoed identifiers, the PermissionDate and PermissionHour values,
 * reason, remark, last status and mode. Fields are filled by key through @SerializedName, read
 * through getters and changed through setters. Because the class is Serializable, an instance can
 * pass through Java serialization.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApplyPermissionResponse implements Serializable {

    /**
     * Gson uses this no-argument constructor, so fields whose keys are missing from the JSON stay
     * null.
     */
    public ApplyPermissionResponse() {}

    public String getCompanyId() {
        return companyId;
    }

    /**
     * The accessor is named getDate but returns the field bound to the PermissionDate key. JSON
     * mapping follows the annotation, not the method name, so renaming this method does not change
     * parsing.
     */
    public String getDate() {
        return permissionDate;
    }

    public String getEmpId() {
        return empId;
    }

    /**
     * Returns the PermissionHour value as its raw string, so any numeric use needs parsing by the
     * caller.
     */
    public String getHour() {
        return permissionHour;
    }

    /**
     * A Boolean wrapper: it is null when the key is absent, and unboxing it then throws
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

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * Writes permissionDate, so a value set here is serialized under the PermissionDate key.
     */
    public void setDate(String date) {
        this.permissionDate = date;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setHour(String hour) {
        this.permissionHour = hour;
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
    @SerializedName(value = "PermissionDate")
    private String permissionDate;
    @Expose
    @SerializedName(value = "PermissionHour")
    private String permissionHour;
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
     * Assigns every field positionally, with no validation. isSuccess comes first and mode last,
     * and several neighbouring parameters share the String type, so swapped arguments still
     * compile.
     */
    public ApplyPermissionResponse(Boolean isSuccess, String message, String transId, String companyId, String locationId, String empId, String permissionDate, String permissionHour, String reason, String remark, String lastStatus, String mode) {
        this.isSuccess = isSuccess;
        this.message = message;
        this.transId = transId;
        this.companyId = companyId;
        this.locationId = locationId;
        this.empId = empId;
        this.permissionDate = permissionDate;
        this.permissionHour = permissionHour;
        this.reason = reason;
        this.remark = remark;
        this.lastStatus = lastStatus;
        this.mode = mode;
    }
}
