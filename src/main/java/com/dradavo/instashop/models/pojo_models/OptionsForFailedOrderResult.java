/*
 * Gson model for the choices offered after an order fails. It holds an error flag, a message,
 * title, description and reason, a choose-action text, a list of Action entries, and an expiration
 * with its message. Fields without initializers stay null when their key is absent. reason and
 * chooseAction have no getters and show only in toString.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OptionsForFailedOrderResult {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("chooseAction")
    @Expose
    private String chooseAction;

    public List<Action> getActions() {
        return actions;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getError() {
        return error;
    }

    public Long getExpiration() {
        return expiration;
    }

    public String getExpirationMessage() {
        return expirationMessage;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    @SerializedName("actions")
    @Expose
    private List<Action> actions = null;
    @SerializedName("expiration")
    @Expose
    private Long expiration;

    @SerializedName("expirationMessage")
    @Expose
    private String expirationMessage = "Expired";

    @Override
    public String toString() {
        return "OptionsForFailedOrderResult{" +
                "error=" + error +
                ", message='" + message + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", reason='" + reason + '\'' +
                ", chooseAction='" + chooseAction + '\'' +
                ", actions=" + actions +
                ", expiration=" + expiration +
                '}';
    }
}
