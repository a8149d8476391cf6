/*
 * Cleaning-materials chip that keeps a subtitle, an id and the boolean value of its option.
 */
package com.dradavo.instashop.scheduled.data

class ChipGroupCleaningMaterialsItemModel(
    override val title: String? = null,
    override var isSelected: Boolean = false,
    val subtitle: String? = null,
    val id: Int = -1,
    val value: Boolean = false
) : ChipGroupItemModel()
