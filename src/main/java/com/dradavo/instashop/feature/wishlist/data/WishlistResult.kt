package com.dradavo.instashop.feature.wishlist.data

import com.dradavo.instashop.feature.fashion.data.FashionProduct

/**
 * Reply of the fashion calls (wishlist changes, product details): [WishlistData.success] false
 * carries the server's message.
 */
data class WishlistResult(
    val data: WishlistData? = null,
)

data class WishlistData(
    val success: Boolean? = null,
    val message: String? = null,
    val product: FashionProduct? = null,
)
