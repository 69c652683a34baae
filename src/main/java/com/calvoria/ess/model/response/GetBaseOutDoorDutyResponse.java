/*
 * Maps the server's outdoor-duty reply through Gson. It holds a list of shift choices as
 * SpinnerData, a list of OutDoorPunch records, a success flag and a message. It also holds
 * identifiers and state for one attendance entry: company, location, employee, shift, date and
 * mode. Fields are read and written only through plain accessors, and nothing is derived. Every
 * flag uses the Boolean wrapper except the app-unavailable one, so those flags may be null when
 * their key is absent.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.OutDoorPunch;
import com.calvoria.ess.model.SpinnerData;

import java.io.Serializable;
import java.util.List;

public class GetBaseOutDoorDutyResponse implements Serializable
{

    /**
     * Both lists start as null and stay null when the JSON omits them, so callers must null-check
     * before iterating.
     */
    @Expose
    @SerializedName("ShiftList")
    private List<SpinnerData> shiftList = null;
    @Expose
    @SerializedName("OutDoorPunchList")
    private List<OutDoorPunch> outDoorPunchList = null;
    /**
     * Boolean wrapper: a missing key leaves null, and unboxing that in an if condition throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("IsSuccess")
    private Boolean isSuccess;
    @Expose
    @SerializedName("Message")
    private String message;
    @Expose
    @SerializedName("CompanyId")
    private String companyId;
    @Expose
    @SerializedName("LocationId")
    private String locationId;
    @Expose
    @SerializedName("EmpId")
    private String empId;

    @Expose
    @SerializedName("ShiftId")
    private String shiftId;
    /**
     * The attendance date is kept as the raw JSON string; no format is enforced here.
     */
    @Expose
    @SerializedName("AttdDate")
    private String attdDate;
    @Expose
    @SerializedName("IsAutoShift")
    private Boolean isAutoShift;
    @Expose
    @SerializedName("IsSanctionDone")
    private Boolean isSanctionDone;
    @Expose
    @SerializedName("Mode")
    private String mode;

    /**
     * Unlike the other flags this one is a primitive, so an absent key reads as false rather than
     * null.
     */
    @Expose
    @SerializedName("IsAppUnAvailable")
    private boolean appUnAvailable;

    /**
     * No-argument constructor that Gson can call before it sets fields from the JSON.
     */
    public GetBaseOutDoorDutyResponse() {}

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
        return isAutoShift;
    }

    public Boolean getIsSanctionDone() {
        return isSanctionDone;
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

    public String getMode() {
        return mode;
    }

    /**
     * Returns the list reference held by this object, so changes made through it are seen by later
     * calls.
     */
    public List<OutDoorPunch> getOutDoorPunchList() {
        return outDoorPunchList;
    }

    public String getShiftId() {
        return shiftId;
    }

    public List<SpinnerData> getShiftList() {
        return shiftList;
    }

    /**
     * Uses the is-prefix form for a primitive, while the wrapper flags use getIs names.
     */
    public boolean isAppUnAvailable() {
        return appUnAvailable;
    }

    public void setAppUnAvailable(boolean appUnAvailable) {
        this.appUnAvailable = appUnAvailable;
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
        this.isAutoShift = isAutoShift;
    }

    public void setIsSanctionDone(Boolean isSanctionDone) {
        this.isSanctionDone = isSanctionDone;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOutDoorPunchList(List<OutDoorPunch> outDoorPunchList) {
        this.outDoorPunchList = outDoorPunchList;
    }

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }

    public void setShiftList(List<SpinnerData> shiftList) {
        this.shiftList = shiftList;
    }

    /**
     * Fills every mapped field except appUnAvailable, which stays false until setAppUnAvailable is
     * called.
     */
    public GetBaseOutDoorDutyResponse(List<SpinnerData> shiftList, List<OutDoorPunch> outDoorPunchList, Boolean isSuccess, String message, String companyId, String locationId, String empId, String shiftId, String attdDate, Boolean isAutoShift, Boolean isSanctionDone, String mode) {
        this.shiftList = shiftList;
        this.outDoorPunchList = outDoorPunchList;
        this.isSuccess = isSuccess;
        this.message = message;
        this.companyId = companyId;
        this.locationId = locationId;
        this.empId = empId;
        this.shiftId = shiftId;
        this.attdDate = attdDate;
        this.isAutoShift = isAutoShift;
        this.isSanctionDone = isSanctionDone;
        this.mode = mode;
    }
}
