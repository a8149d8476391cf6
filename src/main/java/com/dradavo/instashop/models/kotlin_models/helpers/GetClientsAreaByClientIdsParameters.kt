/*
 * Pairs an optional list of client ids with optional SystemInfo, and both default to null.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class GetClientsAreaByClientIdsParameters(
    @SerializedName("clientIds") private val clientIds: List<String>? = null,
    @SerializedName("systemInfo") private val systemInfo: SystemInfo? = null
)
