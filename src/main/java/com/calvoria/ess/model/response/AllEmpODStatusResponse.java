/*
 * Response holding employee out-door status entries, an employee list, a message and a success
 * flag, filled by Gson from the keys named in @SerializedName. Gson binds through the fields, so
 * the paired accessors only matter to Java callers.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.Employee;
import com.calvoria.ess.model.EmployeeOutDoorstatus;

import java.io.Serializable;
import java.util.List;

public class AllEmpODStatusResponse implements Serializable {

    @SerializedName("EmployeeOutDoorStatus")
    @Expose
    private List<EmployeeOutDoorstatus> employeeOutDoorStatus = null;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Primitive boolean, so a response without IsSuccess reads as false rather than null.
     */
    @SerializedName("IsSuccess")
    @Expose
    private boolean success;
    @SerializedName("EmployeeList")
    @Expose
    private List<Employee> employeeList = null;

    public List<Employee> getEmployeeList() {
        return employeeList;
    }

    public List<EmployeeOutDoorstatus> getEmployeeOutDoorStatus() {
        return employeeOutDoorStatus;
    }

    public String getMessage() {
        return message;
    }

    /**
     * isIsSuccess and isSuccess both read, and setIsSuccess and setSuccess both write, this one
     * success field, so either pair gives the same result.
     */
    public boolean isIsSuccess() {
        return success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setEmployeeList(List<Employee> employeeList) {
        this.employeeList = employeeList;
    }

    public void setEmployeeOutDoorStatus(List<EmployeeOutDoorstatus> employeeOutDoorStatus) {
        this.employeeOutDoorStatus = employeeOutDoorStatus;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.success = isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Leaves employeeList null; set it separately when building a response by hand.
     */
    public AllEmpODStatusResponse(List<EmployeeOutDoorstatus> employeeOutDoorStatus, String message, boolean isSuccess) {
        super();
        this.employeeOutDoorStatus = employeeOutDoorStatus;
        this.message = message;
        this.success = isSuccess;
    }

    public AllEmpODStatusResponse() {
    }

}
