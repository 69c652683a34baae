/*
 * Represents the reply to a remote-work application. The body holds the IsSuccess/Message outcome
 * pair, echoed identifiers, reason, remark, last status and mode, and a PunchList of
 * CardForgottenPunch entries. Gson binds each JSON key named in @SerializedName to its field, and
 * callers read or replace the values through the getters and setters.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.CardForgottenPunch;

import java.io.Serializable;
import java.util.List;

public class ApplyRemoteWorkResponse implements Serializable {
    /**
     * Gson deserializes through this constructor, so the punchList initializer runs and the list
     * stays null when PunchList is missing from the payload.
     */
    public ApplyRemoteWorkResponse() {}

    public String getCompanyId() {
        return companyId;
    }

    public String getEmpId() {
        return empId;
    }

    public Boolean getIsSuccess() {
        return isSuccess;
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

    /**
     * Returns the list object held in the field itself, so changes a caller makes to it are
     * visible through this instance. It is null, not empty, when no PunchList was set.
     */
    public List<CardForgottenPunch> getPunchList() {
        return punchList;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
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

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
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

    public void setTransId(String transId) {
        this.transId = transId;
    }

    /**
     * Because the class is Serializable, Java serialization of an instance also requires the
     * elements of this list to be serializable.
     */
    @Expose
    @SerializedName(value = "PunchList")
    private List<CardForgottenPunch> punchList = null;
    @Expose
    @SerializedName(value = "IsSuccess")
    private Boolean isSuccess;
    @Expose
    @SerializedName(value = "Message")
    private String message;
    @Expose
    @SerializedName(value = "CompanyId")
    private String companyId;
    @Expose
    @SerializedName(value = "LocationId")
    private String locationId;
    @Expose
    @SerializedName(value = "TransId")
    private String transId;
    @Expose
    @SerializedName(value = "Mode")
    private String mode;
    @Expose
    @SerializedName(value = "EmpId")
    private String empId;
    @Expose
    @SerializedName(value = "Reason")
    private String reason;
    @Expose
    @SerializedName(value = "Remark")
    private String remark;
    @Expose
    @SerializedName(value = "LastStatus")
    private String lastStatus;

    /**
     * Stores the arguments in their fields as given. The punchList reference is kept as passed, so
     * the caller and this object share the same list.
     */
    public ApplyRemoteWorkResponse(List<CardForgottenPunch> punchList, Boolean isSuccess, String message, String companyId, String locationId, String transId, String mode, String empId, String date, String time, String reason, String remark, String lastStatus) {
        this.punchList = punchList;
        this.isSuccess = isSuccess;
        this.message = message;
        this.companyId = companyId;
        this.locationId = locationId;
        this.transId = transId;
        this.mode = mode;
        this.empId = empId;
        this.reason = reason;
        this.remark = remark;
        this.lastStatus = lastStatus;
    }
}
