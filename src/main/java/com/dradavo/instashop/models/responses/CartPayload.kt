package com.dradavo.instashop.models.responses

import com.google.gson.annotations.SerializedName

/**
 * The server basket of one client.
 */
class CartPayload {
    @SerializedName("details")
    var details: CartDetails? = null
}
