/*
 * Holds one summary row of pending applications, made of an application type, a category and a
 * count. Gson reads it from the JSON keys AppType, Category and Count.
 */
package com.calvoria.ess.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PendingAppInfo implements Serializable {
    @Expose
    @SerializedName("AppType")
    private String appType;
    @Expose
    @SerializedName("Category")
    private String category;
    /**
     * The count is kept as a String, so it must be parsed before any numeric comparison or sum.
     */
    @Expose
    @SerializedName("Count")
    private String count;

    public PendingAppInfo() {}

    public String getAppType() {
        return appType;
    }

    public String getCategory() {
        return category;
    }

    public String getCount() {
        return count;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public PendingAppInfo(String appType, String category, String count) {

        this.appType = appType;
        this.category = category;
        this.count = count;
    }
}
