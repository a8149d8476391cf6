/*
 * Gson wrapper whose single result object is unwrapped through getResult; the value is null when
 * the JSON has no result key.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RetrofitLastAuthStatusResponse {

    @SerializedName("result")
    @Expose
    private LastAuthDetails result;


    public LastAuthDetails getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "Response{" +
                "result=" + result +
                '}';
    }
}
