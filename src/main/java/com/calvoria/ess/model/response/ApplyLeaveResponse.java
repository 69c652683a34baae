/*
 * Result of a leave application. It holds the success flag and message together with the echoed
 * leave details: leave id, quantity, balance after applying, date range with day and half-day
 * types, overtime-leave data, reason, remark, status and mode. It also carries flags for
 * actionability, medical actionability, exception allowance and sanction. Gson fills each field
 * from its @SerializedName key, and the accessors copy values without conversion. Three flags are
 * primitive booleans and default to false when absent, while success, isOtType and sanctionDone
 * are boxed and stay null, so callers must treat the two groups differently.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApplyLeaveResponse implements Serializable {

    /**
     * Boxed; null when IsSuccess is missing, so check it before unboxing.
     */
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
     * Quantity and balance arrive as strings and no number is parsed here, so the caller must
     * parse them before comparing or subtracting.
     */
    @SerializedName("LeaveQty")
    @Expose
    private String leaveQty;
    @SerializedName("LeaveBalanceAfterApplied")
    @Expose
    private String leaveBalanceAfterApplied;
    /**
     * Range bounds stay as raw strings with no format or order check, so a toDate earlier than
     * fromDate passes through unchanged.
     */
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    /**
     * Boxed, so null when IsOTType is absent; test it with Boolean.TRUE.equals rather than by
     * unboxing.
     */
    @SerializedName("IsOTType")
    @Expose
    private Boolean isOtType;
    @SerializedName("OTLeaveTranID")
    @Expose
    private String otLeaveTranId;
    @SerializedName("OTLeaveQty")
    @Expose
    private String otLeaveQty;
    /**
     * Day types and half-type values are free strings; this class does not tie a half-type value
     * to its day type.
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
    /**
     * The next three flags are primitive booleans. A missing key yields false, and the long
     * constructor never sets them, so they stay false unless Gson or a setter writes them.
     */
    @SerializedName("IsActionable")
    @Expose
    private boolean actionable;
    /**
     * Gson binds the IsMedicalActionable key to this field directly; isMedicleActionable and
     * setMedicleActionable are the Java accessors for it.
     */
    @SerializedName("IsMedicalActionable")
    @Expose
    private boolean medicalActionable;
    @SerializedName("IsLeaveExceptionAllow")
    @Expose
    private boolean exceptionAllow;
    /**
     * Boxed Boolean, null when the key is absent, unlike the three primitive flags above.
     */
    @SerializedName("IsSanctionDone")
    @Expose
    private Boolean sanctionDone;

    public boolean isActionable() {
        return actionable;
    }

    public boolean isExceptionAllow() {
        return exceptionAllow;
    }

    public boolean isMedicleActionable() {
        return medicalActionable;
    }

    public void setActionable(boolean actionable) {
        this.actionable = actionable;
    }

    public void setExceptionAllow(boolean exceptionAllow) {
        this.exceptionAllow = exceptionAllow;
    }

    public void setMedicleActionable(boolean medicalActionable) {
        this.medicalActionable = medicalActionable;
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

    public String getFromDayType() {
        return fromDayType;
    }

    public String getFromHalfTypeValue() {
        return fromHalfTypeValue;
    }

    public Boolean getIsOTType() {
        return isOtType;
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

    public String getMessage() {
        return message;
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

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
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

    public void setIsOTType(Boolean isOtType) {
        this.isOtType = isOtType;
    }

    public void setIsSanctionDone(Boolean sanctionDone) {
        this.sanctionDone = sanctionDone;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.success = isSuccess;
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

    public void setMessage(String message) {
        this.message = message;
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
     * Takes twenty-three arguments in field order but skips the three primitive flags, which it
     * leaves false; sanctionDone comes last. Twenty parameters are Strings, so a swapped pair
     * compiles without warning.
     */
    public ApplyLeaveResponse(Boolean isSuccess, String message, String transId, String companyId, String locationId, String empId, String leaveId, String leaveQty, String leaveBalanceAfterApplied, String fromDate, String toDate, Boolean isOtType, String otLeaveTranId, String otLeaveQty, String fromDayType, String toDayType, String fromHalfTypeValue, String toHalfTypeValue, String reason, String remark, String lastStatus, String mode, Boolean sanctionDone) {
        super();
        this.success = isSuccess;
        this.message = message;
        this.transId = transId;
        this.companyId = companyId;
        this.locationId = locationId;
        this.empId = empId;
        this.leaveId = leaveId;
        this.leaveQty = leaveQty;
        this.leaveBalanceAfterApplied = leaveBalanceAfterApplied;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.isOtType = isOtType;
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
        this.sanctionDone = sanctionDone;
    }

    /**
     * Empty constructor: the primitive booleans start false and every other field starts null
     * until set.
     */
    public ApplyLeaveResponse() {
    }

}
