/*
 * Carries a card-forgotten application as a Gson-mapped request: the employee, company, location,
 * shift and date, a reason and remark, status and mode strings, the manager id and a list of
 * punches. Callers fill it either through the full constructor or through the no-arg constructor
 * plus setters. Gson then turns it into JSON under the keys named in SerializedName.
 */
package com.calvoria.ess.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.CardForgottenPunch;

import java.io.Serializable;
import java.util.List;

public class ApplyCardForgottenRequest implements Serializable {

    /**
     * Starts null, and stays null when the key is absent from incoming JSON, so readers of
     * getPunchList must check for null before iterating. Java serialization of this object also
     * needs the list and each CardForgottenPunch to be serializable.
     */
    @SerializedName("PunchList")
    @Expose
    private List<CardForgottenPunch> punchList = null;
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
     * The date travels as a plain String; no format is checked or parsed here.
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
    @SerializedName("ManagerId")
    @Expose
    private String managerId;

    /**
     * Used by Gson and by callers that fill the request through setters. Unset fields stay null,
     * and under Gson's default settings null fields are left out of the JSON.
     */
    public ApplyCardForgottenRequest() {}

    public String getCardForgottenDate() {
        return cardForgottenDate;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getEmpId() {
        return empId;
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
     * managerId comes first in the parameter list but is assigned last, and eleven of the twelve
     * parameters are Strings, so arguments must be matched by position with care. The list
     * reference is stored as given, so later changes to the caller's list show up in this request.
     */
    public ApplyCardForgottenRequest(String managerId, List<CardForgottenPunch> punchList, String companyId, String locationId, String transId, String mode, String empId, String shiftId, String cardForgottenDate, String reason, String remark, String lastStatus) {

        this.punchList = punchList;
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
        this.managerId = managerId;
    }
}
