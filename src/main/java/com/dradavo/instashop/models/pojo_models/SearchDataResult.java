/*
 * Search reply parsed by Gson, holding matching products, banners, impulse products, a flag to
 * hide multi-search, a did-you-mean suggestion and the shops that return results for the query.
 * The getters return the field references themselves, so callers share the parsed lists.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dradavo.instashop.models.pojo_models.banners.Banner;

import java.util.List;

public class SearchDataResult {

    /**
     * The JSON key data fills searchProducts, and toString prints it under data.
     */
    @SerializedName("data")
    @Expose
    private List<CategoryDataProduct> searchProducts = null;
    @SerializedName("banners")
    @Expose
    private List<Banner> banners = null;
    @SerializedName("impulseProducts")
    @Expose
    private List<CategoryDataProduct> impulseProducts = null;
    @SerializedName("hideMultiSearch")
    @Expose
    private Boolean hideMultiSearch;
    /**
     * The lowercase key didyoumean maps to didYouMean, which is null when the key is absent.
     */
    @SerializedName("didyoumean")
    @Expose
    private String didYouMean;
    /**
     * The long JSON key is shortened to shopsForQuery here; the list stays null if the key is
     * absent.
     */
    @SerializedName("shopsThatGiveResultsForThatSearchQuery")
    @Expose
    private List<String> shopsForQuery = null;


    public List<Banner> getBanners() {
        return banners;
    }

    public List<CategoryDataProduct> getSearchProducts() {
        return searchProducts;
    }

    public String getDidYouMean() {
        return didYouMean;
    }

    public Boolean getHideMultiSearch() {
        return hideMultiSearch;
    }

    public List<CategoryDataProduct> getImpulseProducts() {
        return impulseProducts;
    }

    public List<String> getShopsForQuery() {
        return shopsForQuery;
    }

    @Override
    public String toString() {
        return "SearchDataResult{" +
                "data=" + searchProducts +
                ", banners=" + banners +
                ", impulseProducts=" + impulseProducts +
                ", hideMultiSearch=" + hideMultiSearch +
                ", didyoumean='" + didYouMean + '\'' +
                ", shopsThatGiveResultsForThatSearchQuery=" + shopsForQuery +
                '}';
    }
}
