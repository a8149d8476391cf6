/*
 * Gson model carrying an anonymous user's userId, a session token, and a username that may be
 * null.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

data class AnonymousUserResponse(
        @SerializedName("userId") var userId: String,
        @SerializedName("username") var username: String?,
        @SerializedName("sessionToken") var sessionToken: String
)
