/*
 * Holds a version-check reply: per-platform version strings, an optional title and update message,
 * and an API version string. Only getApiVersion adds logic, returning a fixed fallback when the
 * reply gives no value. The other getters return the stored values unchanged.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetVersionResponse implements Serializable {

    @Expose
    @SerializedName("IsSuccess")
    private boolean isSuccess;
    @Expose
    @SerializedName("Message")
    private String message;
    @Expose
    @SerializedName("AndroidVersion")
    private String androidVersion;
    @Expose
    @SerializedName("iOSVersion")
    private String iosVersion;

    /**
     * These field names are capitalized like their JSON keys. The setters assign them without
     * "this." because the parameter names are lowercase and so do not shadow the fields.
     */
    @SerializedName("Title")
    @Expose
    private String Title;

    @SerializedName("UpdateMessage")
    @Expose
    private String UpdateMessage;

    /**
     * Read from the "Version" key. The four-argument constructor never sets it, so objects built
     * that way report the fallback from getApiVersion.
     */
    @SerializedName("Version")
    @Expose
    private String apiVersion;

    public GetVersionResponse() {

    }

    public GetVersionResponse(boolean isSuccess, String message, String androidVersion, String iosVersion) {
        this.isSuccess = isSuccess;
        this.message = message;
        this.androidVersion = androidVersion;
        this.iosVersion = iosVersion;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    /**
     * Returns "1.0" when the stored value is null or empty. For example, a reply with no "Version"
     * key or with "Version": "" both give "1.0". Any non-empty text, even whitespace, is returned
     * as is.
     */
    public String getApiVersion() {
        if (apiVersion != null && !apiVersion.isEmpty()) {
            return apiVersion;
        } else {
            return "1.0";
        }

    }

    public String getIOSVersion() {
        return iosVersion;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return Title;
    }

    public String getUpdateMessage() {
        return UpdateMessage;
    }

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setIOSVersion(String iosVersion) {
        this.iosVersion = iosVersion;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setUpdateMessage(String updateMessage) {
        UpdateMessage = updateMessage;
    }
}
