/*
 * Carries a leave application for Gson to write as JSON. It holds who applies and for which leave
 * id, the quantity, the balance after applying, and the from and to dates with day-type and
 * half-day values. It also holds an optional overtime-leave link, reason, remark, status, mode,
 * manager id, an attached document with its extension and file name, and three true/false flags.
 * The full constructor fills most fields, but the document fields and the medical flag are left
 * for setters. Quantities and dates are Strings, so no arithmetic or date checks happen here.
 */
package com.calvoria.ess.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApplyLeaveRequest implements Serializable {

    /**
     * A primitive boolean: when the key is missing from JSON, or setMedicalActionable is never
     * called, it is false rather than null, and Gson always writes it.
     */
    @SerializedName("IsMedicalActionable")
    @Expose
    private boolean medicalActionable;
    /**
     * Document, DocumentExtension and DocumentFileName are not parameters of the full constructor.
     * A request built that way sends them only if the matching setters are called afterwards;
     * otherwise they stay null and Gson omits them by default.
     */
    @SerializedName("Document")
    @Expose
    private String document;
    @SerializedName("DocumentExtension")
    @Expose
    private String documentExtension;
    @SerializedName("DocumentFileName")
    @Expose
    private String documentFileName;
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
     * The Java field is leaveId, the JSON key is LeaveID and the accessors are getLeaveID and
     * setLeaveID; only the SerializedName value matters to Gson.
     */
    @SerializedName("LeaveID")
    @Expose
    private String leaveId;
    /**
     * Quantity and balance-after-applied are Strings; this class does no arithmetic and no
     * consistency check between them.
     */
    @SerializedName("LeaveQty")
    @Expose
    private String leaveQty;
    @SerializedName("LeaveBalanceAfterApplied")
    @Expose
    private String leaveBalanceAfterApplied;
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    /**
     * A boxed Boolean, unlike the three primitive flags, so it can be null. A null value is
     * dropped from Gson output by default, and unboxing getIsOTType() into a boolean throws
     * NullPointerException.
     */
    @SerializedName("IsOTType")
    @Expose
    private Boolean isOTType;
    /**
     * OTLeaveTranID and OTLeaveQty are stored independently of IsOTType; nothing in this class
     * requires them to agree.
     */
    @SerializedName("OTLeaveTranID")
    @Expose
    private String otLeaveTranId;
    @SerializedName("OTLeaveQty")
    @Expose
    private String otLeaveQty;
    /**
     * The day-type and half-type values for each end of the range are free-form Strings with no
     * validation here.
     */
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
    @SerializedName("ManagerId")
    @Expose
    private String managerId;
    /**
     * IsActionable and IsLeaveExceptionAllow are primitive booleans. The last two constructor
     * arguments set them, and they default to false when the no-arg constructor is used.
     */
    @SerializedName("IsActionable")
    @Expose
    private boolean actionable;
    @SerializedName("IsLeaveExceptionAllow")
    @Expose
    private boolean exceptionAllow;

    /**
     * Used by Gson and by callers that set fields one by one; every String and the Boolean start
     * null, and the three primitive flags start false.
     */
    public ApplyLeaveRequest() {}

    public String getCompanyId() {
        return companyId;
    }

    public String getDocument() {
        return document;
    }

    public String getDocumentExtension() {
        return documentExtension;
    }

    public String getDocumentFileName() {
        return documentFileName;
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

    public Boolean getIsOTType() {
        return isOTType;
    }

    public String getLastStatus() {
        return lastStatus;
    }

    public String getLeaveBalanceAfterApplied() {
        return leaveBalanceAfterApplied;
    }

    public String getLeaveID() {
        return leaveId;
    }

    public String getLeaveQty() {
        return leaveQty;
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

    public String getOTLeaveQty() {
        return otLeaveQty;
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

    /**
     * The getters for the primitive flags use the is prefix, while getIsOTType returns the boxed
     * field; Gson ignores these names either way.
     */
    public boolean isActionable() {
        return actionable;
    }

    public boolean isExceptionAllow() {
        return exceptionAllow;
    }

    public boolean isMedicalActionable() {
        return medicalActionable;
    }


    public void setActionable(boolean actionable) {
        this.actionable = actionable;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public void setDocumentExtension(String documentExtension) {
        this.documentExtension = documentExtension;
    }

    public void setDocumentFileName(String documentFileName) {
        this.documentFileName = documentFileName;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }


    public void setExceptionAllow(boolean exceptionAllow) {
        this.exceptionAllow = exceptionAllow;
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

    public void setIsOTType(Boolean isOTType) {
        this.isOTType = isOTType;
    }

    public void setLastStatus(String lastStatus) {
        this.lastStatus = lastStatus;
    }

    public void setLeaveBalanceAfterApplied(String leaveBalanceAfterApplied) {
        this.leaveBalanceAfterApplied = leaveBalanceAfterApplied;
    }

    public void setLeaveID(String leaveId) {
        this.leaveId = leaveId;
    }

    public void setLeaveQty(String leaveQty) {
        this.leaveQty = leaveQty;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public void setMedicalActionable(boolean medicalActionable) {
        this.medicalActionable = medicalActionable;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOTLeaveQty(String otLeaveQty) {
        this.otLeaveQty = otLeaveQty;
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
     * Takes 23 arguments, 20 of them Strings, in an order that differs from the fields: managerId
     * comes first but is assigned near the end. A transposed pair such as fromDate and toDate
     * compiles silently. document, documentExtension, documentFileName and medicalActionable are
     * not set here.
     */
    public ApplyLeaveRequest(String managerId, String transId, String companyId, String locationId, String empId, String leaveId, String leaveQty, String leaveBalanceAfterApplied, String fromDate, String toDate, Boolean isOTType, String otLeaveTranId, String otLeaveQty, String fromDayType, String toDayType, String fromHalfTypeValue, String toHalfTypeValue, String reason, String remark, String lastStatus, String mode, boolean actionable, boolean exceptionAllow) {

        this.transId = transId;
        this.companyId = companyId;
        this.locationId = locationId;
        this.empId = empId;
        this.leaveId = leaveId;
        this.leaveQty = leaveQty;
        this.leaveBalanceAfterApplied = leaveBalanceAfterApplied;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.isOTType = isOTType;
        this.otLeaveTranId = otLeaveTranId;
        this.otLeaveQty = otLeaveQty;
        this.fromDayType = fromDayType;
        this.toDayType = toDayType;
        this.fromHalfTypeValue = fromHalfTypeValue;
        this.toHalfTypeValue = toHalfTypeValue;
        this.reason = reason;
        this.remark = remark;
        this.lastStatus = lastStatus;
        this.mode = mode;
        this.managerId = managerId;
        this.actionable = actionable;
        this.exceptionAllow = exceptionAllow;
    }
}
