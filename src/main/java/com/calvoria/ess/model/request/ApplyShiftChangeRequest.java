package com.calvoria.ess.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of a shift change request, sent as JSON through Gson. Nothing here checks the dates:
 * fromDate and toDate are passed through as given. Their format and their order are left to the
 * caller and the server.
 */
public class ApplyShiftChangeRequest implements Serializable {

    @Expose
    @SerializedName("TransId")
    private String transId;
    @Expose
    @SerializedName("CompanyId")
    private String companyId;
    @Expose
    @SerializedName("LocationId")
    private String locationId;
    @Expose
    @SerializedName("EmpId")
    private String empId;
    /**
     * Only the target shift is sent. The employee's current shift is not part of this body.
     */
    @Expose
    @SerializedName("ShiftIdTo")
    private String shiftIdTo;
    @Expose
    @SerializedName("FromDate")
    private String fromDate;
    @Expose
    @SerializedName("ToDate")
    private String toDate;
    @Expose
    @SerializedName("Reason")
    private String reason;
    @Expose
    @SerializedName("Remark")
    private String remark;
    @Expose
    @SerializedName("LastStatus")
    private String lastStatus;
    @Expose
    @SerializedName("Mode")
    private String mode;
    @Expose
    @SerializedName("ManagerId")
    private String managerId;

    /**
     * No args constructor for use in serialization
     *
     */
    public ApplyShiftChangeRequest() {
    }

    /**
     * @param managerId the managerId to set
     * @param transId the transId to set
     * @param companyId the companyId to set
     * @param locationId the locationId to set
     * @param empId the empId to set
     * @param shiftIdTo the shiftIdTo to set
     * @param fromDate the fromDate to set
     * @param toDate the toDate to set
     * @param reason the reason to set
     * @param remark the remark to set
     * @param lastStatus the lastStatus to set
     * @param mode the mode to set
     */
    public ApplyShiftChangeRequest(String managerId, String transId, String companyId,
                                   String locationId, String empId, String shiftIdTo, String fromDate,
                                   String toDate, String reason, String remark, String lastStatus, String mode) {
        // managerId is the first constructor argument but is assigned last. All twelve arguments
        // are Strings, so any reordering at a call site compiles and silently moves values between
        // keys.
        this.transId = transId;
        this.companyId = companyId;
        this.locationId = locationId;
        this.empId = empId;
        this.shiftIdTo = shiftIdTo;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.reason = reason;
        this.remark = remark;
        this.lastStatus = lastStatus;
        this.mode = mode;
        this.managerId = managerId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getEmpId() {
        return empId;
    }

    public String getFromDate() {
        return fromDate;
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

    public String getShiftIdTo() {
        return shiftIdTo;
    }

    public String getToDate() {
        return toDate;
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

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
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

    public void setShiftIdTo(String shiftIdTo) {
        this.shiftIdTo = shiftIdTo;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }
}
