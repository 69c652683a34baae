/*
 * Wraps a reply carrying a list of PendingAppInfo entries with a success flag and message. It
 * holds the values as received and adds no logic.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.PendingAppInfo;

import java.io.Serializable;
import java.util.List;

public class PendingAppInfoResponse implements Serializable {
    @Expose
    @SerializedName("PendingApp")
    private List<PendingAppInfo> pendingAppInfo = null;
    /**
     * Boxed, so it is null when "IsSuccess" is missing.
     */
    @Expose
    @SerializedName("IsSuccess")
    private Boolean isSuccess;
    @Expose
    @SerializedName("Message")
    private String message;

    public PendingAppInfoResponse() {
    }

    public PendingAppInfoResponse(List<PendingAppInfo> pendingAppInfo, Boolean isSuccess, String message) {
        this.pendingAppInfo = pendingAppInfo;
        this.isSuccess = isSuccess;
        this.message = message;
    }

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public List<PendingAppInfo> getPendingAppInfo() {
        return pendingAppInfo;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPendingAppInfo(List<PendingAppInfo> pendingAppInfo) {
        this.pendingAppInfo = pendingAppInfo;
    }
}
