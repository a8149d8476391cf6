package com.dradavo.instashop.openCategory.view

import com.dradavo.instashop.models.pojo_models.Category
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.banners.Banner

/**
 * Marker class to help RecyclerView differentiate between types of content it's supposed to display.
 * Collection of this type of data items will contain all the items displayed by [OpenCategoryAdapter].
 *
 * It's the canonical collection of all items when we want to build a structure
 * of how they differ based on the type or sub type
 */
sealed class DataItem(var tabIndex: Int = -1) {
    /**
     * Contains one product
     */
    data class ProductItem(val product: CategoryDataProduct) : DataItem(-1)

    /**
     * Contains one category
     */
    data class CategoryItem(val category: Category) : DataItem(-1)

    /**
     * Contains the impulse products
     */
    data class ImpulseProductsItem(val impulseProducts: List<CategoryDataProduct>) : DataItem(-1)

    /**
     * Contains several banners for the banner carousel
     */
    data class BannerCarouselItem(val banners: List<Banner>) : DataItem(-1)

    /**
     * Contains banners shown in a single banner view
     */
    data class BannerItem (
        var banners: List<Banner>,
    ) : DataItem(0)
}
