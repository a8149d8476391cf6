/*
 * Gson maps the order-submission reply into three optional parts: a saved order id, 3-D Secure
 * data and a reference string.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

data class SubmitOrderResponse(
    @SerializedName("savedOrder")
    var savedOrder: SavedOrder? = null,
    @SerializedName("threeDAuthData")
    var threeDAuthData: ThreeDAuthData? = null,
    @SerializedName("orderReference")
    var orderReference: String? = null
) {
    /**
     * Wraps only the saved order's objectId.
     */
    data class SavedOrder(
        @SerializedName("objectId")
        var objectId: String? = null
    )

    /**
     * The JSON key url_3ds lands in authURL; every field stays null when its key is absent.
     */
    data class ThreeDAuthData(
        @SerializedName("code")
        var code: Int? = null,
        @SerializedName("message")
        var message: String? = null,
        @SerializedName("userMessage")
        var userMessage: String? = null,
        @SerializedName("url_3ds")
        var authURL: String? = null
    )
}
