/*
 * Wraps the order list that a response carries under the result key. The list is null when that
 * key is absent or null, and toString prints each order through its own toString.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderHistoryItemResult {
    @SerializedName("result")
    @Expose
    private List<OrderHistoryItem> result = null;

    public List<OrderHistoryItem> getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "OrderHistoryItemResult{" +
                "result=" + result +
                '}';
    }
}
