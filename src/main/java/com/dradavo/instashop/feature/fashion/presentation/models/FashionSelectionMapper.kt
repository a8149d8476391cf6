/*
 * Builds the BasicFashionItem that a new product page starts from, using the tapped entry and
 * wrapping its single image URL in a one-element image list.
 */
package com.dradavo.instashop.feature.fashion.presentation.models

import com.dradavo.instashop.feature.fashion.network.response.ProductImage

/**
 * Turns a tapped colour or product entry into the item the page opens next.
 */
object FashionSelectionMapper {

    /**
     * A colour entry gives no title, brand or wishlist flag, so those fields keep
     * BasicFashionItem's defaults.
     */
    fun fromColorItem(item: FashionColorItem): BasicFashionItem =
        BasicFashionItem(
            objectId = item.id,
            startingPrice = item.price,
            imageUrls = listOf(ProductImage(imageUrl = item.imageUrl)),
        )

    fun fromProductItem(item: FashionProductItem): BasicFashionItem =
        BasicFashionItem(
            objectId = item.id,
            brand = item.brand,
            startingPrice = item.price,
            imageUrls = listOf(ProductImage(imageUrl = item.imageUrl)),
            title = item.title,
            isInWishlist = item.wishlisted,
        )
}
