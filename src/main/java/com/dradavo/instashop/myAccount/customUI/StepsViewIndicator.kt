/*
 * Draws one filled circle per step, spaced evenly across the view. setStepTotal sets the count.
 * onMeasure asks for a size based on the count, radius and spacing, and onSizeChanged computes
 * each circle's x. onDraw then paints every circle at mid-height in progressColor. The draw
 * listener is notified on each size change and on each draw.
 */
package com.dradavo.instashop.myAccount.customUI

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class StepsViewIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var circleRadius = 50f
    private var spacing = 20f
    private val paint: Paint = Paint()
    private var progressColor: Int = 0
    private var circlePositions: MutableList<Float> = ArrayList()
    private var stepTotal: Int = 0

    private var drawListener: OnDrawListener? = null

    /**
     * UNSPECIFIED takes the desired size, AT_MOST takes the smaller of desired and offered, and
     * EXACTLY takes what is offered.
     */
    private fun measureDimension(defaultSize: Int, measureSpec: Int): Int {
        val result: Int
        val mode: Int = MeasureSpec.getMode(measureSpec)
        val size: Int = MeasureSpec.getSize(measureSpec)
        result = when (mode) {
            MeasureSpec.UNSPECIFIED -> {
                defaultSize
            }

            MeasureSpec.AT_MOST -> {
                Math.min(defaultSize, size)
            }

            MeasureSpec.EXACTLY -> {
                size
            }

            else -> defaultSize
        }
        return result
    }

    /**
     * Drawing is synchronized on this view instance.
     */
    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (drawListener != null) {
            drawListener!!.onStepDraw()
        }
        paint.style = Paint.Style.FILL
        paint.color = progressColor
        var i = 0
        val end = circlePositions.size - 1
        while (i <= end) {
            canvas.drawCircle(circlePositions[i], (height / 2).toFloat(), circleRadius, paint)
            ++i
        }
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        // With 4 steps, radius 50 and spacing 20, the width is 40 + 3 × 120 = 400 and the height
        // is 100. A step total of 0 or 1 counts as 1 gap, giving 160.
        val widthDesired = (2 * spacing + (stepTotal - 1).coerceAtLeast(1) * (2 * circleRadius + spacing)).toInt()
        val heightDesired = (2 * circleRadius).toInt()
        setMeasuredDimension(
            measureDimension(widthDesired, widthMeasureSpec), measureDimension(
                heightDesired,
                heightMeasureSpec
            )
        )
    }

    override fun onSizeChanged(
        width: Int, height: Int,
        oldWidth: Int, oldHeight: Int
    ) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // Positions are rebuilt from scratch, so they always reflect the current width and
        // stepTotal.
        circlePositions = ArrayList()
        val circleY = getHeight().toFloat()
        var i = 1
        val firstX = spacing
        val lastX = getWidth().toFloat() - spacing
        // With width 400, spacing 20 and 4 steps, firstX is 20, lastX is 380 and the step is 360 /
        // 3 = 120, giving x positions 20, 140, 260 and 380.
        val stepLength = (lastX - firstX) / (stepTotal - 1)
        circlePositions.add(firstX)
        val end: Int = stepTotal - 1
        while (i < end) {
            circlePositions.add(firstX + i * stepLength)
            ++i
        }
        // The first and last positions are always added, and the loop fills only the positions in
        // between.
        circlePositions.add(lastX)

        if (drawListener != null) {
            drawListener!!.onStepDraw()
        }
    }

    /**
     * The new radius is used at the next measure and draw, since this setter neither redraws nor
     * remeasures.
     */
    fun setCircleRadius(radius: Float) {
        circleRadius = radius
    }

    fun setDrawListener(drawListener: OnDrawListener?) {
        this.drawListener = drawListener
    }

    fun setProgressColor(progressColor: Int) {
        this.progressColor = progressColor
    }

    /**
     * This only redraws, so the circle positions change only at the next size change.
     */
    fun setStepTotal(size: Int) {
        stepTotal = size
        invalidate()
    }

    interface OnDrawListener {
        fun onStepDraw()
    }
}
