/*
 * Holds a card-forgotten request record shaped for Gson: a shift list and a punch list, ids, date,
 * reason, remark, last status, mode and flags, each read from the JSON key in its @SerializedName.
 * Ids and the date stay as strings and are never parsed here. The success, sanction and auto-shift
 * flags are boxed and can be null, while the app-unavailable flag is a primitive. Accessors only
 * store and return references.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.CardForgottenPunch;
import com.calvoria.ess.model.SpinnerData;

import java.io.Serializable;
import java.util.List;

public class BaseCardForgottenResponse implements Serializable {

    @SerializedName("ShiftList")
    @Expose
    private List<SpinnerData> shiftList = null;

    @SerializedName("PunchList")
    @Expose
    private List<CardForgottenPunch> punchList = null;

    /**
     * A boxed Boolean, null when the key is absent; unboxing getIsSuccess() in a condition then
     * throws NullPointerException, so compare with Boolean.TRUE instead.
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

    /**
     * A String here, unlike the int EmpId of the authentication response; Gson reads a JSON number
     * into it as its decimal text.
     */
    @SerializedName("EmpId")
    @Expose
    private String empId;

    @SerializedName("ShiftId")
    @Expose
    private String shiftId;

    /**
     * This accessor pair comes before the field it uses; Java allows methods to refer to fields
     * declared later.
     */
    public boolean isAppUnAvailable() {
        return appUnAvailable;
    }

    public void setAppUnAvailable(boolean appUnAvailable) {
        this.appUnAvailable = appUnAvailable;
    }

    /**
     * A primitive, so it reads false when "IsAppUnAvailable" is missing; it can't be null, unlike
     * the boxed flags.
     */
    @SerializedName("IsAppUnAvailable")
    @Expose
    private boolean appUnAvailable;

    /**
     * Kept as the raw string from the JSON, with no date parsing or format check.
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

    @SerializedName("LastStatus")
    @Expose
    private String lastStatus;

    /**
     * Boxed like autoShift below, so both are null when their keys are absent, and
     * getIsSanctionDone and getIsAutoShift can return null.
     */
    @SerializedName("IsSanctionDone")
    @Expose
    private Boolean sanctionDone;

    @SerializedName("IsAutoShift")
    @Expose
    private Boolean autoShift;

    /**
     * No args constructor for use in serialization
     *
     */
    public BaseCardForgottenResponse() {
    }

    /**
     * Takes every field except appUnAvailable, which keeps its false default until
     * setAppUnAvailable is called.
     */
    public BaseCardForgottenResponse(List<SpinnerData> shiftList, List<CardForgottenPunch> punchList, Boolean success, String message, String companyId, String locationId, String transId, String mode, String empId, String shiftId, String cardForgottenDate, String reason, String remark, String lastStatus, Boolean sanctionDone, Boolean autoShift) {
        this.shiftList = shiftList;
        this.punchList = punchList;
        this.success = success;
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
        this.sanctionDone = sanctionDone;
        this.autoShift = autoShift;
    }

    /**
     * Returns the stored list itself, so edits through it change this response; it is null when
     * "ShiftList" was absent.
     */
    public List<SpinnerData> getShiftList() {
        return shiftList;
    }

    public void setShiftList(List<SpinnerData> shiftList) {
        this.shiftList = shiftList;
    }

    public List<CardForgottenPunch> getPunchList() {
        return punchList;
    }

    public void setPunchList(List<CardForgottenPunch> punchList) {
        this.punchList = punchList;
    }

    public Boolean getIsSuccess() {
        return success;
    }

    public void setIsSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }


    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }


    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }


    public String getShiftId() {
        return shiftId;
    }

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }

    public String getCardForgottenDate() {
        return cardForgottenDate;
    }

    public void setCardForgottenDate(String cardForgottenDate) {
        this.cardForgottenDate = cardForgottenDate;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    public String getLastStatus() {
        return lastStatus;
    }

    public void setLastStatus(String lastStatus) {
        this.lastStatus = lastStatus;
    }


    public Boolean getIsSanctionDone() {
        return sanctionDone;
    }

    public void setIsSanctionDone(Boolean sanctionDone) {
        this.sanctionDone = sanctionDone;
    }

    /**
     * Returns null, not false, when "IsAutoShift" was missing.
     */
    public Boolean getIsAutoShift() {
        return autoShift;
    }

    public void setIsAutoShift(Boolean autoShift) {
        this.autoShift = autoShift;
    }

}
