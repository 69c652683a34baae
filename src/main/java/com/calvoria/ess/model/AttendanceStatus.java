/*
 * Serializable status entry that Gson maps from the keys "Status", "ColorCode" and "StatusCode".
 */
package com.calvoria.ess.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttendanceStatus implements Serializable {

    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("ColorCode")
    @Expose
    private String colorCode;
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;

    public AttendanceStatus() {
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Sets only the status text and code. colorCode stays null until setColorCode runs or Gson
     * fills it.
     */
    public AttendanceStatus(String status, String statusCode) {
        this.status = status;
        this.statusCode = statusCode;
    }
}
