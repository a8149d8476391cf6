/*
 * Gson envelope whose result key holds a FastClientResult; clients and areas are reached through
 * getResult(), which is null when the key is absent.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FastClientResults {
    @SerializedName("result")
    @Expose
    private FastClientResult result;

    public FastClientResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "FastClientResults{" +
                "result=" + result +
                '}';
    }
}
