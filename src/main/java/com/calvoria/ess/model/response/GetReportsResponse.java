/*
 * Maps a report reply holding a success flag, a message and a relative file path, and builds a
 * full address by prefixing the server URL to that path.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.util.AppUtils;

import java.io.Serializable;

public class GetReportsResponse implements Serializable {
    @Expose
    @SerializedName("IsSuccess")
    private Boolean  isSuccess;
    @Expose
    @SerializedName("Message")
    private String message;
    @Expose
    @SerializedName("FilePath")
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    /**
     * Joins AppUtils.getServerUrl(), a slash and filePath. For example, server URL S and path
     * r/a.pdf give S/r/a.pdf. A null filePath appends the text null.
     */
    public String getFilePathFull(){
        return AppUtils.getServerUrl()+"/"+filePath;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        isSuccess = success;
    }
}
