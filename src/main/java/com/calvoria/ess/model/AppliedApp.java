/*
 * Serializable record of one submitted application as read from JSON, with each value kept as a
 * raw String. It holds the apply and action dates, type and code, transaction id, current and last
 * status, reason and pending-at value. A local enabled flag sits beside the JSON fields, and a
 * static getter returns a fixed constant.
 */
package com.calvoria.ess.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppliedApp implements Serializable{

    private boolean enabled;

    @SerializedName("ApplyDate")
    @Expose
    private String applyDate;
    @SerializedName("ActionDate")
    @Expose
    private String actionDate;
    @SerializedName("ApplicationType")
    @Expose
    private String applicationType;
    @SerializedName("TransId")
    @Expose
    private String transId;
    @SerializedName("LastStatus")
    @Expose
    private String lastStatus;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Reason")
    @Expose
    private String reason;
    @SerializedName("PendingAt")
    @Expose
    private String pendingAt;
    @SerializedName("ApplicationCode")
    @Expose
    private String applicationCode;

    public AppliedApp() {
    }

    public String getActionDate() {
        return actionDate;
    }

    public String getApplicationCode() {
        return applicationCode;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public String getLastStatus() {
        return lastStatus;
    }

    public String getPendingAt() {
        return pendingAt;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public String getTransId() {
        return transId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setActionDate(String actionDate) {
        this.actionDate = actionDate;
    }

    public void setApplicationCode(String applicationCode) {
        this.applicationCode = applicationCode;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLastStatus(String lastStatus) {
        this.lastStatus = lastStatus;
    }

    public void setPendingAt(String pendingAt) {
        this.pendingAt = pendingAt;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    /**
     * Fills only five fields: transId, lastStatus, reason and pendingAt stay null, and enabled
     * stays false. The status argument goes to status, not lastStatus.
     */
    public AppliedApp(String applyDate, String actionDate, String applicationType, String status, String applicationCode) {
        this.applyDate = applyDate;
        this.actionDate = actionDate;
        this.applicationType = applicationType;
        this.status = status;
        this.applicationCode = applicationCode;
    }

    /**
     * Returns the same fixed long on every call, without touching any instance.
     */
    public static long getSerialVersionUID() {
        return 8362003009772137567L;
    }
}
