/*
 * Gson model for one coupon section: a section key, a type string and a list of items, all set
 * from JSON. The fields have no getters, so within this code only toString reads them.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Coupon {

    @Expose
    @SerializedName("sectionKey")
    private String sectionKey;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("items")
    private List<Item> items = null;

    public String toString() {
        return "Coupon{sectionKey='" + this.sectionKey + '\'' + ", type='" + this.type + '\'' + ", items=" + this.items + '}';
    }
}
