/*
 * Option group read from JSON by Gson, holding a title, a localized title, selection rules and the
 * options to choose from. Besides the parsed values, it holds mutable state that setters change,
 * such as expanded, flashTheLimit, selectedItems and showError. localizedTitle is kept as a
 * loosely typed value, and toLocalizedTitle turns it into a LocalizedTitle on demand.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.dradavo.instashop.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class Group {

    @SerializedName("title")
    @Expose
    private String title = "";
    /**
     * Declared as Object so any JSON shape parses; Gson stores a JSON object here as a
     * LinkedTreeMap, which toLocalizedTitle reads.
     */
    @SerializedName("localizedTitle")
    @Expose
    private Object localizedTitle;
    @SerializedName("single")
    @Expose
    private Boolean single;
    @SerializedName("mandatory")
    @Expose
    private Boolean mandatory;
    @SerializedName("flashTheLimit")
    @Expose
    private Boolean flashTheLimit = false;
    @SerializedName("expanded")
    @Expose
    private Boolean expanded = false;
    @SerializedName("groupId")
    @Expose
    private String groupId;

    /**
     * Starts as an empty list so callers can add selections without a null check, though
     * setSelectedItems can still replace it with null.
     */
    @SerializedName("selectedItems")
    @Expose
    private ArrayList<String> selectedItems = new ArrayList<>();

    /**
     * A primitive int, so a missing JSON key leaves 0 rather than null.
     */
    @SerializedName("limit")
    @Expose
    private int limit = 0;

    @SerializedName("options")
    @Expose
    private List<Option> options = null;

    @SerializedName("productId")
    @Expose
    private String productId;

    /**
     * Three states: null until it is set, then true or false.
     */
    @SerializedName("showError")
    @Expose
    private Boolean showError = null;

    public Boolean getExpanded() {
        return expanded;
    }

    public Boolean getFlashTheLimit() {
        return flashTheLimit;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getLimit() {
        return limit;
    }

    public Object getLocalizedTitle() {
        return localizedTitle;
    }

    /**
     * Copies the el, ru and ar strings from the map into a new LocalizedTitle, setting each only
     * when its lookup returns non-null, so missing languages keep LocalizedTitle's own defaults.
     * Any other type, including null or a plain string, yields an empty LocalizedTitle. Example: a
     * map with el "Extras" and no ru or ar sets only el.
     */
    public LocalizedTitle toLocalizedTitle() {
        LocalizedTitle localizedTitle1 = new LocalizedTitle();

        if (localizedTitle instanceof LinkedTreeMap) {
            if (Utility.getStringOrDefault(((LinkedTreeMap) localizedTitle), "el", null) != null) {
                localizedTitle1.setEl(Utility.getStringOrDefault(((LinkedTreeMap) localizedTitle), "el", null));
            }
            if (Utility.getStringOrDefault(((LinkedTreeMap) localizedTitle), "ru", null) != null) {
                localizedTitle1.setRu(Utility.getStringOrDefault(((LinkedTreeMap) localizedTitle), "ru", null));
            }
            if (Utility.getStringOrDefault(((LinkedTreeMap) localizedTitle), "ar", null) != null) {
                localizedTitle1.setAr(Utility.getStringOrDefault(((LinkedTreeMap) localizedTitle), "ar", ""));
            }
        }
        return localizedTitle1;
    }

    public Boolean getMandatory() {
        return mandatory;
    }

    public List<Option> getOptions() {
        return options;
    }

    public ArrayList<String> getSelectedItems() {
        return selectedItems;
    }

    public Boolean getShowError() {
        return showError;
    }

    public Boolean getSingle() {
        return single;
    }

    public String getTitle() {
        return title;
    }

    public void setExpanded(Boolean expanded) {
        this.expanded = expanded;
    }

    public void setFlashTheLimit(Boolean flashTheLimit) {
        this.flashTheLimit = flashTheLimit;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public void setSelectedItems(ArrayList<String> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public void setShowError(Boolean showError) {
        this.showError = showError;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "Group{" +
                "title='" + title + '\'' +
                ", localizedTitle=" + localizedTitle +
                ", single=" + single +
                ", mandatory=" + mandatory +
                ", flashTheLimit=" + flashTheLimit +
                ", expanded=" + expanded +
                ", groupId='" + groupId + '\'' +
                ", selectedItems=" + selectedItems +
                ", limit=" + limit +
                ", productId='" + productId + '\'' +
                ", options=" + options +
                ", showError=" + showError +
                '}';
    }
}
