/*
 * General settings row with fixed default title and subtitle strings.
 */
package com.dradavo.instashop.settings.data

class GdprTypeItem(
    override var title: String? = "settings_personal_data",
    override var subtitle: String? = "settings_change_your_personal_data"
) : SettingsGeneralItem() {
}
