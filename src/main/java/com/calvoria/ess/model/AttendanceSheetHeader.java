/*
 * Serializable set of thirteen boolean flags parsed by Gson. Each JSON key is one of
 * AttendanceSheet's value keys with an "Is" prefix, and Day has no flag. The class only holds and
 * exposes the flags, so nothing keeps them in step with the sheet rows.
 */
package com.calvoria.ess.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttendanceSheetHeader implements Serializable {

    /**
     * These are primitive booleans, so any flag whose key is missing from the JSON is false after
     * parsing.
     */
    @SerializedName("IsDate")
    @Expose
    private boolean isDate;
    @SerializedName("IsShift")
    @Expose
    private boolean isShift;
    @SerializedName("IsWorkPlace")
    @Expose
    private boolean isWorkPlace;
    @SerializedName("IsFirstIn")
    @Expose
    private boolean isFirstIn;
    @SerializedName("IsLastOut")
    @Expose
    private boolean isLastOut;
    @SerializedName("IsWorkHour")
    @Expose
    private boolean isWorkHour;
    @SerializedName("IsLate")
    @Expose
    private boolean isLate;
    @SerializedName("IsEarly")
    @Expose
    private boolean isEarly;
    @SerializedName("IsStatus")
    @Expose
    private boolean isStatus;
    @SerializedName("IsLeave")
    @Expose
    private boolean isLeave;
    @SerializedName("IsOverTime")
    @Expose
    private boolean isOverTime;
    @SerializedName("IsOutDoorDuty")
    @Expose
    private boolean isOutDoorDuty;
    @SerializedName("IsTour")
    @Expose
    private boolean isTour;

    public AttendanceSheetHeader() {
    }

    /**
     * Accessors use a getIs prefix rather than is. Gson reads and writes the fields directly, so
     * these method names have no effect on the JSON keys.
     */
    public boolean getIsDate() {
        return isDate;
    }

    public boolean getIsEarly() {
        return isEarly;
    }

    public boolean getIsFirstIn() {
        return isFirstIn;
    }

    public boolean getIsLastOut() {
        return isLastOut;
    }

    public boolean getIsLate() {
        return isLate;
    }

    public boolean getIsLeave() {
        return isLeave;
    }

    public boolean getIsOutDoorDuty() {
        return isOutDoorDuty;
    }

    public boolean getIsOverTime() {
        return isOverTime;
    }

    public boolean getIsShift() {
        return isShift;
    }

    public boolean getIsStatus() {
        return isStatus;
    }

    public boolean getIsTour() {
        return isTour;
    }

    public boolean getIsWorkHour() {
        return isWorkHour;
    }

    public boolean getIsWorkPlace() {
        return isWorkPlace;
    }

    /**
     * Each setter changes one flag on its own, with no link to the values held by AttendanceSheet
     * rows.
     */
    public void setIsDate(boolean isDate) {
        this.isDate = isDate;
    }

    public void setIsEarly(boolean isEarly) {
        this.isEarly = isEarly;
    }

    public void setIsFirstIn(boolean isFirstIn) {
        this.isFirstIn = isFirstIn;
    }

    public void setIsLastOut(boolean isLastOut) {
        this.isLastOut = isLastOut;
    }

    public void setIsLate(boolean isLate) {
        this.isLate = isLate;
    }

    public void setIsLeave(boolean isLeave) {
        this.isLeave = isLeave;
    }

    public void setIsOutDoorDuty(boolean isOutDoorDuty) {
        this.isOutDoorDuty = isOutDoorDuty;
    }

    public void setIsOverTime(boolean isOverTime) {
        this.isOverTime = isOverTime;
    }

    public void setIsShift(boolean isShift) {
        this.isShift = isShift;
    }

    public void setIsStatus(boolean isStatus) {
        this.isStatus = isStatus;
    }

    public void setIsTour(boolean isTour) {
        this.isTour = isTour;
    }

    public void setIsWorkHour(boolean isWorkHour) {
        this.isWorkHour = isWorkHour;
    }

    public void setIsWorkPlace(boolean isWorkPlace) {
        this.isWorkPlace = isWorkPlace;
    }

    /**
     * Takes twelve flags in field order but leaves out isWorkPlace, which stays false. Every
     * parameter is a boolean, so a misplaced argument still compiles and only shows up as a wrong
     * column flag.
     */
    public AttendanceSheetHeader(boolean isDate, boolean isShift, boolean isFirstIn, boolean isLastOut, boolean isWorkHour, boolean isLate, boolean isEarly, boolean isStatus, boolean isLeave, boolean isOverTime, boolean isOutDoorDuty, boolean isTour) {
        this.isDate = isDate;
        this.isShift = isShift;
        this.isFirstIn = isFirstIn;
        this.isLastOut = isLastOut;
        this.isWorkHour = isWorkHour;
        this.isLate = isLate;
        this.isEarly = isEarly;
        this.isStatus = isStatus;
        this.isLeave = isLeave;
        this.isOverTime = isOverTime;
        this.isOutDoorDuty = isOutDoorDuty;
        this.isTour = isTour;
    }
}
