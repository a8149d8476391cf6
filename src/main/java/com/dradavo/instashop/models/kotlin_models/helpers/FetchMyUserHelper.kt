/*
 * Wraps only the system info sent when fetching the current user.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class FetchMyUserHelper(
    @SerializedName("systemInfo")
    var systemInfo: SystemInfo? = null
)
