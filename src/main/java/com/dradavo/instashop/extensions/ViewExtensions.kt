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
