package com.dradavo.instashop.feature.fashion.presentation.models

import com.dradavo.instashop.feature.fashion.network.response.ProductImage

/**
 * Rows of the fashion product page, each identified by [id].
 */
sealed class FashionItem {
    abstract val id: String
}

/**
 * Image pager at the top of the page, with the wishlist heart and share button.
 */
data class FashionGalleryItem(
    override val id: String,
    val images: List<ProductImage>,
    val wishlisted: Boolean,
    val onRetry: () -> Unit = {},
    val onWishlistClick: () -> Unit = {},
    val onShare: () -> Unit = {},
    val onImageClick: (List<ProductImage>, Int) -> Unit = { _, _ -> },
) : FashionItem()

/**
 * Brand, title and price of the product; [discount] is HTML with the old price and percentage.
 */
data class FashionSummaryItem(
    override val id: String,
    val title: String,
    val subtitle: String,
    val price: String = "",
    val discount: String = "",
    val isSelected: Boolean = false,
) : FashionItem()

/**
 * A horizontal row of [type] whose entries line up one to one with the product data they show.
 */
data class FashionListItem(
    override val id: String,
    val type: FashionListType,
    val title: String,
    val items: MutableList<FashionListEntry>,
    val showShare: Boolean = false,
    val onShare: () -> Unit = {},
) : FashionItem()

enum class FashionListType {
    COLORS_LIST,
    CUSTOM_OPTION_LIST,
    RECENTLY_LIST,
    SIMILAR_LIST
}

/**
 * Entries of a [FashionListItem] row.
 */
sealed class FashionListEntry {
    abstract val id: String
}

data class FashionCustomOptionItem(
    override val id: String,
    val title: String,
    val isSelected: Boolean = false,
    val onSelect: () -> Unit = {},
) : FashionListEntry()

data class FashionColorItem(
    override val id: String,
    val imageUrl: String,
    val price: String = "",
    val salePrice: String = "",
    val onClick: () -> Unit = {},
) : FashionListEntry()

data class FashionProductItem(
    override val id: String,
    val title: String,
    val brand: String,
    val imageUrl: String,
    val price: String = "",
    val salePrice: String = "",
    val wishlisted: Boolean = false,
    val onWishlistClick: () -> Unit = {},
    val onSelected: () -> Unit = {},
) : FashionListEntry()

/**
 * Asks the page to refresh the row at [toPosition] with [items].
 */
data class FashionScrollEvent(
    val items: List<FashionListEntry>,
    val toPosition: Int,
)
