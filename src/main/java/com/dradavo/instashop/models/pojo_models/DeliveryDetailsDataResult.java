/*
 * Gson envelope whose result key holds a DDResult, so the delivery details list is reached through
 * getResult().getDeliveryDetails().
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryDetailsDataResult {
    @SerializedName("result")
    @Expose
    private DDResult result;

    public DDResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "DeliveryDetailsDataResult{" +
                "result=" + result +
                '}';
    }
}
