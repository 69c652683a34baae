/*
 * Gson model of the reply to a profile picture update: the four exposed fields map to the JSON
 * keys IsSuccess, Message, EmpId and EmpPhoto, and the setters and the all-arguments constructor
 * let the same object be built by hand.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Fields stay null when their key is absent from the JSON, and isSuccess is a boxed Boolean, so a
 * caller that unboxes it must handle the null case.
 */
public class SetProfilePictureResponse implements Serializable {
    @Expose
    @SerializedName("IsSuccess")
    private Boolean isSuccess;
    @Expose
    @SerializedName("Message")
    private String message;
    @Expose
    @SerializedName("EmpId")
    private String empId;
    @Expose
    @SerializedName("EmpPhoto")
    private String empPhoto;

    public String getEmpId() {
        return empId;
    }

    public String getEmpPhoto() {
        return empPhoto;
    }

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setEmpPhoto(String empPhoto) {
        this.empPhoto = empPhoto;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SetProfilePictureResponse(Boolean isSuccess, String message, String empId, String empPhoto) {
        this.isSuccess = isSuccess;
        this.message = message;
        this.empId = empId;
        this.empPhoto = empPhoto;
    }

    public SetProfilePictureResponse() {
    }
}
