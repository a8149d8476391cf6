/*
 * Setting-by-name request body; both fields default to null, so no-argument construction works.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class GetSettingByNameParameters(
    @SerializedName("name") val name: String? = null,
    @SerializedName("systemInfo") val systemInfo: SystemInfo? = null
)
