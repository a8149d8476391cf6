/*
 * Pairs AuthData with system info for Gson, but only authData carries @Expose, so an expose-only
 * Gson drops systemInfo.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AnonymousUserHelper(
        @Expose
        @SerializedName("authData")
        var authData: AuthData? = null,
        @SerializedName("systemInfo")
        var systemInfo: SystemInfo? = null
)
