/*
 * Wraps an Installation with SystemInfo for an update request; both are public mutable vars, so
 * callers may fill them after construction.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.models.pojo_models.Installation

data class UpdateInstallationHelper(

    @SerializedName("installation")
    @Expose
    var installation: Installation? = null,

    @SerializedName("systemInfo")
    var systemInfo: SystemInfo? = null
)
