/*
 * Holds a parsed duration limit from the JSON key max.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

/**
 * A missing max key keeps the default 35.
 */
data class DurationDetails(
    @SerializedName("max")
    var max: Int? = 35
)
