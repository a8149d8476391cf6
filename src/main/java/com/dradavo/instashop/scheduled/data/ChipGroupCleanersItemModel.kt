/*
 * Cleaner-count chip whose id comes from the matching CleanersItem entry.
 */
package com.dradavo.instashop.scheduled.data

class ChipGroupCleanersItemModel(
    override val title: String? = null,
    override var isSelected: Boolean = false,
    subtitle: String? = null,
    val id: Int = -1
) : ChipGroupItemModel()
