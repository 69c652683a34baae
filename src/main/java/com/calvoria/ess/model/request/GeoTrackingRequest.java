/*
 * Carries one location record, made of coordinates, a time, a flag, a remark, company details and
 * an optional postal address, as a serializable bean for Gson. Filling it takes two steps: the
 * constructor sets coordinates, location, flag, time, remark and the company fields, and
 * setAddressFields or the single setters supply building, address lines, city, state and pin code.
 * Fields not yet set stay null and, under default Gson settings, are left out of the JSON.
 */
package com.calvoria.ess.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeoTrackingRequest implements Serializable {

    @Expose
    @SerializedName("BuildingName")
    private String buildingName;
    @Expose
    @SerializedName("AddressLine1")
    private String addressLine1;
    @Expose
    @SerializedName("AddressLine2")
    private String addressLine2;
    @Expose
    @SerializedName("City")
    private String city;
    @Expose
    @SerializedName("State")
    private String state;
    @Expose
    @SerializedName("PinCode")
    private String pinCode;
    /**
     * Free String; no set of values is enforced by the class.
     */
    @Expose
    @SerializedName("Flag")
    private String flag;
    /**
     * Latitude and longitude are Strings, so their precision and format are whatever the caller
     * passes, and Gson writes them as JSON strings, not numbers.
     */
    @Expose
    @SerializedName("Latitude")
    private String latitude;
    @Expose
    @SerializedName("Location")
    private String location;
    @Expose
    @SerializedName("Longitude")
    private String longitude;
    @Expose
    @SerializedName("Remark")
    private String remark;
    @Expose
    @SerializedName("Time")
    private String time;
    @Expose
    @SerializedName("CompanyName")
    private String companyName;
    @Expose
    @SerializedName("CompanyAddress")
    private String companyAddress;

    /**
     * No args constructor for use in serialization
     *
     */
    public GeoTrackingRequest() {
    }

    /**
     * @param latitude the latitude to set
     * @param longitude the longitude to set
     * @param location the location to set
     * @param flag the flag to set
     * @param time the time to set
     * @param remark the remark to set
     * @param companyName the companyName to set
     * @param companyAddress the companyAddress to set
     */
    public GeoTrackingRequest(String latitude, String longitude, String location, String flag,
            String time, String remark, String companyName, String companyAddress) {
        // Leaves buildingName, addressLine1, addressLine2, city, state and pinCode null until
        // setAddressFields or their setters run.
        this.flag = flag;
        this.latitude = latitude;
        this.location = location;
        this.longitude = longitude;
        this.remark = remark;
        this.time = time;
        this.companyName = companyName;
        this.companyAddress = companyAddress;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getCity() {
        return city;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyName() {
        return companyName;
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

    public String getPinCode() {
        return pinCode;
    }

    public String getRemark() {
        return remark;
    }

    public String getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    /**
     * Sets seven fields in one call and also overwrites companyName taken from the constructor,
     * while companyAddress keeps its earlier value. A null argument clears the matching field.
     */
    public void setAddressFields(String companyName, String buildingName, String addressLine1,
                                 String addressLine2, String city, String state,
                                 String pinCode) {

        // Replaces the constructor's companyName, so calling this with null after construction
        // removes the company name from the JSON.
        this.companyName = companyName;
        this.buildingName = buildingName;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.city = city;
        this.state = state;
        this.pinCode = pinCode;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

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

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Static, so it reads no instance state and returns the same fixed constant on every call.
     */
    public static long getSerialVersionUID() {
        return 5335007963731177973L;
    }
}
