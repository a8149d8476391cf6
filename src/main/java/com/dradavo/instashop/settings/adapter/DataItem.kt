/*
 * Wraps each settings row model in a sealed subtype so the adapter can pick a view type with an
 * exhaustive when. Language and general rows share SettingsGeneralItem and differ only by wrapper.
 */
package com.dradavo.instashop.settings.adapter

import com.dradavo.instashop.settings.data.SettingsGeneralItem
import com.dradavo.instashop.settings.data.SettingsItem
import com.dradavo.instashop.settings.data.SettingsToggleItem

sealed class DataItem {
    data class HeaderTypeItem(val item: SettingsItem) : DataItem()
    data class LanguageTypeItem(val item: SettingsGeneralItem) : DataItem()
    data class GeneralTypeItem(val item: SettingsGeneralItem) : DataItem()
    data class ToggleTypeItem(val item: SettingsToggleItem) : DataItem()
}
