/*
 * Turns fashion product data into the rows the product page shows. mapBasicItem builds a gallery
 * row and a summary row straight from a list item, so the page has something to draw before the
 * details arrive. mapDetail rebuilds the same two rows from the loaded product. It then appends
 * list rows for the first option group, the colours, the recently viewed products and the similar
 * products, each only when its source is non-null. Both methods use the fixed ids in the companion
 * for the gallery and summary rows. Row titles come from the application's translation lookup.
 */
package com.dradavo.instashop.feature.fashion.presentation.models

import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.feature.wishlist.data.WishlistResult

/**
 * Builds the rows of the fashion product page; prices are left empty for the view model to fill.
 */
class FashionMapper(private val resources: BaseApplication) {

    /**
     * Rows shown from the list item alone while the details load.
     */
    fun mapBasicItem(value: BasicFashionItem): List<FashionItem> = listOf(
        FashionGalleryItem(id = GALLERY_ID, images = value.imageUrls, wishlisted = value.isInWishlist),
        FashionSummaryItem(id = SUMMARY_ID, title = value.title, subtitle = value.brand, price = value.startingPrice),
    )

    /**
     * Rows of a loaded product; every row's entries follow the order of the data they come from.
     */
    fun mapDetail(response: WishlistResult): List<FashionItem> {
        // A reply without data or without a product yields no rows at all, not even the gallery
        // and summary.
        val product = response.data?.product ?: return emptyList()
        val items = mutableListOf<FashionItem>(
            FashionGalleryItem(id = GALLERY_ID, images = product.images, wishlisted = false),
            FashionSummaryItem(id = SUMMARY_ID, title = product.title, subtitle = product.brand),
        )
        // Only the first option group becomes a row. Its key serves as both the row id and the
        // translation key of its title, and a group with null values gives a row with no entries.
        product.options?.firstOrNull()?.let { option ->
            items.add(FashionListItem(
                id = option.key,
                type = FashionListType.CUSTOM_OPTION_LIST,
                title = resources.getTransForThisKey(option.key),
                items = option.values.orEmpty().map { FashionCustomOptionItem(id = it.value, title = it.value) }.toMutableList(),
            ))
        }
        // A null colour list adds no row, while an empty list adds a row with no entries.
        product.priceInfo.colors?.let { colors ->
            items.add(FashionListItem(
                id = COLORS_ID,
                type = FashionListType.COLORS_LIST,
                title = resources.getTransForThisKey("fashion_colors"),
                items = colors.map { FashionColorItem(id = it.id, imageUrl = it.imageUrl) }.toMutableList(),
            ))
        }
        product.recentlyViewed?.let { products ->
            items.add(productRow(RECENTLY_ID, FashionListType.RECENTLY_LIST, "fashion_recently_viewed", products))
        }
        product.similarProducts?.let { products ->
            items.add(productRow(SIMILAR_ID, FashionListType.SIMILAR_LIST, "fashion_similar_products", products))
        }
        return items
    }

    private fun productRow(
        id: String,
        type: FashionListType,
        titleKey: String,
        products: List<com.dradavo.instashop.feature.fashion.data.RelatedProduct>,
    ) = FashionListItem(
        id = id,
        type = type,
        title = resources.getTransForThisKey(titleKey),
        items = products.map {
            // The related product's isSelected flag becomes the entry's wishlisted state.
            FashionProductItem(id = it.id, title = it.title, brand = it.brand, imageUrl = it.imageUrl, wishlisted = it.isSelected)
        }.toMutableList(),
    )

    companion object {
        private const val GALLERY_ID = "gallery"
        private const val SUMMARY_ID = "summary"
        private const val COLORS_ID = "colors"
        private const val RECENTLY_ID = "recently"
        private const val SIMILAR_ID = "similar"
    }
}
