/*
 * Gson model for a cleaning quote: a list of items and a price.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CleaningServicePrice {

    @SerializedName("items")
    @Expose
    private List<Item> items = null;
    /**
     * Boxed Double, null when the key is missing, so unboxing it then throws.
     */
    @SerializedName("price")
    @Expose
    private Double price;

    public List<Item> getItems() {
        return items;
    }

    public Double getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "CleaningServicePrice{" +
                "items=" + items +
                ", price=" + price +
                '}';
    }
}
