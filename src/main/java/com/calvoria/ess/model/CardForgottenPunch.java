/*
 * Serializable pair of in and out times stored as Strings and mapped by Gson to "InTime" and
 * "OutTime". Neither value is parsed or compared here.
 */
package com.calvoria.ess.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CardForgottenPunch implements Serializable {
    @SerializedName("InTime")
    @Expose
    private String inTime;
    @SerializedName("OutTime")
    @Expose
    private String outTime;

    public CardForgottenPunch() {
    }

    public String getInTime() {
        return inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public CardForgottenPunch(String inTime, String outTime) {
        this.inTime = inTime;
        this.outTime = outTime;
    }
}
