/*
 * Holds a JSON reply listing leave entries that can be cancelled, together with a success flag and
 * a message. Gson fills each annotated field from the JSON key named in its @SerializedName. Each
 * LeaveCancel row also carries its own selection flag, which is not tied to any JSON key, so
 * callers can mark rows without changing the values that were received.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseLeaveCancelResponse implements Serializable {

    @SerializedName("LeaveCancelList")
    @Expose
    private List<LeaveCancel> leaveCancelList = null;

    @SerializedName("IsSuccess")
    @Expose
    private Boolean success;

    @SerializedName("Message")
    @Expose
    private String message;

    /**
     * Never returns null. A null field is replaced by a new empty ArrayList, which is stored. The
     * field is null when the key was absent, the value was null, or setLeaveCancelList(null) was
     * called. Later calls return that same list, so items added to it are kept.
     */
    public List<LeaveCancel> getLeaveCancelList() {
        if (leaveCancelList == null) {
            this.leaveCancelList = new ArrayList<>();
        }
        return leaveCancelList;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }


    public void setLeaveCancelList(List<LeaveCancel> leaveCancelList) {
        this.leaveCancelList = leaveCancelList;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public static class LeaveCancel implements Serializable {

        private boolean isSelected;

        @SerializedName("TransId")
        @Expose
        private String transId;

        @SerializedName("FromDate")
        @Expose
        private String fromDate;

        @SerializedName("ToDate")
        @Expose
        private String toDate;

        /**
         * Qty and both dates are kept as the raw JSON strings; nothing here parses them or checks
         * their order.
         */
        @SerializedName("Qty")
        @Expose
        private String qty;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        @SerializedName("LeaveType")
        @Expose
        private String leaveType;

        public String getFromDate() {
            return fromDate;
        }

        public String getLeaveType() {
            return leaveType;
        }

        public String getQty() {
            return qty;
        }

        public String getToDate() {
            return toDate;
        }

        public String getTransId() {
            return transId;
        }

        public void setFromDate(String fromDate) {
            this.fromDate = fromDate;
        }

        public void setLeaveType(String leaveType) {
            this.leaveType = leaveType;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public void setToDate(String toDate) {
            this.toDate = toDate;
        }

        public void setTransId(String transId) {
            this.transId = transId;
        }

    }

}
