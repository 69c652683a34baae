/*
 * Has the same shape as the separate early and late permission requests, but uses neutral
 * PermissionDate and PermissionHour keys and adds a Type string. It is filled through the full
 * constructor or through setters and written to JSON by Gson.
 */
package com.calvoria.ess.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApplyLateEarlyPermissionRequest implements Serializable {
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
    /**
     * Hours are kept as text, not a number, so no range or unit is enforced here.
     */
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
    @SerializedName("ManagerId")
    @Expose
    private String managerId;

    /**
     * Type has no getter or setter, so it is written only by the full constructor or by Gson when
     * reading JSON.
     */
    @SerializedName("Type")
    @Expose
    private String type;

    /**
     * Leaves every field null, including type, until setters or Gson fill them; null fields are
     * dropped from Gson output by default.
     */
    public ApplyLateEarlyPermissionRequest() {}

    public String getCompanyId() {
        return companyId;
    }

    /**
     * getDate and getHours, with setDate and setHours, read and write permissionDate and
     * permissionHour. Gson works on the fields, so these short accessor names do not change the
     * JSON keys.
     */
    public String getDate() {
        return permissionDate;
    }

    public String getEmpId() {
        return empId;
    }

    public String getHours() {
        return permissionHour;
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

    public void setDate(String permissionDate) {
        this.permissionDate = permissionDate;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setHours(String permissionHour) {
        this.permissionHour = permissionHour;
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
     * All twelve parameters are Strings, in an order that differs from the fields: managerId comes
     * first and type last. A misplaced argument compiles and goes unnoticed.
     */
    public ApplyLateEarlyPermissionRequest(String managerId, String transId, String companyId, String locationId, String empId, String permissionDate, String permissionHour, String reason, String remark, String lastStatus, String mode, String type) {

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
        this.managerId = managerId;
        this.type = type;
    }
}
