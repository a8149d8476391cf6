package com.dradavo.instashop.customUI.chips

import com.dradavo.instashop.models.kotlin_models.PillOffer

/**
 * A pill of ChipHorizontalLayoutGroup.setPillChips: an offer's colours win over the item's own
 * colours, and a disabled pill is not clickable.
 */
data class ChipGroupItem(
    val title: String?,
    val offer: PillOffer? = null,
    val colors: ChipColors? = null,
    val isDisabled: Boolean = false
) {
    data class ChipColors(val bgColor: String?, val textColor: String?)
}
