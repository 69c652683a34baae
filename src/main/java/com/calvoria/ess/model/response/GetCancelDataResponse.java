/*
 * Maps a cancellation-details reply through Gson. It holds a primitive success flag, a message,
 * and string fields describing one application: category, status, last status, cancellation and
 * application dates, pending-at, approver, approval date, reason and remarks. The fields are
 * declared after the methods, which has no effect on mapping. Success has two readers and two
 * writers over one primitive field; the rest are plain one-field accessors.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetCancelDataResponse implements Serializable
{
    /**
     * Sets every mapped field. isSuccess arrives as a Boolean and is unboxed into a primitive, so
     * passing null throws NullPointerException.
     */
    public GetCancelDataResponse(Boolean isSuccess, String message, String category, String lastStatus, String status, String cancellationDate, String pendingAt, String applicationDate, String approvedBy, String approvedDate, String reason, String remarks) {
        this.isSuccess = isSuccess;
        this.message = message;
        this.category = category;
        this.lastStatus = lastStatus;
        this.status = status;
        this.cancellationDate = cancellationDate;
        this.pendingAt = pendingAt;
        this.applicationDate = applicationDate;
        this.approvedBy = approvedBy;
        this.approvedDate = approvedDate;
        this.reason = reason;
        this.remarks = remarks;
    }

    public String getApplicationDate() {
        return applicationDate;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public String getApprovedDate() {
        return approvedDate;
    }

    public String getCancellationDate() {
        return cancellationDate;
    }

    public String getCategory() {
        return category;
    }

    public String getLastStatus() {
        return lastStatus;
    }

    public String getMessage() {
        return message;
    }

    public String getPendingAt() {
        return pendingAt;
    }

    public String getReason() {
        return reason;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the same field as isSuccess(), which is false when the JSON omitted the key.
     */
    public boolean getSuccess() {
        return isSuccess;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setApplicationDate(String applicationDate) {
        this.applicationDate = applicationDate;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public void setApprovedDate(String approvedDate) {
        this.approvedDate = approvedDate;
    }

    public void setCancellationDate(String cancellationDate) {
        this.cancellationDate = cancellationDate;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setLastStatus(String lastStatus) {
        this.lastStatus = lastStatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPendingAt(String pendingAt) {
        this.pendingAt = pendingAt;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Unboxes its argument, so null throws NullPointerException; a plain boolean argument selects
     * the primitive overload instead.
     */
    public void setSuccess(Boolean success) {
        isSuccess = success;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    /**
     * Primitive, so an absent IsSuccess key leaves false rather than null.
     */
    @Expose
    @SerializedName("IsSuccess")
    private boolean isSuccess;

    @Expose
    @SerializedName("Message")
    private String message;

    @Expose
    @SerializedName("Category")
    private String category;

    @Expose
    @SerializedName("LastStatus")
    private String lastStatus;

    @Expose
    @SerializedName("Status")
    private String status;

    /**
     * Dates are kept as the raw strings the server sends; nothing here parses or checks their
     * format.
     */
    @Expose
    @SerializedName("CancellationDate")
    private String cancellationDate;

    @Expose
    @SerializedName("PendingAt")
    private String pendingAt;

    @Expose
    @SerializedName("ApplicationDate")
    private String applicationDate;

    @Expose
    @SerializedName("ApprovedBy")
    private String approvedBy;

    @Expose
    @SerializedName("ApprovedDate")
    private String approvedDate;

    @Expose
    @SerializedName("Reason")
    private String reason;

    /**
     * The key is Remarks, plural, unlike the Reason key above it; the JSON must use this exact
     * spelling for the field to be filled.
     */
    @Expose
    @SerializedName("Remarks")
    private String remarks;

}
