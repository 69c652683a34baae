/*
 * Serializable pair of an application code and an application type, mapped by Gson to the keys
 * "AppCode" and "AppType".
 */
package com.calvoria.ess.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApplicationType implements Serializable {

    @SerializedName("AppCode")
    @Expose
    private String appCode;
    @SerializedName("AppType")
    @Expose
    private String appType;

    public ApplicationType() {
    }

    public String getAppCode() {
        return appCode;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * Argument order is code, then type. Both are Strings, so a swap still compiles.
     */
    public ApplicationType(String appCode, String appType) {
        this.appCode = appCode;
        this.appType = appType;
    }
}
