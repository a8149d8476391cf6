/*
 * Request body for submitting substitution choices on an order. userChoices travels as a plain
 * string, while customOptions is a raw Gson JsonArray whose elements are written as they are.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.JsonArray
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SubmitSubstitutionHelper(

    @SerializedName("userChoices")
    private val userChoices: String? = null,

    @SerializedName("orderId")
    private val orderId: String? = null,

    @SerializedName("customOptions")
    private val customOptions: JsonArray? = null,

    @SerializedName("systemInfo")
    private val systemInfo: SystemInfo? = null,

    @SerializedName("substitutionToken")
    @Expose
    private val substitutionToken: String? = null
)
