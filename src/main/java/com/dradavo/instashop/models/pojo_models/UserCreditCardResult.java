/*
 * Gson model of a card-related result, with type, number, expiry, holder name, provider and
 * transaction id as strings. None of the fields has a getter, so toString, which prints all six
 * under a UserCreditCard label, is the only way the class exposes them.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserCreditCardResult {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("number")
    @Expose
    private String number;
    @SerializedName("expires")
    @Expose
    private String expires;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("provider")
    @Expose
    private String provider;
    @SerializedName("transactionId")
    @Expose
    private String transactionId;

    @Override
    public String toString() {
        return "UserCreditCard {" +
                "number = " + number +
                ", expires = " + expires  +
                ", provider = " + provider  +
                ", name = " + name +
                ", type = " + type  +
                ", transactionId = " + transactionId +
                '}';
    }
}
