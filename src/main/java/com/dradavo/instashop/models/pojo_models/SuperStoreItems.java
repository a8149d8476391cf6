/*
 * Result payload holding a super-store flag, business types and area names. The getters return the
 * parsed values as-is, so both lists and the boxed flag can be null when their keys are absent.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuperStoreItems {

    @SerializedName("superStore")
    @Expose
    private Boolean superStore;
    @SerializedName("businessTypes")
    @Expose
    private List<BusinessType> businessTypes = null;
    @SerializedName("areas")
    @Expose
    private List<String> areas = null;

    public List<String> getAreas() {
        return areas;
    }

    public List<BusinessType> getBusinessTypes() {
        return businessTypes;
    }

    public Boolean getSuperStore() {
        return superStore;
    }
}
