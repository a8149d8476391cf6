/*
 * Holds the outcome of a push request: a success flag, the notification to show and an optional
 * Reward. All three are read by Gson, and each is null when its key is absent. Only the
 * notification and the reward have getters.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushResult {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("pushNotification")
    @Expose
    private PushNotification pushNotification;
    @SerializedName("reward")
    @Expose
    private Reward reward;

    public PushNotification getPushNotification() {
        return pushNotification;
    }

    public Reward getReward() {
        return reward;
    }

    /** The scratch card's prize: the amount shown on the card and its description. */
    public static class Reward {
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("description")
        @Expose
        private String description;

        public String getAmount() {
            return amount;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * The text leaves reward out, so neither the prize amount nor its description appears in the
     * output.
     */
    @Override
    public String toString() {
        return "PushResult{" +
                "success=" + success +
                ", pushNotification=" + pushNotification +
                '}';
    }
}
