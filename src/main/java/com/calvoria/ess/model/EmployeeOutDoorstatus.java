/*
 * Serializable employee record parsed by Gson. It holds id, code and name, latitude and longitude
 * as Strings, a location text, a mobile value, a time and an image URL. An extra imageData field
 * has no mapping annotations and is set only through its setter.
 */
package com.calvoria.ess.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmployeeOutDoorstatus implements Serializable {

    @SerializedName("EmpId")
    @Expose
    private String empId;
    @SerializedName("EmpCode")
    @Expose
    private String empCode;
    @SerializedName("EmpName")
    @Expose
    private String empName;
    /**
     * Coordinates stay Strings exactly as received. Nothing here converts them to numbers or
     * checks their range.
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
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("Time")
    @Expose
    private String time;
    @SerializedName("ImageURL")
    @Expose
    private String imageURL;
    private String imageData;

    public String getEmpCode() {
        return empCode;
    }

    public String getEmpId() {
        return empId;
    }

    public String getEmpName() {
        return empName;
    }

    public String getImageData() {
        return imageData;
    }

    public String getImageURL() {
        return imageURL;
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

    public String getMobile() {
        return mobile;
    }

    public String getTime() {
        return time;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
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

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public EmployeeOutDoorstatus() {
    }

    /**
     * Takes nine Strings in an order that differs from the fields: imageURL comes before time
     * here, although time is declared first. Keep call sites in this order, because a swap still
     * compiles.
     */
    public EmployeeOutDoorstatus(String empId, String empCode, String empName, String latitude, String longitude, String location, String mobile, String imageURL, String time) {
        this.empId = empId;
        this.empCode = empCode;
        this.empName = empName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.location = location;
        this.mobile = mobile;
        this.imageURL = imageURL;
        this.time = time;
    }


}
