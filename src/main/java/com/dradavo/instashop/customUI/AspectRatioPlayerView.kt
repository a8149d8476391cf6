/*
 * An ExoPlayer PlayerView whose height always follows its measured width times a ratio;
 * setAspectRatio stores a new ratio and requests layout so onMeasure applies it.
 */
package com.dradavo.instashop.customUI

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.exoplayer2.ui.PlayerView

class AspectRatioPlayerView(context: Context, attrs: AttributeSet?) : PlayerView(context, attrs) {

    /**
     * Height-to-width factor: at the default, a 1000 px wide view is measured 432 px tall.
     */
    private var aspectRatio: Float = 0.432f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val screenWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(screenWidth, (screenWidth * aspectRatio).toInt())
        setShowBuffering(2)

    }

    fun setAspectRatio(aspectRatio: Float) {
        this.aspectRatio = aspectRatio
        requestLayout()
        invalidate()


    }

    companion object
}
