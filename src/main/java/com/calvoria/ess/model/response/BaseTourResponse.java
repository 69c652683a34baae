/*
 * Carries one tour application between the app and the server as JSON, binding each field to a
 * PascalCase key through @SerializedName with only getters and setters around them. A reply pairs
 * the IsSuccess/Message status with the application's identifiers, date range, half-day flags,
 * tour and visa choices, workflow state and two lists of SpinnerData options. Being Serializable
 * lets an instance be passed whole, which requires every field type it holds, SpinnerData
 * included, to be serializable too.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.SpinnerData;

import java.io.Serializable;
import java.util.List;

public class BaseTourResponse implements Serializable
{

    /**
     * Boxed Boolean, so a reply that omits IsSuccess leaves null; unboxing it directly in a
     * condition then throws NullPointerException, so callers must handle null as well as true and
     * false.
     */
    @SerializedName("IsSuccess")
    @Expose
    private Boolean isSuccess;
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
     * Dates are kept as the raw strings exchanged; nothing here parses them or checks their format
     * or order.
     */
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    /**
     * Each end of the range has its own half-day pair: the Boolean says whether that day is
     * partial and the matching HalfValue string holds the chosen half. The pairs are set
     * independently and nothing here keeps flag and value consistent.
     */
    @SerializedName("IsFromDateHalf")
    @Expose
    private Boolean isFromDateHalf;
    @SerializedName("FromDateHalfValue")
    @Expose
    private String fromDateHalfValue;
    @SerializedName("IsToDateHalf")
    @Expose
    private Boolean isToDateHalf;
    @SerializedName("ToDateHalfValue")
    @Expose
    private String toDateHalfValue;
    /**
     * The selected tour type as a plain string; its choices come from tourTypeList, but no check
     * here ties the value to that list.
     */
    @SerializedName("TourType")
    @Expose
    private String tourType;
    @SerializedName("VisaType")
    @Expose
    private String visaType;
    @SerializedName("Reason")
    @Expose
    private String reason;
    @SerializedName("Remark")
    @Expose
    private String remark;
    /**
     * Workflow state copied from the server; no fixed set of values is enforced for LastStatus or
     * Mode.
     */
    @SerializedName("LastStatus")
    @Expose
    private String lastStatus;
    @SerializedName("Mode")
    @Expose
    private String mode;
    @SerializedName("IsSanctionDone")
    @Expose
    private Boolean isSanctionDone;
    /**
     * Both option lists start as null, not empty, and stay null when the reply omits the key, so
     * callers must null-check before iterating.
     */
    @SerializedName("HalfDayList")
    @Expose
    private List<SpinnerData> halfDayList = null;
    @SerializedName("TourTypeList")
    @Expose
    private List<SpinnerData> tourTypeList = null;
    /**
     * Primitive unlike the other flags, so a missing key reads as false, never null; its accessors
     * are named isAppUnAvailable and setAppUnAvailable.
     */
    @SerializedName("IsAppUnAvailable")
    @Expose
    private boolean isAppUnAvailable;

    /**
     * Empty constructor for filling the object through setters; reflection-based mappers such as
     * Gson also use it, so the field initializers run first.
     */
    public BaseTourResponse() {
    }

    public boolean isAppUnAvailable() {
        return isAppUnAvailable;
    }

    public void setAppUnAvailable(boolean appUnAvailable) {
        isAppUnAvailable = appUnAvailable;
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

    public List<SpinnerData> getHalfDayList() {
        return halfDayList;
    }

    public Boolean getIsFromDateHalf() {
        return isFromDateHalf;
    }

    public Boolean getIsSanctionDone() {
        return isSanctionDone;
    }

    public Boolean getIsSuccess() {
        return isSuccess;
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

    public List<SpinnerData> getTourTypeList() {
        return tourTypeList;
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

    public void setHalfDayList(List<SpinnerData> halfDayList) {
        this.halfDayList = halfDayList;
    }

    public void setIsFromDateHalf(Boolean isFromDateHalf) {
        this.isFromDateHalf = isFromDateHalf;
    }

    public void setIsSanctionDone(Boolean isSanctionDone) {
        this.isSanctionDone = isSanctionDone;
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

    public void setTourTypeList(List<SpinnerData> tourTypeList) {
        this.tourTypeList = tourTypeList;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setVisaType(String visaType) {
        this.visaType = visaType;
    }


    /**
     * Takes every mapped field except IsAppUnAvailable, which stays false until setAppUnAvailable
     * is called. The lists are stored by reference, so later changes to the caller's lists show
     * through this object.
     */
    public BaseTourResponse(Boolean isSuccess, String message, String transId, String companyId, String locationId, String empId, String fromDate, String toDate, Boolean isFromDateHalf, String fromDateHalfValue, Boolean isToDateHalf, String toDateHalfValue, String tourType, String visaType, String reason, String remark, String lastStatus, String mode, Boolean isSanctionDone, List<SpinnerData> halfDayList, List<SpinnerData> tourTypeList) {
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
        this.isSanctionDone = isSanctionDone;
        this.halfDayList = halfDayList;
        this.tourTypeList = tourTypeList;
    }
}
