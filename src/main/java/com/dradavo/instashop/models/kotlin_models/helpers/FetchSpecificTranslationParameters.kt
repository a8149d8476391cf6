/*
 * Holds a translation fetch request; the language property is written under the JSON key "lang",
 * not under its Kotlin name.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class FetchSpecificTranslationParameters(
    @SerializedName("lang")
    val language: String? = null,

    @SerializedName("lastUpdatedAt")
    val lastUpdatedAt: Long? = null,

    @SerializedName("systemInfo")
    val systemInfo: SystemInfo? = null
)
