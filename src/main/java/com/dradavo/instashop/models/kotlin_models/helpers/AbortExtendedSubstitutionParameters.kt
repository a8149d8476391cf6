/*
 * Holds a required orderId and a nullable systemInfo, which Gson maps to JSON keys of the same
 * names.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class AbortExtendedSubstitutionParameters(
        @SerializedName("systemInfo") var systemInfo: SystemInfo?,
        @SerializedName("orderId") var orderId: String
)
