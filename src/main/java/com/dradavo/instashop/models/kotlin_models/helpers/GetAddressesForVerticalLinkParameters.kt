/*
 * Bundles a required vertical string with optional coordinates, a current address id and
 * SystemInfo, each tied to its JSON key by SerializedName.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

/**
 * None of the properties has a default, so callers must pass all five arguments, even the nullable
 * ones.
 */
data class GetAddressesForVerticalLinkParameters(
    @SerializedName("vertical")
    private val vertical: String,
    @SerializedName("latitude")
    private val latitude: Double?,
    @SerializedName("longitude")
    private val longitude: Double?,
    @SerializedName("currentAddressId")
    private val currentAddressId: String?,
    @SerializedName("systemInfo")
    private val systemInfo: SystemInfo?
)
