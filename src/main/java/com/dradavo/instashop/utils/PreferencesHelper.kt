/*
 * Both lookups open the same private-mode file for a given name, so callers using either one share
 * the same stored values.
 */
package com.dradavo.instashop.utils

import android.content.Context
import android.content.SharedPreferences

/** Opens the app's named preference files. */
object PreferencesHelper {

    @JvmStatic
    fun getPreferences(name: String, context: Context): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    @JvmStatic
    fun getSharedPreferences(name: String, context: Context): SharedPreferences = getPreferences(name, context)
}
