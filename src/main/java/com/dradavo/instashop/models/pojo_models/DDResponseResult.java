/*
 * Gson target for a response that carries a single objectId string, with a read-only getter and a
 * toString for logging.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DDResponseResult {
    @SerializedName("objectId")
    @Expose
    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    @Override
    public String toString() {
        return "DDResponseResult{" +
                ",objectId='" + objectId + '\'' +
                '}';
    }
}
