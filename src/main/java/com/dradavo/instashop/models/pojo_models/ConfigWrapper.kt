package com.dradavo.instashop.models.pojo_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Wrapper object for the received config data.
 */

data class ConfigWrapper (
    @SerializedName("config")
    @Expose
    val config: Config? = null
)
