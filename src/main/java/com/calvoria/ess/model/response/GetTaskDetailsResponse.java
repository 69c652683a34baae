/*
 * Models a reply listing task entries. Each entry has identifiers, start and end times, hours, a
 * description and a deleted flag, all kept as strings exactly as the JSON carries them. Each
 * TaskDetails entry also holds a rejected flag with no JSON key, which code sets through
 * setRejected. No times or hours are parsed here, so callers receive the raw strings.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetTaskDetailsResponse implements Serializable {
    @Expose
    @SerializedName("TaskList")
    private List<TaskDetails> taskList = null;
    @Expose
    @SerializedName("IsSuccess")
    private Boolean isSuccess;
    @Expose
    @SerializedName("Message")
    private String message;

    public GetTaskDetailsResponse() {
    }

    public GetTaskDetailsResponse(List<TaskDetails> taskList, Boolean isSuccess, String message) {
        this.taskList = taskList;
        this.isSuccess = isSuccess;
        this.message = message;
    }

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public List<TaskDetails> getTaskList() {
        return taskList;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTaskList(List<TaskDetails> taskList) {
        this.taskList = taskList;
    }

    public static class TaskDetails implements Serializable
    {
        @Expose
        @SerializedName("Ids")
        private String ids;
        @Expose
        @SerializedName("StartTime")
        private String startTime;
        @Expose
        @SerializedName("EndTime")
        private String endTime;
        /**
         * Hours arrive as text, so any arithmetic needs the caller to parse them first.
         */
        @Expose
        @SerializedName("Hours")
        private String hours;
        @Expose
        @SerializedName("Description")
        private String description;
        /**
         * Kept as a string, not a boolean, so any check on it is a text comparison done by the
         * caller.
         */
        @Expose
        @SerializedName("DeletedFlag")
        private String deletedFlag;
        boolean rejected;

        public String getDeletedFlag() {
            return deletedFlag;
        }

        public String getDescription() {
            return description;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getHours() {
            return hours;
        }

        public String getIds() {
            return ids;
        }

        public String getStartTime() {
            return startTime;
        }

        public boolean isRejected() {
            return rejected;
        }

        public void setDeletedFlag(String deletedFlag) {
            this.deletedFlag = deletedFlag;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setHours(String hours) {
            this.hours = hours;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        public void setRejected(boolean rejected) {
            this.rejected = rejected;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }

}
