/*
 * Gson wrapper around an expiration-extension result; callers reach the success flag and new
 * expiration time through getResult, which is null when result is absent.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RetrofitResponseIncreaseExpirationTime {

    @SerializedName("result")
    @Expose
    private increaseExpirationResult result;


    public increaseExpirationResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "RetrofitResponseIncreaseExpirationTime{" +
                "result=" + result +
                '}';
    }
}
