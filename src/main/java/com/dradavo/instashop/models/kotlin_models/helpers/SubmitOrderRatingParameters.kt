/*
 * Carries an order rating as a Gson-mapped request body, pairing three Float scores with an
 * optional comment, tip and rating Date.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.models.pojo_models.Tip
import java.util.Date

/**
 * Unlike the other properties, userCanceledRating defaults to false rather than null, so it is
 * serialized even when never set; ratingDate is written in whatever Date format the Gson instance
 * uses.
 */
data class SubmitOrderRatingParameters(

        @SerializedName("userCanceledRating")
        var userCanceledRating: Boolean? = false,

        @SerializedName("type")
        var type: String? = null,

        @SerializedName("parseId")
        var parseId: String? = null,

        @SerializedName("ratingDate")
        var ratingDate: Date? = null,

        @SerializedName("systemInfo")
        var systemInfo: SystemInfo? = null,

        @SerializedName("productAccuracy")
        var productAccuracy: Float? = null,

        @SerializedName("deliverySpeed")
        var deliverySpeed: Float? = null,

        @SerializedName("serviceRating")
        var serviceRating: Float? = null,

        @SerializedName("comments")
        var comments: String? = null,

        @SerializedName("tip")
        var tip: Tip? = null
        )
