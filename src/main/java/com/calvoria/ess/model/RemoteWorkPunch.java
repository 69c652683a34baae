/*
 * Holds one remote-work punch as three strings, an in time, an out time and a description, which
 * Gson maps from the JSON keys InTime, OutTime and Description.
 */
package com.calvoria.ess.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RemoteWorkPunch implements Serializable {

    /**
     * Times stay as text. Any conversion to minutes, such as into RemoteWorkTime, happens
     * elsewhere.
     */
    @Expose
    @SerializedName("InTime")
    private String inTime;
    @Expose
    @SerializedName("OutTime")
    private String outTime;
    @Expose
    @SerializedName("Description")
    private String description;

    public RemoteWorkPunch() {}

    public String getDescription() {
        return description;
    }

    public String getInTime() {
        return inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public RemoteWorkPunch(String inTime, String outTime, String description) {

        this.inTime = inTime;
        this.outTime = outTime;
        this.description = description;
    }
}
