/*
 * Paints a white rounded rectangle over the bounds with a notch cut into its top edge. The notch
 * is centred horizontally and sized from imageSizePx. It is made by a second subpath that winds
 * against the rectangle.
 */
package com.dradavo.instashopdialog

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

class DialogBgDrawable(private val cornerRadius: Float,
                       private val imageSizePx: Float) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    init {
        paint.color = Color.WHITE // Set the color to white
    }

    override fun draw(canvas: Canvas) {
        val width = bounds.width().toFloat()
        val height = bounds.height().toFloat()

        // Start the path at the top left
        path.reset()
        path.moveTo(0f, 0f)

        // Top-left corner to just before the semicircle
        val topHorizontalSpace = (width - imageSizePx)/2
        // The 10 subtracted here and the 20 added to the arc width widen the notch by 10px on each
        // side. For example, with width 300 and imageSizePx 62, the space is 119, startX is 109,
        // and the arc spans x 109 to 191.
        val startX = topHorizontalSpace - 10

        path.lineTo(startX, 0f)

        // Draw the semicircle
        val arcRect = RectF(startX,
            -imageSizePx/1.8f,
            startX + imageSizePx + 20,
            imageSizePx/1.8f
        )
        // Starting at 180 degrees with a negative sweep passes through 90 degrees, which is the
        // bottom in screen coordinates. The arc therefore dips imageSizePx/1.8 below the top edge,
        // about 34.4px for 62, and ends back on y = 0.
        path.arcTo(arcRect, 180f, -180f, false)

        // Top-right corner
        path.lineTo(width + 0f, 0f)

        // Rounded rectangle covering the whole bounds
        val radii = floatArrayOf(
            cornerRadius, cornerRadius, cornerRadius, cornerRadius,
            cornerRadius, cornerRadius, cornerRadius, cornerRadius
        )
        // The dip subpath winds counterclockwise against this clockwise rectangle, so under the
        // default winding fill their overlap cancels and stays unpainted.
        path.addRoundRect(RectF(0f, 0f, width + 0f, height + 0f), radii, Path.Direction.CW)

        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
