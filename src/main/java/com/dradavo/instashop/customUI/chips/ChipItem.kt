package com.dradavo.instashop.customUI.chips

/**
 * A plain chip of ChipHorizontalLayoutGroup.setChips: only its title is shown.
 */
data class ChipItem(val title: String?)
