/*
 * Gson model for a reply with a single "ip" string, null when the key is absent.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

data class GetIpifyResponse(

    @SerializedName("ip") val ip : String ?= null
)
