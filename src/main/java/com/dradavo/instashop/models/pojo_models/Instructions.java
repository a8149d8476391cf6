/*
 * Gson model for the instructions object of a payment authorization, holding one URL under the
 * JSON key URL_3DS. The getter returns it as parsed, or null when the key is absent.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Instructions {

    @SerializedName("URL_3DS")
    @Expose
    private String uRL3DS;

    public Instructions() {
    }

    public String getUrl3DS() {
        return uRL3DS;
    }

    @Override
    public String toString() {
        return "Instructions{" +
                "uRL3DS='" + uRL3DS + '\'' +
                '}';
    }
}
