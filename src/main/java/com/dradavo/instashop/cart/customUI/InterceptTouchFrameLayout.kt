/*
 * Lets a FrameLayout be switched into a mode where it claims every touch gesture from its
 * children; otherwise it keeps FrameLayout's own decision.
 */
package com.dradavo.instashop.cart.customUI

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import timber.log.Timber

class InterceptTouchFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Synchronized accessors let another thread flip this flag while touches are being dispatched.
     */
    @get:Synchronized
    @set:Synchronized
    var shouldIntercept = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return when {
            shouldIntercept -> true
            else -> {
                try { super.onInterceptTouchEvent(ev) }
                catch (exception: IllegalArgumentException) {
                    Timber.e(exception, "InterceptTouchFrameLayout > onInterceptTouchEvent > error")
                    // A failing check is logged and treated as no intercept.
                    false
                }
            }
        }
    }
}
