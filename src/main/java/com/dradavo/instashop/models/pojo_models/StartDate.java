/*
 * Gson model of a typed date object, holding the __type marker in type and the iso string in iso;
 * only toString reads them.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StartDate {

    @SerializedName("__type")
    @Expose
    private String type;
    @SerializedName("iso")
    @Expose
    private String iso;

    @Override
    public String toString() {
        return "StartDate{" +
                "type='" + type + '\'' +
                ", iso='" + iso + '\'' +
                '}';
    }
}
