/*
 * Serializable value/text pair, mapped by Gson to the keys "Value" and "Text" and kept as Strings.
 */
package com.calvoria.ess.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DashBoardList implements Serializable {
    @SerializedName("Value")
    @Expose
    private String value;
    @SerializedName("Text")
    @Expose
    private String text;

    public DashBoardList() {
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Argument order is value first, then text. Both are Strings, so a swap still compiles.
     */
    public DashBoardList(String value, String text) {
        this.value = value;
        this.text = text;
    }
}
