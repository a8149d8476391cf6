/*
 * Gson maps a substitution status plus an extended time as a Long and in seconds; @Expose matters
 * only to a Gson built to skip unexposed fields.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SubmitSubstitutionResponse(
    @Expose
    @SerializedName("status")
    var status: String? = null,
    @Expose
    @SerializedName("extendedSubstitutionTime")
    var extendedSubstitutionTime: Long? = null,
    @Expose
    @SerializedName("extendedSubstitutionSeconds")
    var extendedSubstitutionSeconds: Int? = null
)
