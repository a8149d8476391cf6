/*
 * Gson target for a response that carries delivery details, clients, or both.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.models.pojo_models.DeliveryDetails

/**
 * Every field defaults to null, so Kotlin generates a no-argument constructor, and keys missing
 * from the JSON stay null.
 */
data class ClientsOrDeliveryDetailsResponse(
        @field:SerializedName("deliveryDetails")
        val deliveryDetails: List<DeliveryDetails>? = null,
        @field:SerializedName("clients")
        val clients: JsonArray? = null
)
