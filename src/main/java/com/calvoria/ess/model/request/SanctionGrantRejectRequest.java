/*
 * Carries one manager decision over a batch of applications. AppList holds the SanctionApp
 * entries, and a single ManagerId, Remarks, AppType and GrantOrReject value goes with the whole
 * list, so one request cannot grant some entries and reject others. Gson maps each field to the
 * key in its @SerializedName.
 */
package com.calvoria.ess.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.SanctionApp;

import java.io.Serializable;
import java.util.List;

public class SanctionGrantRejectRequest implements Serializable {

    /**
     * Null until set; the constructor and setAppList store the caller's list by reference, so
     * later changes to that list change what is serialized.
     */
    @Expose
    @SerializedName("AppList")
    private List<SanctionApp> appList = null;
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
     * Plain String; the class does not restrict it to particular values, and the same value
     * applies to every entry in appList.
     */
    @Expose
    @SerializedName("GrantOrReject")
    private String grantOrReject;

    /**
     * No args constructor for use in serialization
     *
     */
    public SanctionGrantRejectRequest() {
    }

    /**
     * @param appList the appList to set
     * @param managerId the managerId to set
     * @param remarks the remarks to set
     * @param appType the appType to set
     * @param grantOrReject the grantOrReject to set
     */
    public SanctionGrantRejectRequest(List<SanctionApp> appList, String managerId, String remarks,
                                      String appType, String grantOrReject) {
        this.appList = appList;
        this.managerId = managerId;
        this.remarks = remarks;
        this.appType = appType;
        this.grantOrReject = grantOrReject;
    }

    /**
     * Returns the stored list itself, so edits through it alter this request.
     */
    public List<SanctionApp> getAppList() {
        return appList;
    }

    public String getAppType() {
        return appType;
    }

    public String getGrantOrReject() {
        return grantOrReject;
    }

    public String getManagerId() {
        return managerId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setAppList(List<SanctionApp> appList) {
        this.appList = appList;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setGrantOrReject(String grantOrReject) {
        this.grantOrReject = grantOrReject;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
