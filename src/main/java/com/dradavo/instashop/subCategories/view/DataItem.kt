/*
 * Row models for ProductsAdapter: banners, an impulse-products row, single products, a load-more
 * marker and a multi-search row. Because the class is sealed, the adapter's type switch must cover
 * every subtype.
 */
package com.dradavo.instashop.subCategories.view

import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.banners.Banner

sealed class DataItem {
    data class BannerItem(
        val banners: List<Banner>,
        val isAdditionalBanner: Boolean = false
    ) : DataItem()

    data class ImpulseProductsItem(
        val impulseProducts: List<CategoryDataProduct>
    ) : DataItem()

    data class ProductItem(
        val product: CategoryDataProduct
    ) : DataItem()

    object LoadMoreItem : DataItem()

    data class MultiSearch(
        val hideMultiSearch: Boolean
    ) : DataItem()
}
