package com.dradavo.instashop.models.pojo_models.banners;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A promotional banner of a shop: its image, localized text and what a tap does.
 */
public class Banner {

    @SerializedName("objectId")
    @Expose
    private String objectId;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    /**
     * Localized texts keyed by language code.
     */
    @SerializedName("text")
    @Expose
    private JsonObject text;

    @SerializedName("category")
    @Expose
    private JsonObject category;

    @SerializedName("instructions")
    @Expose
    private Instructions instructions;

    public String getObjectId() {
        return objectId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public JsonObject getText() {
        return text;
    }

    public JsonObject getCategory() {
        return category;
    }

    public Instructions getInstructions() {
        return instructions;
    }

    /**
     * What a tap on the banner does: the action and type, its target (a URL, ids...) and extra data.
     */
    public static class Instructions {

        @SerializedName("type")
        @Expose
        private String type;

        @SerializedName("action")
        @Expose
        private String action;

        @SerializedName("target")
        @Expose
        private String target;

        @SerializedName("data")
        @Expose
        private JsonObject data;

        public String getType() {
            return type;
        }

        public String getAction() {
            return action;
        }

        public String getTarget() {
            return target;
        }

        public JsonObject getData() {
            return data;
        }
    }
}
