/*
 * Feeds recent orders to a ListAdapter, which diffs each new list against the old one on its own.
 * Each row wraps one OrderHistoryItem, and every row binding gets the same listener.
 */
package com.dradavo.instashop.recentOrders.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.dradavo.instashop.models.kotlin_models.OrderHistoryItem
import com.dradavo.instashop.recentOrders.viewHolder.RecentOrderItemViewHolder
import com.dradavo.instashop.recentOrders.viewHolder.RecentOrderItemViewHolder.RecentOrderListener

/**
 * Horizontal list of the user's recent orders; rows are told apart by the order's objectId.
 */
class RecentOrdersAdapter(private val recentOrderListener: RecentOrderListener) :
    ListAdapter<RecentOrdersAdapter.OrderItem, RecentOrderItemViewHolder>(OrderItemDiffCallback()) {

    /**
     * Wraps the order so the diff callback can compare whole rows; as a data class, its equality
     * is its order's equals.
     */
    data class OrderItem(val order: OrderHistoryItem)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentOrderItemViewHolder {
        return RecentOrderItemViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecentOrderItemViewHolder, position: Int) {
        holder.bind(getItem(position).order, recentOrderListener)
    }

    class OrderItemDiffCallback : DiffUtil.ItemCallback<OrderItem>() {
        override fun areItemsTheSame(oldItem: OrderItem, newItem: OrderItem): Boolean {
            // Same objectId means the same row, so an order whose fields changed is updated in
            // place rather than removed and added again.
            return oldItem.order.objectId == newItem.order.objectId
        }

        override fun areContentsTheSame(oldItem: OrderItem, newItem: OrderItem): Boolean {
            // Any inequality of the wrapped orders rebinds the row.
            return oldItem == newItem
        }
    }
}
