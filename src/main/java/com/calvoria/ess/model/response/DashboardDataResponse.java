/*
 * Holds the dashboard reply: attendance counters as strings, first-in and last-out values, the
 * status pair and three lists of graph fields, long-weekend holidays and leave balances built from
 * the nested static classes. Counter getters substitute "0" for a missing or empty value, so
 * display code can show them without null checks. getHolidayGroups and getLeaveGroups split the
 * holiday and leave lists into pages of 5, or of 2 or 4, without changing the underlying lists.
 * Each call builds fresh group lists from the current contents.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DashboardDataResponse implements Serializable
{
    /**
     * The lists start empty rather than null. The public no-argument constructor lets these
     * initializers run before mapping, so a reply that omits a list key leaves an empty list. The
     * field name graphList differs from its key, FieldList.
     */
    @SerializedName("FieldList")
    @Expose
    List<GraphFields> graphList = new ArrayList<>();

    @SerializedName("LongWeekendHolidayList")
    @Expose
    ArrayList<Holiday> holidayList = new ArrayList<>();

    @SerializedName("LeaveList")
    @Expose
    ArrayList<DashboardLeave> leaveList = new ArrayList<>();

    /**
     * Counters are strings; the getters turn null or "" into "0" but pass any other text through
     * unchanged, including text that is not a number.
     */
    @SerializedName("Present")
    @Expose
    private String present;
    @SerializedName("Absent")
    @Expose
    private String absent;
    @SerializedName("Leave")
    @Expose
    private String leave;
    @SerializedName("Holiday")
    @Expose
    private String holiday;
    @SerializedName("Tour")
    @Expose
    private String tour;
    @SerializedName("WeekOff")
    @Expose
    private String weekOff;
    @SerializedName("MisPunch")
    @Expose
    private String misPunch;
    @SerializedName("Late")
    @Expose
    private String late;
    @SerializedName("Early")
    @Expose
    private String early;
    /**
     * FirstIn and LastOut have no default, so their getters return null when the key is absent.
     */
    @SerializedName("FirstIn")
    @Expose
    private String firstIn;
    @SerializedName("LastOut")
    @Expose
    private String lastOut;
    @SerializedName("IsSuccess")
    @Expose
    private Boolean isSuccess;
    @SerializedName("Message")
    @Expose
    private String message;

    /**
     * Primitive, so a missing key reads as false.
     */
    @SerializedName("IsLeavePolicyAssigned")
    @Expose
    private boolean isLeavePolicyAssigned;

    public boolean isLeavePolicyAssigned() {
        return isLeavePolicyAssigned;
    }

    public void setLeavePolicyAssigned(boolean leavePolicyAssigned) {
        isLeavePolicyAssigned = leavePolicyAssigned;
    }

    /**
     * Returns the stored text if it has at least one character, else "0"; a value made only of
     * spaces is not empty and is returned as is.
     */
    public String getAbsent() {
        if (absent != null && !absent.isEmpty())
            return absent;
        else
            return "0";
    }

    public String getEarly() {
        if (early != null && !early.isEmpty())
            return early;
        else
            return "0";
    }

    public String getFirstIn() {
        return firstIn;
    }

    public List<GraphFields> getGraphList() {
        return graphList;
    }

    public String getHoliday() {
        if (holiday != null && !holiday.isEmpty())
            return holiday;
        else
            return "0";
    }

    /**
     * Pages holidayList into groups of 5, rounding the group count up. For 12 holidays, 12 % 5 is
     * 2, so size is 12 / 5 + 1 = 3 and the groups hold indexes 0-4, 5-9 and 10-11; the inner j <
     * size() check keeps the last group short instead of reading past the end. An empty list gives
     * an empty result, and holidayList must not be null or size() throws.
     */
    public ArrayList<ArrayList<Holiday>> getHolidayGroups() {
        int divisor = 5;
        int size = holidayList.size() % divisor == 0 ? holidayList.size() / divisor : (holidayList.size() / divisor) + 1;

        ArrayList<ArrayList<Holiday>> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ArrayList<Holiday> dummy = new ArrayList<>();
            for (int j = divisor * i; j < divisor * (i + 1); j++) {
                if (j < holidayList.size()) {
                    dummy.add(holidayList.get(j));
                }
            }
            list.add(dummy);
        }
        return list;
    }

    public ArrayList<Holiday> getHolidayList() {
        return holidayList;
    }

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public String getLastOut() {
        return lastOut;
    }

    public String getLate() {
        if (late != null && !late.isEmpty())
            return late;
        else
            return "0";
    }

    public String getLeave() {
        if (leave != null && !leave.isEmpty())
            return leave;
        else
            return "0";
    }

    /**
     * Pages leaveList the same way, but the group size depends on the count: under 4 entries it
     * uses 2, otherwise 4. With 3 entries size is 3 / 2 + 1 = 2, giving [0,1] and [2]; with 6
     * entries it is 6 / 4 + 1 = 2, giving [0-3] and [4,5]; exactly 4 entries make one group of 4.
     */
    public ArrayList<ArrayList<DashboardLeave>> getLeaveGroups() {
        int divisor;
        if (leaveList.size() < 4)
            divisor = 2;
        else
            divisor = 4;
        int size = leaveList.size() % divisor == 0 ? leaveList.size() / divisor : (leaveList.size() / divisor) + 1;
        ArrayList<ArrayList<DashboardLeave>> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ArrayList<DashboardLeave> dummy = new ArrayList<>();
            for (int j = divisor * i; j < divisor * (i + 1); j++) {
                if (j < leaveList.size()) {
                    dummy.add(leaveList.get(j));
                }
            }
            list.add(dummy);
        }
        return list;
    }

    public ArrayList<DashboardLeave> getLeaveList() {
        return leaveList;
    }

    public String getMessage() {
        return message;
    }

    public String getMisPunch() {
        if (misPunch != null && !misPunch.isEmpty())
            return misPunch;
        else
            return "0";
    }

    public String getPresent() {
        if (present != null && !present.isEmpty())
            return present;
        else
            return "0";
    }

    public String getTour() {
        if (tour != null && !tour.isEmpty())
            return tour;
        else
            return "0";
    }

    public String getWeekOff() {
        if (weekOff != null && !weekOff.isEmpty())
            return weekOff;
        else
            return "0";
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

    public void setHolidayList(ArrayList<Holiday> holidayList) {
        this.holidayList = holidayList;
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

    public void setLeaveList(ArrayList<DashboardLeave> leaveList) {
        this.leaveList = leaveList;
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


    /*
     * For Graph Data
     * */
    public static class GraphFields implements Serializable {
        /**
         * One entry of the graph list; the name and value getters turn null into "", while
         * getColor returns the stored value, which may be null.
         */
        @SerializedName("FieldName")
        @Expose
        private String fieldName;

        @SerializedName("FieldValue")
        @Expose
        private String fieldValue;

        /**
         * Primitive, so an omitted IsHeader reads as false; its accessors are isHeader and
         * setHeader.
         */
        @SerializedName("IsHeader")
        @Expose
        private boolean isHeader;

        @SerializedName("Color")
        @Expose
        private String color;

        public GraphFields() {
        }


        public String getColor() {
            return color;
        }

        public String getFieldName() {
            return fieldName == null ? "" : fieldName;
        }

        public String getFieldValue() {
            return fieldValue == null ? "" : fieldValue;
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

    /*
     * For Holiday Data
     * */
    public static class Holiday implements Serializable {
        /**
         * The fields default to "" and Type to "h". The public no-argument constructor lets these
         * initializers run, so they remain when a key is missing from the reply. The ImageURL key
         * maps to the field image.
         */
        @SerializedName("Day")
        @Expose
        private String day = "";

        @SerializedName("Date")
        @Expose
        private String date = "";

        @SerializedName("Month")
        @Expose
        private String month = "";

        @SerializedName("Type")
        @Expose
        private String type = "h";

        @SerializedName("ImageURL")
        @Expose
        private String image = "";

        public Holiday() {
        }

        public String getDate() {
            return date;
        }

        public String getDay() {
            return day;
        }

        public String getImage() {
            return image;
        }

        public String getMonth() {
            return month;
        }

        public String getType() {
            return type;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public static class DashboardLeave implements Serializable {
        /**
         * The LeaveCode key is stored in the field type and read through getType. The ""
         * initializers only take effect when a declared constructor runs. With no no-argument
         * constructor, Gson builds instances without calling one, so a parsed entry with a missing
         * key holds null, not "".
         */
        @SerializedName("LeaveCode")
        @Expose
        private String type = "";

        @SerializedName("Opening")
        @Expose
        private String opening = "";

        @SerializedName("Closing")
        @Expose
        private String closing = "";

        @SerializedName("Consumed")
        @Expose
        private String consumed = "";


        /**
         * Stores the four values as given, with no null or format checks.
         */
        public DashboardLeave(String type, String opening, String closing, String consumed) {
            this.type = type;
            this.opening = opening;
            this.closing = closing;
            this.consumed = consumed;
            char[] data = {'h', 'e', 'l', 'l', 'o'};

        }

        public String getClosing() {
            return closing;
        }

        public String getConsumed() {
            return consumed;
        }

        public String getOpening() {
            return opening;
        }

        public String getType() {
            return type;
        }

        public void setClosing(String closing) {
            this.closing = closing;
        }

        public void setConsumed(String consumed) {
            this.consumed = consumed;
        }

        public void setOpening(String opening) {
            this.opening = opening;
        }

        public void setType(String type) {
            this.type = type;

        }
    }

    /**
     * No-argument constructor; its presence lets reflection-based mappers such as Gson create
     * instances with the list initializers above already applied.
     */
    public DashboardDataResponse() {
    }


    /**
     * Sets the counters, times and status; the three lists keep their empty defaults and
     * isLeavePolicyAssigned stays false.
     */
    public DashboardDataResponse(String present, String absent, String leave, String holiday, String tour, String weekOff, String misPunch, String late, String early, String firstIn, String lastOut, Boolean isSuccess, String message) {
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
}
