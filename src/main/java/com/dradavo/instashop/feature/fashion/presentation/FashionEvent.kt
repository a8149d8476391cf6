package com.dradavo.instashop.feature.fashion.presentation

import com.dradavo.instashop.feature.fashion.presentation.models.BasicFashionItem

/**
 * One-off instructions from the fashion detail view model to its activity.
 */
sealed class FashionEvent {
    data class ShowBottomSheet(val url: String) : FashionEvent()

    /**
     * Opens the full-screen gallery of [item] at [position].
     */
    data class ShowFragment(val item: BasicFashionItem, val position: Int = 0) : FashionEvent()

    data class ShowProduct(val item: BasicFashionItem, val transitionActive: Boolean) : FashionEvent()

    data class ShowAlert(val title: String, val message: String) : FashionEvent()

    data class ShowMessage(val message: String) : FashionEvent()

    data class Loading(val loading: Boolean) : FashionEvent()

    object Back : FashionEvent()

    object None : FashionEvent()
}
