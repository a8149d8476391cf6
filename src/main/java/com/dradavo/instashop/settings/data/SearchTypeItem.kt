/*
 * The only toggle row here that enables an action by default, pairing the switch with a fixed
 * action title string.
 */
package com.dradavo.instashop.settings.data

class SearchTypeItem(
    override var title: String? = "account_options_pre_search_title",
    override var subtitle: String? = "account_options_pre_search_subtitle",
    override var isSelected: Boolean = false,
    override val hasAction: Boolean = true,
    override val actionTitle: String? = "account_options_clear_search_history"
) : SettingsToggleItem() {
}
