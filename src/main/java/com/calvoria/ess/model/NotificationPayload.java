/*
 * Holds a notification payload whose JSON keys are the short names "C", "T" and "ID". Gson maps
 * each key to one String field, and the class has no logic beyond get and set.
 */
package com.calvoria.ess.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationPayload implements Serializable {
    @Expose
    @SerializedName("C")
    private String notifCode;
    @Expose
    @SerializedName("T")
    private String appType;
    @Expose
    @SerializedName("ID")
    private String appId;

    public NotificationPayload() {}

    public String getAppId() {
        return appId;
    }

    public String getAppType() {
        return appType;
    }

    public String getNotifCode() {
        return notifCode;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setNotifCode(String notifCode) {
        this.notifCode = notifCode;
    }

    public NotificationPayload(String notifCode, String appType, String appId) {
        this.notifCode = notifCode;
        this.appType = appType;
        this.appId = appId;
    }
}
