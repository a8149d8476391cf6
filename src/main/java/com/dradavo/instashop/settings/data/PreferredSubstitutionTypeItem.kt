/*
 * Toggle row with fixed default texts; it starts unselected and, unlike the search row, has no
 * action or action title.
 */
package com.dradavo.instashop.settings.data

class PreferredSubstitutionTypeItem(
    override var title: String? = "settings_preferred_substitution_title",
    override var subtitle: String? = "settings_preferred_substitution_subtitle",
    override var isSelected: Boolean = false,
    override val hasAction: Boolean = false,
    override val actionTitle: String? = null
) : SettingsToggleItem() {
}
