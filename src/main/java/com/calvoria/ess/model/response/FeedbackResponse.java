/*
 * Holds a feedback submission's Remark, EmpId, Platform and Version together with the
 * IsSuccess/Message status, each mapped to a PascalCase JSON key and reached through plain
 * accessors.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedbackResponse implements Serializable {

    /**
     * Primitive, so a reply without IsSuccess reads as false rather than null; its getter is named
     * isIsSuccess after the field.
     */
    @SerializedName("IsSuccess")
    @Expose
    private boolean isSuccess;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Remark")
    @Expose
    private String remark;
    @SerializedName("EmpId")
    @Expose
    private String empId;
    /**
     * Platform and Version are plain strings; no format is fixed here.
     */
    @SerializedName("Platform")
    @Expose
    private String platform;
    @SerializedName("Version")
    @Expose
    private String version;

    public String getEmpId() {
        return empId;
    }

    public String getMessage() {
        return message;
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

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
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


    public FeedbackResponse() {
    }

    /**
     * Sets all six mapped fields directly without validation; the no-argument constructor above
     * leaves the strings null and isSuccess false.
     */
    public FeedbackResponse(boolean isSuccess, String message, String remark, String empId, String platform, String version) {
        this.isSuccess = isSuccess;
        this.message = message;
        this.remark = remark;
        this.empId = empId;
        this.platform = platform;
        this.version = version;
    }
}
