/*
 * Maps a company-list reply through Gson: an ArrayList of VisitedCompany records, a message and a
 * primitive success flag, read and written through plain accessors.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.VisitedCompany;

import java.io.Serializable;
import java.util.ArrayList;

public class GetCompanyList implements Serializable {

    /**
     * Declared as ArrayList rather than List, so Gson builds an ArrayList and callers get one
     * directly; it stays null when the key is absent.
     */
    @Expose
    @SerializedName("CompanyList")
    private ArrayList<VisitedCompany> companyList = null;
    @Expose
    @SerializedName("Message")
    private String message;
    /**
     * Primitive, so an absent key reads as false.
     */
    @Expose
    @SerializedName("IsSuccess")
    private boolean isSuccess;


    public ArrayList<VisitedCompany> getCompanyList() {
        return companyList;
    }

    public String getMessage() {
        return message;
    }

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setCompanyList(ArrayList<VisitedCompany> companyList) {
        this.companyList = companyList;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public GetCompanyList(ArrayList<VisitedCompany> companyList, String message, boolean isSuccess) {

        this.companyList = companyList;
        this.message = message;
        this.isSuccess = isSuccess;
    }

    /**
     * Empty constructor that Gson can use before filling fields.
     */
    public GetCompanyList()
    {

    }
}
