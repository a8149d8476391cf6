/*
 * Moshi maps order id, action and user id; action starts as trackOrder unless changed.
 */
package com.dradavo.instashop.models.kotlin_models

import com.squareup.moshi.Json

data class TrackOrderHelper(
    @Json(name = "orderId")
    var orderId: String? = null,
    @Json(name = "action")
    var action: String? = "trackOrder",
    @Json(name = "userId")
    var userId: String? = null
)
