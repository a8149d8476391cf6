/*
 * Gson wrapper whose result key holds a success flag and message, returned by getResult, or null
 * when the reply lacks result.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RetrofitResponseInformServer {

    @SerializedName("result")
    @Expose
    private informServerResult result;


    public informServerResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "RetrofitResponseInformServer{" +
                "result=" + result +
                '}';
    }
}
