package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a shop search: its id, its sections, and whether further pages remain.
 */
public class SearchResult {

    @SerializedName("searchId")
    @Expose
    private String searchId;
    @SerializedName("sections")
    @Expose
    private List<SearchResultSection> sections = null;
    @SerializedName("hasMorePages")
    @Expose
    private Boolean hasMorePages;

    public String getSearchId() {
        return searchId;
    }

    public List<SearchResultSection> getSections() {
        return sections;
    }

    /**
     * An absent key counts as no further pages.
     */
    public boolean hasMorePages() {
        return hasMorePages != null && hasMorePages;
    }
}
