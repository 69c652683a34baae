/*
 * Holds one company's name and address as a plain data object that Gson maps to and from JSON
 * under the capitalized keys given in each SerializedName. Every field is a String, so it can also
 * go through Java serialization.
 */
package com.calvoria.ess.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VisitedCompany implements Serializable {
    /**
     * Expose only takes effect when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation. The SerializedName value, not the field name, is the
     * JSON key, so renaming a field leaves the wire format unchanged.
     */
    @Expose
    @SerializedName("CompanyName")
    private String companyName;
    @Expose
    @SerializedName("CompanyAddress")
    private String companyAddress;
    @Expose
    @SerializedName("BuildingName")
    private String   buildingName;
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
     * Gson can create an instance through this no-arg constructor and then fill fields by
     * reflection; keys absent from the JSON leave their fields null.
     */
    public VisitedCompany(){}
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

    public String getPinCode() {
        return pinCode;
    }

    public String getState() {
        return state;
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

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * All eight parameters are Strings in the same order as the fields, so a swapped argument
     * compiles and silently lands in the wrong field.
     */
    public VisitedCompany(String companyName, String companyAddress, String buildingName, String addressLine1, String addressLine2, String city, String state, String pinCode) {
        this.companyName = companyName;
        this.companyAddress = companyAddress;
        this.buildingName = buildingName;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.city = city;
        this.state = state;
        this.pinCode = pinCode;
    }
}
