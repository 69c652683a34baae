/*
 * Serializable employee identity made of an id, a code and a name. Gson maps these to "EmpId",
 * "EmpCode" and "EmpName", and they are kept as Strings.
 */
package com.calvoria.ess.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Employee implements Serializable {

    @SerializedName("EmpId")
    @Expose
    private String empId;
    @SerializedName("EmpCode")
    @Expose
    private String empCode;
    @SerializedName("EmpName")
    @Expose
    private String empName;

    /**
     * Gson uses this no-arg constructor, so any of the three keys missing from the JSON leaves its
     * field null.
     */
    public Employee() {
    }

    public String getEmpCode() {
        return empCode;
    }

    public String getEmpId() {
        return empId;
    }

    public String getEmpName() {
        return empName;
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

    /**
     * Parameter order is id, code, name. All three are Strings, so swapping id and code compiles
     * without error.
     */
    public Employee(String empId, String empCode, String empName) {
        this.empId = empId;
        this.empCode = empCode;
        this.empName = empName;
    }
}
