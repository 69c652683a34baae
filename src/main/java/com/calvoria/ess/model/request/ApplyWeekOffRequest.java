package com.calvoria.ess.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApplyWeekOffRequest implements Serializable {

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
     * weekOffDate and changeDate are both date Strings and are not parsed here. The server
     * receives them under separate keys, so they must not be confused.
     */
    @Expose
    @SerializedName("WeekOffDate")
    private String weekOffDate;
    @Expose
    @SerializedName("ChangeDate")
    private String changeDate;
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
    public ApplyWeekOffRequest() {
    }

    /**
     * @param managerId the managerId to set
     * @param transId the transId to set
     * @param companyId the companyId to set
     * @param locationId the locationId to set
     * @param empId the empId to set
     * @param weekOffDate the weekOffDate to set
     * @param changeDate the changeDate to set
     * @param reason the reason to set
     * @param remark the remark to set
     * @param lastStatus the lastStatus to set
     * @param mode the mode to set
     */
    public ApplyWeekOffRequest(String managerId, String transId, String companyId,
            String locationId, String empId, String weekOffDate, String changeDate,
            String reason, String remark, String lastStatus, String mode) {
        // managerId comes first in the argument list. weekOffDate and changeDate are adjacent
        // String arguments, so passing them the wrong way round compiles and sends each date under
        // the other key.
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
        this.managerId = managerId;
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

    public void setWeekOffDate(String weekOffDate) {
        this.weekOffDate = weekOffDate;
    }
}
