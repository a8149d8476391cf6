package com.dradavo.instashop.utils

import com.dradavo.instashop.login.LoginActivity

/**
 * Digit conversion for text typed or shown under an Arabic locale.
 */
object LocaleUtils {

    /**
     * Maps Arabic-Indic and Extended Arabic-Indic digits to ASCII digits, as the login screen does;
     * every other character is kept. For example "+٩٧١" becomes "+971".
     */
    fun convertDigits(text: String): String = LoginActivity.convertArabicDigits(text)
}
