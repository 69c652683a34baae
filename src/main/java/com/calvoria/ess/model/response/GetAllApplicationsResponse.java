/*
 * Wraps a list of AppliedApp entries under the key AppList together with the IsSuccess/Message
 * status, reached through plain accessors.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.AppliedApp;

import java.io.Serializable;
import java.util.List;

public class GetAllApplicationsResponse implements Serializable{
    /**
     * Starts null and stays null when the key is absent, so callers must check before iterating;
     * the setter and constructor store the caller's list itself, not a copy.
     */
    @SerializedName("AppList")
    @Expose
    private List<AppliedApp> appList = null;
    /**
     * Boxed, so it can be null as well as true or false.
     */
    @SerializedName("IsSuccess")
    @Expose
    private Boolean isSuccess;
    @SerializedName("Message")
    @Expose
    private String message;

    public List<AppliedApp> getAppList() {
        return appList;
    }

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public void setAppList(List<AppliedApp> appList) {
        this.appList = appList;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public GetAllApplicationsResponse() {
    }

    public GetAllApplicationsResponse(List<AppliedApp> appList, Boolean isSuccess, String message) {
        this.appList = appList;
        this.isSuccess = isSuccess;
        this.message = message;
    }
}
