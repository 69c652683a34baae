/*
 * Holds one month's attendance summary decoded from JSON. Counts for present, absent, leave,
 * holiday, tour, week-off, mispunch, late and early days are kept as strings, alongside first-in
 * and last-out times, a success flag, a message and a list of graph fields. Each count getter
 * substitutes "0" for a null or empty value, so callers always get a non-null count string.
 * firstIn, lastOut and message come back unchanged and may be null. Each graph field pairs a name
 * and a value with a colour string and a header flag.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MonthlyAttendanceResponse implements Serializable {

    /**
     * All nine count fields are strings, not numbers. The getters never parse them, so a value
     * like "12.5" or "abc" passes through unchanged.
     */
    @Expose
    @SerializedName("Present")
    private String present;
    @Expose
    @SerializedName("Absent")
    private String absent;
    @Expose
    @SerializedName("Leave")
    private String leave;
    @Expose
    @SerializedName("Holiday")
    private String holiday;
    @Expose
    @SerializedName("Tour")
    private String tour;
    @Expose
    @SerializedName("WeekOff")
    private String weekOff;
    @Expose
    @SerializedName("MisPunch")
    private String misPunch;
    @Expose
    @SerializedName("Late")
    private String late;
    @Expose
    @SerializedName("Early")
    private String early;
    /**
     * Unlike the counts, first-in and last-out have no "0" fallback, so their getters may return
     * null or an empty string.
     */
    @Expose
    @SerializedName("FirstIn")
    private String firstIn;
    @Expose
    @SerializedName("LastOut")
    private String lastOut;
    @Expose
    @SerializedName("IsSuccess")
    private Boolean isSuccess;
    @Expose
    @SerializedName("Message")
    private String message;
    /**
     * Package-private and initialized to an empty ArrayList. The thirteen-argument constructor
     * leaves it empty. A reply without "FieldList" also leaves it empty, because Gson builds the
     * object through the no-argument constructor.
     */
    @Expose
    @SerializedName("FieldList")
    List<GraphFields> graphList = new ArrayList<>();

    public MonthlyAttendanceResponse() {
    }

    public MonthlyAttendanceResponse(String present, String absent, String leave, String holiday, String tour, String weekOff, String misPunch, String late, String early, String firstIn, String lastOut, Boolean isSuccess, String message) {
        this.present = present;
        this.absent = absent;
        this.leave = leave;
        this.holiday = holiday;
        this.tour = tour;
        this.weekOff = weekOff;
        this.misPunch = misPunch;
        this.late = late;
        this.early = early;
        this.firstIn = firstIn;
        this.lastOut = lastOut;
        this.isSuccess = isSuccess;
        this.message = message;
    }

    /**
     * Returns "0" when absent is null or empty. For example, a reply with "Absent": "" or with no
     * "Absent" key gives "0", while "3" is returned as "3". Every count getter below repeats this
     * pattern.
     */
    public String getAbsent() {
        if (absent != null && !absent.isEmpty()) {
            return absent;
        } else {
            return "0";
        }

    }

    public String getEarly() {
        if (early != null && !early.isEmpty()) {
            return early;
        } else {
            return "0";
        }

    }

    public String getFirstIn() {
        return firstIn;
    }

    public List<GraphFields> getGraphList() {
        return graphList;
    }

    public String getHoliday() {
        if (holiday != null && !holiday.isEmpty()) {
            return holiday;
        } else {
            return "0";
        }

    }

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public String getLastOut() {
        return lastOut;
    }

    /**
     * A value made only of spaces is not empty, so it is returned as is rather than replaced by
     * "0".
     */
    public String getLate() {
        if (late != null && !late.isEmpty()) {
            return late;
        } else {
            return "0";
        }

    }

    public String getLeave() {
        if (leave != null && !leave.isEmpty()) {
            return leave;
        } else {
            return "0";
        }

    }

    public String getMessage() {
        return message;
    }

    public String getMisPunch() {
        if (misPunch != null && !misPunch.isEmpty()) {
            return misPunch;
        } else {
            return "0";
        }

    }

    /**
     * Uses the same fallback. The setter stores whatever it is passed, so after setPresent(null)
     * this getter reads back "0".
     */
    public String getPresent() {
        if (present != null && !present.isEmpty()) {
            return present;
        } else {
            return "0";
        }

    }

    public String getTour() {
        if (tour != null && !tour.isEmpty()) {
            return tour;
        } else {
            return "0";
        }

    }

    public String getWeekOff() {
        if (weekOff != null && !weekOff.isEmpty()) {
            return weekOff;
        } else {
            return "0";
        }

    }

    public void setAbsent(String absent) {
        this.absent = absent;
    }

    public void setEarly(String early) {
        this.early = early;
    }

    public void setFirstIn(String firstIn) {
        this.firstIn = firstIn;
    }

    public void setGraphList(List<GraphFields> graphList) {
        this.graphList = graphList;
    }

    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setLastOut(String lastOut) {
        this.lastOut = lastOut;
    }

    public void setLate(String late) {
        this.late = late;
    }

    public void setLeave(String leave) {
        this.leave = leave;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMisPunch(String misPunch) {
        this.misPunch = misPunch;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public void setTour(String tour) {
        this.tour = tour;
    }

    public void setWeekOff(String weekOff) {
        this.weekOff = weekOff;
    }

    /**
     * One entry of the "FieldList" array: a name, a value and a colour, all raw strings, plus a
     * flag marking entries the reply labels as headers.
     */
    public static class GraphFields implements Serializable
    {
        /**
         * Primitive, so a missing "IsHeader" reads as false. The accessors are named isHeader and
         * setHeader, not after the field's own name.
         */
        @Expose
        @SerializedName("IsHeader")
        private boolean isHeader;
        @Expose
        @SerializedName("FieldName")
        private String fieldName;
        @Expose
        @SerializedName("FieldValue")
        private String fieldValue;
        /**
         * Stored as the raw string from "Color"; nothing here checks or parses its format.
         */
        @Expose
        @SerializedName("Color")
        private String color;

        public String getColor() {
            return color;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getFieldValue() {
            return fieldValue;
        }

        public boolean isHeader() {
            return isHeader;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public void setFieldValue(String fieldValue) {
            this.fieldValue = fieldValue;
        }

        public void setHeader(boolean header) {
            isHeader = header;
        }
    }
}
