/*
 * Gson model for one price per weekday, keyed by capitalized day names in the JSON. A chain of
 * initializers gives every field a default of 0.0, so an absent day reads as 0.0 rather than null.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CleaningMaterialsPricing {

    @SerializedName("Friday")
    @Expose
    private Double friday = 0.0D;
    /**
     * Initializers run top to bottom: monday copies friday's 0.0, saturday copies monday, and so
     * on down to wednesday. A parsed Friday value does not spread to the other days, since Gson
     * sets fields after the initializers have run. An explicit JSON null still yields null.
     */
    @SerializedName("Monday")
    @Expose
    private Double monday = friday;
    @SerializedName("Saturday")
    @Expose
    private Double saturday = monday;
    @SerializedName("Sunday")
    @Expose
    private Double sunday = saturday;
    @SerializedName("Thursday")
    @Expose
    private Double thursday = sunday;
    @SerializedName("Tuesday")
    @Expose
    private Double tuesday = thursday;
    @SerializedName("Wednesday")
    @Expose
    private Double wednesday = tuesday;

    public Double getFriday() {
        return friday;
    }

    public Double getMonday() {
        return monday;
    }

    public Double getSaturday() {
        return saturday;
    }

    public Double getSunday() {
        return sunday;
    }

    public Double getThursday() {
        return thursday;
    }

    public Double getTuesday() {
        return tuesday;
    }

    public Double getWednesday() {
        return wednesday;
    }

    @Override
    public String toString() {
        return "CleaningMaterialsPricing{" +
                "friday=" + friday +
                ", monday=" + monday +
                ", saturday=" + saturday +
                ", sunday=" + sunday +
                ", thursday=" + thursday +
                ", tuesday=" + tuesday +
                ", wednesday=" + wednesday +
                '}';
    }
}
