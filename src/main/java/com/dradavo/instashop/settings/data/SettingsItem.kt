/*
 * Fixed set of settings section kinds, each carrying a title string; ordinals follow declaration
 * order, so reordering changes them.
 */
package com.dradavo.instashop.settings.data

enum class SettingsItem (val title: String) {
    ITEM_TYPE_GENERAL("settings_general_header"),
    ITEM_TYPE_SEARCH("settings_search_header"),
    ITEM_TYPE_MEDICAL_INFO("medical_info"),
    ITEM_TYPE_SERVICE("settings_service_header"),
    ITEM_TYPE_SUBSTITUTION("settings_substitution_header")
}
