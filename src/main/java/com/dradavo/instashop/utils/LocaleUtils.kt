package com.dradavo.instashop.utils

/**
 * Digit conversion for text typed or shown under an Arabic locale.
 */
object LocaleUtils {

    /**
     * Maps Arabic-Indic (U+0660..U+0669) and Extended Arabic-Indic (U+06F0..U+06F9) digits to
     * ASCII digits; every other character is kept. For example "+٩٧١" becomes "+971".
     */
    fun convertDigits(text: String): String {
        val sb = StringBuilder()
        for (ch in text) {
            when (ch) {
                in '\u06F0'..'\u06F9' -> sb.append('0' + (ch - '\u06F0'))
                in '\u0660'..'\u0669' -> sb.append('0' + (ch - '\u0660'))
                else -> sb.append(ch)
            }
        }
        return sb.toString()
    }
}
