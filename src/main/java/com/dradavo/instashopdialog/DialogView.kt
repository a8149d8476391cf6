/*
 * A ConstraintLayout whose background is a DialogBgDrawable with 16dp corners and a 62dp notch
 * size, both converted to pixels for the current screen.
 */
package com.dradavo.instashopdialog

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class DialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val roundedRectangleDrawable: DialogBgDrawable

    init {
        // Set the custom drawable as the background
        roundedRectangleDrawable = DialogBgDrawable(
            cornerRadius = dpToPx(16),
            imageSizePx = dpToPx(62)
        )
        background = roundedRectangleDrawable
    }

    private fun dpToPx(dp: Int): Float {
        // For example, at density 2.0, 16dp becomes 32px and 62dp becomes 124px.
        return dp * resources.displayMetrics.density
    }
}
