/*
 * Maps a card-provider lookup reply: status code, error flag, two messages, provider name and URL.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must check error and code before using provider or url;
 * userMessage and message are separate keys.
 */
data class FetchCardProviderResponse(

    @field:SerializedName("code")
    val code: Int? = null,

    @field:SerializedName("error")
    val error: Boolean? = null,

    @field:SerializedName("userMessage")
    val userMessage: String? = null,

    @field:SerializedName("message")
    val message: String? = null,

    @field:SerializedName("provider")
    val provider: String? = null,

    @field:SerializedName("url")
    val url: String? = null
) {
    /**
     * Declares no members.
     */
    companion object
}
