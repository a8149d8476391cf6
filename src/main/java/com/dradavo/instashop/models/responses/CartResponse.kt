package com.dradavo.instashop.models.responses

import com.google.gson.annotations.SerializedName

/**
 * Data of the basket calls (getUserBasketForClient, syncBasketState, setBasketItem): the basket.
 */
class CartResponse {
    @SerializedName("payload")
    var payload: CartPayload? = null
}
