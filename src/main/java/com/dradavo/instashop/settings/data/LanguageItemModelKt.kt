/*
 * Builds the fixed list of language choices for a picker and marks the one matching a given tag.
 */
@file:JvmName("LanguageItemModelKt")

package com.dradavo.instashop.settings.data

import android.content.Context
import com.dradavo.instashop.R

/**
 * Returns four entries in a set order, with names from string resources; only an exact code match
 * is selected, so "en-US" or "EN" selects none.
 */
fun createLanguageList(context: Context, languageTag: String): List<LanguageItemModel> {
    return arrayListOf(
        LanguageModel(
            context.resources.getString(R.string.arabic),
            isSelected = matchesLanguage(languageTag, "ar"),
            languageCode = "ar"
        ),
        LanguageModel(
            context.resources.getString(R.string.greek),
            isSelected = matchesLanguage(languageTag, "el"),
            languageCode = "el"
        ),
        LanguageModel(
            context.resources.getString(R.string.english),
            isSelected = matchesLanguage(languageTag, "en"),
            languageCode = "en"
        ),
        LanguageModel(
            context.resources.getString(R.string.russian),
            isSelected = matchesLanguage(languageTag, "ru"),
            languageCode = "ru"
        )
    )
}

/**
 * Plain case-sensitive equality, with no locale parsing.
 */
fun matchesLanguage(languageTag: String, languageCode: String): Boolean = languageTag == languageCode
