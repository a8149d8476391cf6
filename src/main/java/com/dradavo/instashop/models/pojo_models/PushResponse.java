/*
 * Wraps the PushResult that the response carries under the result key. getResult returns null when
 * that key is absent or null.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushResponse {

    @SerializedName("result")
    @Expose
    private PushResult result;

    public PushResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "PushResponse{" +
                "result=" + result +
                '}';
    }
}
