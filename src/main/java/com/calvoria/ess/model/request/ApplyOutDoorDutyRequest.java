/*
 * Carries an outdoor-duty application for Gson to write as JSON: a list of OutDoorPunch entries
 * with the employee, manager, shift, attendance date, an auto-shift flag and a mode string. Unlike
 * the other request classes here, it has no company, location, reason or status fields.
 */
package com.calvoria.ess.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.OutDoorPunch;

import java.io.Serializable;
import java.util.List;

public class ApplyOutDoorDutyRequest implements Serializable {
    /**
     * Null until set or read from JSON, so consumers must check it before iterating. The
     * constructor keeps the caller's list reference rather than a copy.
     */
    @SerializedName("OutDoorPunchList")
    @Expose
    private List<OutDoorPunch> outDoorPunchList = null;

    @SerializedName("ManagerId")
    @Expose
    private String managerId;

    @SerializedName("EmpId")
    @Expose
    private String empId;

    @SerializedName("ShiftId")
    @Expose
    private String shiftId;

    @SerializedName("AttdDate")
    @Expose
    private String attdDate;

    /**
     * A boxed Boolean that may be null; Gson drops nulls by default, and unboxing getIsAutoShift()
     * into a boolean throws NullPointerException.
     */
    @SerializedName("IsAutoShift")
    @Expose
    private Boolean isAutoShift;

    @SerializedName("Mode")
    @Expose
    private String mode;

    public ApplyOutDoorDutyRequest() {}

    public String getAttdDate() {
        return attdDate;
    }

    public String getEmpId() {
        return empId;
    }

    public Boolean getIsAutoShift() {
        return isAutoShift;
    }

    public String getManagerId() {
        return managerId;
    }

    public String getMode() {
        return mode;
    }

    public List<OutDoorPunch> getOutDoorPunchList() {
        return outDoorPunchList;
    }

    public String getShiftId() {
        return shiftId;
    }

    public void setAttdDate(String attdDate) {
        this.attdDate = attdDate;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setIsAutoShift(Boolean isAutoShift) {
        this.isAutoShift = isAutoShift;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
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

    /**
     * Unlike the other request classes, the parameters follow field order with the list first.
     * Five of the seven are Strings, so swapping managerId and empId compiles silently.
     */
    public ApplyOutDoorDutyRequest(List<OutDoorPunch> outDoorPunchList, String managerId, String empId, String shiftId, String attdDate, Boolean isAutoShift, String mode) {
        this.outDoorPunchList = outDoorPunchList;
        this.managerId = managerId;
        this.empId = empId;
        this.shiftId = shiftId;
        this.attdDate = attdDate;
        this.isAutoShift = isAutoShift;
        this.mode = mode;
    }
}
