/*
 * Wraps the orders list together with hideScooterAt, both read by Gson. Either stays null when its
 * key is absent, and hideScooterAt is a boxed Long, so callers must check it before unboxing.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrdersDataResult {
    @SerializedName("orders")
    @Expose
    private List<Orders> orders = null;

    @SerializedName("hideScooterAt")
    @Expose
    private Long hideScooterAt;

    public Long getHideScooterAt() {
        return hideScooterAt;
    }

    public List<Orders> getOrders() {
        return orders;
    }

    @Override
    public String toString() {
        return "OrdersDataResult{" +
                "orders=" + orders +
                ", hideScooterAt=" + hideScooterAt +
                '}';
    }


}
