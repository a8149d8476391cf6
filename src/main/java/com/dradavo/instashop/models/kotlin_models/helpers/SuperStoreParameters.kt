/*
 * Request body with coordinates, optional area names and SystemInfo; the private fields are
 * reached only by Gson through reflection, not by Kotlin callers.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class SuperStoreParameters(
    @SerializedName("coordinates")
    private val coordinates: Location? = null,

    @SerializedName("systemInfo")
    private val systemInfo: SystemInfo? = null,

    @SerializedName("areas")
    private val areas: List<String>? = null
)
