/*
 * Holds the reply to a grant-or-reject action. It has a list of response strings, a list of
 * generic application items, the success flag and message, and strings for the manager id,
 * remarks, application type and grant-or-reject value. Every field is a plain holder, and no
 * getter transforms its value.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SanctionGrantRejectResponse implements Serializable {
    /**
     * Null when "ResponseList" is absent. An element that is a JSON object makes decoding throw.
     */
    @Expose
    @SerializedName("ResponseList")
    private List<String> responseList = null;
    /**
     * Typed as List<Object>, so Gson decodes each element generically. JSON objects become maps,
     * arrays become lists, and numbers become Double, so 7 is read as 7.0.
     */
    @Expose
    @SerializedName("AppList")
    private List<Object> appList = null;
    @Expose
    @SerializedName("IsSuccess")
    private Boolean isSuccess;
    @Expose
    @SerializedName("Message")
    private String message;
    @Expose
    @SerializedName("ManagerId")
    private String managerId;
    @Expose
    @SerializedName("Remarks")
    private String remarks;
    @Expose
    @SerializedName("AppType")
    private String appType;
    /**
     * Kept as free text; nothing here restricts it to particular values.
     */
    @Expose
    @SerializedName("GrantOrReject")
    private String grantOrReject;

    public SanctionGrantRejectResponse() {
    }

    /**
     * Assigns all eight fields in parameter order. Five of them are Strings, so swapping two of
     * those arguments still compiles but stores the values in the wrong fields.
     */
    public SanctionGrantRejectResponse(List<String> responseList, List<Object> appList, Boolean isSuccess, String message, String managerId, String remarks, String appType, String grantOrReject) {
        this.responseList = responseList;
        this.appList = appList;
        this.isSuccess = isSuccess;
        this.message = message;
        this.managerId = managerId;
        this.remarks = remarks;
        this.appType = appType;
        this.grantOrReject = grantOrReject;
    }

    public List<Object> getAppList() {
        return appList;
    }

    public String getAppType() {
        return appType;
    }

    public String getGrantOrReject() {
        return grantOrReject;
    }

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public String getManagerId() {
        return managerId;
    }

    public String getMessage() {
        return message;
    }

    public String getRemarks() {
        return remarks;
    }

    public List<String> getResponseList() {
        return responseList;
    }

    public void setAppList(List<Object> appList) {
        this.appList = appList;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setGrantOrReject(String grantOrReject) {
        this.grantOrReject = grantOrReject;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setResponseList(List<String> responseList) {
        this.responseList = responseList;
    }
}
