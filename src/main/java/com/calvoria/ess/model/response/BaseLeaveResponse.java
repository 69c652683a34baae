/*
 * Carries a leave application as exchanged in JSON. It holds the choice lists for leave, day type
 * and half-day type, and the fields of one request, such as its dates, quantity, day types and
 * half-day values. It also holds the reply's success flag, message, last status and sanction
 * state. Gson maps each annotated field to the JSON key named in its @SerializedName, and the
 * getters and setters read and write those fields unchanged. The no-argument constructor serves
 * deserialization, while the long constructor builds a filled instance in code.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.SpinnerData;

import java.io.Serializable;
import java.util.List;

public class BaseLeaveResponse implements Serializable {

    /**
     * This field is a primitive, so it reads false when the JSON omits the key. The Boolean fields
     * below stay null in that case instead.
     */
    @SerializedName("IsAppUnAvailable")
    @Expose
    private boolean appUnAvailable;
    /**
     * Left null when the key is absent. Unlike the list getters in the cancel and mispunch
     * responses, getLeaveList returns that null as it is, so callers must check it before
     * iterating.
     */
    @SerializedName("LeaveList")
    @Expose
    private List<com.calvoria.ess.model.LeaveList> leaveList = null;
    /**
     * DayTypeList and HalfDayList share the SpinnerData element type. Like LeaveList, they stay
     * null when their keys are absent, and their getters pass that null on.
     */
    @SerializedName("DayTypeList")
    @Expose
    private List<SpinnerData> dayTypeList = null;
    @SerializedName("HalfDayList")
    @Expose
    private List<SpinnerData> halfDayList = null;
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
    @SerializedName("LeaveID")
    @Expose
    private String leaveId;
    /**
     * Quantity, dates, day types and half-day values are all kept as the raw JSON strings. Nothing
     * in this class parses them or checks their format or range.
     */
    @SerializedName("LeaveQty")
    @Expose
    private String leaveQty;
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    /**
     * Held as a Boolean, so a missing key stays null. getIsOTType returns that null, and unboxing
     * it into a boolean throws NullPointerException.
     */
    @SerializedName("IsOTType")
    @Expose
    private Boolean isOtType;
    @SerializedName("OTLeaveTranID")
    @Expose
    private String otLeaveTranId;
    @SerializedName("FromDayType")
    @Expose
    private String fromDayType;
    @SerializedName("ToDayType")
    @Expose
    private String toDayType;
    @SerializedName("FromHalfTypeValue")
    @Expose
    private String fromHalfTypeValue;
    @SerializedName("ToHalfTypeValue")
    @Expose
    private String toHalfTypeValue;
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
     * These two fields are set only from JSON or through their setters. The long constructor takes
     * no document arguments, so an instance built with it has both fields as null.
     */
    @SerializedName("DocumentUrl")
    @Expose
    private String documentUrl;
    @SerializedName("DocumentFileName")
    @Expose
    private String documentFileName;

    /**
     * Gson uses this no-argument constructor to create instances. Every field therefore starts at
     * its declared default: the lists and object fields are null and appUnAvailable is false.
     */
    public BaseLeaveResponse() {}

    public String getCompanyId() {
        return companyId;
    }

    public List<SpinnerData> getDayTypeList() {
        return dayTypeList;
    }

    public String getDocumentFileName() {
        return documentFileName;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }

    public String getEmpId() {
        return empId;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getFromDayType() {
        return fromDayType;
    }

    public String getFromHalfTypeValue() {
        return fromHalfTypeValue;
    }

    public List<SpinnerData> getHalfDayList() {
        return halfDayList;
    }

    public Boolean getIsOTType() {
        return isOtType;
    }

    public Boolean getIsSanctionDone() {
        return sanctionDone;
    }

    /**
     * Returns null, not false, when IsSuccess was absent, so check for null before treating the
     * result as a boolean.
     */
    public Boolean getIsSuccess() {
        return success;
    }

    public String getLastStatus() {
        return lastStatus;
    }

    public String getLeaveID() {
        return leaveId;
    }

    public List<com.calvoria.ess.model.LeaveList> getLeaveList() {
        return leaveList;
    }

    public String getLeaveQty() {
        return leaveQty;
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

    public String getOTLeaveTranID() {
        return otLeaveTranId;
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

    public String getToDayType() {
        return toDayType;
    }

    public String getToHalfTypeValue() {
        return toHalfTypeValue;
    }

    public String getTransId() {
        return transId;
    }

    public boolean isAppUnAvailable() {
        return appUnAvailable;
    }

    public void setAppUnAvailable(boolean appUnAvailable) {
        this.appUnAvailable = appUnAvailable;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDayTypeList(List<SpinnerData> dayTypeList) {
        this.dayTypeList = dayTypeList;
    }

    public void setDocumentFileName(String documentFileName) {
        this.documentFileName = documentFileName;
    }

    public void setDocumentUrl(String documentUrl) {
        this.documentUrl = documentUrl;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setFromDayType(String fromDayType) {
        this.fromDayType = fromDayType;
    }

    public void setFromHalfTypeValue(String fromHalfTypeValue) {
        this.fromHalfTypeValue = fromHalfTypeValue;
    }

    public void setHalfDayList(List<SpinnerData> halfDayList) {
        this.halfDayList = halfDayList;
    }

    public void setIsOTType(Boolean isOtType) {
        this.isOtType = isOtType;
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

    public void setLeaveID(String leaveId) {
        this.leaveId = leaveId;
    }

    public void setLeaveList(List<com.calvoria.ess.model.LeaveList> leaveList) {
        this.leaveList = leaveList;
    }

    public void setLeaveQty(String leaveQty) {
        this.leaveQty = leaveQty;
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

    public void setOTLeaveTranID(String otLeaveTranId) {
        this.otLeaveTranId = otLeaveTranId;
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

    public void setToDayType(String toDayType) {
        this.toDayType = toDayType;
    }

    public void setToHalfTypeValue(String toHalfTypeValue) {
        this.toHalfTypeValue = toHalfTypeValue;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    /**
     * Assigns each argument straight to its field, in the listed order. Many neighbouring
     * parameters are Strings, so swapping two of them, for example fromDate and toDate, still
     * compiles and stores them in each other's fields. appUnAvailable is not a parameter and stays
     * false. The lists are kept by reference, so later changes to a passed list show through this
     * object.
     */
    public BaseLeaveResponse(List<com.calvoria.ess.model.LeaveList> leaveList, List<SpinnerData> dayTypeList, List<SpinnerData> halfDayList, Boolean success,
                             String message, String transId, String companyId, String locationId, String empId,
                             String leaveId, String leaveQty, String fromDate, String toDate, Boolean isOtType, String otLeaveTranId, String fromDayType,
                             String toDayType, String fromHalfTypeValue, String toHalfTypeValue, String reason, String remark, String lastStatus,
                             String mode, Boolean sanctionDone) {

        this.leaveList = leaveList;
        this.dayTypeList = dayTypeList;
        this.halfDayList = halfDayList;
        this.success = success;
        this.message = message;
        this.transId = transId;
        this.companyId = companyId;
        this.locationId = locationId;
        this.empId = empId;
        this.leaveId = leaveId;
        this.leaveQty = leaveQty;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.isOtType = isOtType;
        this.otLeaveTranId = otLeaveTranId;
        this.fromDayType = fromDayType;
        this.toDayType = toDayType;
        this.fromHalfTypeValue = fromHalfTypeValue;
        this.toHalfTypeValue = toHalfTypeValue;
        this.reason = reason;
        this.remark = remark;
        this.lastStatus = lastStatus;
        this.mode = mode;
        this.sanctionDone = sanctionDone;
    }
}
