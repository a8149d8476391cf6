/*
 * Result of extending an expiration time, holding a success flag and the new time as a Long. Both
 * are boxed and so are null when the JSON omits them, which callers must check before unboxing.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class increaseExpirationResult {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("expirationTime")
    @Expose
    private Long expirationTime;


    public Long getExpirationTime() {
        return expirationTime;
    }

    public Boolean getSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "increaseExpirationResult{" +
                "success=" + success +
                ", expirationTime=" + expirationTime +
                '}';
    }
}
