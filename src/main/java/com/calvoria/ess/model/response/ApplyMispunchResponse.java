/*
 * Result of a mispunch application: a success flag and message, an in/out-mode flag, the list of
 * punches, and the echoed request details such as company, location, transaction, mode, employee,
 * date, reason, remark and last status. Gson fills each field from its @SerializedName key, and
 * the accessors pass values through unchanged.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.Punch;

import java.io.Serializable;
import java.util.List;

public class ApplyMispunchResponse implements Serializable {

    /**
     * Bound to the JSON key CardForgottenPunch, not PunchList. The field and accessor names differ
     * from the key, so renaming them is harmless, but changing the annotation changes which key is
     * read.
     */
    @SerializedName("CardForgottenPunch")
    @Expose
    private List<Punch> punchList = null;
    /**
     * Boxed; null when IsSuccess is missing, so check it before unboxing.
     */
    @SerializedName("IsSuccess")
    @Expose
    private Boolean success;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Also boxed and null when IsInOutMode is absent; Boolean.TRUE.equals(getIsInOutMode()) treats
     * that case as false.
     */
    @SerializedName("IsInOutMode")
    @Expose
    private Boolean inOutMode;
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
    /**
     * Raw date string; not parsed or checked here.
     */
    @SerializedName("MisPunchDate")
    @Expose
    private String misPunchDate;
    @SerializedName("Reason")
    @Expose
    private String reason;
    @SerializedName("Remark")
    @Expose
    private String remark;
    @SerializedName("LastStatus")
    @Expose
    private String lastStatus;

    public String getCompanyId() {
        return companyId;
    }

    public String getEmpId() {
        return empId;
    }

    /**
     * Getter names carry the Is prefix of the JSON keys; Gson ignores accessors, so they can be
     * renamed freely.
     */
    public Boolean getIsInOutMode() {
        return inOutMode;
    }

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

    public String getMisPunchDate() {
        return misPunchDate;
    }

    public String getMode() {
        return mode;
    }

    public List<Punch> getPunchList() {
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

    public void setIsInOutMode(Boolean isInOutMode) {
        this.inOutMode = isInOutMode;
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

    public void setMisPunchDate(String misPunchDate) {
        this.misPunchDate = misPunchDate;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPunchList(List<Punch> punchList) {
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
     * Arguments follow field order: punch list, success, message, in/out mode, then nine String
     * details ending with last status.
     */
    public ApplyMispunchResponse(List<Punch> punchList, Boolean isSuccess, String message, Boolean isInOutMode, String companyId, String locationId, String transId, String mode, String empId, String misPunchDate, String reason, String remark, String lastStatus) {
        super();
        this.punchList = punchList;
        this.success = isSuccess;
        this.message = message;
        this.inOutMode = isInOutMode;
        this.companyId = companyId;
        this.locationId = locationId;
        this.transId = transId;
        this.mode = mode;
        this.empId = empId;
        this.misPunchDate = misPunchDate;
        this.reason = reason;
        this.remark = remark;
        this.lastStatus = lastStatus;
    }

    /**
     * Empty constructor used before setters or Gson fill the fields; all fields start null.
     */
    public ApplyMispunchResponse() {
    }

}
