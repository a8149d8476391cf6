/*
 * Maps a checkout authorization reply onto nested Gson models: the top level holds a Result plus
 * errorCode, message and errors, and Result can nest Instructions. Every field is nullable and
 * defaults to null, so any key missing from the JSON stays null.
 */
package com.dradavo.instashop.models.pojo_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CheckoutAuthorizationResponse(
    @SerializedName("result")
    @Expose
    val result: Result? = null,
    @SerializedName("errorCode")
    @Expose
    val errorCode: String? = null,
    @SerializedName("message")
    @Expose
    val message: String? = null,
    @SerializedName("errors")
    @Expose
    val errors: List<String>? = null
) {
    data class Result(
        @SerializedName("message")
        @Expose
        val message: String? = null,
        @SerializedName("userMessage")
        @Expose
        val userMessage: String? = null,
        @SerializedName("providersMessage")
        @Expose
        val providersMessage: String? = null,
        @SerializedName("code")
        @Expose
        val code: Int? = null,
        @SerializedName("instructions")
        @Expose
        val instructions: Instructions? = null,
        @SerializedName("transactionId")
        @Expose
        val transactionID: String? = null
    ) {
        /**
         * Gson fills url3DS from the key URL_3DS, which differs from the Kotlin name.
         */
        data class Instructions(
            @SerializedName("URL_3DS")
            @Expose
            val url3DS: String? = null
        )
    }
}
