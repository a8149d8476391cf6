/*
 * Gson wrapper holding a card result under the result key; only toString reads it, because the
 * class has no getter.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RetrofitResponse {

    @SerializedName("result")
    @Expose
    private UserCreditCardResult result;

    @Override
    public String toString() {
        return "Response{" +
                "result=" + result +
                '}';
    }
}
