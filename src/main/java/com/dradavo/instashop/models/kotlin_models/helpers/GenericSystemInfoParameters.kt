/*
 * Holds an optional SystemInfo under the JSON key "systemInfo", defaulting to null.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class GenericSystemInfoParameters(
    @SerializedName("systemInfo")
    val systemInfo: SystemInfo? = null
)
