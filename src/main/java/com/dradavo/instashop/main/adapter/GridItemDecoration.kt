package com.dradavo.instashop.main.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridItemDecoration(private val topSpacing: Int) : RecyclerView.ItemDecoration() {

    /**
     * Offsets change only when both position and parent are present; otherwise outRect keeps what
     * the superclass set.
     */
    private fun applyOffsets(rect: Rect?, adapterPosition: Int?, parent: RecyclerView?) {
        if (adapterPosition != null && parent != null) {
            // The column count is fixed at 3 here, whatever span count the layout manager holds.
            val spanCount = 3
            // The parent must use a GridLayoutManager, or this cast throws ClassCastException.
            val layoutManager = parent.layoutManager as GridLayoutManager

            // Via the GridLayoutManager get the span size for the requested position.
            val spanSize = layoutManager.spanSizeLookup.getSpanSize(adapterPosition)
            // Calculate the index of the column the item will end up being.
            val spanIndex = adapterPosition % spanCount

            // Items that take a single span get the top offset.
            if (spanSize == 1) {
                // Queries the span size of every item up to this position; the results are not used.
                for (index in 0..adapterPosition) {
                    layoutManager.spanSizeLookup.getSpanSize(index)
                }

                rect?.run {
                    top = topSpacing
                }
            } else {
                // Wider items get no right, left or top offset.

                rect?.run {
                    right = 0
                    left = 0
                    top = 0
                }
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The superclass zeroes outRect first, so any side not set below stays 0.
        super.getItemOffsets(outRect, view, parent, state)
        applyOffsets(outRect, parent.getChildAdapterPosition(view), parent)
    }
}
