/*
 * Holds an admin record fetched by id, with timestamps kept as strings.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

/**
 * Only enabled is non-null: an absent key leaves false, though explicit JSON null bypasses that.
 */
data class GetAdminByIdResult(

    @field:SerializedName("objectId")
    val objectId: String? = null,

    @field:SerializedName("enabled")
    val enabled: Boolean = false,

    @field:SerializedName("createdAt")
    val createdAt: String? = null,

    @field:SerializedName("authPin")
    val authPin: String? = null,

    @field:SerializedName("updatedAt")
    val updatedAt: String? = null
)
