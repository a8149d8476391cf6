package com.dradavo.instashop.feature.fashion.data

import com.dradavo.instashop.feature.fashion.network.response.ProductImage

/**
 * A fashion product as the product details call returns it: images, prices per shop, option
 * groups and the related product rows.
 */
data class FashionProduct(
    val id: String = "",
    val title: String = "",
    val brand: String = "",
    val images: List<ProductImage> = emptyList(),
    val priceInfo: PriceInfo = PriceInfo(),
    val options: List<ProductOption>? = null,
    val recentlyViewed: List<RelatedProduct>? = null,
    val similarProducts: List<RelatedProduct>? = null,
)

/**
 * Sale and regular price of a product in one shop.
 */
data class ClientPrice(
    val salePrice: Double = 0.0,
    val regularPrice: Double = 0.0,
)

/**
 * Prices of a product by shop id, with its colour variants and share link.
 */
data class PriceInfo(
    val prices: Map<String, ClientPrice> = emptyMap(),
    val isFixedPrice: Boolean = false,
    val isSoldOut: Boolean = false,
    val shareUrl: String = "",
    val colors: List<RelatedProduct>? = null,
) {
    fun salePriceFor(clientId: String): Double = prices[clientId]?.salePrice ?: 0.0

    fun regularPriceFor(clientId: String): Double = prices[clientId]?.regularPrice ?: 0.0
}

/**
 * An option group of a product (size, fit ...) keyed by [key].
 */
data class ProductOption(
    val key: String = "",
    val values: List<OptionValue>? = null,
)

/**
 * One value of an option group and what it adds to the sale and regular price.
 */
data class OptionValue(
    val value: String = "",
    val saleDelta: Double = 0.0,
    val regularDelta: Double = 0.0,
)

/**
 * A product shown in a row of the details page (colour variant, recently viewed, similar).
 */
data class RelatedProduct(
    val id: String = "",
    val title: String = "",
    val brand: String = "",
    val imageUrl: String = "",
    val isSelected: Boolean = false,
    val discount: Int = 0,
    val prices: Map<String, ClientPrice> = emptyMap(),
) {
    fun priceFor(clientId: String): Double = prices[clientId]?.salePrice ?: 0.0

    fun regularPriceFor(clientId: String): Double = prices[clientId]?.regularPrice ?: 0.0
}
