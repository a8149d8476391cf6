package com.dradavo.instashop.shopSearch.data

import com.dradavo.instashop.models.kotlin_models.ShopSearchProduct
import com.dradavo.instashop.models.pojo_models.Client

/**
 * What a search section shows: its header, "see all" and the shops or products found, then a
 * footer while more pages remain; a picked product adds its header, details and text infos.
 */
sealed class ShopSearchItem {
    data class SectionHeaderItem(val title: String) : ShopSearchItem()
    data class ClientHeaderItem(val sectionInfo: SectionInfo) : ShopSearchItem()
    data class SeeAllItem(val sectionInfo: SectionInfo) : ShopSearchItem()
    data class ShopItem(val client: Client, val shouldShow: Boolean) : ShopSearchItem()
    data class ProductItem(val product: ShopSearchProduct) : ShopSearchItem()
    data class ProductHeaderItem(val title: String, val packaging: String, val footerNote: String?) : ShopSearchItem()
    data class ProductDetailsItem(
        val objectId: String,
        val title: String,
        val thumbnail: String,
        val gallery: List<String>,
        val isExpanded: Boolean
    ) : ShopSearchItem()
    data class TextInfoItem(
        val id: String,
        val title: String?,
        val subtitle: String?,
        val isCollapsed: Boolean,
        val isLast: Boolean
    ) : ShopSearchItem()
    object FooterItem : ShopSearchItem()
}

/**
 * The heading of a search section: its type, titles and element count, and whether more remain.
 */
data class SectionInfo(
    val type: String,
    val translatedTitle: String?,
    val translation: String?,
    val totalElements: String?,
    val hasMore: Boolean,
    val translatedSubtitle: String?
)
