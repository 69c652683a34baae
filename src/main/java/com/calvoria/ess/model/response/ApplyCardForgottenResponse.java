/*
 * Result of a card-forgotten application as returned by the server: a success flag and message,
 * the list of punches, and the echoed application details such as company, location, transaction,
 * employee, shift, date, reason, remark and last status. Gson fills every field from the JSON key
 * in its @SerializedName, and the getters and setters only copy values, so no field is checked,
 * parsed or derived here. Callers read the object after it has been deserialized.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.CardForgottenPunch;

import java.io.Serializable;
import java.util.List;

public class ApplyCardForgottenResponse implements Serializable {

    /**
     * Null when the PunchList key is absent, so check it before iterating.
     */
    @SerializedName("PunchList")
    @Expose
    private List<CardForgottenPunch> punchList = null;
    /**
     * Boxed Boolean: a missing IsSuccess key leaves it null, and unboxing getIsSuccess() into a
     * boolean would then throw NullPointerException.
     */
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
    @SerializedName("ShiftId")
    @Expose
    private String shiftId;
    /**
     * Kept as the raw string from the response; no date format is applied or checked.
     */
    @SerializedName("CardForgottenDate")
    @Expose
    private String cardForgottenDate;
    @SerializedName("Reason")
    @Expose
    private String reason;
    @SerializedName("Remark")
    @Expose
    private String remark;
    /**
     * Status text passed through unchanged; no set of allowed values is enforced.
     */
    @SerializedName("LastStatus")
    @Expose
    private String lastStatus;

    public String getCardForgottenDate() {
        return cardForgottenDate;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getEmpId() {
        return empId;
    }

    /**
     * Accessor named after the JSON key rather than the field; renaming it does not affect Gson,
     * which binds to the field.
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

    public List<CardForgottenPunch> getPunchList() {
        return punchList;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    public String getShiftId() {
        return shiftId;
    }

    public String getTransId() {
        return transId;
    }

    public void setCardForgottenDate(String cardForgottenDate) {
        this.cardForgottenDate = cardForgottenDate;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.success = isSuccess;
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

    public void setPunchList(List<CardForgottenPunch> punchList) {
        this.punchList = punchList;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    /**
     * Arguments go in field order, punch list first and last status last. Several adjacent
     * parameters are Strings, so swapping two of them still compiles.
     */
    public ApplyCardForgottenResponse(List<CardForgottenPunch> punchList, Boolean isSuccess, String message, String companyId, String locationId, String transId, String mode, String empId, String shiftId, String cardForgottenDate, String reason, String remark, String lastStatus) {
        super();
        this.punchList = punchList;
        this.success = isSuccess;
        this.message = message;
        this.companyId = companyId;
        this.locationId = locationId;
        this.transId = transId;
        this.mode = mode;
        this.empId = empId;
        this.shiftId = shiftId;
        this.cardForgottenDate = cardForgottenDate;
        this.reason = reason;
        this.remark = remark;
        this.lastStatus = lastStatus;
    }

    public ApplyCardForgottenResponse() {
    }

}
