/*
 * Base for plain rows; the icon doubles as the item id, and rows start enabled and unselected.
 */
package com.dradavo.instashop.settings.data

open class SettingsGeneralItem(
    override var title: String? = null,
    override val subtitle: String? = null,
    val icon: Int? = null,
    override var isSelected: Boolean = false,
    override var isEnabled: Boolean = true
    ) : SettingsTypeItem() {
    override val itemId: Int? get() = icon
}
