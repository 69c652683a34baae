/*
 * Holds a team listing decoded from JSON: the success flag, a message, an ESS level number and one
 * TeamMember per employee. Each member carries identifiers, a name, first-in and last-out times,
 * work hours and an image URL as strings, plus two booleans. Several Java names differ from their
 * JSON keys, so the @SerializedName strings, not the field names, decide where each value lands.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetTeamResponse implements Serializable {
    @Expose
    @SerializedName("IsSuccess")
    private Boolean isSuccess;
    @Expose
    @SerializedName("Message")
    private String message;
    /**
     * Starts as an empty ArrayList, so a reply without "TeamDataList" gives an empty list. Calling
     * setTeamList(null) replaces it with null.
     */
    @Expose
    @SerializedName("TeamDataList")
    private List<TeamMember> teamList = new ArrayList<>();
    /**
     * Primitive int, so an absent "ESSLevel" reads as 0.
     */
    @Expose
    @SerializedName("ESSLevel")
    private int essLevel;

    public int getEssLevel() {
        return essLevel;
    }

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public List<TeamMember> getTeamList() {
        return teamList;
    }

    public void setEssLevel(int essLevel) {
        this.essLevel = essLevel;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTeamList(List<TeamMember> teamList) {
        this.teamList = teamList;
    }

    public static class TeamMember implements Serializable
    {
        @Expose
        @SerializedName("EmpId")
        private String empId;
        @Expose
        @SerializedName("EmpName")
        private String empName;
        @Expose
        @SerializedName("FirstIn")
        private String firstIn;
        @Expose
        @SerializedName("LastOut")
        private String lastOut;
        /**
         * Mapped from the singular key "WorkHour", although the field name is plural.
         */
        @Expose
        @SerializedName("WorkHour")
        private String workHours;
        /**
         * Filled from "ImageURL", while the getter and setter use the short name url.
         */
        @Expose
        @SerializedName("ImageURL")
        private String url;
        /**
         * Primitive, so a missing "IsGeo" key reads as false.
         */
        @Expose
        @SerializedName("IsGeo")
        private boolean geo;
        /**
         * Holds the "HasFurtherTeam" flag. isManager returns exactly that value, which is false
         * when the key is absent.
         */
        @Expose
        @SerializedName("HasFurtherTeam")
        private boolean manager;
        @Expose
        @SerializedName("EmpCode")
        private String empCode;

        public String getEmpCode() {
            return empCode;
        }

        public String getEmpId() {
            return empId;
        }

        public String getEmpName() {
            return empName;
        }

        public String getFirstIn() {
            return firstIn;
        }

        public String getLastOut() {
            return lastOut;
        }

        public String getUrl() {
            return url;
        }

        public String getWorkHours() {
            return workHours;
        }

        public boolean isGeo() {
            return geo;
        }

        public boolean isManager() {
            return manager;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public void setFirstIn(String firstIn) {
            this.firstIn = firstIn;
        }

        public void setGeo(boolean geo) {
            this.geo = geo;
        }

        public void setLastOut(String lastOut) {
            this.lastOut = lastOut;
        }

        public void setManager(boolean manager) {
            this.manager = manager;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWorkHours(String workHours) {
            this.workHours = workHours;
        }

    }
}
