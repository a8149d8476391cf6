/*
 * Gson wrapper for the result object of a failed-online-order options reply; getResult returns it
 * as parsed, or null when the key is missing.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RetrofitResponseOptionsForFailedOnlineOrder {

    @SerializedName("result")
    @Expose
    private OptionsForFailedOrderResult result;


    public OptionsForFailedOrderResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "Response{" +
                "result=" + result +
                '}';
    }
}
