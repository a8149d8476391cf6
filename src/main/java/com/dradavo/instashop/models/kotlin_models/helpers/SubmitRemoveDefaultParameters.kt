/*
 * Gson request body that pairs a product id and a sub id with the device's SystemInfo; null fields
 * are left out under Gson's default settings.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class SubmitRemoveDefaultParameters(

    @SerializedName("productId")
    private val productId: String? = null,

    @SerializedName("subId")
    private val subId: String? = null,

    @SerializedName("systemInfo")
    private val systemInfo: SystemInfo? = null
)
