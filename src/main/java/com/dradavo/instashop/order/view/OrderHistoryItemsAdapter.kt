/*
 * Binds a list of DataItem rows, both order rows and load-more rows, to two view holder kinds
 * chosen by the row's class. submitItems replaces the list, addDataItem appends one row such as a
 * loading row, and updateItem redraws one order in place. The click listener and order type passed
 * to the constructor are handed to each order row's view holder.
 */
package com.dradavo.instashop.order.view

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.cart.data.OrderType
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem
import com.dradavo.instashop.viewholder.LoadingViewHolder
import com.dradavo.instashop.viewholder.OrderHistoryItemViewHolder

class OrderHistoryItemsAdapter(
    private val context: Context,
    private val selectionListener: ((OrderHistoryItem) -> Unit)?,
    private val orderType: OrderType
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: MutableList<DataItem> = mutableListOf()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        if (items[position] is DataItem.LoadMoreItem) ITEM_VIEW_TYPE_LOADING else ITEM_VIEW_TYPE_ORDER

    fun submitItems(data: List<DataItem>) {
        // The list is copied, so later addDataItem calls do not change the caller's list.
        items = data.toMutableList()
        notifyDataSetChanged()
    }

    fun addDataItem(dataItem: DataItem) {
        items.add(dataItem)
        notifyItemInserted(items.size - 1)
    }

    /**
     * Redraws the row of the order with the same objectId, if the list holds it.
     */
    fun updateItem(order: OrderHistoryItem) {
        // Only order rows are matched, so the load-more row is skipped. If two rows share an
        // objectId, only the first is replaced.
        val index = items.indexOfFirst { it is DataItem.OrderItem && it.orderHistoryItem.objectId == order.objectId }
        if (index >= 0) {
            (items[index] as DataItem.OrderItem).orderHistoryItem = order
            notifyItemChanged(index)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows have nothing to bind.
        if (holder is OrderHistoryItemViewHolder) {
            holder.bind(context, items[position], selectionListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_LOADING -> LoadingViewHolder.create(parent, "BallClipRotatePulseIndicator")
            else -> OrderHistoryItemViewHolder.create(parent, orderType)
        }
    }

    companion object {
        private const val ITEM_VIEW_TYPE_ORDER = 0
        private const val ITEM_VIEW_TYPE_LOADING = 1
    }
}
