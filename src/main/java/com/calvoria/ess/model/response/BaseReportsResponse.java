/*
 * Carries a reports reply as JSON: a leave-type choice list, a date range, and the success flag
 * and message. Gson maps each field to its @SerializedName key.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.SpinnerData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseReportsResponse implements Serializable {

    /**
     * Starts as an empty list, so it is not null after Gson builds an instance through the default
     * constructor from JSON that has no LeaveTypeList key. setDayTypeList(null) can still make it
     * null.
     */
    @SerializedName("LeaveTypeList")
    @Expose
    private List<SpinnerData> leaveTypeList = new ArrayList<>();
    @SerializedName("IsSuccess")
    @Expose
    private Boolean success;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;

    /**
     * Named for day types, but it returns the LeaveTypeList field; setDayTypeList below writes
     * that same field.
     */
    public List<SpinnerData> getDayTypeList() {
        return leaveTypeList;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getToDate() {
        return toDate;
    }

    public void setDayTypeList(List<SpinnerData> leaveTypeList) {
        this.leaveTypeList = leaveTypeList;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
