/*
 * Gson-mapped prescription request body holding a type, a client id and system info, all null by
 * default.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class PrescriptionParameters(
    @SerializedName("type") val type: String? = null,
    @SerializedName("clientId") val clientId: String? = null,
    @SerializedName("systemInfo") val systemInfo: SystemInfo?=null
) {
}
