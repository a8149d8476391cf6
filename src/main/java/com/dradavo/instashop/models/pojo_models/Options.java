/*
 * Gson model for per-shop display and ordering options. It holds whether to hide the rating logo,
 * whether to show categories and products, whether items may be added to an order, a maximum order
 * size, and a list of CheckoutOptions. Boxed fields with null defaults stay null when their key is
 * missing.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dradavo.instashop.models.kotlin_models.CheckoutOptions;

import java.util.List;

public class Options {

    @SerializedName("hideRatingLogo")
    @Expose
    private Boolean hideRatingLogo = false;

    public Boolean getCanAddItemsOrder() {
        return canAddItemsOrder;
    }

    @SerializedName("showCategoriesAndProducts")
    @Expose
    private Boolean showCategoriesAndProducts = hideRatingLogo;

    public Boolean getHideRatingLogo() {
        return hideRatingLogo;
    }

    public Boolean getShowCategoriesAndProducts() {
        return showCategoriesAndProducts;
    }

    @SerializedName("canAddItemsOrder")
    @Expose
    private Boolean canAddItemsOrder = null;

    public Integer getMaxOrderSize() {
        return maxOrderSize;
    }

    @SerializedName("maxOrderSize")
    @Expose
    private Integer maxOrderSize = null;

    @SerializedName("checkoutOptions")
    @Expose
    private final List<CheckoutOptions> checkoutOptions = null;

    public List<CheckoutOptions> getCheckoutOptions() {
        return checkoutOptions;
    }

    @Override
    public String toString() {
        return "Options{" +
                "hideRatingLogo=" + hideRatingLogo +
                ", showCategoriesAndProducts=" + showCategoriesAndProducts +
                ", canAddItemsOrder=" + canAddItemsOrder +
                ", maxOrderSize=" + maxOrderSize +
                ", checkoutOptions=" + checkoutOptions +
                '}';
    }
}
