/*
 * Holds the request parameters for a client lookup, mapped to JSON keys through Gson annotations.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

/**
 * None of the properties has a default, so each must be passed; skip and limit cannot be null,
 * while the lists, coordinates and systemInfo can.
 */
data class FastClientsParameters(
    @SerializedName("businessTypes")
    val businessTypes: List<String>?,

    @SerializedName("businessTypeTypes")
    val businessTypeTypes: List<String>?,

    @SerializedName("coordinates")
    val coordinates: Location?,

    @SerializedName("systemInfo")
    val systemInfo: SystemInfo?,

    @SerializedName("areas")
    val areas: List<String>?,

    @SerializedName("skip")
    val skip: Int,

    @SerializedName("limit")
    val limit: Int,

    @SerializedName("clients")
    val clients: List<String>?
)
