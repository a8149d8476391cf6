/*
 * Holds item and category counts, a client id and a Location, all non-null vals, so every value
 * must be given when the object is built.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class CalculateExpectedDeliveryParameters(
    @SerializedName("itemCount") val itemCount: Int,
    @SerializedName("uniqueItems") val uniqueItems: Int,
    @SerializedName("uniqueCategories") val uniqueCategories: Int,
    @SerializedName("clientId") val clientId: String,
    @SerializedName("location") val location: Location
)
