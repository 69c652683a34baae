/*
 * Serializable notification record that Gson maps from the JSON keys given in @SerializedName. Its
 * payload arrives as a raw JSON string in jsonData, and getPayloadData decodes it only when
 * called.
 */
package com.calvoria.ess.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppNotification implements Serializable {

    /**
     * Defaults to "common". Gson builds the object through the no-arg constructor, so the default
     * survives when the JSON has no "Type" key. The five-argument constructor leaves it unchanged
     * as well.
     */
    @SerializedName("Type")
    @Expose
    private String type = "common";
    @SerializedName("NotifyId")
    @Expose
    private String notifyId;
    @SerializedName("Subject")
    @Expose
    private String subject;
    @SerializedName("NotifyMessage")
    @Expose
    private String notifyMessage;
    @SerializedName("Jsondata")
    @Expose
    private String jsonData;
    @SerializedName("Flag")
    @Expose
    private String flag;
    @SerializedName("NotifyDate")
    @Expose
    private String notifyDate;

    public String getFlag() {
        return flag;
    }

    public String getJsondata() {
        return jsonData;
    }

    public String getNotifyDate() {
        return notifyDate;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public String getNotifyMessage() {
        return notifyMessage;
    }

    /**
     * Parses jsonData again on every call with a new default Gson. Later setJsondata changes
     * therefore show up, and edits to the returned object never flow back into jsonData. A null
     * jsonData gives null, and malformed JSON throws JsonSyntaxException.
     */
    public NotificationPayload getPayloadData() {
        Gson gson = new Gson();
        return gson.fromJson(getJsondata(), NotificationPayload.class);
    }

    public String getSubject() {
        return subject;
    }

    public String getType() {
        return type;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setJsondata(String itemData) {
        this.jsonData = itemData;
    }

    public void setNotifyDate(String notifyDate) {
        this.notifyDate = notifyDate;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public void setNotifyMessage(String notifyMessage) {
        this.notifyMessage = notifyMessage;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AppNotification() {
    }

    /**
     * Sets every field except type and notifyDate: type stays "common", notifyDate stays null, and
     * itemData is stored in jsonData.
     */
    public AppNotification(String notifyId, String subject, String notifyMessage, String itemData, String flag) {

        this.notifyId = notifyId;
        this.subject = subject;
        this.notifyMessage = notifyMessage;
        this.jsonData = itemData;
        this.flag = flag;

    }
}
