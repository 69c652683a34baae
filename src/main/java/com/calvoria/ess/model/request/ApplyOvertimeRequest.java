/*
 * Carries an overtime application as a serializable bean whose fields Gson writes to, and reads
 * from, the JSON keys named in @SerializedName, such as TransId, OvertimeDate and IsCoff. Every
 * field also carries @Expose, which only has an effect when the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation; in that setup a field without it would be dropped from the
 * body. Instances are filled either through the all-arguments constructor or through the
 * no-arguments constructor followed by setters. No method checks, trims or converts a value, so
 * dates and hour counts go out exactly as the caller formatted them.
 */
package com.calvoria.ess.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApplyOvertimeRequest implements Serializable {

    /**
     * Ids are kept as Strings, so leading zeros or non-numeric codes pass through unchanged
     * instead of being parsed.
     */
    @Expose
    @SerializedName("TransId")
    private String transId;
    @Expose
    @SerializedName("CompanyId")
    private String companyId;
    @Expose
    @SerializedName("LocationId")
    private String locationId;
    @Expose
    @SerializedName("EmpId")
    private String empId;
    /**
     * The date is plain text; the class neither parses it nor checks its format, so an unparseable
     * value only fails wherever the JSON is read.
     */
    @Expose
    @SerializedName("OvertimeDate")
    private String overtimeDate;
    /**
     * Overtime and extra hours are Strings, not numbers, so whatever text the caller sets is
     * written as a JSON string and never checked or converted here.
     */
    @Expose
    @SerializedName("OvertimeHour")
    private String overtimeHour;
    @Expose
    @SerializedName("ExtraHour")
    private String extraHour;
    /**
     * The three flags are boxed Booleans: each may be null, and with default Gson settings a null
     * field is left out of the JSON rather than written as false.
     */
    @Expose
    @SerializedName("IsEncashMode")
    private Boolean isEncashMode;
    @Expose
    @SerializedName("IsCoff")
    private Boolean isCoff;
    @Expose
    @SerializedName("IsPayOff")
    private Boolean isPayOff;
    /**
     * Free text; no fixed set of values is enforced, so the receiving side alone decides what it
     * accepts.
     */
    @Expose
    @SerializedName("SingleOrMultiple")
    private String singleOrMultiple;
    @Expose
    @SerializedName("Reason")
    private String reason;
    @Expose
    @SerializedName("Remark")
    private String remark;
    @Expose
    @SerializedName("LastStatus")
    private String lastStatus;
    @Expose
    @SerializedName("Mode")
    private String mode;
    @Expose
    @SerializedName("ManagerId")
    private String managerId;

    /**
     * No args constructor for use in serialization
     */
    public ApplyOvertimeRequest() {
    }

    /**
     * @param managerId       the managerId to set
     * @param transId         the transId to set
     * @param companyId       the companyId to set
     * @param locationId      the locationId to set
     * @param empId           the empId to set
     * @param overtimeDate    the overtimeDate to set
     * @param overtimeHour    the overtimeHour to set
     * @param extraHour       the extraHour to set
     * @param isEncashMode    the isEncashMode to set
     * @param isCoff          the isCoff to set
     * @param isPayOff        the isPayOff to set
     * @param singleOrMultiple the singleOrMultiple to set
     * @param reason          the reason to set
     * @param remark          the remark to set
     * @param lastStatus      the lastStatus to set
     * @param mode            the mode to set
     */
    public ApplyOvertimeRequest(String managerId, String transId, String companyId, String locationId, String empId, String overtimeDate, String overtimeHour, String extraHour, Boolean isEncashMode, Boolean isCoff, Boolean isPayOff, String singleOrMultiple, String reason, String remark, String lastStatus, String mode) {
        // managerId is the first parameter but is assigned last. Almost all parameters are
        // Strings, so arguments passed out of order still compile and silently swap values;
        // callers must follow the declared order managerId, transId, companyId, locationId, empId
        // and so on.
        this.transId = transId;
        this.companyId = companyId;
        this.locationId = locationId;
        this.empId = empId;
        this.overtimeDate = overtimeDate;
        this.overtimeHour = overtimeHour;
        this.extraHour = extraHour;
        this.isEncashMode = isEncashMode;
        this.isCoff = isCoff;
        this.isPayOff = isPayOff;
        this.singleOrMultiple = singleOrMultiple;
        this.reason = reason;
        this.remark = remark;
        this.lastStatus = lastStatus;
        this.mode = mode;
        this.managerId = managerId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getEmpId() {
        return empId;
    }

    public String getExtraHour() {
        return extraHour;
    }

    /**
     * These Is getters return the boxed value, so unboxing the result into a boolean throws
     * NullPointerException when the flag was never set.
     */
    public Boolean getIsCoff() {
        return isCoff;
    }

    public Boolean getIsEncashMode() {
        return isEncashMode;
    }

    public Boolean getIsPayOff() {
        return isPayOff;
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

    public String getOvertimeDate() {
        return overtimeDate;
    }

    public String getOvertimeHour() {
        return overtimeHour;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    public String getSingleOrMultiple() {
        return singleOrMultiple;
    }

    public String getTransId() {
        return transId;
    }

    /**
     * Setters only assign: none validates its input or rejects null, and a null replaces any
     * earlier value.
     */
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setExtraHour(String extraHour) {
        this.extraHour = extraHour;
    }

    public void setIsCoff(Boolean isCoff) {
        this.isCoff = isCoff;
    }

    public void setIsEncashMode(Boolean isEncashMode) {
        this.isEncashMode = isEncashMode;
    }

    public void setIsPayOff(Boolean isPayOff) {
        this.isPayOff = isPayOff;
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

    public void setOvertimeDate(String overtimeDate) {
        this.overtimeDate = overtimeDate;
    }

    public void setOvertimeHour(String overtimeHour) {
        this.overtimeHour = overtimeHour;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSingleOrMultiple(String singleOrMultiple) {
        this.singleOrMultiple = singleOrMultiple;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }
}
