/*
 * Holds the reply to a notification-flag update: a success flag, a message and an unread count,
 * with no logic beyond access.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SetNotifyFlagResponse implements Serializable {
    /**
     * Primitive, so a missing "IsSuccess" key reads as false.
     */
    @Expose
    @SerializedName("IsSuccess")
    private boolean isSuccess;
    @Expose
    @SerializedName("Message")
    private String message;
    /**
     * Primitive int, so a reply without "UnreadCount" reads as 0, the same as a real count of
     * zero; the two cases cannot be told apart here.
     */
    @Expose
    @SerializedName("UnreadCount")
    private int unreadCount;

    public SetNotifyFlagResponse() {
    }

    public SetNotifyFlagResponse(boolean isSuccess, String message, int unreadCount) {
        this.isSuccess = isSuccess;
        this.message = message;
        this.unreadCount = unreadCount;
    }

    public String getMessage() {
        return message;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
