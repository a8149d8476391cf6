/*
 * Frequency chip carrying the id of its FrequencyItem for matching selections.
 */
package com.dradavo.instashop.scheduled.data

class ChipGroupFrequencyItemModel(
    override val title: String? = null,
    override var isSelected: Boolean = false,
    subtitle: String? = null,
    val id: Int = -1
) : ChipGroupItemModel()
