/*
 * Gson model for map settings: a default camera and a GMSPlacesAutocomplete object, each parsed
 * from its own key. Only the default camera has a getter; the autocomplete part is visible only
 * through toString.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MapSettings {

    @SerializedName("defaultCamera")
    @Expose
    private DefaultCamera defaultCamera;
    @SerializedName("GMSPlacesAutocomplete")
    @Expose
    private GMSPlacesAutocomplete gMSPlacesAutocomplete;

    public DefaultCamera getDefaultCamera() {
        return defaultCamera;
    }

    @Override
    public String toString() {
        return "MapSettings{" +
                "defaultCamera=" + defaultCamera +
                ", gMSPlacesAutocomplete=" + gMSPlacesAutocomplete +
                '}';
    }
}
