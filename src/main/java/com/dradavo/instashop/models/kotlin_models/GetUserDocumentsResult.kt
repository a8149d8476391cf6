/*
 * Gson model for one user document entry: its type string, its object id, and its creation and
 * update times kept as strings.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

data class GetUserDocumentsResult (

    @SerializedName("type") val type : String ?= null,
    @SerializedName("createdAt") val createdAt : String ?= null,
    @SerializedName("updatedAt") val updatedAt : String ?= null,
    @SerializedName("objectId") val objectId : String ?= null
)
