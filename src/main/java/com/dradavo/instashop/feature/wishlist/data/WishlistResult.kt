package com.dradavo.instashop.feature.wishlist.data

/**
 * Reply of the wishlist calls: [WishlistData.success] false carries the server's message.
 */
data class WishlistResult(
    val data: WishlistData? = null,
)

data class WishlistData(
    val success: Boolean? = null,
    val message: String? = null,
)
