/*
 * Holds one punch, made of date and time strings, a manual marker and an in/out flag, all read and
 * written by Gson under their JSON keys.
 */
package com.calvoria.ess.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Punch implements Serializable {
    @Expose
    @SerializedName("PunchDate")
    private String punchDate;
    @Expose
    @SerializedName("PunchTime")
    private String punchTime;
    /**
     * The no-arg constructor leaves "Y" here. Gson uses that constructor, so the value survives
     * when the JSON omits "IsManual".
     */
    @Expose
    @SerializedName("IsManual")
    private String isManual = "Y";
    @Expose
    @SerializedName("InOutFlag")
    private String inOutFlag;

    public Punch() {}

    public String getInOutFlag() {
        return inOutFlag;
    }

    public String getIsManual() {
        return isManual;
    }

    public String getPunchDate() {
        return punchDate;
    }

    public String getPunchTime() {
        return punchTime;
    }

    public void setInOutFlag(String inOutFlag) {
        this.inOutFlag = inOutFlag;
    }

    public void setIsManual(String isManual) {
        this.isManual = isManual;
    }

    public void setPunchDate(String punchDate) {
        this.punchDate = punchDate;
    }

    public void setPunchTime(String punchTime) {
        this.punchTime = punchTime;
    }

    /**
     * Overwrites isManual with the argument, even a null one, so the "Y" default applies only to
     * the no-arg path.
     */
    public Punch(String punchDate, String punchTime, String isManual, String inOutFlag) {

        this.punchDate = punchDate;
        this.punchTime = punchTime;
        this.isManual = isManual;
        this.inOutFlag = inOutFlag;
    }
}
