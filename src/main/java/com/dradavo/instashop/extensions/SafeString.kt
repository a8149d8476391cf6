@file:JvmName("SafeString")

package com.dradavo.instashop.extensions

/** A missing value as "", any other as its text. */
fun toSafeString(value: Any?): String = value.toSafeString()
