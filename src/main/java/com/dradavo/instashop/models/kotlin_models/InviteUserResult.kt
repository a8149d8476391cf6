/*
 * Reads the "status" and "msg" strings, exposing "msg" as message; either one stays null when it
 * is absent from the JSON.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

data class InviteUserResult(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("msg")
    val message: String? = null
) {
    override fun toString(): String {
        return "InviteUserResult(status=$status, message=$message)"
    }
}
