/*
 * Holds what QARatingScreenDetails delivers under result: an admin name and picture URL, a title,
 * a subtitle and a message id, plus an error flag and a message. Every value arrives through Gson,
 * and there are no setters, so only the JSON decides them. Fields without an initializer are null
 * whenever their key is missing.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Content for the rating screen. error defaults to false and message to "" only when the keys are
 * absent; explicit JSON nulls override both.
 */
public class QA {
    @SerializedName("profilePicUrl")
    @Expose
    private String profilePicUrl;
    @SerializedName("messageId")
    @Expose
    private String messageId;
    @SerializedName("adminName")
    @Expose
    private String adminName;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    @SerializedName("error")
    @Expose
    private Boolean error = false;
    @SerializedName("message")
    @Expose
    private String message = "";

    /**
     * The return type is a boxed Boolean, so using it directly in a condition throws
     * NullPointerException when the JSON sent error as null.
     */
    public Boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public String getAdminName() {
        return adminName;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "QA{" +
                "profilePicUrl='" + profilePicUrl + '\'' +
                ", messageId='" + messageId + '\'' +
                ", adminName='" + adminName + '\'' +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", error=" + error +
                ", message='" + message + '\'' +
                '}';
    }
}
