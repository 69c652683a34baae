/*
 * Carries a leave-balance reply: a list of LeaveBalance entries, a total balance, and the success
 * flag and message. Each value passes straight through with no computation.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.LeaveBalance;

import java.io.Serializable;
import java.util.List;

public class LeaveResponse implements Serializable {
    @Expose
    @SerializedName("LeaveBalance")
    private List<LeaveBalance> leaveBalance = null;
    @Expose
    @SerializedName("IsSuccess")
    private Boolean isSuccess;
    @Expose
    @SerializedName("Message")
    private String message;
    /**
     * Boxed Double, so it is null when "TotalBalance" is missing. It is taken from the reply, not
     * summed from leaveBalance here.
     */
    @Expose
    @SerializedName("TotalBalance")
    private Double totalBalance;

    public LeaveResponse() {
    }

    public LeaveResponse(List<LeaveBalance> leaveBalance, Boolean isSuccess, String message, Double totalBalance) {
        this.leaveBalance = leaveBalance;
        this.isSuccess = isSuccess;
        this.message = message;
        this.totalBalance = totalBalance;
    }

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public List<LeaveBalance> getLeaveBalance() {
        return leaveBalance;
    }

    public String getMessage() {
        return message;
    }

    public Double getTotalBalance() {
        return totalBalance;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setLeaveBalance(List<LeaveBalance> leaveBalance) {
        this.leaveBalance = leaveBalance;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTotalBalance(Double totalBalance) {
        this.totalBalance = totalBalance;
    }
}
