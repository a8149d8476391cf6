/*
 * Gson target wrapping a list of DeliveryDetails; the list stays null when the JSON has no
 * deliveryDetails key.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DDResult {
    @SerializedName("deliveryDetails")
    @Expose
    private List<DeliveryDetails> deliveryDetails = null;

    public List<DeliveryDetails> getDeliveryDetails() {
        return deliveryDetails;
    }
}
