/*
 * Serializable location entry parsed by Gson, with every value kept as a String exactly as
 * received. It holds coordinates and a location text, a flag, a type, a time and an end time, a
 * remark, and a company name and address.
 */
package com.calvoria.ess.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeoTracking implements Serializable {
    /**
     * Latitude and longitude are Strings that nothing here parses, so whatever format the JSON
     * carries is stored unchanged.
     */
    @SerializedName("Latitude")
    @Expose
    private String latitude;
    @SerializedName("Longitude")
    @Expose
    private String longitude;
    @SerializedName("Location")
    @Expose
    private String location;
    @SerializedName("EndTime")
    @Expose
    private String endTime;
    @SerializedName("Flag")
    @Expose
    private String flag;
    @SerializedName("Remark")
    @Expose
    private String remark;
    @SerializedName("CompanyName")
    @Expose
    private String companyName;
    @SerializedName("CompanyAddress")
    @Expose
    private String companyAddress;
    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("Time")
    @Expose
    private String time;

    /**
     * Gson builds instances through this constructor and sets fields by reflection, so any absent
     * key leaves its field null.
     */
    public GeoTracking() {
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFlag() {
        return flag;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Each setter stores its value as given, with no validation and no cross-checks such as
     * between time and endTime.
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Takes ten Strings in an order unlike the field declarations: flag, type and time come before
     * endTime and remark, and company name and address come last. All share one type, so a
     * misplaced argument compiles and only shows up as wrong data.
     */
    public GeoTracking(String latitude, String longitude, String location, String flag, String type, String time,
                       String endTime, String remark, String companyName, String companyAddress) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.location = location;
        this.flag = flag;
        this.type = type;
        this.time = time;
        this.endTime = endTime;
        this.remark = remark;
        this.companyName = companyName;
        this.companyAddress = companyAddress;
    }
}
