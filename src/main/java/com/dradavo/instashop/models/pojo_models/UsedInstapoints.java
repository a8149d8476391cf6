/*
 * Gson model of two integer sums, points and value. Only sumInstapoints has a getter, which
 * returns null when the key is absent, and sumValue is reachable only through toString.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UsedInstapoints {

    @SerializedName("sumInstapoints")
    @Expose
    private Integer sumInstapoints;
    @SerializedName("sumValue")
    @Expose
    private Integer sumValue;

    public Integer getSumInstapoints() {
        return sumInstapoints;
    }

    @Override
    public String toString() {
        return "UsedInstapoints{" +
                "sumInstapoints=" + sumInstapoints +
                ", sumValue=" + sumValue +
                '}';
    }
}
