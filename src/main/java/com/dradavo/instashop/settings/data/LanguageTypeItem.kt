/*
 * General row showing the default locale's language name, read at each construction.
 */
package com.dradavo.instashop.settings.data

import java.util.Locale

class LanguageTypeItem(
    override var title: String? = "Language",
    override var subtitle: String? = Locale.getDefault().displayLanguage,
) : SettingsGeneralItem() {
}
