package com.dradavo.instashop.extensions

import android.view.View

/** Removes the view from the layout (GONE). */
fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/** A missing string as an empty one, so callers get a non-null value. */
fun String?.nullToEmpty(): String = this ?: ""

/** Same as nullToEmpty: ids and messages that may be null are passed on as "". */
fun String?.normalize(): String = this ?: ""

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/** VISIBLE when isVisible, otherwise GONE. */
fun View.setVisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

/** A missing value as "", any other as its text. */
fun Any?.toSafeString(): String = this?.toString() ?: ""

fun String?.orEmptyString(): String = this ?: ""

fun String?.defaultEmpty(): String = this ?: ""

fun Double?.orZero(): Double = this ?: 0.0
