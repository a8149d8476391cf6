/*
 * Base for switch rows: as in the general row, the icon serves as item id, plus an optional action
 * flag and its title.
 */
package com.dradavo.instashop.settings.data

open class SettingsToggleItem(
    override var title: String? = null,
    override val subtitle: String? = null,
    val icon: Int? = null,
    override var isSelected: Boolean = false,
    override var isEnabled: Boolean = true,
    open val hasAction: Boolean = false,
    open val actionTitle: String? = null,
) : SettingsTypeItem() {
    override val itemId: Int? get() = icon
}
