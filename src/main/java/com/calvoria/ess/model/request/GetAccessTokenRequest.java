/*
 * Carries a refresh token and a device type as a two-key JSON body using the snake_case keys
 * refresh_token and device_type.
 */
package com.calvoria.ess.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetAccessTokenRequest implements Serializable {

    @Expose
    @SerializedName("refresh_token")
    private String refreshToken;
    @Expose
    @SerializedName("device_type")
    private String deviceType;

    /**
     * No args constructor for use in serialization
     *
     */
    public GetAccessTokenRequest() {
    }

    /**
     * @param refreshToken the refreshToken to set
     * @param deviceType the deviceType to set
     */
    public GetAccessTokenRequest(String refreshToken, String deviceType) {
        this.refreshToken = refreshToken;
        this.deviceType = deviceType;
    }

    public String getDevice_type() {
        return deviceType;
    }

    public String getRefresh_token() {
        return refreshToken;
    }

    public void setDevice_type(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setRefresh_token(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
