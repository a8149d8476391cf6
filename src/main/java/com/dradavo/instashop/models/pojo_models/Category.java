/*
 * Gson model for a catalogue category with its product list. The localized title and category
 * message are kept as raw JsonObject trees, so callers read their keys rather than this class
 * mapping them. incompleteDataSet is the only field with a setter, which lets code change that
 * flag after parsing.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {

@SerializedName("objectId")
@Expose
private String objectId;
@SerializedName("title")
@Expose
private String title;
@SerializedName("imageUrl")
@Expose
private String imageUrl;
@SerializedName("ageRestricted")
@Expose
private Boolean ageRestricted;
/**
 * Has no getter; only toString reads it.
 */
@SerializedName("isDiscountsCategory")
@Expose
private Boolean isDiscountsCategory;

/**
 * Kept as a raw JSON object whose structure is not checked at parse time.
 */
@SerializedName("localizedTitle")
@Expose
private JsonObject localizedTitle;

@SerializedName("catMessage")
@Expose
private JsonObject catMessage;

@SerializedName("incompleteDataSet")
@Expose
private Boolean incompleteDataSet;
/**
 * Null when the key is absent, like the other lists in these models.
 */
@SerializedName("products")
@Expose
private List<CategoryDataProduct> products = null;

    public Boolean getAgeRestricted() {
        return ageRestricted;
    }

    public JsonObject getCatMessage() {
        return catMessage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Boolean getIncompleteDataSet() {
        return incompleteDataSet;
    }

    public JsonObject getLocalizedTitle() {
        return localizedTitle;
    }

    public String getObjectId() {
        return objectId;
    }

    public List<CategoryDataProduct> getProducts() {
        return products;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The only mutator in the class. It overwrites whatever value was parsed from JSON.
     */
    public void setIncompleteDataSet(Boolean incompleteDataSet) {
        this.incompleteDataSet = incompleteDataSet;
    }

    @Override
    public String toString() {
        return "Category{" +
                "objectId='" + objectId + '\'' +
                ", title='" + title + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", ageRestricted=" + ageRestricted +
                ", isDiscountsCategory=" + isDiscountsCategory +
                ", localizedTitle=" + localizedTitle +
                ", catMessage=" + catMessage +
                ", incompleteDataSet=" + incompleteDataSet +
                ", products=" + products +
                '}';
    }
}
