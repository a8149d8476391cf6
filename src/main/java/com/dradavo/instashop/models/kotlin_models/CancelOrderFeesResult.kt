/*
 * Gson model holding the cancellation fees as an Int, which is null when absent.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

data class CancelOrderFeesResult(
    @SerializedName("fees") val fees: Int? = null
)
