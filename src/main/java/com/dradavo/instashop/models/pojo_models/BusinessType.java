/*
 * Gson model for a business type: titles, images, layout width, id and flags. Gson builds the
 * object through the implicit no-arg constructor, so field initializers supply defaults for keys
 * the JSON lacks. Keys that are present overwrite those defaults.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BusinessType {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("localizedTitle")
    @Expose
    private LocalizedTitle localizedTitle;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("icon")
    @Expose
    private Icon icon;
    @SerializedName("businessTypeAdjust")
    @Expose
    private String businessTypeAdjust;
    /**
     * Defaults to 1.0 when the key is missing. An explicit JSON null still replaces it with null.
     */
    @SerializedName("width")
    @Expose
    private Double width = 1.0D;
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("featured")
    @Expose
    private Boolean featured = false;
    @SerializedName("businessType")
    @Expose
    private String businessType;



    /**
     * Defaults to true, unlike featured and ageRestricted, which start false.
     */
    @SerializedName("marketplace")
    @Expose
    private Boolean marketplace = true;

    /**
     * Initializers run in declaration order, so this copies featured's default false. A featured
     * value parsed from JSON does not flow here, because Gson sets fields after construction.
     */
    @SerializedName("ageRestricted")
    @Expose
    private Boolean ageRestricted = featured;

    public Boolean getAgeRestricted() {
        return ageRestricted;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getBusinessTypeAdjust() {
        return businessTypeAdjust;
    }

    public Boolean getFeatured() {
        return featured;
    }

    public Icon getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public LocalizedTitle getLocalizedTitle() {
        return localizedTitle;
    }

    public Boolean getMarketplace() {
        return marketplace;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /** The image of the business type's tile, which is its thumbnail. */
    public String getImageUrl() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public Double getWidth() {
        return width;
    }
}
