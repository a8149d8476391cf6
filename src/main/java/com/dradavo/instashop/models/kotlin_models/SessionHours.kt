/*
 * Gson-mapped time label paired with a list of integer durations; both default empty.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

data class SessionHours(
    @SerializedName("time")
    val time: String = "",
    @SerializedName("durations")
    val durations: List<Int> = emptyList()
)
