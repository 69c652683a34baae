/*
 * Holds a two-level request catalogue that Gson decodes from a JSON reply. The top level has a
 * success flag, a message and a list of categories under "RequestDataList". Each category has a
 * text, a value and its own list of typed entries under "SubRequestDetails". Each field's
 * @SerializedName string, not its Java name, gives the JSON key, so a key that does not match
 * leaves that field at its default. The nested classes are Serializable too, so the whole tree can
 * be passed as one Serializable object.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetRequestsResponse implements Serializable{

    /**
     * Boxed, so it is null when the reply omits "IsSuccess", and unboxing it directly would then
     * throw NullPointerException.
     */
    @Expose
    @SerializedName("IsSuccess")
    private Boolean isSuccess;
    @Expose
    @SerializedName("Message")
    private String message;
    /**
     * Starts as an empty ArrayList, and Gson builds this class through its implicit no-argument
     * constructor, so a reply without "RequestDataList" leaves an empty list rather than null.
     */
    @Expose
    @SerializedName("RequestDataList")
    private List<Category> categoryList = new ArrayList<>();

    public List<Category> getCategoryList() {
        return categoryList;
    }

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public void setCategoryList(List<Category> categoryList) {
        this.categoryList = categoryList;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Serializable as well because the outer list holds these, and Java serialization of the outer
     * object would otherwise throw NotSerializableException.
     */
    public static class Category implements Serializable
    {
        @Expose
        @SerializedName("Text")
        private String text;
        @Expose
        @SerializedName("Value")
        private String value;
        /**
         * Unlike the outer list this has no initializer, so it is null whenever
         * "SubRequestDetails" is absent.
         */
        @Expose
        @SerializedName("SubRequestDetails")
        private List<AppType> appTypeList;

        public List<AppType> getAppTypeList() {
            return appTypeList;
        }

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }

        public void setAppTypeList(List<AppType> appTypeList) {
            this.appTypeList = appTypeList;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public static class AppType implements Serializable
        {
            /**
             * Primitive int, so a missing "Count" reads as 0, not null.
             */
            @Expose
            @SerializedName("Count")
            private int count;
            @Expose
            @SerializedName("ImgURL")
            private String imgUrl;
            @Expose
            @SerializedName("Text")
            private String text;
            @Expose
            @SerializedName("Value")
            private String value;

            public int getCount() {
                return count;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getText() {
                return text;
            }

            public String getValue() {
                return value;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
