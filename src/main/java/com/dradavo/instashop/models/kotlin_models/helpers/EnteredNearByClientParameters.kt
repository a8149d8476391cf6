/*
 * Request body that sends a client id along with system information.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

/**
 * Both fields are private, so they can be set only through the constructor.
 */
data class EnteredNearByClientParameters(
        @SerializedName("systemInfo")
        private val systemInfo: SystemInfo? = null,
        @SerializedName("clientId")
        private val clientId: String? = null
)
