/*
 * Gson fills each field from the JSON key of the same name. There are no setters, so the section
 * does not change after parsing. Absent keys leave the object fields null.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A section of a shop search page. Its items stay raw JSON, parsed as shops or products
 * according to the section type.
 */
public class SearchResultSection {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("translatedTitle")
    @Expose
    private String translatedTitle;
    @SerializedName("translatedSubtitle")
    @Expose
    private String translatedSubtitle;
    /**
     * getItems returns this same array, so any change a caller makes to it shows in the section.
     */
    @SerializedName("items")
    @Expose
    private JsonArray items;
    @SerializedName("totalElements")
    @Expose
    private Integer totalElements;
    /**
     * This is a primitive int, so a missing key reads as 0. By contrast, totalElements is an
     * Integer and stays null when its key is missing.
     */
    @SerializedName("remainingCount")
    @Expose
    private int remainingCount;
    @SerializedName("productBusinessType")
    @Expose
    private String productBusinessType;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTranslatedTitle() {
        return translatedTitle;
    }

    public String getTranslatedSubtitle() {
        return translatedSubtitle;
    }

    public JsonArray getItems() {
        return items;
    }

    public Integer getTotalElements() {
        return totalElements;
    }

    public int getRemainingCount() {
        return remainingCount;
    }

    public String getProductBusinessType() {
        return productBusinessType;
    }
}
