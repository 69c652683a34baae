/*
 * Carries the cancellation of an application as a four-key JSON body: TransId, EmpId,
 * CancellationReason and CancellationRemark. The reason and remark are stored under
 * cancellation-specific keys, while the accessors keep the plain names getReason, getRemark,
 * setReason and setRemark.
 */
package com.calvoria.ess.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CancelApplicationRequest implements Serializable {

    @Expose
    @SerializedName("TransId")
    private String transId;
    @Expose
    @SerializedName("EmpId")
    private String empId;
    @Expose
    @SerializedName("CancellationReason")
    private String cancellationReason;
    @Expose
    @SerializedName("CancellationRemark")
    private String cancellationRemark;

    /**
     * No args constructor for use in serialization
     *
     */
    public CancelApplicationRequest() {
    }

    /**
     * Only transId, empId, reason and remark are kept; the other arguments are ignored.
     */
    public CancelApplicationRequest(String managerId, String transId, String companyId,
            String locationId, String empId, String fromDate, String toDate,
            Boolean isFromDateHalf, String fromDateHalfValue, Boolean isToDateHalf, String toDateHalfValue,
            String tourType, String visaType, String reason, String remark, String lastStatus, String mode) {
        // The parameter list matches ApplyTourRequest's constructor in order and type, so a tour
        // argument list can be passed unchanged; reason is the fourteenth argument and remark the
        // fifteenth.
        this.transId = transId;
        this.empId = empId;
        this.cancellationReason = reason;
        this.cancellationRemark = remark;
    }

    public String getEmpId() {
        return empId;
    }

    /**
     * Returns the CancellationReason value; Gson reads the field, so this method's name has no
     * effect on the JSON key.
     */
    public String getReason() {
        return cancellationReason;
    }

    public String getRemark() {
        return cancellationRemark;
    }

    public String getTransId() {
        return transId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    /**
     * Writes the cancellationReason field, so the value goes out under CancellationReason, not
     * Reason.
     */
    public void setReason(String reason) {
        this.cancellationReason = reason;
    }

    public void setRemark(String remark) {
        this.cancellationRemark = remark;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }
}
