/*
 * Gson wrapper exposing the result object through getResult, which is null if the reply lacks it.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SuperStoreResult {

    @SerializedName("result")
    @Expose
    private SuperStoreItems result;

    public SuperStoreItems getResult() {
        return result;
    }
}
