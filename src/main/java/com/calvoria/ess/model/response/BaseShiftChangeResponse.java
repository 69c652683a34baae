/*
 * Carries a shift-change request and its reply as JSON. It holds a list of shift choices, the
 * target shift id, a date range, and the employee, company and location ids. It also holds the
 * reason, remark, status and mode, plus the success and sanction flags. Gson maps each annotated
 * field to its @SerializedName key, and the getters and setters read and write the fields
 * unchanged.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.SpinnerData;

import java.io.Serializable;
import java.util.List;

public class BaseShiftChangeResponse implements Serializable {

    @SerializedName("IsAppUnAvailable")
    @Expose
    private boolean appUnAvailable;
    /**
     * Stays null when ShiftList is absent, and getShiftList returns it as it is, so callers must
     * check for null before iterating.
     */
    @SerializedName("ShiftList")
    @Expose
    private List<SpinnerData> shiftList = null;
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
    /**
     * Held as a string id; nothing here checks whether it matches an entry in shiftList.
     */
    @SerializedName("ShiftIdTo")
    @Expose
    private String shiftIdTo;
    /**
     * FromDate and ToDate are raw strings, and nothing here checks that the range is in order.
     */
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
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

    /**
     * Gson uses this no-argument constructor. It leaves every field at its default, so object
     * fields start null and appUnAvailable starts false.
     */
    public BaseShiftChangeResponse() {}

    public String getCompanyId() {
        return companyId;
    }

    public String getEmpId() {
        return empId;
    }

    public String getFromDate() {
        return fromDate;
    }

    public Boolean getIsSanctionDone() {
        return sanctionDone;
    }

    /**
     * Returns null, not false, when IsSuccess was absent, and unboxing it directly throws
     * NullPointerException.
     */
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

    public String getShiftIdTo() {
        return shiftIdTo;
    }

    public List<SpinnerData> getShiftList() {
        return shiftList;
    }

    public String getToDate() {
        return toDate;
    }

    public String getTransId() {
        return transId;
    }

    /**
     * Returns a primitive, so the result is false when IsAppUnAvailable was absent.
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

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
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

    public void setShiftList(List<SpinnerData> shiftList) {
        this.shiftList = shiftList;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    /**
     * Assigns the arguments to their fields in order. appUnAvailable is not a parameter and stays
     * false. shiftList is kept by reference. With so many adjacent String parameters, swapping
     * fromDate and toDate still compiles and stores the two dates reversed.
     */
    public BaseShiftChangeResponse(List<SpinnerData> shiftList, Boolean success, String message, String transId,
                                   String companyId, String locationId, String empId, String shiftIdTo,
                                   String fromDate, String toDate, String reason, String remark, String lastStatus,
                                   String mode, Boolean sanctionDone) {

        this.shiftList = shiftList;
        this.success = success;
        this.message = message;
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
        this.sanctionDone = sanctionDone;
    }
}
