package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Contact details of a shop as read by Gson.
 */
public class ContactInfo {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "ContactInfo{" +
                "name='" + name + '\'' +
                '}';
    }
}
