package com.dradavo.instashop.models.requests

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The user's points sent with an order: the point rules priced in money, the balance and its value.
 */
class PointsSummary {
    @SerializedName("primaryRules")
    var primaryRules: JsonObject? = null

    @SerializedName("secondaryRules")
    var secondaryRules: JsonObject? = null

    @SerializedName("points")
    var points: Int? = null

    @SerializedName("pointsValue")
    var pointsValue: Double? = null
}
