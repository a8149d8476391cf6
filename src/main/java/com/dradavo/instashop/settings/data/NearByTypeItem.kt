/*
 * Toggle row with fixed default title and subtitle strings, initially off and without an extra
 * action.
 */
package com.dradavo.instashop.settings.data

class NearByTypeItem(
    override var title: String? = "account_options_nearby_itemTitle",
    override var subtitle: String? = "account_options_nearby_itemSubtitle",
    override var isSelected: Boolean = false,
    override val hasAction: Boolean = false,
    override val actionTitle: String? = null
) : SettingsToggleItem() {
}
