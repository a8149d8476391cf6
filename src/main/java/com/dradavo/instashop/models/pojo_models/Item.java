/*
 * Gson model for one entry with an id, a value, points, a type, an expiry string, a currency,
 * title and subtitle texts, a phone and the list of shop ids it applies to. Only objectId has a
 * getter; the other fields appear only through toString.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Item {

    @SerializedName("objectId")
    @Expose
    private String objectId;
    @SerializedName("value")
    @Expose
    private Double value;
    @SerializedName("points")
    @Expose
    private Double points;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("expires")
    @Expose
    private String expires;
    @SerializedName("currencyCode")
    @Expose
    private String currencyCode;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    @SerializedName("phone")
    @Expose
    private String phone;


    @SerializedName("shopsIdsThatCouponIsValidFor")
    @Expose
    private List<String> shopsIdsThatCouponIsValidFor = null;

    public String getObjectId() {
        return objectId;
    }

    /**
     * A primitive, so it never holds null. A missing selected key keeps the initializer's false,
     * because Gson builds Item through its implicit no-argument constructor.
     */
    @SerializedName("selected")
    @Expose
    private boolean selected = false;


    @Override
    public String toString() {
        return "Item{" +
                "objectId='" + objectId + '\'' +
                ", value=" + value +
                ", points=" + points +
                ", type='" + type + '\'' +
                ", expires='" + expires + '\'' +
                ", currencyCode='" + currencyCode + '\'' +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", shopsIdsThatCouponIsValidFor=" + shopsIdsThatCouponIsValidFor +
                ", phone='" + phone + '\'' +
                ", selected=" + selected +
                '}';
    }
}
