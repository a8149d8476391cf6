/*
 * Groups optional coordinates, client id, language, a closed-message flag and SystemInfo under
 * fixed JSON keys.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

/**
 * The property clientID is written under the JSON key "clientId", so renaming the property leaves
 * the key unchanged. fetchClosedMsg is a nullable Boolean, and every property defaults to null.
 */
data class GetClientStatusParameters(
    @SerializedName("latitude")
    private val latitude: Double? = null,
    @SerializedName("longitude")
    private val longitude: Double? = null,
    @SerializedName("systemInfo")
    private val systemInfo: SystemInfo? = null,
    @SerializedName("clientId")
    private val clientID: String? = null,
    @SerializedName("language")
    private val language: String? = null,
    @SerializedName("fetchClosedMsg")
    private val fetchClosedMsg: Boolean? = null
)
