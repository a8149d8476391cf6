/*
 * Common base for chips: a nullable display title and a mutable selected flag.
 */
package com.dradavo.instashop.scheduled.data

abstract class ChipGroupItemModel {

    abstract val title: String?
    abstract var isSelected: Boolean

}
