/*
 * Shop page content parsed by Gson, made up of categories, banners and impulse products, each a
 * list returned as-is by its getter.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dradavo.instashop.models.pojo_models.banners.Banner;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ShopDataResult {

    @SerializedName("categories")
    @Expose
    private List<Category> categories = null;
    @SerializedName("banners")
    @Expose
    private List<Banner> banners = null;
    @SerializedName("impulseProducts")
    @Expose
    private List<CategoryDataProduct> impulseProducts = null;

    /**
     * Marked Nullable because each list stays null when the reply omits its key, so callers must
     * check before iterating; an empty JSON array yields an empty list instead.
     */
    @Nullable
    public List<Banner> getBanners() {
        return banners;
    }

    @Nullable
    public List<Category> getCategories() {
        return categories;
    }

    @Nullable
    public List<CategoryDataProduct> getImpulseProducts() {
        return impulseProducts;
    }

    @Override
    public String toString() {
        return "ShopDataResult{" +
                "categories=" + categories +
                ", banners=" + banners +
                ", impulseProducts=" + impulseProducts +
                '}';
    }
}
