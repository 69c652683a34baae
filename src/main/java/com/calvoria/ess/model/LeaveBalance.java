/*
 * Holds one leave balance row, made of a numeric id, a leave code and the remaining balance, as
 * Gson reads it from JSON keys LeaveId, LeaveCode and LeaveBal.
 */
package com.calvoria.ess.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LeaveBalance implements Serializable {
    @Expose
    @SerializedName("LeaveId")
    private Integer leaveId;
    @Expose
    @SerializedName("LeaveCode")
    private String leaveCode;
    /**
     * A boxed Double so a missing or null JSON value stays null instead of becoming 0.0; unboxing
     * it without a check would throw.
     */
    @Expose
    @SerializedName("LeaveBal")
    private Double leaveBal;

    public LeaveBalance() {}

    public Double getLeaveBal() {
        return leaveBal;
    }

    public String getLeaveCode() {
        return leaveCode;
    }

    public Integer getLeaveId() {
        return leaveId;
    }

    public void setLeaveBal(Double leaveBal) {
        this.leaveBal = leaveBal;
    }

    public void setLeaveCode(String leaveCode) {
        this.leaveCode = leaveCode;
    }

    public void setLeaveId(Integer leaveId) {
        this.leaveId = leaveId;
    }

    public LeaveBalance(Integer leaveId, String leaveCode, Double leaveBal) {

        this.leaveId = leaveId;
        this.leaveCode = leaveCode;
        this.leaveBal = leaveBal;
    }
}
