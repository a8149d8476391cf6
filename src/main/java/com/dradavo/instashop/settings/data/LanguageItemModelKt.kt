@file:JvmName("LanguageItemModelKt")

package com.dradavo.instashop.settings.data

import android.content.Context
import com.dradavo.instashop.R

/**
 * Builds the language picker in a fixed order. Every entry can be picked (isSelected, as the pop-up's
 * rows read it); an entry is marked current (isEnabled) only if its code equals the tag exactly, so
 * none may be.
 */
fun createLanguageList(context: Context, languageTag: String): List<LanguageItemModel> {
    return arrayListOf(
        LanguageModel(
            context.resources.getString(R.string.arabic),
            isSelected = true, isEnabled = matchesLanguage(languageTag, "ar"),
            languageCode = "ar"
        ),
        LanguageModel(
            context.resources.getString(R.string.greek),
            isSelected = true, isEnabled = matchesLanguage(languageTag, "el"),
            languageCode = "el"
        ),
        LanguageModel(
            context.resources.getString(R.string.english),
            isSelected = true, isEnabled = matchesLanguage(languageTag, "en"),
            languageCode = "en"
        ),
        LanguageModel(
            context.resources.getString(R.string.russian),
            isSelected = true, isEnabled = matchesLanguage(languageTag, "ru"),
            languageCode = "ru"
        )
    )
}

/**
 * Exact string equality, so a region-qualified tag such as "en-US" matches no entry.
 */
fun matchesLanguage(languageTag: String, languageCode: String): Boolean = languageTag == languageCode
