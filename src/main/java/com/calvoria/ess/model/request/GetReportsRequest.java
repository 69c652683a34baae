/*
 * Carries a date range and a leave type as a three-key JSON body, FromDate, ToDate and LeaveType,
 * all plain Strings that the class neither parses nor checks.
 */
package com.calvoria.ess.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetReportsRequest implements Serializable {

    @Expose
    @SerializedName("FromDate")
    private String fromDate;
    @Expose
    @SerializedName("ToDate")
    private String toDate;
    @Expose
    @SerializedName("LeaveType")
    private String leaveType;

    /**
     * The only constructor: unlike the other request classes here there is no no-arguments
     * constructor, so code must supply all three values up front, any of which may be null.
     */
    public GetReportsRequest(String fromDate, String toDate, String leaveType) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.leaveType = leaveType;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public String getToDate() {
        return toDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
