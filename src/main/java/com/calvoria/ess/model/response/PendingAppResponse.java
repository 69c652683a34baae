/*
 * Wraps a reply listing PendingApp entries under "PendingAppList", together with the success flag
 * and message. Each value is stored exactly as set or decoded.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.PendingApp;

import java.io.Serializable;
import java.util.List;

public class PendingAppResponse implements Serializable {

    @Expose
    @SerializedName("PendingAppList")
    private List<PendingApp> pendingAppList = null;
    @Expose
    @SerializedName("IsSuccess")
    private Boolean isSuccess;
    @Expose
    @SerializedName("Message")
    private String message;

    public PendingAppResponse() {
    }

    public PendingAppResponse(List<PendingApp> pendingAppList, Boolean isSuccess, String message) {
        this.pendingAppList = pendingAppList;
        this.isSuccess = isSuccess;
        this.message = message;
    }

    /**
     * May return null, since the field is boxed and only set when the reply or a setter supplies a
     * value.
     */
    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public List<PendingApp> getPendingAppList() {
        return pendingAppList;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPendingAppList(List<PendingApp> pendingAppList) {
        this.pendingAppList = pendingAppList;
    }
}
