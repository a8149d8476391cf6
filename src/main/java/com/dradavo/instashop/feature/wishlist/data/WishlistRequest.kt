package com.dradavo.instashop.feature.wishlist.data

import com.dradavo.instashop.models.kotlin_models.helpers.SystemInfo

/**
 * Body of the add to and remove from wishlist calls.
 */
data class WishlistRequest(
    val productId: String?,
    val clientId: String? = null,
    val systemInfo: SystemInfo? = null,
)
