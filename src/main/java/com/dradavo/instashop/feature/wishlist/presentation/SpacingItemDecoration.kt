package com.dradavo.instashop.feature.wishlist.presentation

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [spacing] pixels around every row of a list, and [top] above the first one.
 */
class SpacingItemDecoration(
    private val spacing: Int,
    private val top: Int = 0,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(spacing, spacing, spacing, spacing)
        if (parent.getChildAdapterPosition(view) == 0) outRect.top = top
    }
}
