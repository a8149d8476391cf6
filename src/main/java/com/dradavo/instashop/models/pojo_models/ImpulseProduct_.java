/*
 * Gson target for a product entry whose scalar fields map to strings and Booleans. productObject,
 * localizedTitle and productDescription are kept as raw JsonObject trees. The class has no getters
 * or setters, so after parsing the values are visible only through toString.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImpulseProduct_ {

    @SerializedName("objectId")
    @Expose
    private String objectId;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    /**
     * Kept as a JsonObject rather than a typed model, so any nested structure parses without a
     * matching class.
     */
    @SerializedName("productObject")
    @Expose
    private JsonObject productObject;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Boxed Boolean, so a missing key stays null instead of becoming false.
     */
    @SerializedName("hasSubstitutes")
    @Expose
    private Boolean hasSubstitutes;
    @SerializedName("localizedTitle")
    @Expose
    private JsonObject localizedTitle;
    @SerializedName("packagingString")
    @Expose
    private String packagingString;
    @SerializedName("productDescription")
    @Expose
    private JsonObject productDescription;
    @SerializedName("ageRestricted")
    @Expose
    private Boolean ageRestricted;
    @SerializedName("hasCustomOptions")
    @Expose
    private Boolean hasCustomOptions;

    /**
     * Labels itself "ImpulseProduct" in the output, without the trailing underscore of the class
     * name.
     */
    @Override
    public String toString() {
        return "ImpulseProduct{" +
                "objectId='" + objectId + '\'' +
                ", category='" + category + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", productObject=" + productObject +
                ", title='" + title + '\'' +
                ", hasSubstitutes=" + hasSubstitutes +
                ", localizedTitle=" + localizedTitle +
                ", packagingString='" + packagingString + '\'' +
                ", productDescription=" + productDescription +
                ", ageRestricted=" + ageRestricted +
                ", hasCustomOptions=" + hasCustomOptions +
                '}';
    }
}
