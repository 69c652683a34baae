/*
 * Holds one geo-tracking entry as text fields: type, start and end time, start and end location, a
 * remark and a flag. Gson fills it from JSON through the @SerializedName keys, and it implements
 * Serializable so whole instances can be passed by Java serialization. Every value is a String, so
 * any parsing of times or locations happens outside this class.
 */
package com.calvoria.ess.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeoTrackingList implements Serializable {
    @Expose
    @SerializedName("Type")
    private String type;
    @Expose
    @SerializedName("StartTime")
    private String startTime;
    @Expose
    @SerializedName("EndTime")
    private String endTime;
    @Expose
    @SerializedName("StartLocation")
    private String startLocation;
    @Expose
    @SerializedName("EndLocation")
    private String endLocation;
    @Expose
    @SerializedName("Remark")
    private String remark;
    /**
     * Set only through setFlag or deserialization, because the six-argument constructor below does
     * not assign it.
     */
    @Expose
    @SerializedName("Flag")
    private String flag;

    public GeoTrackingList() {}

    public String getEndLocation() {
        return endLocation;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFlag() {
        return flag;
    }

    public String getRemark() {
        return remark;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getType() {
        return type;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * The parameter is named status, but it is stored in flag and read back with getFlag.
     */
    public void setFlag(String status) {
        this.flag = status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Assigns six fields and leaves flag null; use setFlag afterwards if a flag is needed.
     */
    public GeoTrackingList(String type, String startTime, String endTime, String startLocation, String endLocation,
                           String remark) {

        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startLocation = startLocation;
        this.endLocation = endLocation;
        this.remark = remark;
    }
}
