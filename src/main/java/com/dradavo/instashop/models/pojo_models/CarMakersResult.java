/*
 * Groups car makers under a type string; Gson fills the list from the JSON "results" array.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarMakersResult {

    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Null, not empty, when the response has no results key.
     */
    @SerializedName("results")
    @Expose
    private List<CarMakers> results = null;

    public List<CarMakers> getResults() {
        return results;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "CarMakersResult{" +
                "type='" + type + '\'' +
                ", results=" + results +
                '}';
    }
}
