/*
 * Holds a tour application's result as parsed by Gson. The body holds an IsSuccess/Message outcome
 * plus the echoed identifiers, date range, a half-day flag and value for each end of the range,
 * tour and visa types, reason, remark, last status and mode. Each field is bound to its JSON key
 * by @SerializedName and exposed through a getter and setter pair. The positional constructor
 * fills all of them at once, and as a Serializable type an instance can pass through Java
 * serialization.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApplyTourResponse implements Serializable {

    /**
     * Gson uses this no-argument constructor, so any absent key leaves its field null.
     */
    public ApplyTourResponse() {}

    public String getCompanyId() {
        return companyId;
    }

    public String getEmpId() {
        return empId;
    }

    /**
     * Dates are raw strings with no format check. Comparing fromDate and toDate as strings orders
     * them correctly only when both use the same fixed-width, year-first layout.
     */
    public String getFromDate() {
        return fromDate;
    }

    /**
     * Nothing in this class links this value to the IsFromDateHalf flag. Each is read from its own
     * key, so the string may be set while the flag is false or null.
     */
    public String getFromDateHalfValue() {
        return fromDateHalfValue;
    }

    /**
     * A Boolean wrapper that is null when IsFromDateHalf is absent, so unboxing it in a condition
     * can throw NullPointerException.
     */
    public Boolean getIsFromDateHalf() {
        return isFromDateHalf;
    }

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    /**
     * Follows the same null rule as the from-date flag, so check it with Boolean.TRUE.equals
     * before branching.
     */
    public Boolean getIsToDateHalf() {
        return isToDateHalf;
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

    public String getToDate() {
        return toDate;
    }

    public String getToDateHalfValue() {
        return toDateHalfValue;
    }

    public String getTourType() {
        return tourType;
    }

    public String getTransId() {
        return transId;
    }

    public String getVisaType() {
        return visaType;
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

    public void setFromDateHalfValue(String fromDateHalfValue) {
        this.fromDateHalfValue = fromDateHalfValue;
    }

    public void setIsFromDateHalf(Boolean isFromDateHalf) {
        this.isFromDateHalf = isFromDateHalf;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setIsToDateHalf(Boolean isToDateHalf) {
        this.isToDateHalf = isToDateHalf;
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

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setToDateHalfValue(String toDateHalfValue) {
        this.toDateHalfValue = toDateHalfValue;
    }

    public void setTourType(String tourType) {
        this.tourType = tourType;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setVisaType(String visaType) {
        this.visaType = visaType;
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
    @SerializedName(value = "FromDate")
    private String fromDate;
    @Expose
    @SerializedName(value = "ToDate")
    private String toDate;
    @Expose
    @SerializedName(value = "IsFromDateHalf")
    private Boolean isFromDateHalf;
    @Expose
    @SerializedName(value = "FromDateHalfValue")
    private String fromDateHalfValue;
    @Expose
    @SerializedName(value = "IsToDateHalf")
    private Boolean isToDateHalf;
    @Expose
    @SerializedName(value = "ToDateHalfValue")
    private String toDateHalfValue;
    @Expose
    @SerializedName(value = "TourType")
    private String tourType;
    @Expose
    @SerializedName(value = "VisaType")
    private String visaType;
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
     * Assigns the eighteen arguments to their fields in order, with no validation. The from-half
     * and to-half pairs sit in the middle, each flag directly before its value. Many neighbouring
     * parameters share the String type, so swapped arguments compile without warning.
     */
    public ApplyTourResponse(Boolean isSuccess, String message, String transId, String companyId, String locationId, String empId, String fromDate, String toDate, Boolean isFromDateHalf, String fromDateHalfValue, Boolean isToDateHalf, String toDateHalfValue, String tourType, String visaType, String reason, String remark, String lastStatus, String mode) {
        this.isSuccess = isSuccess;
        this.message = message;
        this.transId = transId;
        this.companyId = companyId;
        this.locationId = locationId;
        this.empId = empId;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.isFromDateHalf = isFromDateHalf;
        this.fromDateHalfValue = fromDateHalfValue;
        this.isToDateHalf = isToDateHalf;
        this.toDateHalfValue = toDateHalfValue;
        this.tourType = tourType;
        this.visaType = visaType;
        this.reason = reason;
        this.remark = remark;
        this.lastStatus = lastStatus;
        this.mode = mode;
    }
}
