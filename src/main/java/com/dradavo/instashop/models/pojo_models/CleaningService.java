/*
 * Gson model for cleaning-service settings. Only the materials pricing has a getter; the other
 * fields appear only in toString.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CleaningService {

    /**
     * The default of 2, and termsUrl's empty default, apply only when the JSON lacks these keys.
     */
    @SerializedName("preperationHours")
    @Expose
    private Integer preperationHours = 2;

    @SerializedName("termsUrl")
    @Expose
    private String termsUrl = "";

    /**
     * Cancelation declares no fields, so this holds an empty object or null.
     */
    @SerializedName("cancelation")
    @Expose
    private Cancelation cancelation;

    @SerializedName("cleaningMaterialsPricing")
    @Expose
    private CleaningMaterialsPricing cleaningMaterialsPricing;


    public CleaningMaterialsPricing getCleaningMaterialsPricing() {
        return cleaningMaterialsPricing;
    }

    @Override
    public String toString() {
        return "CleaningService{" +
                "cancelation=" + cancelation +
                ", cleaningMaterialsPricing=" + cleaningMaterialsPricing +
                ", preperationHours=" + preperationHours +
                ", termsUrl='" + termsUrl + '\'' +
                '}';
    }
}
