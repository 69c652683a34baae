/*
 * Maps a reply holding an unread notification count, a message and a success flag, with plain
 * accessors.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetNotifUnreadCountResponse implements Serializable {



    /**
     * Primitive, so an absent key reads as false.
     */
    @Expose
    @SerializedName("IsSuccess")
    private boolean isSuccess;
    @Expose
    @SerializedName("Message")
    private String message;
    /**
     * Primitive int, so a missing UnreadCount key reads as 0, the same as a real count of zero.
     */
    @Expose
    @SerializedName("UnreadCount")
    private int unreadCount;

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

    public GetNotifUnreadCountResponse(boolean isSuccess, String message, int unreadCount) {

        this.isSuccess = isSuccess;
        this.message = message;
        this.unreadCount = unreadCount;
    }

    /**
     * Empty constructor that Gson can use before filling fields.
     */
    public GetNotifUnreadCountResponse()
    {

    }
}
