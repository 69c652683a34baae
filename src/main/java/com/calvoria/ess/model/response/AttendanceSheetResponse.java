/*
 * Wraps an attendance sheet reply made of a header object, a list of AttendanceSheet rows and the
 * IsSuccess/Message outcome. Each part is bound to its JSON key by @SerializedName so that Gson
 * can fill it.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.AttendanceSheet;
import com.calvoria.ess.model.AttendanceSheetHeader;

import java.io.Serializable;
import java.util.List;

public class AttendanceSheetResponse implements Serializable {

    public AttendanceSheetResponse() {}

    /**
     * Returns the stored list itself. It is null rather than empty when AttendanceSheet is absent,
     * so iterate only after a null check.
     */
    public List<AttendanceSheet> getAttendanceSheet() {
        return attendanceSheet;
    }

    public AttendanceSheetHeader getAttendanceSheetHeader() {
        return attendanceSheetHeader;
    }

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public void setAttendanceSheet(List<AttendanceSheet> attendanceSheet) {
        this.attendanceSheet = attendanceSheet;
    }

    public void setAttendanceSheetHeader(AttendanceSheetHeader attendanceSheetHeader) {
        this.attendanceSheetHeader = attendanceSheetHeader;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Expose
    @SerializedName(value = "AttendanceSheetHeader")
    private AttendanceSheetHeader attendanceSheetHeader;
    @Expose
    @SerializedName(value = "AttendanceSheet")
    private List<AttendanceSheet> attendanceSheet = null;
    @Expose
    @SerializedName(value = "IsSuccess")
    private Boolean isSuccess;
    @Expose
    @SerializedName(value = "Message")
    private String message;

    /**
     * Sets the rows and the outcome. The header is not a parameter, so it stays null until
     * setAttendanceSheetHeader is called or Gson fills it.
     */
    public AttendanceSheetResponse(List<AttendanceSheet> attendanceSheet, Boolean isSuccess, String message) {
        this.attendanceSheet = attendanceSheet;
        this.isSuccess = isSuccess;
        this.message = message;
    }
}
