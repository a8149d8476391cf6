/*
 * The nested Gson models follow the reply's shape: result holds success and linkData, and linkData
 * holds link. Each level is null when its key is missing.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a share link reply: whether a link was made, and the link itself.
 */
public class ShareLinkResponse {

    @SerializedName("result")
    @Expose
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        @SerializedName("success")
        @Expose
        private Boolean success;
        @SerializedName("linkData")
        @Expose
        private LinkData linkData;

        /**
         * Because this is a Boolean, an absent success is null rather than false, and it must be
         * checked before unboxing.
         */
        public Boolean getSuccess() {
            return success;
        }

        public LinkData getLinkData() {
            return linkData;
        }
    }

    public static class LinkData {
        @SerializedName("link")
        @Expose
        private String link;

        public String getLink() {
            return link;
        }
    }
}
