package com.dradavo.instashop.feature.fashion.presentation.models

import com.dradavo.instashop.feature.fashion.network.response.ProductImage

/**
 * One-off actions of the fashion product page.
 */
sealed class FashionAction {
    data class ImageGallery(
        val gallery: List<ProductImage>,
        val position: Int,
        val wishlisted: Boolean,
        val productId: String,
    ) : FashionAction()

    data class OpenLink(val link: String) : FashionAction()

    /**
     * With [fetch] the selected product's details are loaded in place of the current ones.
     */
    data class OptionSelected(val item: BasicFashionItem, val fetch: Boolean) : FashionAction()

    object Retry : FashionAction()

    data class Share(val link: String, val title: String) : FashionAction()

    data class ShareLoading(val loading: Boolean) : FashionAction()

    data class ShowError(val message: String) : FashionAction()
}
