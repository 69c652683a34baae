/*
 * Carries the rights reply decoded from JSON: a dashboard list, boolean switches for outdoor
 * punching, its tracking, sanction rights and the attendance menu, and the usual success flag and
 * message. Every flag is a primitive boolean that defaults to false, so a key missing from the
 * reply turns that switch off rather than leaving it undetermined. The getters follow an isIsX
 * pattern because the fields are already named isX.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.DashBoardList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetRightsResponse implements Serializable{

    /**
     * Initialized to null here but replaced by an empty ArrayList in the no-argument constructor,
     * which Gson uses, so an absent key yields an empty list. The six-argument constructor stores
     * whatever list it is given, null included.
     */
    @Expose
    @SerializedName("DashBoardList")
    private List<DashBoardList> dashBoardList = null;
    @Expose
    @SerializedName("IsOutDoorPunch")
    private boolean isOutDoorPunch = false;
    @Expose
    @SerializedName("IsOutDoorPunchTracking")
    private boolean isOutDoorPunchTracking = false;
    @Expose
    @SerializedName("IsSanctionEssRights")
    private boolean isSanctionEssRights = false;
    /**
     * The field name differs from its JSON key "IsAttendanceMenu". The six-argument constructor
     * never sets it, so objects built that way report false until setAttendanceMenu is called.
     */
    @Expose
    @SerializedName("IsAttendanceMenu")
    private boolean attendanceMenu = false;

    /**
     * Primitive, so an absent "IsSuccess" key reads as false instead of null as in the boxed
     * success flags elsewhere.
     */
    @Expose
    @SerializedName("IsSuccess")
    private boolean isSuccess;
    @Expose
    @SerializedName("Message")
    private String message;

    public GetRightsResponse() {
        dashBoardList = new ArrayList<>();
    }

    public GetRightsResponse(List<DashBoardList> dashBoardList, boolean isSuccess, String message, boolean isOutDoorPunch, boolean isOutDoorPunchTracking, boolean isSanctionEssRights) {
        this.dashBoardList = dashBoardList;
        this.isSuccess = isSuccess;
        this.message = message;
        this.isOutDoorPunch = isOutDoorPunch;
        this.isOutDoorPunchTracking = isOutDoorPunchTracking;
        this.isSanctionEssRights = isSanctionEssRights;
    }

    public List<DashBoardList> getDashBoardList() {
        return dashBoardList;
    }

    public String getMessage() {
        return message;
    }

    public boolean isAttendanceMenu() {
        return attendanceMenu;
    }

    public boolean isIsOutDoorPunch() {
        return isOutDoorPunch;
    }

    public boolean isIsOutDoorPunchTracking() {
        return isOutDoorPunchTracking;
    }

    public boolean isIsSanctionEssRights() {
        return isSanctionEssRights;
    }

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setAttendanceMenu(boolean attendanceMenu) {
        this.attendanceMenu = attendanceMenu;
    }

    public void setDashBoardList(List<DashBoardList> dashBoardList) {
        this.dashBoardList = dashBoardList;
    }

    public void setIsOutDoorPunch(boolean isOutDoorPunch) {
        this.isOutDoorPunch = isOutDoorPunch;
    }

    public void setIsOutDoorPunchTracking(boolean isOutDoorPunchTracking) {
        this.isOutDoorPunchTracking = isOutDoorPunchTracking;
    }

    public void setIsSanctionEssRights(boolean isSanctionEssRights) {
        this.isSanctionEssRights = isSanctionEssRights;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }


}
