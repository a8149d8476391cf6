/*
 * Describes a sender by optional email, name, phone number and user id; Gson writes userId under
 * the key user_id.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class Sender(
        @SerializedName("email") var email: String? = null,
        @SerializedName("name") var name: String? = null,
        @SerializedName("phoneNumber") var phoneNumber: String? = null,
        @SerializedName("user_id") var userId: String? = null
)
