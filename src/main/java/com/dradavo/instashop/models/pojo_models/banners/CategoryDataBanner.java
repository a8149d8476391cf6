package com.dradavo.instashop.models.pojo_models.banners;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A banner placed among a category's products; rowPlacement is the product row it goes before.
 */
public class CategoryDataBanner extends Banner {

    @SerializedName("rowPlacement")
    @Expose
    private Integer rowPlacement;

    public Integer getRowPlacement() {
        return rowPlacement;
    }
}
