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
    val details: FashionDetails? = null,
)

/**
 * The product to add to the cart with its option groups; the chosen item of each group is marked
 * when the line is built.
 */
data class FashionDetails(
    val product: FashionProduct? = null,
    val groups: List<FashionGroup> = emptyList(),
)

data class FashionGroup(
    val key: String = "",
    val products: List<FashionGroupItem> = emptyList(),
)

data class FashionGroupItem(
    val value: String = "",
    val isSelected: Boolean = false,
    val selectedCount: Int = 0,
)
