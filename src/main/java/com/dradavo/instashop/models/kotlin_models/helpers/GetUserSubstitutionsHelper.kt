/*
 * Mutable substitution-lookup request body whose var fields can change after construction.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetUserSubstitutionsHelper(
    @SerializedName("orderId") var orderId: String? = null,
    @SerializedName("systemInfo") var systemInfo: SystemInfo? = null,
    @Expose @SerializedName("substitutionToken") var substitutionToken: String? = null
)
