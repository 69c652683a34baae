/*
 * Carries a missed-punch request and its reply as JSON. It holds a list of Punch entries, a list
 * of in/out choices, and the employee, company and location ids. It also holds the date, reason,
 * remark, status and mode, plus flags for success, sanction and in/out mode. Gson maps each
 * annotated field to the JSON key named in its @SerializedName. Only the punch list is guarded
 * against null by its getter; every other accessor returns the field exactly as stored.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.Punch;
import com.calvoria.ess.model.SpinnerData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseMispunchResponse implements Serializable {

    @SerializedName("IsAppUnAvailable")
    @Expose
    private boolean appUnAvailable;
    /**
     * Starts null and stays null until getPunchList is first called, because Gson writes the field
     * directly and bypasses the getter.
     */
    @SerializedName("PunchList")
    @Expose
    private List<Punch> punchList = null;
    /**
     * Unlike punchList, this list is returned by getInOutList exactly as stored, so it can be null
     * when InOutList is absent.
     */
    @SerializedName("InOutList")
    @Expose
    private List<SpinnerData> inOutList = null;
    @SerializedName("IsSuccess")
    @Expose
    private Boolean success;
    @SerializedName("Message")
    @Expose
    private String message;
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
     * Held as a Boolean rather than a boolean, so an absent IsInOutMode stays null. Unboxing the
     * result of getIsInOutMode then throws NullPointerException.
     */
    @SerializedName("IsInOutMode")
    @Expose
    private Boolean inOutMode;
    @SerializedName("IsSanctionDone")
    @Expose
    private Boolean sanctionDone;

    /**
     * Gson creates instances through this constructor. All fields start at their defaults: null
     * for objects and false for appUnAvailable.
     */
    public BaseMispunchResponse() {}

    public String getCompanyId() {
        return companyId;
    }

    public String getEmpId() {
        return empId;
    }

    public List<SpinnerData> getInOutList() {
        return inOutList;
    }

    public Boolean getIsInOutMode() {
        return inOutMode;
    }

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

    public String getMisPunchDate() {
        return misPunchDate;
    }

    public String getMode() {
        return mode;
    }

    /**
     * Replaces a null list with a new empty ArrayList and keeps it, so the result is never null
     * and later calls return the same list. setPunchList(null) makes the field null again only
     * until the next call to this getter.
     */
    public List<Punch> getPunchList() {
        if (punchList == null) {
            this.punchList = new ArrayList<>();
        }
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

    /**
     * Returns the primitive field, so an absent IsAppUnAvailable reads as false.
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

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setInOutList(List<SpinnerData> inOutList) {
        this.inOutList = inOutList;
    }

    public void setIsInOutMode(Boolean inOutMode) {
        this.inOutMode = inOutMode;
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
     * Stores each argument in its field by position. Because many String parameters sit in a row,
     * swapped arguments compile without error. appUnAvailable is left false. A null punchList is
     * accepted here and is replaced only later, by getPunchList.
     */
    public BaseMispunchResponse(List<Punch> punchList, List<SpinnerData> inOutList, Boolean success, String message,
                                String companyId, String locationId, String transId, String mode, String empId,
                                String misPunchDate, String reason, String remark, String lastStatus, Boolean inOutMode,
                                Boolean sanctionDone) {

        this.punchList = punchList;
        this.inOutList = inOutList;
        this.success = success;
        this.message = message;
        this.companyId = companyId;
        this.locationId = locationId;
        this.transId = transId;
        this.mode = mode;
        this.empId = empId;
        this.misPunchDate = misPunchDate;
        this.reason = reason;
        this.remark = remark;
        this.lastStatus = lastStatus;
        this.inOutMode = inOutMode;
        this.sanctionDone = sanctionDone;
    }
}
