/*
 * Language choice row whose item id mirrors the icon, -1 by default; languageCode carries the code
 * matched by createLanguageList.
 */
package com.dradavo.instashop.settings.data

class LanguageModel(
    override var title: String? = null,
    val icon: Int? = -1,
    override var isSelected: Boolean = false,
    override var isEnabled: Boolean = true,
    override val subtitle: String? = null,
    val languageCode: String = "",
) : LanguageItemModel() {
    override val itemId: Int? get() = icon
    companion object
}
