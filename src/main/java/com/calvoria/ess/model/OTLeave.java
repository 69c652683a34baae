/*
 * Represents one entry from a leave type's nested list, with its leave id, accrual date, validity,
 * quantity and expiry flag, all read by Gson. It also keeps a local checked flag that has no JSON
 * key, so a caller can mark entries without that flag coming from the payload.
 */
package com.calvoria.ess.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OTLeave implements Serializable {
    @Expose
    @SerializedName("LeaveId")
    private String leaveId;
    @Expose
    @SerializedName("AccrueDate")
    private String accrueDate;
    @Expose
    @SerializedName("Validity")
    private String validity;
    /**
     * Quantity stays a String, so any arithmetic on it needs parsing first.
     */
    @Expose
    @SerializedName("Qty")
    private String qty;
    private boolean checked;
    @Expose
    @SerializedName("IsExpired")
    private Boolean isExpired;

    public OTLeave() {}

    public String getAccrueDate() {
        return accrueDate;
    }

    public Boolean getIsExpired() {
        return isExpired;
    }

    public String getLeaveId() {
        return leaveId;
    }

    public String getQty() {
        return qty;
    }

    public String getValidity() {
        return validity;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setAccrueDate(String accrueDate) {
        this.accrueDate = accrueDate;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setIsExpired(Boolean isExpired) {
        this.isExpired = isExpired;
    }

    public void setLeaveId(String leaveId) {
        this.leaveId = leaveId;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    /**
     * Does not touch checked, so new instances start unchecked.
     */
    public OTLeave(String leaveId, String accrueDate, String validity, String qty,
                   Boolean isExpired) {

        this.leaveId = leaveId;
        this.accrueDate = accrueDate;
        this.validity = validity;
        this.qty = qty;
        this.isExpired = isExpired;
    }
}
