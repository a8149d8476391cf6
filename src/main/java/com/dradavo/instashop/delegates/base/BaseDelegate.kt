/*
 * Holds its owner, such as an activity, weakly so delegates can reach it without keeping it alive;
 * after clear, reference stays null.
 */
package com.dradavo.instashop.delegates.base

import java.lang.ref.WeakReference

open class BaseDelegate<out T>(reference: T) {
    private var weakReference: WeakReference<T>? = WeakReference(reference)

    open fun clear() {
        weakReference?.clear()
        weakReference = null
    }

    val reference: T?
        get() = weakReference?.get()

    open fun isAttached(): Boolean {
        return weakReference?.get() != null
    }
}
