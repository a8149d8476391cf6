/*
 * Gson model of an object reference with a __type marker, a class name and an object id. There are
 * no getters, so only toString exposes the three strings.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Substituted {

    @SerializedName("__type")
    @Expose
    private String type;
    @SerializedName("className")
    @Expose
    private String className;
    @SerializedName("objectId")
    @Expose
    private String objectId;

    @Override
    public String toString() {
        return "Substituted{" +
                "type='" + type + '\'' +
                ", className='" + className + '\'' +
                ", objectId='" + objectId + '\'' +
                '}';
    }
}
