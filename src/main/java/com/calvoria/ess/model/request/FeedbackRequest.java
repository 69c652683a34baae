package com.calvoria.ess.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Feedback body sent as JSON through Gson. Platform and Version are plain Strings filled in by the
 * caller; this class does not read them from the device.
 */
public class FeedbackRequest implements Serializable {

    @Expose
    @SerializedName("EmpId")
    private String empId;
    @Expose
    @SerializedName("Remark")
    private String remark;
    @Expose
    @SerializedName("Platform")
    private String platform;
    @Expose
    @SerializedName("Version")
    private String version;

    /**
     * No args constructor for use in serialization
     *
     */
    public FeedbackRequest() {
    }

    /**
     * @param empId the empId to set
     * @param remark the remark to set
     * @param platform the platform to set
     * @param version the version to set
     */
    public FeedbackRequest(String empId, String remark, String platform, String version) {
        // Takes four String arguments in the order empId, remark, platform, version. A call with
        // them reordered still compiles.
        this.empId = empId;
        this.remark = remark;
        this.platform = platform;
        this.version = version;
    }

    public String getEmpId() {
        return empId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRemark() {
        return remark;
    }

    public String getVersion() {
        return version;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
