/*
 * Maps a reply carrying one end-of-day time string, a message and a primitive success flag, with
 * plain accessors.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetEndDayTimeResponse implements Serializable {


    /**
     * Kept as the raw string from the server; it is null when the Time key is missing, and parsing
     * is left to callers.
     */
    @Expose
    @SerializedName("Time")
    private String time;
    @Expose
    @SerializedName("Message")
    private String message;
    /**
     * Primitive, so it reads false both when the server sends false and when the key is absent.
     */
    @Expose
    @SerializedName("IsSuccess")
    private boolean isSuccess;

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public GetEndDayTimeResponse(String time, String message, boolean isSuccess) {

        this.time = time;
        this.message = message;
        this.isSuccess = isSuccess;
    }

    public GetEndDayTimeResponse()
    {

    }
}
