/*
 * Carries an early permission application for Gson to write as JSON: employee, company and
 * location ids, the day and hours as text, a reason and remark, status, mode and manager id. The
 * object is either built in one call through the full constructor or created empty and filled with
 * setters.
 */
package com.calvoria.ess.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApplyEarlyPermissionRequest implements Serializable {

    /**
     * Gson reads and writes the fields directly under their capitalized keys, so getter and setter
     * names play no part in the JSON.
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
     * Date and hour are both Strings; this class neither parses nor checks them, so whatever
     * format the caller supplies is sent as is.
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
    @SerializedName("ManagerId")
    @Expose
    private String managerId;

    /**
     * Gson can build an instance through this constructor. Keys missing from the JSON leave fields
     * null, and Gson's default configuration omits null fields when writing.
     */
    public ApplyEarlyPermissionRequest() {}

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

    public void setEarlyDate(String earlyDate) {
        this.earlyDate = earlyDate;
    }

    public void setEarlyHour(String earlyHour) {
        this.earlyHour = earlyHour;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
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
     * The parameter list starts with managerId although its assignment comes last. All eleven
     * parameters are Strings, so passing two out of order, for example earlyDate and earlyHour,
     * compiles and silently swaps the values.
     */
    public ApplyEarlyPermissionRequest(String managerId, String transId, String companyId, String locationId, String empId, String earlyDate, String earlyHour, String reason, String remark, String lastStatus, String mode) {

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
        this.managerId = managerId;
    }
}
