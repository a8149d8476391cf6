/*
 * Gson model of a cleaning booking's hours, cleaner count and materials choice; all fields default
 * to null.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class CleaningInfo(
    @SerializedName("hours")
    var hours: Int? = null,
    @SerializedName("cleaners")
    var cleaners: Int? = null,
    @SerializedName("cleaningMaterials")
    var cleaningMaterials: Boolean? = null
)
