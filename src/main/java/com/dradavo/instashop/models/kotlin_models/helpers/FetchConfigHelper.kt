/*
 * Holds a config fetch request with a fetchItNow flag and the system info.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FetchConfigHelper(
    @Expose
    @SerializedName("fetchItNow")
    var fetchItNow: Boolean = false,
    @SerializedName("systemInfo")
    var systemInfo: SystemInfo? = null
)
