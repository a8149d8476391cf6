/*
 * Gson model of what a shop offers: instant-order details, instant and scheduled flags,
 * prescription support and a cleaning service. Only the last two have getters.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Services {

    @SerializedName("instantOrders")
    @Expose
    private OrderHistoryItem instantOrders;
    @SerializedName("instant")
    @Expose
    private Boolean instant;
    @SerializedName("scheduled")
    @Expose
    private Boolean scheduled;
    /**
     * Defaults to false, so getAcceptsPrescription returns false when the key is missing; an
     * explicit JSON null still replaces it with null.
     */
    @SerializedName("acceptsPrescription")
    @Expose
    private Boolean acceptsPrescription = false;
    @SerializedName("cleaningService")
    @Expose
    private CleaningService cleaningService = null;

    public Boolean getAcceptsPrescription() {
        return acceptsPrescription;
    }

    public CleaningService getCleaningService() {
        return cleaningService;
    }

    @Override
    public String toString() {
        return "Services{" +
                "instantOrders=" + instantOrders +
                ", instant=" + instant +
                ", scheduled=" + scheduled +
                ", acceptsPrescription=" + acceptsPrescription +
                ", cleaningService=" + cleaningService +
                '}';
    }
}
