/*
 * Gson target with two URL strings, keyed defaultUrl and selectedUrl, each exposed through a
 * getter.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Icon {

    @Expose
    @SerializedName("defaultUrl")
    private String defaultUrl;
    @Expose
    @SerializedName("selectedUrl")
    private String selectedUrl;

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public String getSelectedUrl() {
        return selectedUrl;
    }

}
