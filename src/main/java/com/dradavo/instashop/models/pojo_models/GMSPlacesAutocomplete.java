/*
 * Gson target holding filter and country strings from JSON; the class has no getters, so it
 * exposes these values only through toString.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GMSPlacesAutocomplete {
    @SerializedName("filter")
    @Expose
    private String filter;

    @SerializedName("country")
    @Expose
    private String country;

    @Override
    public String toString() {
        return "GMSPlacesAutocomplete{" +
                "filter='" + filter + '\'' +
                ", country='" + country + '\'' +
                '}';
    }
}
