/*
 * A ConstraintLayout that handles its own touches so it can be dragged around inside its parent. A
 * press records the finger's raw screen position and its offset from the view's position. Each
 * move places the view at the finger plus that offset, clamped to the parent's bounds less a
 * bottom margin. A release that moved under 10 px in both directions is passed to performClick as
 * a tap.
 */
package com.dradavo.instashop.customUI

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class MovableConstraintLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), View.OnTouchListener {

    private var downX = 0f
    private var downY = 0f
    private var offsetX = 0f
    private var offsetY = 0f
    private var marginBottom = 0f

    init {
        setupDragListener()
    }

    private fun setupDragListener() {
        setOnTouchListener(this)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                // The offset keeps the grab point under the finger: a view at x 100 touched at raw
                // x 150 gives -50, so a move to raw 200 puts the view at 150.
                offsetX = v.x - downX
                offsetY = v.y - downY
                return true
            }
            MotionEvent.ACTION_UP -> {
                val tx = event.rawX - downX
                val ty = event.rawY - downY
                if (abs(tx) < 10f && abs(ty) < 10f) {
                    return performClick()
                }
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val viewWidth = v.width
                val viewHeight = v.height

                val parentView = (v.parent as View)
                val parentWidth = parentView.width
                val parentHeight = parentView.height

                var newX = event.rawX + offsetX
                // Don't allow the view past the left hand side of the parent
                newX = max(0f, newX)
                // Don't allow the view past the right hand side of the parent
                newX = min((parentWidth - viewWidth).toFloat(), newX)

                var newY = event.rawY + offsetY
                // Don't allow the view past the top of the parent
                newY = max(0f, newY)
                // Don't allow the view past the bottom of the parent
                newY = min(parentHeight - marginBottom - viewHeight, newY)

                // A zero-duration animation moves the view at once to the clamped x and y.
                v.animate()
                    .x(newX)
                    .y(newY)
                    .setDuration(0)
                    .start()
                return true
            }
            else -> return onTouchEvent(event)
        }
    }

    fun setMarginBottom(bottom: Float) {
        marginBottom = bottom
    }


    companion object
}
