/*
 * Gson model of a server acknowledgement with a success flag and a message. Only success has a
 * getter, which returns null if the key is absent, and the message is visible only in toString.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class informServerResult {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;


    public Boolean getSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "increaseExpirationResult{" +
                "success=" + success +
                ", message=" + message +
                '}';
    }
}
