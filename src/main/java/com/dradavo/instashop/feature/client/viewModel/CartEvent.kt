package com.dradavo.instashop.feature.client.viewModel

import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Campaign

/**
 * Entries of a fashion shop's product list and of its cart event stream: a product row, the
 * paging footer, and the campaigns the basket reported.
 */
sealed class CartEvent {

    /**
     * [changed] differs between two copies of a row whose wishlist flag flipped, so the list
     * redraws it.
     */
    data class Product(
        val categoryProduct: CategoryDataProduct,
        val clientId: String?,
        val currency: String?,
        val clientTypeId: Int,
        val changed: Boolean = false,
    ) : CartEvent()

    object Footer : CartEvent()

    data class CampaignsEvent(val campaigns: List<Campaign>) : CartEvent()
}
