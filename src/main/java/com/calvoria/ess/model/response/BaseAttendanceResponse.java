/*
 * Carries four lists, of attendance statuses, employees, remarks and application types, plus a
 * success flag and a message, each filled by Gson from the key named in its @SerializedName. The
 * accessors only read or replace the stored references and do no copying or validation. The nested
 * Remark type maps one key/text pair from the remark list.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.ApplicationType;
import com.calvoria.ess.model.AttendanceStatus;
import com.calvoria.ess.model.Employee;

import java.io.Serializable;
import java.util.List;

public class BaseAttendanceResponse implements Serializable {

    @SerializedName("StatusList")
    @Expose
    private List<AttendanceStatus> statusList = null;

    @SerializedName("EmployeeList")
    @Expose
    private List<Employee> employeeList = null;

    @SerializedName("RemarkList")
    @Expose
    private List<Remark> remarkList = null;

    @SerializedName("ApplicationTypeList")
    @Expose
    private List<ApplicationType> applicationTypeList = null;

    /**
     * A boxed Boolean, so it is null when "IsSuccess" is absent; using getIsSuccess() directly as
     * an if condition then throws NullPointerException on unboxing, while Boolean.TRUE.equals(...)
     * treats null as false.
     */
    @SerializedName("IsSuccess")
    @Expose
    private Boolean success;

    @SerializedName("Message")
    @Expose
    private String message;

    /**
     * No args constructor for use in serialization
     *
     */
    public BaseAttendanceResponse() {
    }

    /**
     * Has no remark list parameter, so remarkList stays null after this constructor until
     * setRemarkList is called.
     */
    public BaseAttendanceResponse(List<AttendanceStatus> statusList, List<Employee> employeeList, List<ApplicationType> applicationTypeList, Boolean success, String message) {
        this.statusList = statusList;
        this.employeeList = employeeList;
        this.applicationTypeList = applicationTypeList;
        this.success = success;
        this.message = message;
    }

    public List<AttendanceStatus> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<AttendanceStatus> statusList) {
        this.statusList = statusList;
    }

    public List<Employee> getEmployeeList() {
        return employeeList;
    }

    public void setEmployeeList(List<Employee> employeeList) {
        this.employeeList = employeeList;
    }

    public List<ApplicationType> getApplicationTypeList() {
        return applicationTypeList;
    }

    public void setApplicationTypeList(List<ApplicationType> applicationTypeList) {
        this.applicationTypeList = applicationTypeList;
    }

    public Boolean getIsSuccess() {
        return success;
    }

    public void setIsSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Remark> getRemarkList() {
        return remarkList;
    }

    public void setRemarkList(List<Remark> remarkList) {
        this.remarkList = remarkList;
    }

    /**
     * Maps one entry of "RemarkList"; its accessors return strings as stored, with no lookup or
     * conversion.
     */
    public static class Remark implements Serializable {

        /**
         * The JSON keys cross over: "Value" fills key and "Text" fills value, so
         * {"Value":"3","Text":"Late"} gives getKey() "3" and getValue() "Late".
         */
        @SerializedName("Value")
        @Expose
        private String key;

        @SerializedName("Text")
        @Expose
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
