/*
 * Serializable row of a daily attendance sheet, as parsed by Gson. For one date it holds shift,
 * workplace, first-in and last-out times, worked hours, late and early values, status, leave,
 * overtime, out-door duty and tour. Most values have a sibling Color String from the same JSON
 * object. Every value is stored exactly as received, and nothing here parses or validates them.
 */
package com.calvoria.ess.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttendanceSheet implements Serializable {

    /**
     * Each paired value sits under its own key, with its colour under that key plus "Color". Day
     * and WorkHour are the only values without a colour partner.
     */
    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("DateColor")
    @Expose
    private String dateColor;
    @SerializedName("Day")
    @Expose
    private String day;
    @SerializedName("Shift")
    @Expose
    private String shift;
    @SerializedName("ShiftColor")
    @Expose
    private String shiftColor;
    /**
     * WorkPlace and WorkPlaceColor are filled only by Gson or by their setters, because the long
     * constructor has no parameters for them.
     */
    @SerializedName("WorkPlace")
    @Expose
    private String workPlace;
    @SerializedName("WorkPlaceColor")
    @Expose
    private String workPlaceColor;
    /**
     * FirstIn and LastOut stay text. Nothing here parses them as times or checks their order.
     */
    @SerializedName("FirstIn")
    @Expose
    private String firstIn;
    @SerializedName("FirstInColor")
    @Expose
    private String firstInColor;
    @SerializedName("LastOut")
    @Expose
    private String lastOut;
    @SerializedName("LastOutColor")
    @Expose
    private String lastOutColor;
    @SerializedName("WorkHour")
    @Expose
    private String workHour;
    @SerializedName("Late")
    @Expose
    private String late;
    @SerializedName("LateColor")
    @Expose
    private String lateColor;
    @SerializedName("Early")
    @Expose
    private String early;
    @SerializedName("EarlyColor")
    @Expose
    private String earlyColor;
    /**
     * Status and StatusColor follow the same value/colour pairing. The status text is not linked
     * to any AttendanceStatus object here.
     */
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("StatusColor")
    @Expose
    private String statusColor;
    /**
     * Leave, OverTime, OutDoorDuty and Tour, each with its colour, are also the last eight
     * constructor parameters, in that order.
     */
    @SerializedName("Leave")
    @Expose
    private String leave;
    @SerializedName("LeaveColor")
    @Expose
    private String leaveColor;
    @SerializedName("OverTime")
    @Expose
    private String overTime;
    @SerializedName("OverTimeColor")
    @Expose
    private String overTimeColor;
    @SerializedName("OutDoorDuty")
    @Expose
    private String outDoorDuty;
    @SerializedName("OutDoorDutyColor")
    @Expose
    private String outDoorDutyColor;
    @SerializedName("Tour")
    @Expose
    private String tour;
    @SerializedName("TourColor")
    @Expose
    private String tourColor;

    /**
     * Gson builds rows through this constructor and then sets fields by reflection, so any key
     * missing from the JSON leaves its field null.
     */
    public AttendanceSheet() {
    }

    /**
     * Accessors return the stored Strings as they are, or null when the key was absent. None of
     * them applies a default or converts a colour.
     */
    public String getDate() {
        return date;
    }

    public String getDateColor() {
        return dateColor;
    }

    public String getDay() {
        return day;
    }

    public String getEarly() {
        return early;
    }

    public String getEarlyColor() {
        return earlyColor;
    }

    public String getFirstIn() {
        return firstIn;
    }

    public String getFirstInColor() {
        return firstInColor;
    }

    public String getLastOut() {
        return lastOut;
    }

    public String getLastOutColor() {
        return lastOutColor;
    }

    public String getLate() {
        return late;
    }

    public String getLateColor() {
        return lateColor;
    }

    public String getLeave() {
        return leave;
    }

    public String getLeaveColor() {
        return leaveColor;
    }

    public String getOutDoorDuty() {
        return outDoorDuty;
    }

    public String getOutDoorDutyColor() {
        return outDoorDutyColor;
    }

    public String getOverTime() {
        return overTime;
    }

    public String getOverTimeColor() {
        return overTimeColor;
    }

    public String getShift() {
        return shift;
    }

    public String getShiftColor() {
        return shiftColor;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public String getTour() {
        return tour;
    }

    public String getTourColor() {
        return tourColor;
    }

    public String getWorkHour() {
        return workHour;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public String getWorkPlaceColor() {
        return workPlaceColor;
    }

    /**
     * Each setter overwrites one field without validation, so a value and its colour can be
     * changed separately and fall out of step.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setDateColor(String dateColor) {
        this.dateColor = dateColor;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setEarly(String early) {
        this.early = early;
    }

    public void setEarlyColor(String earlyColor) {
        this.earlyColor = earlyColor;
    }

    public void setFirstIn(String firstIn) {
        this.firstIn = firstIn;
    }

    public void setFirstInColor(String firstInColor) {
        this.firstInColor = firstInColor;
    }

    public void setLastOut(String lastOut) {
        this.lastOut = lastOut;
    }

    public void setLastOutColor(String lastOutColor) {
        this.lastOutColor = lastOutColor;
    }

    public void setLate(String late) {
        this.late = late;
    }

    public void setLateColor(String lateColor) {
        this.lateColor = lateColor;
    }

    public void setLeave(String leave) {
        this.leave = leave;
    }

    public void setLeaveColor(String leaveColor) {
        this.leaveColor = leaveColor;
    }

    public void setOutDoorDuty(String outDoorDuty) {
        this.outDoorDuty = outDoorDuty;
    }

    public void setOutDoorDutyColor(String outDoorDutyColor) {
        this.outDoorDutyColor = outDoorDutyColor;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public void setOverTimeColor(String overTimeColor) {
        this.overTimeColor = overTimeColor;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }

    public void setShiftColor(String shiftColor) {
        this.shiftColor = shiftColor;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public void setTour(String tour) {
        this.tour = tour;
    }

    public void setTourColor(String tourColor) {
        this.tourColor = tourColor;
    }

    public void setWorkHour(String workHour) {
        this.workHour = workHour;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public void setWorkPlaceColor(String workPlaceColor) {
        this.workPlaceColor = workPlaceColor;
    }

    /**
     * Takes 24 Strings in value-then-colour order, from date, dateColor, day, shift and shiftColor
     * through to tour and tourColor. Because every parameter has the same type, swapping two
     * arguments still compiles, so call sites must keep this exact order. workPlace and
     * workPlaceColor are not parameters and stay null.
     */
    public AttendanceSheet(String date, String dateColor, String day, String shift, String shiftColor, String firstIn,
                           String firstInColor, String lastOut, String lastOutColor, String workHour, String late,
                           String lateColor, String early, String earlyColor, String status, String statusColor,
                           String leave, String leaveColor, String overTime, String overTimeColor, String outDoorDuty,
                           String outDoorDutyColor, String tour, String tourColor) {
        this.date = date;
        this.dateColor = dateColor;
        this.day = day;
        this.shift = shift;
        this.shiftColor = shiftColor;
        this.firstIn = firstIn;
        this.firstInColor = firstInColor;
        this.lastOut = lastOut;
        this.lastOutColor = lastOutColor;
        this.workHour = workHour;
        this.late = late;
        this.lateColor = lateColor;
        this.early = early;
        this.earlyColor = earlyColor;
        this.status = status;
        this.statusColor = statusColor;
        this.leave = leave;
        this.leaveColor = leaveColor;
        this.overTime = overTime;
        this.overTimeColor = overTimeColor;
        this.outDoorDuty = outDoorDuty;
        this.outDoorDutyColor = outDoorDutyColor;
        this.tour = tour;
        this.tourColor = tourColor;
    }
}
