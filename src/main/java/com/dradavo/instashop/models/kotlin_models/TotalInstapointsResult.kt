/*
 * Gson reads totalPoints as a nullable Double, so fractional values are kept.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

data class TotalInstapointsResult(
    @SerializedName("totalPoints")
    val totalPoints: Double? = null
)
