/*
 * Holds an installation lookup request with its object id and system info.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FetchInstallationHelper(
    @Expose
    @SerializedName("installationObjectId")
    var installationObjectId: String? = null,
    @SerializedName("systemInfo")
    var systemInfo: SystemInfo? = null
)
