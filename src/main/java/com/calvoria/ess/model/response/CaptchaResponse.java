/*
 * Holds the server's reply to a captcha request: the IsSuccess/Message status, the image content
 * under the key Imagedata and a CaptchaToken, each mapped by @SerializedName with plain accessors.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CaptchaResponse implements Serializable {
    @SerializedName("IsSuccess")
    @Expose
    private Boolean isSuccess;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * The key is spelled Imagedata; Gson matches names case-sensitively, so changing it to
     * ImageData would leave the field unfilled. The content is kept as the raw string received.
     */
    @SerializedName("Imagedata")
    @Expose
    private String imagedata;
    @SerializedName("CaptchaToken")
    @Expose
    private String captchaToken;

    public String getCaptchaToken() {
        return captchaToken;
    }

    public String getImagedata() {
        return imagedata;
    }

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public void setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
    }

    public void setImagedata(String imagedata) {
        this.imagedata = imagedata;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
