/*
 * Holds the server's reply to a geo punch check as a Gson-mapped bean: each field is bound by
 * @SerializedName to one JSON key, and @Expose marks it for Gson instances built to honour that
 * annotation. Callers read a success flag and message, shift start and end times, and a
 * maximum-hour value, all kept as raw strings. They also read day and meeting state flags and
 * flags about local authentication and restriction. No method computes anything; every accessor
 * reads or writes a single field.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetBaseGeoPunch implements Serializable {

    @Expose
    @SerializedName("IsByPassTaskDescription")
    private boolean byPassTaskDescription;

    @Expose
    @SerializedName("ShouldAskForLocalAuth")
    private boolean shouldAskForLocalAuth;

    @Expose
    @SerializedName("ShouldRestrictIfNotCompatible")
    private boolean shouldRestrictIfNotCompatible;

    @Expose
    @SerializedName("LocalAuthNeededWhileStartEndDay")
    private boolean localAuthNeededWhileStartEndDay;

    @Expose
    @SerializedName("LocalAuthNeededWhileStartTask")
    private boolean localAuthNeededWhileStartTask;

    /**
     * Times are kept exactly as the server sends them; nothing here parses them, so callers own
     * the format, and a missing key leaves null.
     */
    @Expose
    @SerializedName("ShiftStartTime")
    private String shiftStartTime;

    @Expose
    @SerializedName("ShiftEndTime")
    private String shiftEndTime;

    /**
     * Held as a string, not a number, so any arithmetic needs the caller to parse it and handle
     * null.
     */
    @Expose
    @SerializedName("MaxHour")
    private String maxHour;

    /**
     * Primitive boolean flags default to false when their key is missing from the JSON, so an
     * absent key and a real false cannot be told apart.
     */
    @Expose
    @SerializedName("IsDayStart")
    private boolean isDayStart;

    @Expose
    @SerializedName("IsDayEnd")
    private boolean isDayEnd;

    @Expose
    @SerializedName("IsMeetingStart")
    private boolean isMeetingStart;

    @Expose
    @SerializedName("NextShiftStartTime")
    private String nextShiftStartTime;

    @Expose
    @SerializedName("Message")
    private String message;

    @Expose
    @SerializedName("IsSuccess")
    private boolean isSuccess;

    /**
     * Gson can use this no-argument constructor to create the instance before filling fields from
     * the JSON.
     */
    public GetBaseGeoPunch() {}

    public String getMaxHour() {
        return maxHour;
    }

    public String getMessage() {
        return message;
    }

    public String getNextShiftStartTime() {
        return nextShiftStartTime;
    }

    public String getShiftEndTime() {
        return shiftEndTime;
    }

    public String getShiftStartTime() {
        return shiftStartTime;
    }

    public boolean isByPassTaskDescription() {
        return byPassTaskDescription;
    }

    /**
     * Because the field is already named isDayEnd, the getter carries a doubled Is; callers must
     * use these exact names.
     */
    public boolean isIsDayEnd() {
        return isDayEnd;
    }

    public boolean isIsDayStart() {
        return isDayStart;
    }

    public boolean isIsMeetingStart() {
        return isMeetingStart;
    }

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public boolean isLocalAuthNeededWhileStartEndDay() {
        return localAuthNeededWhileStartEndDay;
    }

    public boolean isLocalAuthNeededWhileStartTask() {
        return localAuthNeededWhileStartTask;
    }

    public boolean isShouldAskForLocalAuth() {
        return shouldAskForLocalAuth;
    }

    public boolean isShouldRestrictIfNotCompatible() {
        return shouldRestrictIfNotCompatible;
    }

    public void setByPassTaskDescription(boolean byPassTaskDescription) {
        this.byPassTaskDescription = byPassTaskDescription;
    }

    public void setIsDayEnd(boolean isDayEnd) {
        this.isDayEnd = isDayEnd;
    }

    public void setIsDayStart(boolean isDayStart) {
        this.isDayStart = isDayStart;
    }

    public void setIsMeetingStart(boolean isMeetingStart) {
        this.isMeetingStart = isMeetingStart;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setLocalAuthNeededWhileStartEndDay(boolean localAuthNeededWhileStartEndDay) {
        this.localAuthNeededWhileStartEndDay = localAuthNeededWhileStartEndDay;
    }

    public void setLocalAuthNeededWhileStartTask(boolean localAuthNeededWhileStartTask) {
        this.localAuthNeededWhileStartTask = localAuthNeededWhileStartTask;
    }

    public void setMaxHour(String maxHour) {
        this.maxHour = maxHour;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNextShiftStartTime(String nextShiftStartTime) {
        this.nextShiftStartTime = nextShiftStartTime;
    }

    public void setShiftEndTime(String shiftEndTime) {
        this.shiftEndTime = shiftEndTime;
    }

    public void setShiftStartTime(String shiftStartTime) {
        this.shiftStartTime = shiftStartTime;
    }

    public void setShouldAskForLocalAuth(boolean shouldAskForLocalAuth) {
        this.shouldAskForLocalAuth = shouldAskForLocalAuth;
    }

    public void setShouldRestrictIfNotCompatible(boolean shouldRestrictIfNotCompatible) {
        this.shouldRestrictIfNotCompatible = shouldRestrictIfNotCompatible;
    }

    /**
     * Sets only the shift, day-state, message and success fields; the five authentication,
     * restriction and bypass flags keep their default false until their setters are called.
     */
    public GetBaseGeoPunch(String shiftStartTime, String shiftEndTime, String maxHour, boolean isDayStart, boolean isDayEnd, boolean isMeetingStart, String nextShiftStartTime, String message, boolean isSuccess) {
        this.shiftStartTime = shiftStartTime;
        this.shiftEndTime = shiftEndTime;
        this.maxHour = maxHour;
        this.isDayStart = isDayStart;
        this.isDayEnd = isDayEnd;
        this.isMeetingStart = isMeetingStart;
        this.nextShiftStartTime = nextShiftStartTime;
        this.message = message;
        this.isSuccess = isSuccess;
    }
}
