/*
 * Generic Gson envelope whose result of type T and error are filled from JSON; callers can read
 * both but not reassign them. ResponseError holds the error text fields and flags, and
 * isBannedOrForeigner checks the two flags.
 */
package com.dradavo.instashop.models.pojo_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GenericDataResultInitial<T> {

    @SerializedName("result")
    @Expose
    var result: T? = null
        private set

    @SerializedName("error")
    @Expose
    var error: ResponseError? = null
        private set

    data class ResponseError(
        @SerializedName("msg")
        @Expose
        val msg: String? = null,
        @SerializedName("banned")
        @Expose
        val banned: Boolean? = null,
        @SerializedName("foreigner")
        @Expose
        val foreigner: Boolean? = null,
        @SerializedName("title")
        @Expose
        val title: String? = null,
        @SerializedName("message")
        @Expose
        val message: String? = null,
        @SerializedName("substitutionTokenExpired")
        @Expose
        val substitutionTokenExpired: Boolean? = null
    ){
        fun isBannedOrForeigner() : Boolean {
            // Tests presence, not value: a banned or foreigner flag sent as false still makes this
            // true, because only null counts as absent.
            return banned != null || foreigner != null
        }
    }
}
