package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a shop search reply: the envelope around one page of search sections.
 */
public class SearchResponse {

    @SerializedName("result")
    @Expose
    private SearchResult result;

    public SearchResult getResult() {
        return result;
    }
}
