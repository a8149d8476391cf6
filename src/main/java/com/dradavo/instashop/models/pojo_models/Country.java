/*
 * Holds country-level settings that Gson fills from JSON through the annotated keys, such as
 * currency, phone prefix, tips, terms, map settings and VAT display. Unlike Client, it is not
 * Parcelable, and Client does not write its Country into its own parcel. Getters expose only part
 * of the fields; the rest are read only by toString.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dradavo.instashop.models.pojo_models.tabBarHelpers.CountryTips;

import java.util.List;

public class Country {

    @Expose
    @SerializedName("objectId")
    private String objectId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("countryCode")
    private String countryCode;

    @Expose
    @SerializedName("enabled")
    private Boolean enabled;

    /**
     * Defaults to false, so getInstaFriends returns false rather than null when the key is absent.
     */
    @Expose
    @SerializedName("instaFriends")
    private Boolean instaFriends = Boolean.valueOf(false);

    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    @Expose
    @SerializedName("priority")
    private Integer priority;

    @Expose
    @SerializedName("languageCode")
    private String languageCode;

    @Expose
    @SerializedName("currencyCode")
    private String currencyCode;

    /**
     * Stays null when the key is absent, so callers of getChangeOptions must handle null.
     */
    @Expose
    @SerializedName("changeOptions")
    private List<Integer> changeOptions = null;

    @Expose
    @SerializedName("timezone")
    private String timezone;

    @Expose
    @SerializedName("phonePrefix")
    private String phonePrefix;

    /**
     * Defaults to 0.0, so a country without this key yields a multiplier of zero instead of null.
     */
    @Expose
    @SerializedName("instapointsMultiplier")
    private Double instapointsMultiplier = Double.valueOf(0.0d);

    /**
     * Boxed, so it is null when the key is absent, and callers that unbox it must check first.
     */
    @Expose
    @SerializedName("currencyMaxFractionDigits")
    private Integer currencyMaxFractionDigits;

    @Expose
    @SerializedName("currencyRate")
    private Double currencyRate;

    /**
     * Field initializers run in declaration order, so showVAT starts as the same false value
     * instaFriends already holds; later changes to instaFriends do not change it.
     */
    @Expose
    @SerializedName("showVAT")
    private Boolean showVAT = this.instaFriends;

    @Expose
    @SerializedName("prescriptionRequirements")
    private PrescriptionRequirements prescriptionRequirements;

    @Expose
    @SerializedName("imageFile")
    private ParseFile imageFile;

    @Expose
    @SerializedName("terms")
    private Terms terms;

    @Expose
    @SerializedName("tips")
    private CountryTips tips = null;

    @Expose
    @SerializedName("mapSettings")
    private MapSettings mapSettings;

    /**
     * Kept as a raw Gson JsonObject, so its keys are not mapped to fields here and are left for
     * callers to read.
     */
    @Expose
    @SerializedName("options")
    private JsonObject options = null;

    public List<Integer> getChangeOptions() {
        return this.changeOptions;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public Integer getCurrencyMaxFractionDigits() {
        return this.currencyMaxFractionDigits;
    }

    public Boolean getInstaFriends() {
        return this.instaFriends;
    }

    public Double getInstapointsMultiplier() {
        return this.instapointsMultiplier;
    }

    public MapSettings getMapSettings() {
        return this.mapSettings;
    }

    public JsonObject getOptions() {
        return this.options;
    }

    public PrescriptionRequirements getPrescriptionRequirements() {
        return this.prescriptionRequirements;
    }

    public Boolean getShowVAT() {
        return this.showVAT;
    }

    public Terms getTerms() {
        return this.terms;
    }

    public CountryTips getTips() {
        return this.tips;
    }

    /**
     * Lists every field, including those without getters, for logging.
     */
    public String toString() {
        return "Country{objectId='" + this.objectId + '\'' + ", name='" + this.name + '\'' + ", countryCode='" + this.countryCode + '\'' + ", enabled=" + this.enabled + ", instaFriends=" + this.instaFriends + ", imageUrl='" + this.imageUrl + '\'' + ", priority=" + this.priority + ", languageCode='" + this.languageCode + '\'' + ", currencyCode='" + this.currencyCode + '\'' + ", changeOptions=" + this.changeOptions + ", timezone='" + this.timezone + '\'' + ", phonePrefix='" + this.phonePrefix + '\'' + ", instapointsMultiplier=" + this.instapointsMultiplier + ", currencyMaxFractionDigits=" + this.currencyMaxFractionDigits + ", currencyRate=" + this.currencyRate + ", showVAT=" + this.showVAT + ", prescriptionRequirements=" + this.prescriptionRequirements + ", imageFile=" + this.imageFile + ", terms=" + this.terms + ", tips=" + this.tips + ", mapSettings=" + this.mapSettings + ", options=" + this.options + '}';
    }
}
