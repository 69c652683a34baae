/*
 * Wraps the ApplicationTypeList entries returned by the server together with the IsSuccess/Message
 * status; it has only accessors and two constructors.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.ApplicationType;

import java.io.Serializable;
import java.util.List;

public class GetBaseAllApplicationResponse implements Serializable {
    /**
     * Null until set or mapped, so an omitted key leaves null rather than an empty list. The list
     * is stored by reference, so outside changes to it show here.
     */
    @SerializedName("ApplicationTypeList")
    @Expose
    private List<ApplicationType> applicationTypeList = null;
    /**
     * Boxed Boolean, null when the key is absent, so conditions must check for null before
     * unboxing it.
     */
    @SerializedName("IsSuccess")
    @Expose
    private Boolean isSuccess;
    @SerializedName("Message")
    @Expose
    private String message;

    public List<ApplicationType> getApplicationTypeList() {
        return applicationTypeList;
    }

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public void setApplicationTypeList(List<ApplicationType> applicationTypeList) {
        this.applicationTypeList = applicationTypeList;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public GetBaseAllApplicationResponse() {
    }

    public GetBaseAllApplicationResponse(List<ApplicationType> applicationTypeList, Boolean isSuccess, String message) {
        this.applicationTypeList = applicationTypeList;
        this.isSuccess = isSuccess;
        this.message = message;
    }
}
