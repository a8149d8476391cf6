/*
 * Top-level Gson wrapper: the "result" array becomes a list of CarMakersResult groups.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarMakersResponse {

    /**
     * Stays null when the key is absent; it is not replaced with an empty list.
     */
    @SerializedName("result")
    @Expose
    private List<CarMakersResult> result = null;

    public List<CarMakersResult> getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "CarMakersResponse{" +
                "result=" + result +
                '}';
    }
}
