/*
 * Holds a token reply: the access and refresh tokens with their expiry, plus IsSuccess, Message
 * and MessageCode. The token fields use snake_case keys (access_token, expires_in, refresh_token).
 * Their accessors keep those underscore names while the fields themselves are camelCase.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetAccessTokenResponse implements Serializable{
    /**
     * Primitive, so a missing key reads as false.
     */
    @SerializedName("IsSuccess")
    @Expose
    private boolean isSuccess;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("access_token")
    @Expose
    private String accessToken;
    /**
     * Kept as the int received; a missing key leaves 0, and nothing here turns it into a point in
     * time.
     */
    @SerializedName("expires_in")
    @Expose
    private int expiresIn;
    @SerializedName("refresh_token")
    @Expose
    private String refreshToken;
    /**
     * MessageCode has no constructor parameter and is filled only through setMessageCode or by
     * mapping.
     */
    @SerializedName("MessageCode")
    @Expose
    private String messageCode;

    public String getAccess_token() {
        return accessToken;
    }

    public int getExpires_in() {
        return expiresIn;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public String getRefresh_token() {
        return refreshToken;
    }

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setAccess_token(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpires_in(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public void setRefresh_token(String refreshToken) {
        this.refreshToken = refreshToken;
    }



    public GetAccessTokenResponse() {
    }

    public GetAccessTokenResponse(boolean isSuccess, String message, String accessToken, int expiresIn, String refreshToken) {
        this.isSuccess = isSuccess;
        this.message = message;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.refreshToken = refreshToken;
    }

}
