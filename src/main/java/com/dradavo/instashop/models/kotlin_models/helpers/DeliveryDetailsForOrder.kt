/*
 * Holds the recipient and sender details of an order.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

/**
 * Both fields are mutable and stay null until set.
 */
data class DeliveryDetailsForOrder(
        @field:SerializedName("recipient")
        var recipient: RecipientDetails? = null,
        @field:SerializedName("sender")
        var sender: Sender? = null)
