/*
 * Carries a tour application as a serializable bean whose fields Gson maps to JSON keys such as
 * FromDate, TourType and VisaType. The start and end dates can each be marked as a half day: a
 * boxed flag (IsFromDateHalf, IsToDateHalf) sits beside a String value (FromDateHalfValue,
 * ToDateHalfValue), and nothing in the class ties the two together, so a value can be set while
 * its flag is false or null. Callers build it through the all-arguments constructor or through the
 * no-arguments constructor and setters. No value is validated or converted.
 */
package com.calvoria.ess.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApplyTourRequest implements Serializable {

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
     * Dates are plain Strings; the class does not parse them or check that FromDate is on or
     * before ToDate.
     */
    @Expose
    @SerializedName("FromDate")
    private String fromDate;
    @Expose
    @SerializedName("ToDate")
    private String toDate;
    /**
     * Boxed Boolean, so it can be null; default Gson settings then omit IsFromDateHalf from the
     * JSON instead of sending false.
     */
    @Expose
    @SerializedName("IsFromDateHalf")
    private Boolean isFromDateHalf;
    /**
     * Written to the JSON whenever it is non-null, whatever isFromDateHalf holds; setting this
     * value does not set the flag.
     */
    @Expose
    @SerializedName("FromDateHalfValue")
    private String fromDateHalfValue;
    /**
     * Same pairing as the start date: the flag and ToDateHalfValue are independent fields.
     */
    @Expose
    @SerializedName("IsToDateHalf")
    private Boolean isToDateHalf;
    @Expose
    @SerializedName("ToDateHalfValue")
    private String toDateHalfValue;
    /**
     * Tour and visa types are free Strings; no set of allowed values is enforced here.
     */
    @Expose
    @SerializedName("TourType")
    private String tourType;
    @Expose
    @SerializedName("VisaType")
    private String visaType;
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
    public ApplyTourRequest() {
    }

    /**
     * @param managerId the managerId to set
     * @param transId the transId to set
     * @param companyId the companyId to set
     * @param locationId the locationId to set
     * @param empId the empId to set
     * @param fromDate the fromDate to set
     * @param toDate the toDate to set
     * @param isFromDateHalf the isFromDateHalf to set
     * @param fromDateHalfValue the fromDateHalfValue to set
     * @param isToDateHalf the isToDateHalf to set
     * @param toDateHalfValue the toDateHalfValue to set
     * @param tourType the tourType to set
     * @param visaType the visaType to set
     * @param reason the reason to set
     * @param remark the remark to set
     * @param lastStatus the lastStatus to set
     * @param mode the mode to set
     */
    public ApplyTourRequest(String managerId, String transId, String companyId,
            String locationId, String empId, String fromDate, String toDate,
            Boolean isFromDateHalf, String fromDateHalfValue, Boolean isToDateHalf, String toDateHalfValue,
            String tourType, String visaType, String reason, String remark, String lastStatus, String mode) {
        // The parameter order is managerId, transId, companyId, locationId, empId, fromDate,
        // toDate, then the half-day pairs, tourType, visaType, reason, remark, lastStatus and
        // mode. CancelApplicationRequest declares the same list, so one argument list can build
        // either class.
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

    public String getFromDateHalfValue() {
        return fromDateHalfValue;
    }

    /**
     * Returns the boxed flag; unboxing it into a boolean throws NullPointerException when it was
     * never set.
     */
    public Boolean getIsFromDateHalf() {
        return isFromDateHalf;
    }

    public Boolean getIsToDateHalf() {
        return isToDateHalf;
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

    /**
     * Setting a flag leaves its matching half value untouched, so clearing a half day means
     * resetting both fields.
     */
    public void setIsFromDateHalf(Boolean isFromDateHalf) {
        this.isFromDateHalf = isFromDateHalf;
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

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setToDateHalfValue(String toDateHalfValue) {
        this.toDateHalfValue = toDateHalfValue;
    }

    public void setTourType(String tourType) {
        this.tourType = tourType;
    }

    /**
     * Setters only assign; none rejects null, and a null replaces any earlier value.
     */
    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setVisaType(String visaType) {
        this.visaType = visaType;
    }
}
