/*
 * Plain Gson holder. Both parties are mutable and start null, so callers fill them after
 * construction.
 */
package com.dradavo.instashop.models.requests

import com.dradavo.instashop.models.kotlin_models.helpers.RecipientDetails
import com.google.gson.annotations.SerializedName

/**
 * Recipient and sender of a flower order.
 */
class FlowerOrderDetails {
    @SerializedName("recipient")
    var recipient: RecipientDetails? = null

    @SerializedName("sender")
    var sender: SenderDetails? = null
}
