/*
 * Holds a push message's title and text as read by Gson. Both start as empty strings, so they stay
 * "" when a key is absent, but an explicit JSON null makes the getters return null.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushNotification {

    @SerializedName("title")
    @Expose
    private String title = "";
    @SerializedName("message")
    @Expose
    private String message = "";

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "PushNotification{" +
                "title='" + title + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
