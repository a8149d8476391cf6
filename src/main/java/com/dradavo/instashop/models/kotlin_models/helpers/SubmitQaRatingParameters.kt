/*
 * Carries a rating for a single message as a Gson-mapped request body.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * ratingObj is passed through as raw JSON, so its inner keys are not checked here.
 */
data class SubmitQaRatingParameters(

        @SerializedName("messageId")
        var messageId: String? = null,

        @SerializedName("ratingObj")
        var ratingObj: JsonObject? = null,

        @SerializedName("systemInfo")
        var systemInfo: SystemInfo? = null
)
