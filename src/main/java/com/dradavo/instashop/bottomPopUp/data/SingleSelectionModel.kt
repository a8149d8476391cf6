/*
 * Declares the abstract shape of one selectable option, with mutable title and selection state and
 * read-only subtitle, enabled flag and id.
 */
package com.dradavo.instashop.bottomPopUp.data

abstract class SingleSelectionModel {
    abstract var title: String?
    abstract val subtitle: String?
    abstract var isSelected: Boolean
    abstract val isEnabled: Boolean
    abstract val itemId: Int?
}
