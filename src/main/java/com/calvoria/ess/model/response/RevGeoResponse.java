/*
 * Reads a reverse-geocoding reply down to a list of results, each holding only its formatted
 * address. Gson skips every other key in the JSON.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RevGeoResponse implements Serializable {

    /**
     * Declared as ArrayList while the getter returns List. It is null when "results" is absent.
     */
    @Expose
    @SerializedName("results")
    private ArrayList<Result> results = null;

    public List<Result> getResults() {
        return results;
    }

    public void setResults(ArrayList<Result> results) {
        this.results = results;
    }

    public static class Result implements Serializable
    {

        /**
         * Mapped from the snake_case key "formatted_address", unlike the PascalCase keys in the
         * other responses.
         */
        @Expose
        @SerializedName("formatted_address")
        private String formattedAddress;

        public String getFormattedAddress() {
            return formattedAddress;
        }

        public void setFormattedAddress(String formattedAddress) {
            this.formattedAddress = formattedAddress;
        }

    }

}
