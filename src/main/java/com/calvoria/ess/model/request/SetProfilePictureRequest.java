/*
 * Request body carrying an employee id and a photo value, both plain strings that Gson writes
 * under EmpId and EmpPhoto.
 */
package com.calvoria.ess.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SetProfilePictureRequest implements Serializable {
    @SerializedName("EmpId")
    @Expose
    private String empId;
    /**
     * Sent exactly as the caller sets it; nothing here encodes, checks or limits the photo string.
     */
    @SerializedName("EmpPhoto")
    @Expose
    private String empPhoto;

    public SetProfilePictureRequest() {
    }

    public String getEmpId() {
        return empId;
    }

    public String getEmpPhoto() {
        return empPhoto;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setEmpPhoto(String empPhoto) {
        this.empPhoto = empPhoto;
    }

    public SetProfilePictureRequest(String empId, String empPhoto) {
        super();
        this.empId = empId;
        this.empPhoto = empPhoto;
    }
}
