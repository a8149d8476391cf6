/*
 * Builds and fills one recent order row. create inflates the row layout, and bind writes the
 * order's text and click handler each time the row is reused.
 */
package com.dradavo.instashop.recentOrders.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.databinding.ListItemRecentOrderBinding
import com.dradavo.instashop.models.kotlin_models.OrderHistoryItem

/**
 * One recent order: the shop's name and the order's date; tapping the row reports the order.
 */
class RecentOrderItemViewHolder private constructor(private val binding: ListItemRecentOrderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    interface RecentOrderListener {
        fun onRecentOrderSelected(order: OrderHistoryItem)
    }

    companion object {
        fun create(parent: ViewGroup): RecentOrderItemViewHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            val binding = ListItemRecentOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return RecentOrderItemViewHolder(binding)
        }
    }

    fun bind(order: OrderHistoryItem, listener: RecentOrderListener) {
        // A missing client leaves the name blank.
        binding.clientNameText.text = order.client?.name
        binding.orderDateText.text = order.createdAt
        // The listener is set again on each bind, so a recycled row reports the order it now
        // shows, not the one it showed before.
        binding.root.setOnClickListener { listener.onRecentOrderSelected(order) }
    }
}
