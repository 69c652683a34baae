/*
 * Identifies one application for sanction by employee id, application type and application id,
 * with an optional string of rejected task ids. Gson writes these under the keys EmpId, AppType,
 * AppID and RejectedTaskIds.
 */
package com.calvoria.ess.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SanctionApp implements Serializable {

    @Expose
    @SerializedName("EmpId")
    private String empId;
    @Expose
    @SerializedName("AppType")
    private String appType;
    @Expose
    @SerializedName("AppID")
    private String appId;
    /**
     * One String holds all rejected ids; this class does not split or check its format.
     */
    @Expose
    @SerializedName("RejectedTaskIds")
    private String rejectedIds;

    public SanctionApp() {}

    public String getAppID() {
        return appId;
    }

    public String getAppType() {
        return appType;
    }

    public String getEmpId() {
        return empId;
    }

    public String getRejectedIds() {
        return rejectedIds;
    }

    public void setAppID(String appId) {
        this.appId = appId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setRejectedIds(String rejectedIds) {
        this.rejectedIds = rejectedIds;
    }

    /**
     * Leaves rejectedIds null. With Gson's default settings null fields are left out of the
     * output, so the key is omitted until setRejectedIds is called.
     */
    public SanctionApp(String empId, String appType, String appId) {

        this.empId = empId;
        this.appType = appType;
        this.appId = appId;
    }
}
