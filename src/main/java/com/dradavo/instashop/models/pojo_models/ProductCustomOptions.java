/*
 * Holds a product's option groups read from the result key, a chosen quantity that starts at 1 and
 * can be changed, and a timeStamp that is fixed when the instance is created.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Random;

public class ProductCustomOptions {
    /**
     * This field must stay declared above timeStamp. Initializers run in declaration order, so
     * placed below it random would still be null there and construction would throw.
     */
    Random random = new Random();

    @SerializedName("result")
    @Expose
    private List<Group> result = null;
    /**
     * The value adds a random int, which may be negative, to the current millis, so two instances
     * made in the same millisecond usually differ. With a current time of 1000000 and nextInt()
     * returning -300, the value is 999700. A timeStamp key in the JSON replaces this value.
     */
    @SerializedName("timeStamp")
    @Expose
    private Long timeStamp = System.currentTimeMillis()+random.nextInt();
    @SerializedName("quantity")
    @Expose
    private int quantity=1;

    public int getQuantity() {
        return quantity;
    }

    public List<Group> getResult() {
        return result;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setResult(List<Group> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ProductCustomOptions{" +
                "result=" + result +
                ", timeStamp=" + timeStamp +
                ", quantity=" + quantity +
                '}';
    }
}
