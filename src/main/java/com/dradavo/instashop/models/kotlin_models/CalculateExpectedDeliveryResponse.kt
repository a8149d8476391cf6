/*
 * Gson model for an expected delivery reply: the time, whether a pray delay applies, and the delay
 * amount. Each field may be null.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

data class CalculateExpectedDeliveryResponse(
        @SerializedName("time") var time: Int? = null,
        @SerializedName("hasPrayDelay") var hasPrayDelay: Boolean? = null,
        @SerializedName("prayDelay") var prayDelay: Int? = null
)
