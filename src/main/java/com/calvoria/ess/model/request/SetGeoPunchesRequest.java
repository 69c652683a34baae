/*
 * Request body that pairs one employee id with a list of geo-tracking entries. Gson reads and
 * writes the two fields under the JSON keys EmpId and GeoTracking, and @Expose keeps them when
 * Gson is set to handle only exposed fields.
 */
package com.calvoria.ess.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SetGeoPunchesRequest implements Serializable {

    @SerializedName("GeoTracking")
    @Expose
    private List<GeoTrackingRequest> geoTracking = null;
    @SerializedName("EmpId")
    @Expose
    private String empId;

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public List<GeoTrackingRequest> getGeoTracking() {
        return geoTracking;
    }

    public void setGeoTracking(List<GeoTrackingRequest> geoTracking) {
        this.geoTracking = geoTracking;
    }

    public SetGeoPunchesRequest() {
    }

    public SetGeoPunchesRequest(String empId, List<GeoTrackingRequest> geoTracking) {
        super();
        this.empId = empId;
        this.geoTracking = geoTracking;
    }

}
