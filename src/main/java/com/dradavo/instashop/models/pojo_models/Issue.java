/*
 * Gson model for one issue entry in an IssuesResponse list: a title, a localized title object, an
 * order number, an object id and an attachment flag. Only the title, the localized title and the
 * attachment flag have getters; order and objectId are read only by toString.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Issue {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("order")
    @Expose
    private Integer order;
    @SerializedName("localizedTitle")
    @Expose
    private LocalizedTitle localizedTitle;
    @SerializedName("attachmentEnabled")
    @Expose
    private Boolean attachmentEnabled;
    @SerializedName("objectId")
    @Expose
    private String objectId;

    public Boolean getAttachmentEnabled() {
        return attachmentEnabled;
    }

    public LocalizedTitle getLocalizedTitle() {
        return localizedTitle;
    }

    public String getTitle() {
        return title;
    }


    @Override
    public String toString() {
        return "Issue{" +
                "title='" + title + '\'' +
                ", order=" + order +
                ", localizedTitle=" + localizedTitle +
                ", attachmentEnabled=" + attachmentEnabled +
                ", objectId='" + objectId + '\'' +
                '}';
    }
}
