/*
 * Holds one out-door punch request: transaction id, from and to date and time, hours, reason,
 * remark, last status and whether sanction is done. Gson reads all of these from JSON keys. A
 * separate highlight flag has no JSON key and can only be set in code. The checked state, unlike
 * OTLeave's, comes from the payload under "IsChecked".
 */
package com.calvoria.ess.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OutDoorPunch implements Serializable, Cloneable {
    /**
     * A boxed Boolean taken from JSON, so it can be null when the key is absent; compare with
     * Boolean.TRUE rather than unboxing.
     */
    @Expose
    @SerializedName("IsChecked")
    private Boolean isChecked;
    @Expose
    @SerializedName("TransId")
    private String transId;
    @Expose
    @SerializedName("FromDate")
    private String fromDate;
    @Expose
    @SerializedName("FromTime")
    private String fromTime;
    @Expose
    @SerializedName("ToDate")
    private String toDate;
    @Expose
    @SerializedName("ToTime")
    private String toTime;
    /**
     * Hours arrive as text and are never parsed here.
     */
    @Expose
    @SerializedName("Hours")
    private String hours;
    @Expose
    @SerializedName("Reason")
    private String reason;
    @Expose
    @SerializedName("Remark")
    private String remark;
    @Expose
    @SerializedName("LastStatus")
    private String lastStatus;
    /**
     * Also boxed, so null, true and false are three distinct states for callers to handle.
     */
    @Expose
    @SerializedName("IsSanctionDone")
    private Boolean isSanctionDone;

    /**
     * No Gson annotations. It defaults to false, is not assigned by the eleven-argument
     * constructor, and is changed only by setHighlight.
     */
    private boolean highlight;

    public OutDoorPunch() {}

    public String getFromDate() {
        return fromDate;
    }

    public String getFromTime() {
        return fromTime;
    }

    public String getHours() {
        return hours;
    }

    public Boolean getIsChecked() {
        return isChecked;
    }

    public Boolean getIsSanctionDone() {
        return isSanctionDone;
    }

    public String getLastStatus() {
        return lastStatus;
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

    public String getToTime() {
        return toTime;
    }

    public String getTransId() {
        return transId;
    }

    /**
     * The only getter for the local highlight flag; every other getter returns a value that came
     * from JSON or a constructor.
     */
    public boolean isHighlight() {
        return highlight;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setIsSanctionDone(Boolean isSanctionDone) {
        this.isSanctionDone = isSanctionDone;
    }

    public void setLastStatus(String lastStatus) {
        this.lastStatus = lastStatus;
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

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    /**
     * Sets every JSON-bound field in declaration order; highlight keeps its default of false.
     */
    public OutDoorPunch(Boolean isChecked, String transId, String fromDate, String fromTime, String toDate, String toTime, String hours, String reason, String remark, String lastStatus, Boolean isSanctionDone) {

        this.isChecked = isChecked;
        this.transId = transId;
        this.fromDate = fromDate;
        this.fromTime = fromTime;
        this.toDate = toDate;
        this.toTime = toTime;
        this.hours = hours;
        this.reason = reason;
        this.remark = remark;
        this.lastStatus = lastStatus;
        this.isSanctionDone = isSanctionDone;
    }
}
