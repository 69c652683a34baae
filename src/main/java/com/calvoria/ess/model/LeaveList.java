/*
 * Describes one leave type, with its id and description and two Boolean switches, and can carry a
 * nested list of OTLeave entries under the JSON key OTLeaveList. Gson fills the whole tree in one
 * pass, and each class in it is Serializable so the tree can be passed around as a unit.
 */
package com.calvoria.ess.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LeaveList implements Serializable {
    /**
     * Stays null until JSON supplies the key or a setter or constructor assigns it, so callers
     * must check for null before iterating.
     */
    @Expose
    @SerializedName("OTLeaveList")
    private List<OTLeave> otLeaveList = null;
    @Expose
    @SerializedName("LeaveId")
    private String leaveId;
    @Expose
    @SerializedName("LeaveDescription")
    private String leaveDescription;
    /**
     * The Boolean fields are boxed, so a missing JSON key leaves them null, not false.
     */
    @Expose
    @SerializedName("IsQuarter")
    private Boolean isQuarter;
    @Expose
    @SerializedName("OTType")
    private Boolean otType;

    public LeaveList() {}

    public Boolean getIsQuarter() {
        return isQuarter;
    }

    public String getLeaveDescription() {
        return leaveDescription;
    }

    public String getLeaveId() {
        return leaveId;
    }

    public List<OTLeave> getOTLeaveList() {
        return otLeaveList;
    }

    public Boolean getOTType() {
        return otType;
    }

    public void setIsQuarter(Boolean isQuarter) {
        this.isQuarter = isQuarter;
    }

    public void setLeaveDescription(String leaveDescription) {
        this.leaveDescription = leaveDescription;
    }

    public void setLeaveId(String leaveId) {
        this.leaveId = leaveId;
    }

    public void setOTLeaveList(List<OTLeave> otLeaveLists) {
        this.otLeaveList = otLeaveLists;
    }

    public void setOTType(Boolean otType) {
        this.otType = otType;
    }

    /**
     * Stores the given list reference directly; changes the caller later makes to that list are
     * visible here.
     */
    public LeaveList(List<OTLeave> otLeaveList, String leaveId, String leaveDescription, Boolean isQuarter,
                     Boolean otType) {

        this.otLeaveList = otLeaveList;
        this.leaveId = leaveId;
        this.leaveDescription = leaveDescription;
        this.isQuarter = isQuarter;
        this.otType = otType;
    }
}
