package com.dradavo.instashop.models.responses

import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.pojo_models.Campaign
import com.google.gson.annotations.SerializedName

/**
 * The server basket of one client.
 */
class CartPayload {
    @SerializedName("details")
    var details: CartDetails? = null

    @SerializedName("code")
    var code: String? = null

    @SerializedName("items")
    var items: List<CartItem>? = null

    @SerializedName("campaigns")
    var campaigns: List<Campaign>? = null

    @SerializedName("upsellInfo")
    var upsellInfo: List<UpsellInfo>? = null

    @SerializedName("fees")
    var fees: Fees? = null

    @SerializedName("location")
    var location: BasketLocation? = null

    /** The fees of the basket; each one an amount. */
    class Fees {
        @SerializedName("deliveryFee")
        var deliveryFee: Fee? = null
    }

    class Fee {
        @SerializedName("amount")
        var amount: Double? = null
    }

    /** Where the basket is delivered to, or picked up from. */
    class BasketLocation {
        @SerializedName("delivery")
        var delivery: Location? = null

        @SerializedName("pickup")
        var pickup: Location? = null
    }
}
