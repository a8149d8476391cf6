/*
 * Gson wrapper that maps the response's "result" key into a CAReults. It holds nothing else, and
 * result is null if the key is absent.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CanAddItemsResults {

    @SerializedName("result")
    @Expose
    private CAReults result;

    public CAReults getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "CanAddItemsResults{" +
                "result=" + result +
                '}';
    }
}
