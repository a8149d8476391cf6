/*
 * Gson-mapped request body for inviting a user; every field is nullable and defaults to null, and
 * the recipient is kept as raw JSON.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class InviteUserParameters (
    @SerializedName("from") val from : String? = null,
    @SerializedName("to") val to : JsonObject? = null,
    @SerializedName("user") val user : String? = null,
    @SerializedName("systemInfo") val systemInfo: SystemInfo?=null
)
