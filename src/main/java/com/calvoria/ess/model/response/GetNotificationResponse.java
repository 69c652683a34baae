/*
 * Maps a notifications reply through Gson: a list of AppNotification records, a success flag, a
 * message and a lastId string, read and written through plain accessors.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.AppNotification;

import java.io.Serializable;
import java.util.List;

public class GetNotificationResponse implements Serializable {

    /**
     * The key is Notification, singular, though it holds a list; the field is null when the key is
     * missing.
     */
    @Expose
    @SerializedName("Notification")
    private List<AppNotification> notification = null;
    @Expose
    @SerializedName("IsSuccess")
    private boolean isSuccess;
    @Expose
    @SerializedName("Message")
    private String message;
    /**
     * Kept as a string exactly as sent; nothing here parses or compares it.
     */
    @Expose
    @SerializedName("LastId")
    private String lastId;

    public String getLastId() {
        return lastId;
    }

    public String getMessage() {
        return message;
    }

    public List<AppNotification> getNotification() {
        return notification;
    }

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotification(List<AppNotification> notification) {
        this.notification = notification;
    }

    /**
     * Stores the given list reference as is, together with the flag, message and lastId.
     */
    public GetNotificationResponse(List<AppNotification> notification, boolean isSuccess, String message, String lastId) {
        this.notification = notification;
        this.isSuccess = isSuccess;
        this.message = message;
        this.lastId = lastId;
    }

    public GetNotificationResponse()
    {

    }

}
