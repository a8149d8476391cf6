/*
 * Gson target holding one Bounds object read from the JSON bounds key, exposed read-only and
 * printed by toString.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DefaultCamera {
    @SerializedName("bounds")
    @Expose
    private Bounds bounds;

    public Bounds getBounds() {
        return bounds;
    }

    @Override
    public String toString() {
        return "DefaultCamera{" +
                "bounds=" + bounds +
                '}';
    }
}
