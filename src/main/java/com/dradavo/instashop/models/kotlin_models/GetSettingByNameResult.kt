/*
 * Gson model for a setting record with a string value, a string list and server timestamps kept as
 * strings.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

data class GetSettingByNameResult (

    @SerializedName("objectId") val objectId : String ?= null,
    @SerializedName("arrayData") val arrayData : List<String> ?= listOf(),
    @SerializedName("value") val value : String ?= null,
    @SerializedName("createdAt") val createdAt : String ?= null,
    @SerializedName("updatedAt") val updatedAt : String ?= null
)
