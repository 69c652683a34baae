/*
 * Carries a late permission application for Gson to write as JSON: employee, company and location
 * ids, the late date and hours as text, a reason and remark, status, mode and manager id. It is
 * built either in one call through the full constructor or empty and then filled through setters.
 */
package com.calvoria.ess.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApplyLatePermissionRequest implements Serializable {
    /**
     * Gson maps each field by its SerializedName key and ignores the getters, so renaming a getter
     * leaves the JSON as it is.
     */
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
     * LateDate and LateHour are free-form Strings; no format or range is checked, so the caller
     * decides what is sent.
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
     * Lets Gson create the object by reflection. Keys missing from incoming JSON leave fields
     * null, and nulls are omitted when Gson writes with its default settings.
     */
    public ApplyLatePermissionRequest() {}

    public String getCompanyId() {
        return companyId;
    }

    public String getEmpId() {
        return empId;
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

    public void setEmpId(String empId) {
        this.empId = empId;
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
     * managerId is the first parameter but the last field assigned. All eleven parameters are
     * Strings, so swapping two such as lateDate and lateHour compiles and silently stores the
     * wrong values.
     */
    public ApplyLatePermissionRequest(String managerId, String transId, String companyId, String locationId, String empId, String lateDate, String lateHour, String reason, String remark, String lastStatus, String mode) {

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
        this.managerId = managerId;
    }
}
