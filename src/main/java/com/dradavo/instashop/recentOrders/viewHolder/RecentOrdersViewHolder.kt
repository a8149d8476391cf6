/*
 * Shows a titled, horizontal inner RecyclerView of RecentOrdersAdapter.OrderItem rows inside an
 * outer list. Callers get an instance from the companion create factory, then call bind with the
 * items. Each bind first rebuilds the inner list's layout manager and adapter, then hands the
 * items to that new adapter.
 */
package com.dradavo.instashop.recentOrders.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.recentOrders.viewHolder.RecentOrderItemViewHolder.RecentOrderListener

import com.dradavo.instashop.recentOrders.adapter.RecentOrdersAdapter

import com.dradavo.instashop.databinding.RecentOrdersBinding

class RecentOrdersViewHolder private constructor(
    private val binding: RecentOrdersBinding,
    private val recentOrderListener: RecentOrderListener
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(
            parent: ViewGroup,
            listener: RecentOrderListener
        ): RecentOrdersViewHolder {
            // attachToRoot is false because the outer RecyclerView attaches the row itself.
            val binding = RecentOrdersBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return RecentOrdersViewHolder(binding, listener)
        }
    }

    private fun updateAdapter(dataItems: List<RecentOrdersAdapter.OrderItem>) {
        // The type check guards the cast; with any other adapter the items are not shown.
        if (binding.recyclerView.adapter is RecentOrdersAdapter)
            (binding.recyclerView.adapter as RecentOrdersAdapter).submitList(dataItems)
    }

    private fun setupRecyclerView() {
        // The cast throws unless the application context is a BaseApplication.
        val application = itemView.context.applicationContext as BaseApplication
        val context = itemView.context
        binding.recyclerView.layoutManager = RecentOrdersLinearLayoutManager(context)
        binding.recyclerView.adapter = RecentOrdersAdapter(recentOrderListener)
        binding.titleTextView.text = application.getLocalizedString("recent_orders_view_title")
    }

    fun bind(dataItems: List<RecentOrdersAdapter.OrderItem>) {
        // Setup must come first so the new adapter receives the list; each bind replaces the
        // previous adapter.
        setupRecyclerView()
        updateAdapter(dataItems)
    }
}
