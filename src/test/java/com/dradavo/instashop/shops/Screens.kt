package com.dradavo.instashop.shops

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** Lets time pass on the main thread (frames, debounces) while waiting. */
fun frame() = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))

/** The texts shown under the view, depth first. */
fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** Taps the text as a user does: on the nearest view holding it that answers taps. */
fun View.tap(text: String) {
    var view: View? = findShown(text) ?: throw AssertionError("\"$text\" not shown in ${texts()}")
    while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
    view!!.performClick()
}

private fun View.findShown(text: String): View? = when {
    visibility != View.VISIBLE -> null
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findShown(text) }
    else -> null
}
