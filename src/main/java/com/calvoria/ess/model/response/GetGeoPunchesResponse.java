/*
 * Maps a geo-tracking reply through Gson into two separate lists, one of GeoTracking and one of
 * GeoTrackingList records, plus a message and a primitive success flag. Each list is filled only
 * from its own JSON key, and each accessor reads or writes one field.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.GeoTracking;
import com.calvoria.ess.model.GeoTrackingList;

import java.io.Serializable;
import java.util.List;

public class GetGeoPunchesResponse implements Serializable {


    /**
     * The keys GeoTracking and GeoTrackingList fill separate fields, so either list can be null on
     * its own when its key is absent.
     */
    @Expose
    @SerializedName("GeoTracking")
    private List<GeoTracking> geoTracking = null;
    @Expose
    @SerializedName("GeoTrackingList")
    private List<GeoTrackingList> geoTrackingList = null;
    @Expose
    @SerializedName("Message")
    private String message;
    /**
     * Primitive; a missing key reads as false.
     */
    @Expose
    @SerializedName("IsSuccess")
    private boolean isSuccess;

    public List<GeoTracking> getGeoTracking() {
        return geoTracking;
    }

    public List<GeoTrackingList> getGeoTrackingList() {
        return geoTrackingList;
    }

    public String getMessage() {
        return message;
    }

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setGeoTracking(List<GeoTracking> geoTracking) {
        this.geoTracking = geoTracking;
    }

    public void setGeoTrackingList(List<GeoTrackingList> geoTrackingList) {
        this.geoTrackingList = geoTrackingList;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Takes both lists and stores the references as given.
     */
    public GetGeoPunchesResponse(List<GeoTracking> geoTracking, List<GeoTrackingList> geoTrackingList, String message, boolean isSuccess) {

        this.geoTracking = geoTracking;
        this.geoTrackingList = geoTrackingList;
        this.message = message;
        this.isSuccess = isSuccess;
    }

    public GetGeoPunchesResponse()
    {

    }
}
