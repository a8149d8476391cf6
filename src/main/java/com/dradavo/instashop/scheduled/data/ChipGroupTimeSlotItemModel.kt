/*
 * Time-slot chip whose originalTimeFrame keeps the map key it was built from.
 */
package com.dradavo.instashop.scheduled.data

class ChipGroupTimeSlotItemModel(
    override val title: String? = null,
    override var isSelected: Boolean = false,
    val originalTimeFrame: String? = null
) : ChipGroupItemModel()
