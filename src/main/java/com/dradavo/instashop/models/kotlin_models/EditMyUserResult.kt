/*
 * Holds the objectId and sessionToken parsed from a user-edit reply.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null when a key is absent.
 */
data class EditMyUserResult(

    @field:SerializedName("objectId")
    val objectId: String? = null,

    @field:SerializedName("sessionToken")
    val sessionToken: String? = null

)
