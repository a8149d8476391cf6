/*
 * Carries a card bin, raw GPS and provider JSON, and SystemInfo, each under its own SerializedName
 * key.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * gpsInfo and supportedProviders are untyped Gson trees, so the compiler never checks their shape.
 * All four properties default to null.
 */
data class GetCardProviderForAuthorizationParameters(
    @SerializedName("gpsInfo")
    private val gpsInfo: JsonObject? = null,
    @SerializedName("bin")
    private val bin: String? = null,
    @SerializedName("supportedProviders")
    private val supportedProviders: JsonArray? = null,
    @SerializedName("systemInfo")
    private val systemInfo: SystemInfo? = null
)
