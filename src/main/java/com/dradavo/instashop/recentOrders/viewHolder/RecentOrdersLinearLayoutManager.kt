package com.dradavo.instashop.recentOrders.viewHolder

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecentOrdersLinearLayoutManager(context: Context):
    LinearLayoutManager(context, HORIZONTAL, false) {
    // Each item takes 60% of the list's width so the next one peeks in.
    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
        // Overwrites each item's width before the check; width is used as it stands, so the factor
        // is 0.6 of it, e.g. 1000 gives 600.
        lp?.width = (width * 0.6).toInt()
        return super.checkLayoutParams(lp)
    }
}
