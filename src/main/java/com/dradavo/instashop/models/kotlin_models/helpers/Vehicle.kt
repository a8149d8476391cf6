/*
 * Describes a vehicle by colour code, maker, type, licence plate and image URL, each mapped to its
 * own JSON key.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can use,
 * leaving a missing "type" as "car".
 */
data class Vehicle(
    @SerializedName("colorCode")
    val colorCode: String? = null,
    @SerializedName("maker")
    val maker: String? = null,
    @SerializedName("type")
    val type: String? = "car",
    @SerializedName("licensePlate")
    val licensePlate: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
)
