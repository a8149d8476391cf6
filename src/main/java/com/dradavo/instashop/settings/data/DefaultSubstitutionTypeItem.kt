/*
 * Toggle setting row whose title and subtitle default to fixed strings; it starts unselected and
 * shows no extra action.
 */
package com.dradavo.instashop.settings.data

class DefaultSubstitutionTypeItem(
    override var title: String? = "settings_default_substitution_title",
    override var subtitle: String? = "settings_default_substitution_subtitle",
    override var isSelected: Boolean = false,
    override val hasAction: Boolean = false,
    override val actionTitle: String? = null
) : SettingsToggleItem() {
}
