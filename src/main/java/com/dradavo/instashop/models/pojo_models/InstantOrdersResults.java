/*
 * Gson target holding a results list of OrderHistoryItem objects; it has no getter, and the list
 * stays null when the JSON lacks a results key.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InstantOrdersResults {
    @SerializedName("results")
    @Expose
    private List<OrderHistoryItem> results = null;

    @Override
    public String toString() {
        return "InstantOrdersResult{" +
                "results=" + results +
                '}';
    }
}
