/*
 * Result of an out-door duty application: a success flag and message, a list of out-door punches,
 * and echoed details for company, location, manager, employee, shift, attendance date, auto-shift
 * flag and mode. Gson fills the fields from the @SerializedName keys, and the accessors copy
 * values without conversion.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ApplyOutDoorDutyResponse implements Serializable {

    /**
     * Elements are typed Object, so Gson builds them as generic values: JSON objects become maps,
     * arrays become lists and numbers become Double. Callers must cast or re-convert each element.
     */
    @SerializedName("OutDoorPunchList")
    @Expose
    private java.util.List<Object> outDoorPunchList = null;
    /**
     * Boxed; null when IsSuccess is missing.
     */
    @SerializedName("IsSuccess")
    @Expose
    private Boolean success;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("CompanyId")
    @Expose
    private String companyId;
    @SerializedName("LocationId")
    @Expose
    private String locationId;
    @SerializedName("ManagerId")
    @Expose
    private String managerId;
    @SerializedName("EmpId")
    @Expose
    private String empId;
    @SerializedName("ShiftId")
    @Expose
    private String shiftId;
    /**
     * Attendance date kept as the raw string; no parsing here.
     */
    @SerializedName("AttdDate")
    @Expose
    private String attdDate;
    /**
     * Boxed Boolean, null when IsAutoShift is absent.
     */
    @SerializedName("IsAutoShift")
    @Expose
    private Boolean autoShift;
    @SerializedName("Mode")
    @Expose
    private String mode;

    public String getAttdDate() {
        return attdDate;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getEmpId() {
        return empId;
    }

    public Boolean getIsAutoShift() {
        return autoShift;
    }

    public Boolean getIsSuccess() {
        return success;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getManagerId() {
        return managerId;
    }

    public String getMessage() {
        return message;
    }

    public String getMode() {
        return mode;
    }

    /**
     * Declared with the imported List, the same java.util.List type that the field names in full.
     */
    public List<Object> getOutDoorPunchList() {
        return outDoorPunchList;
    }

    public String getShiftId() {
        return shiftId;
    }

    public void setAttdDate(String attdDate) {
        this.attdDate = attdDate;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setIsAutoShift(Boolean isAutoShift) {
        this.autoShift = isAutoShift;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.success = isSuccess;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOutDoorPunchList(List<Object> outDoorPunchList) {
        this.outDoorPunchList = outDoorPunchList;
    }

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }

    /**
     * Arguments run in field order from the punch list to mode, with the two Booleans second and
     * tenth of eleven. The eight Strings between them can be swapped without a compile error.
     */
    public ApplyOutDoorDutyResponse(java.util.List<Object> outDoorPunchList, Boolean isSuccess, String message, String companyId, String locationId, String managerId, String empId, String shiftId, String attdDate, Boolean isAutoShift, String mode) {
        super();
        this.outDoorPunchList = outDoorPunchList;
        this.success = isSuccess;
        this.message = message;
        this.companyId = companyId;
        this.locationId = locationId;
        this.managerId = managerId;
        this.empId = empId;
        this.shiftId = shiftId;
        this.attdDate = attdDate;
        this.autoShift = isAutoShift;
        this.mode = mode;
    }

    /**
     * Empty constructor; every field starts null until Gson or a setter fills it.
     */
    public ApplyOutDoorDutyResponse() {
    }

}
