/*
 * Gson model for category content: a main product list, an impulse product list and two banner
 * lists. Each list stays null when its key is missing. Only products has a setter, so only the
 * main list can be replaced after parsing.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dradavo.instashop.models.pojo_models.banners.CategoryDataBanner;

import java.util.List;

public class CategoryDataResult {

    @SerializedName("products")
    @Expose
    private List<CategoryDataProduct> products = null;
    @SerializedName("banners")
    @Expose
    private List<CategoryDataBanner> banners = null;
    /**
     * Shares the CategoryDataProduct type with products but is filled from its own key.
     */
    @SerializedName("impulseProducts")
    @Expose
    private List<CategoryDataProduct> impulseProducts = null;
    @SerializedName("additionalBanners")
    @Expose
    private List<CategoryDataBanner> additionalBanners = null;

    public List<CategoryDataBanner> getAdditionalBanners() {
        return additionalBanners;
    }

    public List<CategoryDataBanner> getBanners() {
        return banners;
    }

    public List<CategoryDataProduct> getImpulseProducts() {
        return impulseProducts;
    }

    public List<CategoryDataProduct> getProducts() {
        return products;
    }

    /**
     * Replaces the list reference itself; toString and getProducts then return the new list.
     */
    public void setProducts(List<CategoryDataProduct> products) {
        this.products = products;
    }

    @Override
    public String toString() {
        return "CategoryDataResult{" +
                "products=" + products +
                ", banners=" + banners +
                ", impulseProducts=" + impulseProducts +
                ", additionalBanners=" + additionalBanners +
                '}';
    }
}
