/*
 * Holds a late-permission record shaped for Gson: the success flag and message, ids, the late date
 * and hour, reason, remark, last status, mode, and sanction and app-unavailable flags, each filled
 * from the key in its @SerializedName. The date and hour stay as the strings received, with no
 * parsing or range check. Accessors only store and return values. The success and sanction flags
 * are boxed and can be null, while app-unavailable is a primitive.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseLatePermissionResponse implements Serializable {

    /**
     * A boxed Boolean, null when "IsSuccess" is absent, so unboxing getIsSuccess() in a condition
     * throws NullPointerException; Boolean.TRUE.equals(...) treats null as false.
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


    /**
     * A String, so a JSON number such as 42 is read by Gson as "42".
     */
    @SerializedName("EmpId")
    @Expose
    private String empId;

    /**
     * Raw text from "LateDate", returned exactly as received with no date handling.
     */
    @SerializedName("LateDate")
    @Expose
    private String lateDate;

    /**
     * Raw text from "LateHour"; nothing here checks that it is a number or a time.
     */
    @SerializedName("LateHour")
    @Expose
    private String lateHour;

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
     * This accessor pair comes before its field; Java allows methods to use fields declared later
     * in the class.
     */
    public boolean isAppUnAvailable() {
        return appUnAvailable;
    }

    public void setAppUnAvailable(boolean appUnAvailable) {
        this.appUnAvailable = appUnAvailable;
    }

    /**
     * A primitive that reads false when "IsAppUnAvailable" is absent.
     */
    @SerializedName("IsAppUnAvailable")
    @Expose
    private boolean appUnAvailable;

    @SerializedName("Mode")
    @Expose
    private String mode;

    /**
     * Boxed, so getIsSanctionDone returns null rather than false when the key is missing.
     */
    @SerializedName("IsSanctionDone")
    @Expose
    private Boolean sanctionDone;

    /**
     * No args constructor for use in serialization
     *
     */
    public BaseLatePermissionResponse() {
    }

    /**
     * Sets every field except appUnAvailable, which stays false until setAppUnAvailable is called.
     */
    public BaseLatePermissionResponse(Boolean success, String message, String transId, String companyId, String locationId, String empId, String lateDate, String lateHour, String reason, String remark, String lastStatus, String mode, Boolean sanctionDone) {
        this.success = success;
        this.message = message;
        this.transId = transId;
        this.companyId = companyId;
        this.locationId = locationId;
        this.empId = empId;
        this.lateDate = lateDate;
        this.lateHour = lateHour;
        this.reason = reason;
        this.remark = remark;
        this.lastStatus = lastStatus;
        this.mode = mode;
        this.sanctionDone = sanctionDone;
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

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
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

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getLateDate() {
        return lateDate;
    }

    public void setLateDate(String lateDate) {
        this.lateDate = lateDate;
    }

    public String getLateHour() {
        return lateHour;
    }

    public void setLateHour(String lateHour) {
        this.lateHour = lateHour;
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
    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public Boolean getIsSanctionDone() {
        return sanctionDone;
    }

    public void setIsSanctionDone(Boolean sanctionDone) {
        this.sanctionDone = sanctionDone;
    }

}
