/*
 * Holds one text and value pair that Gson reads from the JSON keys Text and Value.
 */
package com.calvoria.ess.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpinnerData implements Serializable {
    @Expose
    @SerializedName("Text")
    private String text;
    @Expose
    @SerializedName("Value")
    private String value;

    public SpinnerData() {}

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
     * Takes value first and text second, the reverse of the field order, so swapped arguments
     * would compile without error.
     */
    public SpinnerData(String value, String text) {
        this.value = value;
        this.text = text;
    }
}
