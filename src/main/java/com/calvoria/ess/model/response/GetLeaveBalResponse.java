/*
 * Maps a leave-balance reply through Gson. It holds a success flag, a message, the current
 * balance, the days applied for and the balance after applying. It also holds whether a document
 * upload is wanted and a maximum document size. Values are stored as sent; nothing here subtracts
 * the three balance figures or checks them against each other.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetLeaveBalResponse implements Serializable {

    /**
     * Sets the five balance and status fields; uploadDocument stays null and documentMaxSize stays
     * 0 until they are set.
     */
    public GetLeaveBalResponse(Boolean isSuccess, String message, Double leaveBalance, Double appliedDay, Double leaveBalAfterApplied) {
        this.isSuccess = isSuccess;
        this.message = message;
        this.leaveBalance = leaveBalance;
        this.appliedDay = appliedDay;
        this.leaveBalAfterApplied = leaveBalAfterApplied;
    }

    public Double getAppliedDay() {
        return appliedDay;
    }

    public int getDocumentMaxSize() {
        return documentMaxSize;
    }

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public Double getLeaveBalAfterApplied() {
        return leaveBalAfterApplied;
    }

    public Double getLeaveBalance() {
        return leaveBalance;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getUploadDocument() {
        return uploadDocument;
    }

    public void setAppliedDay(Double appliedDay) {
        this.appliedDay = appliedDay;
    }

    public void setDocumentMaxSize(int documentMaxSize) {
        this.documentMaxSize = documentMaxSize;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setLeaveBalAfterApplied(Double leaveBalAfterApplied) {
        this.leaveBalAfterApplied = leaveBalAfterApplied;
    }

    public void setLeaveBalance(Double leaveBalance) {
        this.leaveBalance = leaveBalance;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUploadDocument(Boolean uploadDocument) {
        this.uploadDocument = uploadDocument;
    }

    /**
     * Boolean wrapper, so it is null when the key is absent, and unboxing it in a condition then
     * throws NullPointerException.
     */
    @Expose
    @SerializedName("IsUploadDocument")
    private Boolean uploadDocument;

    /**
     * Primitive int, so a missing DocumentMaxSize key reads as 0.
     */
    @Expose
    @SerializedName("DocumentMaxSize")
    private int documentMaxSize;


    @Expose
    @SerializedName("IsSuccess")
    private Boolean isSuccess;
    @Expose
    @SerializedName("Message")
    private String message;
    /**
     * The Double wrappers allow fractional values, and each may be null when its key is absent, so
     * callers must check before unboxing.
     */
    @Expose
    @SerializedName("LeaveBalance")
    private Double leaveBalance;
    @Expose
    @SerializedName("AppliedDay")
    private Double appliedDay;
    @Expose
    @SerializedName("LeaveBalAfterApplied")
    private Double leaveBalAfterApplied;


    public GetLeaveBalResponse()
    {

    }
}
