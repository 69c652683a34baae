/*
 * Holds the reply to sending geo punches: a generic tracking list, an employee id, a message and a
 * success flag. Each is stored without further handling.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SetGeoPunchesResponse implements Serializable {
    @Expose
    @SerializedName("GeoTracking")
    private List<Object> geoTracking = null;
    @Expose
    @SerializedName("EmpId")
    private String empId;
    @Expose
    @SerializedName("Message")
    private String message;
    /**
     * Primitive, so a missing "IsSuccess" key reads as false.
     */
    @Expose
    @SerializedName("IsSuccess")
    private boolean isSuccess;

    public SetGeoPunchesResponse() {
    }

    /**
     * Here message comes before isSuccess in the parameter order, unlike the other constructors in
     * this package.
     */
    public SetGeoPunchesResponse(List<Object> geoTracking, String empId, String message, boolean isSuccess) {
        this.geoTracking = geoTracking;
        this.empId = empId;
        this.message = message;
        this.isSuccess = isSuccess;
    }

    public String getEmpId() {
        return empId;
    }

    public List<Object> getGeoTracking() {
        return geoTracking;
    }

    public String getMessage() {
        return message;
    }

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setGeoTracking(List<Object> geoTracking) {
        this.geoTracking = geoTracking;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
