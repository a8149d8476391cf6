package com.dradavo.instashop.feature.client.viewModel

/**
 * What a fashion category tab keeps between visits.
 */
sealed class OptionSelection {

    /**
     * The product rows already loaded for the tab and whether the last page was reached.
     */
    data class SelectedOption(
        val items: List<CartEvent>,
        val isLastPage: Boolean,
    ) : OptionSelection()
}
