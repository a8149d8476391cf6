/*
 * Holds a translations reply whose result shape is left untyped.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

/**
 * Being Any, Gson fills result with maps, lists, strings or Doubles.
 */
data class FetchTranslationsResponse(
    @SerializedName("result")
    val result: Any? = null
)
