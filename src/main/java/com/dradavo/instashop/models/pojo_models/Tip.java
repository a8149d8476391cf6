package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Tip on an order. Amount and currency are settable, so a tip can be built on the client.
 */
public class Tip {

    @SerializedName("amount")
    @Expose
    private Double amount;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("charged")
    @Expose
    private Boolean charged;

    /**
     * Boxed; null when no amount was sent or set.
     */
    public Double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public String toString() {
        return "Tip{" +
                "amount=" + amount +
                ", currency='" + currency + '\'' +
                ", charged=" + charged +
                '}';
    }
}
