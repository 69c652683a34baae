/*
 * Carries a mispunch correction for Gson to write as JSON: a list of Punch entries, the employee,
 * company and location, the date in question, reason, remark, status, mode, manager id and an
 * in/out mode flag. The object is filled either through the full constructor or through setters
 * after the no-arg constructor.
 */
package com.calvoria.ess.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.Punch;

import java.io.Serializable;
import java.util.List;

public class ApplyMispunchRequest  implements Serializable {


    /**
     * Stays null unless set or present in incoming JSON, so getPunchList callers must handle null.
     * Java serialization of the request also requires the list and each Punch to be serializable.
     */
    @SerializedName("PunchList")
    @Expose
    private List<Punch> punchList = null;
    @SerializedName("CompanyId")
    @Expose
    private String companyId;
    @SerializedName("LocationId")
    @Expose
    private String locationId;
    @SerializedName("TransId")
    @Expose
    private String transId;
    @SerializedName("Mode")
    @Expose
    private String mode;
    @SerializedName("EmpId")
    @Expose
    private String empId;
    @SerializedName("MisPunchDate")
    @Expose
    private String misPunchDate;
    @SerializedName("Reason")
    @Expose
    private String reason;
    @SerializedName("Remark")
    @Expose
    private String remark;
    @SerializedName("LastStatus")
    @Expose
    private String lastStatus;
    /**
     * A boxed Boolean, so it can be null: Gson then omits it by default, and unboxing
     * getIsInOutMode() into a boolean throws NullPointerException.
     */
    @SerializedName("IsInOutMode")
    @Expose
    private Boolean isInOutMode;
    @SerializedName("ManagerId")
    @Expose
    private String managerId;

    /**
     * Gson builds instances through this constructor and fills fields by reflection; keys missing
     * from the JSON leave fields null.
     */
    public ApplyMispunchRequest() {}

    public String getCompanyId() {
        return companyId;
    }

    public String getEmpId() {
        return empId;
    }

    public Boolean getIsInOutMode() {
        return isInOutMode;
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

    public String getMisPunchDate() {
        return misPunchDate;
    }

    public String getMode() {
        return mode;
    }

    public List<Punch> getPunchList() {
        return punchList;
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

    public void setIsInOutMode(Boolean isInOutMode) {
        this.isInOutMode = isInOutMode;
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

    public void setMisPunchDate(String misPunchDate) {
        this.misPunchDate = misPunchDate;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPunchList(List<Punch> punchList) {
        this.punchList = punchList;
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
     * managerId leads the parameter list and punchList comes second, while the assignments follow
     * field order. Ten of the twelve parameters are Strings, so mixing two of them up compiles
     * silently. The list reference is stored as given, so later changes to the caller's list
     * appear in the request.
     */
    public ApplyMispunchRequest(String managerId, List<Punch> punchList, String companyId, String locationId, String transId, String mode, String empId, String misPunchDate, String reason, String remark, String lastStatus, Boolean isInOutMode) {

        this.punchList = punchList;
        this.companyId = companyId;
        this.locationId = locationId;
        this.transId = transId;
        this.mode = mode;
        this.empId = empId;
        this.misPunchDate = misPunchDate;
        this.reason = reason;
        this.remark = remark;
        this.lastStatus = lastStatus;
        this.isInOutMode = isInOutMode;
        this.managerId = managerId;
    }
}
