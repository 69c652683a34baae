/*
 * Models the JSON reply to a shift change request. IsSuccess and Message report the outcome, and
 * the remaining keys echo the employee, target shift, date range, reason group, reason and remark.
 * Gson fills all fields by their @SerializedName keys. Accessors cover only the outcome pair and
 * the company and location ids.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApplyShiftChangeResponse implements Serializable {
    /**
     * Gson creates instances through this constructor, leaving null any field whose key is absent.
     */
    public ApplyShiftChangeResponse() {}

    public String getCompanyId() {
        return companyId;
    }

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getMessage() {
        return message;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Expose
    @SerializedName(value = "IsSuccess")
    private Boolean isSuccess;
    @Expose
    @SerializedName(value = "Message")
    private String message;
    @Expose
    @SerializedName(value = "CompanyId")
    private String companyId;
    @Expose
    @SerializedName(value = "LocationId")
    private String locationId;
    @Expose
    @SerializedName(value = "EmpId")
    private String empId;
    @Expose
    @SerializedName(value = "ShiftIdTo")
    private String shiftIdTo;
    @Expose
    @SerializedName(value = "FromDate")
    private String fromDate;
    @Expose
    @SerializedName(value = "ToDate")
    private String toDate;
    /**
     * This key ends in a capital ID, unlike the other Id keys. Gson matches names case-sensitively
     * by default, so the payload must use this exact spelling for the field to be filled.
     */
    @Expose
    @SerializedName(value = "ReasonGroupID")
    private String reasonGroupId;
    @Expose
    @SerializedName(value = "Reason")
    private String reason;
    @Expose
    @SerializedName(value = "Remark")
    private String remark;

    /**
     * Assigns every field positionally, with no checks. The fields that have no getters are set
     * only here or by Gson.
     */
    public ApplyShiftChangeResponse(Boolean isSuccess, String message, String companyId, String locationId, String empId, String shiftIdTo, String fromDate, String toDate, String reasonGroupId, String reason, String remark) {
        this.isSuccess = isSuccess;
        this.message = message;
        this.companyId = companyId;
        this.locationId = locationId;
        this.empId = empId;
        this.shiftIdTo = shiftIdTo;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.reasonGroupId = reasonGroupId;
        this.reason = reason;
        this.remark = remark;
    }
}
