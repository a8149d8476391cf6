/*
 * Gson wrapper whose "result" key holds the CleaningServicePrice. result is null if the key is
 * missing.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CleaningServiceResponse {


    @SerializedName("result")
    @Expose
    private CleaningServicePrice result;

    public CleaningServicePrice getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "CleaningServiceResponse{" +
                "result=" + result +
                '}';
    }
}
