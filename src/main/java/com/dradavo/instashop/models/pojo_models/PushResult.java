package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * success has no getter and is visible only in toString; pushNotification may be null.
 */
public class PushResult {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("pushNotification")
    @Expose
    private PushNotification pushNotification;

    public PushNotification getPushNotification() {
        return pushNotification;
    }

    @Override
    public String toString() {
        return "PushResult{" +
                "success=" + success +
                ", pushNotification=" + pushNotification +
                '}';
    }
}
