/*
 * Gson model for one car maker: name, image URL and objectId. objectId has no getter and is read
 * only by toString.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarMakers {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("objectId")
    @Expose
    private String objectId;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "CarMakers{" +
                "name='" + name + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", objectId='" + objectId + '\'' +
                '}';
    }
}
