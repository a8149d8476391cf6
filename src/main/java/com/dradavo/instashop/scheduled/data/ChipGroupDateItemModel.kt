/*
 * Date chip that holds only a title and a selection flag.
 */
package com.dradavo.instashop.scheduled.data

class ChipGroupDateItemModel(
    override val title: String? = null,
    override var isSelected: Boolean = false
) : ChipGroupItemModel()
