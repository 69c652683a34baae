/*
 * Maps a celebrations reply through Gson: a success flag, a message and a list of Celebration
 * entries, each with a name, title, type, description and image URL. The two string constants give
 * the type values Birthday and Anniversary, which callers compare against Celebration.getType().
 * Every other member only reads or writes one field.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetCelebrationResponse implements Serializable {
    /**
     * Compare with equals, not ==, since type strings come from JSON parsing as separate objects;
     * the match is case-sensitive.
     */
    public static final String TYPE_BIRTHDAY = "Birthday";
    public static final String TYPE_ANNIVERSARY = "Anniversary";

    @Expose
    @SerializedName("IsSuccess")
    private Boolean isSuccess;
    @Expose
    @SerializedName("Message")
    private String message;
    /**
     * The JSON key is Celebration, singular, though it holds a list; the field starts null and
     * stays null if the key is missing.
     */
    @Expose
    @SerializedName("Celebration")
    private List<Celebration> celebrationList = null;

    public List<Celebration> getCelebrationList() {
        return celebrationList;
    }

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public void setCelebrationList(List<Celebration> list) {
        celebrationList = list;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested class, so Gson can create it without an outer instance; each one is filled
     * from one JSON object in the Celebration array.
     */
    public static class Celebration {
        @Expose
        @SerializedName("Name")
        private String name;
        @Expose
        @SerializedName("Title")
        private String title;
        @Expose
        @SerializedName("Type")
        private String type;
        @Expose
        @SerializedName("Description")
        private String description;
        @Expose
        @SerializedName("ImgUrl")
        private String imgUrl;

        public String getDescription() {
            return description;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
